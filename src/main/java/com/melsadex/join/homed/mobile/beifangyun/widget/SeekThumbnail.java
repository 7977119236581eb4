/*
 * Declares what a seek preview supports: showing and hiding, moving to a horizontal position and
 * time, and taking channel, event or mark details.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import com.melsadex.join.homed.entity.ChannelDetail;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.MarkInfo;

public interface SeekThumbnail {

    public void hide();

    public void show();

    public void updatePosition(int containerX, long ms);

    public void setChannelDetail(ChannelDetail detail);

    public void setEventDetail(EventDetail detail);

    public void setMarkInfo(MarkInfo markInfo);

}
