/*
 * Declares no members; the message and enum types here carry its name as a prefix.
 */
package logs.visual_element.youtube.nano;

public interface YoutubeFeaturePropertiesProto {
}
