/*
 * Integer codes for sports miniapp transitions: 0 unspecified, 1 enter, 2 in miniapp, 3 exit.
 */
package logs.visual_element.search.miniapp.nano;

public interface WebTagsProto$SportsMiniappTransition {
    public static final int ENTER = 1;
    public static final int EXIT = 3;
    public static final int IN_MINIAPP = 2;
    public static final int UNSPECIFIED = 0;
}
