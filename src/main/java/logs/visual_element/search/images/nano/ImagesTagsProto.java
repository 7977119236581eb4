/*
 * An empty interface, declaring no members.
 */
package logs.visual_element.search.images.nano;

public interface ImagesTagsProto {
}
