/*
 * Integer codes for the Entity enum: APP is 1 and ENTITY_UNDEFINED is 0.
 */
package logs.visual_element.dasher_userhub.nano;

public interface DasherUserhubFeaturePropertiesProto$Entity {
    int APP = 1;
    int ENTITY_UNDEFINED = 0;
}
