/*
 * An empty interface whose name is the prefix of the Entity, EntityConfig and FeatureProperties
 * types.
 */
package logs.visual_element.dasher_userhub.nano;

public interface DasherUserhubFeaturePropertiesProto {
}
