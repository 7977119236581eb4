/*
 * Four integer codes, 0 to 3; the presentation fields keep only these values when parsed.
 */
package logs.visual_element.geo.nano;

public interface GeoFeaturePropertiesProto$Presentation {
    public static final int PRESENTATION_UNDEFINED = 0;
    public static final int ODELAY = 1;
    public static final int ON_MAP = 2;
    public static final int IN_GMM_PLACE_SHEET = 3;
}
