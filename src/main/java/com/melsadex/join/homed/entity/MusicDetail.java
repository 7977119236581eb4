/*
 * A song's detail answer: names, lyric link, duration, play count, favorite flag, posters and the
 * playable files in attribute_info. getShowTimes formats the count with the same rule as program
 * lists.
 */
package com.melsadex.join.homed.entity;


import java.io.Serializable;
import java.util.List;

public class MusicDetail extends BaseResponse {
    private String music_name;
    private String singer_name;
    private String album_name;
    private String lyric_url;
    private long duration;
    private long times;
    private int is_favorite;
    private PosterList poster_list;
    private List<attributeinfo> attribute_info;

    public String getMusic_name() {
        return music_name;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getLyric_url() {
        return lyric_url;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimes() {
        return times;
    }

    /**
     * Goes through ProgramListObject.showTimes, so 123456 plays show as "12.35万" and 0 or fewer as
     * "0".
     */
    public String getShowTimes() {
        return ProgramListObject.showTimes(times);
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public PosterList getPoster_list() {
        return poster_list;
    }

    public List<attributeinfo> getAttribute_info() {
        return attribute_info;
    }

    /**
     * One playable file of the song.
     */
    public static class attributeinfo implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
