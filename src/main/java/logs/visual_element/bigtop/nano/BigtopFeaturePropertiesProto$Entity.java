/*
 * Integer codes for entity kinds, from ENTITY_UNDEFINED at 0 up to SMART_MAIL at 7.
 */
package logs.visual_element.bigtop.nano;

public interface BigtopFeaturePropertiesProto$Entity {
    int CLUSTER = 3;
    int CONVERSATION = 1;
    int CONVERSATION_MESSAGE = 4;
    int ENTITY_UNDEFINED = 0;
    int NOTIFICATION = 6;
    int REMINDER = 2;
    int SECTION = 5;
    int SMART_MAIL = 7;
}
