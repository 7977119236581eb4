/*
 * An empty interface with no constants or methods.
 */
package logs.visual_element.search.attention.nano;

public interface AttentionTagsProto {
}
