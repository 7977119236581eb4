/*
 * Three int constants naming UI kinds: UNSPECIFIED 0, WIDGET 1, DEEPLINK 2.
 */
package logs.visual_element.glq.placeactions.nano;

public interface GeoPlaceActionsTagsProto$Ui {
    public static final int DEEPLINK = 2;
    public static final int UNSPECIFIED = 0;
    public static final int WIDGET = 1;
}
