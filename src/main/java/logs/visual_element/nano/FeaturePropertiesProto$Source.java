/*
 * Names the integer source codes 0 through 3, the range SourceConfig's parser accepts.
 */
package logs.visual_element.nano;

public interface FeaturePropertiesProto$Source {
    public static final int AD = 1;
    public static final int CHROME = 3;
    public static final int ORGANIC = 2;
    public static final int SOURCE_UNDEFINED = 0;
}
