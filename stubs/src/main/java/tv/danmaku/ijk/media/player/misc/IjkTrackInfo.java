// Stand-in for ijkplayer's IjkTrackInfo (not served): one track of the stream; the stand-in
// player decodes nothing, so it lists none.
package tv.danmaku.ijk.media.player.misc;

import tv.danmaku.ijk.media.player.IjkMediaMeta;

public class IjkTrackInfo implements ITrackInfo {
    public IjkMediaMeta.IjkStreamMeta mStreamMeta;
    private final int trackType;

    public IjkTrackInfo(int trackType, IjkMediaMeta.IjkStreamMeta streamMeta) {
        this.trackType = trackType;
        this.mStreamMeta = streamMeta;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public IMediaFormat getFormat() {
        return null;
    }

    @Override
    public String getInfoInline() {
        return "type " + trackType;
    }
}
