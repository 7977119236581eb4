/*
 * Integer codes for a three-state flag: 0 unknown, 1 no, 2 yes.
 */
package logs.visual_element.youtube.innertube.nano;

public interface EligibilityTagsProto$Bool {
    public static final int NO = 1;
    public static final int UNKNOWN = 0;
    public static final int YES = 2;
}
