/*
 * Declares no members; the sibling Feature, FeatureConfig and FeatureProperties types carry its
 * name as a prefix.
 */
package logs.visual_element.assistant.nano;

public interface AssistantFeaturePropertiesProto {
}
