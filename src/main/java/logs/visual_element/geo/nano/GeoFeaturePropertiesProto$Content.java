/*
 * Six integer codes, 0 to 5, with 0 undefined; the config and feature-properties parsers keep
 * content values only in this range.
 */
package logs.visual_element.geo.nano;

public interface GeoFeaturePropertiesProto$Content {
    public static final int CONTENT_UNDEFINED = 0;
    public static final int PLACE = 1;
    public static final int IMAGE = 5;
    public static final int ODELAY_PAGE = 2;
    public static final int ODELAY_PAGE_STRONG = 3;
    public static final int ODELAY_PAGE_WEAK = 4;
}
