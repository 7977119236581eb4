// Stand-in for ijkplayer's IMediaFormat (not served): a track's format values by key.
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    String getString(String name);
}
