/*
 * An empty interface with no members of any kind.
 */
package logs.visual_element.gsx.nano;

public interface GsxFeaturePropertiesProto {
}
