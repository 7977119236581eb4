/*
 * An empty interface with no constants or methods of its own.
 */
package logs.visual_element.bigtop.nano;

public interface BigtopFeaturePropertiesProto {
}
