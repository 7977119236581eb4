/*
 * Integer codes for a web link type: 0 unspecified, 1 cached.
 */
package logs.visual_element.search.web.nano;

public interface WebTagsProto$LinkType {
    public static final int CACHED = 1;
    public static final int UNSPECIFIED = 0;
}
