// Stand-in for ijkplayer's ITrackInfo (not served): track type codes.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    int getTrackType();

    IMediaFormat getFormat();

    String getInfoInline();
}
