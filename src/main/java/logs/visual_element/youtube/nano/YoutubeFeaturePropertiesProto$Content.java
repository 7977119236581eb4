/*
 * Integer codes 0 to 2 that ContentConfig and FeatureProperties accept for content fields.
 */
package logs.visual_element.youtube.nano;

public interface YoutubeFeaturePropertiesProto$Content {
    public static final int BADGE = 1;
    public static final int CONTENT_UNDEFINED = 0;
    public static final int THUMBNAIL = 2;
}
