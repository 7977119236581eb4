/*
 * Three integer codes, 0 to 2, the only functionality values the parsers keep.
 */
package logs.visual_element.geo.nano;

public interface GeoFeaturePropertiesProto$Functionality {
    public static final int FUNCTIONALITY_UNDEFINED = 0;
    public static final int CATCH_ALL = 1;
    public static final int NOTIFICATION_SENT = 2;
}
