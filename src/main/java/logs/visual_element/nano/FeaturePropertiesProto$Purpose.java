/*
 * Names the integer purpose codes 0 through 6, the same range that PurposeConfig's parser accepts.
 */
package logs.visual_element.nano;

public interface FeaturePropertiesProto$Purpose {
    public static final int CONTAINER = 1;
    public static final int ORGANIC_RESULT_AREA = 5;
    public static final int PAGE_AREA = 4;
    public static final int PURPOSE_UNDEFINED = 0;
    public static final int RESULT = 2;
    public static final int RESULT_GROUP = 3;
    public static final int ROOT = 6;
}
