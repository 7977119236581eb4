/*
 * Empty marker interface grouping the eligibility tag types in this package.
 */
package logs.visual_element.youtube.innertube.nano;

public interface EligibilityTagsProto {
}
