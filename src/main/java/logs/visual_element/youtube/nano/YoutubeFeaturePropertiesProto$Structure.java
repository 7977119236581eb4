/*
 * Integer codes 0 to 25 that StructureConfig accepts for id and parentId, and FeatureProperties
 * for structure.
 */
package logs.visual_element.youtube.nano;

public interface YoutubeFeaturePropertiesProto$Structure {
    /**
     * Constants are listed in name order, not by code.
     */
    public static final int ARTIST = 23;
    public static final int BROWSE_PAGE = 4;
    public static final int CHANNEL = 22;
    public static final int CHANNEL_PAGE = 5;
    public static final int CONTROL = 15;
    public static final int ENTITY = 16;
    public static final int FEED_PAGE = 7;
    public static final int GAME = 24;
    public static final int GUIDE_PAGE = 8;
    public static final int INNER_TUBE_RESPONSE = 13;
    public static final int MOVIE = 18;
    public static final int MOVIE_PLAYLIST = 20;
    public static final int PAGE = 1;
    public static final int PLAYLIST = 19;
    public static final int PLAYLIST_PAGE = 6;
    public static final int POST_TRANSACTION_PAGE = 11;
    public static final int PRE_TRANSACTION_PAGE = 10;
    public static final int RADIO = 21;
    public static final int ROAD_BLOCK_PAGE = 12;
    public static final int SEARCH_PAGE = 3;
    public static final int SETTINGS_PAGE = 9;
    public static final int SHARE_PAGE = 25;
    public static final int SHELF = 14;
    /**
     * 0 marks no structure; the codes run without gaps up to 25, exactly the range the parsers'
     * switch statements accept, so a new constant also needs matching case labels there.
     */
    public static final int STRUCTURE_UNDEFINED = 0;
    public static final int VIDEO = 17;
    public static final int WATCH_PAGE = 2;
}
