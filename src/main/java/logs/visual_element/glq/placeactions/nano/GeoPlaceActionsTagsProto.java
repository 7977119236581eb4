/*
 * An empty interface that declares no constants, methods or nested types.
 */
package logs.visual_element.glq.placeactions.nano;

public interface GeoPlaceActionsTagsProto {
}
