/*
 * Empty marker interface grouping the web tag types of this miniapp package.
 */
package logs.visual_element.search.miniapp.nano;

public interface WebTagsProto {
}
