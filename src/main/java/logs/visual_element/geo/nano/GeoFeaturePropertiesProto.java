/*
 * Declares no members; the other types here share its name as prefix.
 */
package logs.visual_element.geo.nano;

public interface GeoFeaturePropertiesProto {
}
