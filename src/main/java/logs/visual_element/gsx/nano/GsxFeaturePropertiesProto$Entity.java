/*
 * Int codes 0 through 7 for entity kinds, with ENTITY_UNDEFINED as 0. The EntityConfig and
 * FeatureProperties parsers keep exactly these eight values and drop any other.
 */
package logs.visual_element.gsx.nano;

public interface GsxFeaturePropertiesProto$Entity {
    public static final int BROWSE_CONTEXT = 3;
    public static final int BROWSE_MODULE = 5;
    public static final int BROWSE_MODULE_CONTENT = 6;
    public static final int CMS_CAMPAIGN = 7;
    public static final int EDITORIAL_CONTEXT = 4;
    public static final int ENTITY_UNDEFINED = 0;
    public static final int MERCHANT = 2;
    public static final int PRODUCT = 1;
}
