/*
 * Empty marker interface grouping the social feature property types.
 */
package logs.visual_element.social.nano;

public interface SocialFeaturePropertiesProto {
}
