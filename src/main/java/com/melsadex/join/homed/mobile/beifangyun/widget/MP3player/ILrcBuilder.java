/*
 * Declares the parser contract that turns raw lyric text into a list of LrcRow.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.MP3player;

import java.util.List;

/**
 * 歌词构造者的接口，传入歌词文本，解析成List歌词集合，具体解析步骤由具体的歌词编写格式有关
 */
public interface ILrcBuilder {

	List<LrcRow> getLrcRows(String rawLrc);

}
