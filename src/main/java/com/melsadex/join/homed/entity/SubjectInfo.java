package com.melsadex.join.homed.entity;

/**
 * A subject (专题) page's head.
 */
public class SubjectInfo extends BaseResponse {
    public String name;
    public String contenttype;
    /**
     * Six hex digits, no "#".
     */
    public String background;
    public int is_favorite;
    public PosterList poster_list;
}
