/*
 * An empty interface without members.
 */
package logs.visual_element.search.knowledge.nano;

public interface KnowledgeTagsProto {
}
