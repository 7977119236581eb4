/*
 * Five int codes from 0 to 4, with UNKNOWN as 0 and UNLIKELY as 4.
 */
package logs.visual_element.search.attention.nano;

public interface AttentionTagsProto$IsAnswer {
    public static final int ALWAYS = 2;
    public static final int LIKELY = 3;
    public static final int NEVER = 1;
    public static final int UNKNOWN = 0;
    public static final int UNLIKELY = 4;
}
