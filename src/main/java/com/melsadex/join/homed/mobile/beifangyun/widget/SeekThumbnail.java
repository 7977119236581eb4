package com.melsadex.join.homed.mobile.beifangyun.widget;

/**
 * Callbacks for a seek preview.
 */
public interface SeekThumbnail {

    public void hide();

    public void show();

    /**
     * ms is milliseconds; containerX is the x the preview centres on.
     */
    public void updatePosition(int containerX, long ms);

}
