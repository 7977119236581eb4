/*
 * Holds a serializable play queue as a list of songs, each reduced to id, name, singer, album and
 * duration. The nested item has one constructor per source entity, so program, favorite, history,
 * album, search, recommend and top-list records all become one song type for the player and its
 * list popup. The @Expose marks let a Gson instance that filters on that annotation include every
 * field.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.MP3player;

import com.google.gson.annotations.Expose;
import com.melsadex.join.homed.entity.AlbumDetail;
import com.melsadex.join.homed.entity.FavoriteListObject;
import com.melsadex.join.homed.entity.HistoryListObject;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.TopListObject;

import java.io.Serializable;
import java.util.List;

public class MusicPlayObject implements Serializable {

	@Expose
	private List<MusicPlayItem> list;

	public List<MusicPlayItem> getList() {
		return list;
	}

	public void setList(List<MusicPlayItem> list) {
		this.list = list;
	}

	public static class MusicPlayItem implements Serializable {
		@Expose
		private String music_id;
		@Expose
		private String music_name;
		@Expose
		private String singer_name;
		@Expose
		private String album_name;
		@Expose
		private long duration;

		public String getMusic_id() {
			return music_id;
		}

		public void setMusic_id(String music_id) {
			this.music_id = music_id;
		}

		public String getMusic_name() {
			return music_name;
		}

		public void setMusic_name(String music_name) {
			this.music_name = music_name;
		}

		public String getSinger_name() {
			return singer_name;
		}

		public void setSinger_name(String singer_name) {
			this.singer_name = singer_name;
		}

		public String getAlbum_name() {
			return album_name;
		}

		public void setAlbum_name(String album_name) {
			this.album_name = album_name;
		}

		public long getDuration() {
			return duration;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}
		
		public MusicPlayItem(ProgramListObject.ProgramListItem info){
			music_id = info.getId();
			music_name = info.getName();
			singer_name = info.getSinger_name();
			album_name = info.getAlbum_name();
			duration = info.getDuration();
		}
		public MusicPlayItem(FavoriteListObject.FavoriteListItem info){
			music_id = info.getId();
			music_name = info.getName();
			singer_name = info.getSinger_name();
			album_name = info.getAlbum_name();
			duration = info.getDuration();
		}
		/**
		 * The recommend and top-list constructors both set singer and album to the same fixed
		 * literal and duration to 0. MusicBrowsePopupWindow does not write a zero duration, so
		 * these rows show the layout's default duration text.
		 */
		public MusicPlayItem(RecommendData.RecommendInfo info){
			music_id = info.getId();
			music_name = info.getName();
			singer_name = "\u03b4\u05aa";   //RecommendInfo中没有歌手和专辑数据
			album_name = "\u03b4\u05aa";
			duration = 0;
		}
		/**
		 * Only id and name come from the source here, with the rest filled exactly as in the
		 * recommend constructor.
		 */
		public MusicPlayItem(TopListObject.TopListItem info){
			music_id = info.getId();
			music_name = info.getName();
			singer_name = "\u03b4\u05aa";
			album_name = "\u03b4\u05aa";
			duration = 0;
		}
		public MusicPlayItem(HistoryListObject.HistoryListItem info){
			music_id = info.getId();
			music_name = info.getName();
			singer_name = info.getSinger_name();
			album_name = info.getAlbum_name();
			duration = info.getDuration();
		}

		/**
		 * Unlike the program, favorite, history and search variants, which read getId and getName,
		 * the album entity supplies getMusic_id and getMusic_name.
		 */
		public MusicPlayItem(AlbumDetail.MusicInfo_Album info){
			music_id = info.getMusic_id();
			music_name = info.getMusic_name();
			singer_name = info.getSinger_name();
			album_name = info.getAlbum_name();
			duration = info.getDuration();
		}

		public MusicPlayItem(SearchListObject.SearchProgItem info){
			music_id = info.getId();
			music_name = info.getName();
			singer_name = info.getSinger_name();
			album_name = info.getAlbum_name();
			duration = info.getDuration();
		}
	}
}
