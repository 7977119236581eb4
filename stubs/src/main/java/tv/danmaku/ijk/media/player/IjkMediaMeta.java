// Stand-in for ijkplayer's IjkMediaMeta (not served): the stream description a track carries.
package tv.danmaku.ijk.media.player;

public class IjkMediaMeta {
    public static class IjkStreamMeta {
        public int pid;
    }
}
