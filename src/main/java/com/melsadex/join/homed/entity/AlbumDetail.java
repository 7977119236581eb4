/*
 * Album detail answer. ret and ret_msg come from BaseResponse, and the public music_list holds the
 * songs, each a MusicInfo_Album with its id, song, singer and album names and a long duration, all
 * read through getters.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumDetail extends BaseResponse {
    public List<MusicInfo_Album> music_list;

    public static class MusicInfo_Album implements Serializable {
        private String music_id;
        private String music_name;
        private String singer_name;
        private String album_name;
        private long duration;

        public String getMusic_id() {
            return music_id;
        }

        public String getMusic_name() {
            return music_name;
        }

        public String getSinger_name() {
            return singer_name;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public long getDuration() {
            return duration;
        }
    }
}
