package com.melsadex.join.homed.mobile.beifangyun.widget.MP3player;

import java.util.List;

/**
 * 歌词显示的界面的接口，具体显示效果由实现类确定
 */
public interface ILrcView {

	/**
	 * 设置歌词
	 * 
	 * @param lrcRows
	 *            歌词集合
	 */
	void setLrc(List<LrcRow> lrcRows);

	/**
	 * 跳到指定时间
	 * 
	 * @param timePassed
	 *            当前播放歌曲的时间
	 */
	void seekLrcToTime(long timePassed);

	/**
	 * 拖动歌词监听器
	 */
	public interface LrcViewListener {
		/**
		 * 拖动歌词后回调方法
		 * 
		 * @param newPosition
		 *            新的位置
		 * @param row
		 *            新的歌词行
		 */
		void onLrcSeeked(int newPosition, LrcRow row);
	}

	/**
	 * 设置拖动歌词监听器
	 * 
	 * @param listener
	 */
	void setListener(LrcViewListener listener);

}
