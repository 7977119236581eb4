/*
 * Names 219 int codes, 0 through 218, one per map feature or user action, as constants of one
 * interface. Each name maps to exactly one number and no number repeats, so a value can be matched
 * back to at most one constant. The codes carry no structure: related names such as the route-mode
 * or widget variants get separate, unrelated numbers. Nothing here checks that an int passed
 * around falls in the named range.
 */
package geo.taxonomy.nano;

/**
 * Fields in an interface are implicitly public static final, so each is a compile-time constant
 * that gets inlined into the classes that use it. A changed value reaches those classes only after
 * they are recompiled.
 */
public interface FeatureEnum$Feature {
    /**
     * Zero is the default of any Java int field or array slot, so a value that was never set reads
     * as UNKNOWN_FEATURE rather than as a real feature.
     */
    int UNKNOWN_FEATURE = 0;
    int AD_CLICK = 1;
    int ADJUST_ROUTE = 2;
    int AERIAL = 3;
    int APP_NAVIGATION = 4;
    int AUTHORITY_PAGE = 5;
    int BETTER_ROUTE_PROMPT = 6;
    int BOOKING = 7;
    int BROWSE_ALL_PLACE_PHOTOS = 8;
    int BROWSE_MAP = 9;
    int BROWSE_RESULTS_LIST = 10;
    int BROWSE_RESULTS_ON_MAP = 11;
    int BROWSING_DISCOVERY = 12;
    int CATEGORICAL_PHOTOS = 13;
    int CHANGE_BUILDING_LEVELS = 14;
    int CHANGE_LAYERS = 15;
    int CHANGE_NAVIGATION_DISPLAY_MODE = 16;
    /**
     * The general CHANGE_ROUTE_MODE code and its four _TO_ variants below are independent numbers,
     * 17 to 21, and CHANGE_ROUTE_MODE_TO_TAXI sits far away at 183. Matching every route-mode
     * change means testing each value, not a name prefix or a numeric range.
     */
    int CHANGE_ROUTE_MODE = 17;
    int CHANGE_ROUTE_MODE_TO_CYCLING = 18;
    int CHANGE_ROUTE_MODE_TO_DRIVING = 19;
    int CHANGE_ROUTE_MODE_TO_TRANSIT = 20;
    int CHANGE_ROUTE_MODE_TO_WALKING = 21;
    int CLICK_TO_CALL = 22;
    int CONSENT_BUMP = 23;
    int CURATED_CONTENT = 24;
    int CYCLING_LAYER = 25;
    int DIRECTIONS = 26;
    int DIRECTIONS_HISTORY = 27;
    int DIRECTIONS_MODE_CYCLING = 28;
    int DIRECTIONS_MODE_DRIVING = 29;
    int DIRECTIONS_MODE_FLYING = 30;
    int DIRECTIONS_MODE_MIXED = 31;
    int DIRECTIONS_MODE_TAXI = 32;
    int DIRECTIONS_MODE_TRANSIT = 33;
    int DIRECTIONS_MODE_WALKING = 34;
    int DIRECTIONS_REDIRECT_TO_MAPS = 35;
    int DISAMBIGUATE_QUERY = 36;
    int DRIVING_MODE = 37;
    int EVALUATE_ROUTES = 38;
    int EVALUATE_SEARCH_RESULTS = 39;
    int EXPAND_LU_PLACE_CARD = 40;
    int FEEDBACK = 41;
    int FILTER_ROAD_TYPES = 42;
    int FROM_EXTERNAL = 43;
    int GUIDE = 44;
    int HAMBURGER_MENU = 45;
    int HELP_MENU = 46;
    int HISTORY = 47;
    int HOME_WORK_INTERACTION = 48;
    int HOTEL_FILTERS = 49;
    int HOTEL_INTERACTION = 50;
    int I_AM_HERE = 51;
    int IMAGERY = 52;
    int IMAGERY_MINIMAP = 53;
    int INDOOR = 54;
    int INNERSPACE = 55;
    int IOS_PLATFORM = 56;
    int IOS_SPOTLIGHT_SEARCH = 57;
    int LAUNCH_EXTERNAL_TAXI_APP = 58;
    int LOCAL_EXPANDO = 59;
    /**
     * Values stay consecutive even where names leave alphabetical order, as with this TIMELINE
     * block between LOCAL_EXPANDO and MODIFY_SEARCH, so find a constant by its number, not by
     * where its name would sort.
     */
    int TIMELINE = 60;
    int TIMELINE_PAGE = 61;
    int TIMELINE_SEGMENT_EDIT = 62;
    int TIMELINE_SEGMENT_EDIT_ACTIVITY_SEGMENT = 63;
    int TIMELINE_SEGMENT_EDIT_PLACE_VISIT = 64;
    int TIMELINE_SEGMENT_PAGE = 65;
    int MODIFY_SEARCH = 66;
    int MODIFY_UGC = 67;
    int MORE_INFO_FROM_ZAGAT = 68;
    int MORE_PLACES_FROM_ZAGAT = 69;
    int MORE_RELATED_PLACES = 70;
    int MULTIPLE_WAYPOINTS = 71;
    int MY_LOCATION = 72;
    int MY_MAPS = 73;
    int NAVIGATION = 74;
    int NAVIGATION_ENROUTE_SEARCH = 75;
    int NAVIGATION_SETTINGS = 76;
    int NAVIGATION_START = 77;
    int NAVIGATION_VOICE_RECOGNITION = 78;
    int NEARBY_TRANSIT_TODAY_WIDGET = 79;
    int NON_GEO = 80;
    int OFFLINE = 81;
    int OFFLINE_DIRECTIONS = 82;
    int OFFLINE_MANAGEMENT = 83;
    int OFFLINE_SEARCH = 84;
    int OFFLINE_SUGGEST = 85;
    int OFFROAD = 86;
    int OPENING_HOURS = 87;
    int ORDER_FOOD = 88;
    int OUTBOUND = 89;
    int PAN = 90;
    int PHOTO_ATTRIBUTION = 91;
    int PHOTOS = 92;
    int PHOTOS_RUNWAY = 93;
    int PHOTO_TAKEN_NOTIFICATION = 94;
    int PLACE_DIRECTIONS = 95;
    int PLACE_EXPAND_DETAILS = 96;
    int PLACE_INFO = 97;
    int PLACE_INTERACTION = 98;
    int PLACE_PHOTOS = 99;
    int PLACE_REDIRECT_TO_MAPS = 100;
    int PLACE_RICH_CONTENT = 101;
    int PLACE_STREET_VIEW = 102;
    int POPULAR_TIMES = 103;
    int POSED_PHOTOS = 104;
    int POWER_SAVING = 105;
    int PREFLIGHT_OR_TROUBLE_AHEAD_PROMPT = 106;
    int PRINT_MAP = 107;
    int PROFILE = 108;
    int PROMO_PAGE = 109;
    int QUERY_ON_PAN = 110;
    int RAP_MODIFY = 111;
    int RAP_MODIFY_BUSINESS_HOURS = 112;
    int RAP_MODIFY_CATEGORY = 113;
    int RAP_MODIFY_CONTACTS = 114;
    int RAP_MODIFY_NAME = 115;
    int RAP_MODIFY_ROAD = 116;
    int RAP_MOVE_MARKER = 117;
    int RAP_START = 118;
    int RAP_SUBMIT = 119;
    int READ_REVIEWS = 120;
    int REDIRECT_TO_EARTH = 121;
    int REDIRECT_TO_MAPS = 122;
    int RELATED_PLACE = 123;
    int REPORT_A_PROBLEM = 124;
    int RESERVE_TABLE = 125;
    int RESTAURANT_MENU = 126;
    int REVEAL = 127;
    int RIGHT_CLICK_MENU = 128;
    int ROTATE_PLACE_PANO_PHOTO = 129;
    int ROUTE_DETAILS = 130;
    int ROUTE_FROM_WEB = 131;
    int ROUTE_STEPS = 132;
    int SATELLITE_LAYER = 133;
    int SAVED_PLACE_INTERACTION = 134;
    int SAVE_PLACE = 135;
    int SEARCH = 136;
    int SEARCH_DISCOVERY = 137;
    int SEARCH_FILTERS = 138;
    int SEARCH_REDIRECT_TO_MAPS = 139;
    int SEE_ALL_PLACE_PHOTOS = 140;
    int SEE_FULLSCREEN_PLACE_PHOTO = 141;
    int SELECT_PLACE = 142;
    int SELECT_PLACE_WITH_ICON_CLICK = 143;
    int SELECT_SEARCH_RESULT = 144;
    int SET_APPOINTMENT = 145;
    int SETTINGS = 146;
    int SETTINGS_MENU = 147;
    int SHAKE_TO_SEND = 148;
    int SHARE = 149;
    int SIGN_IN = 150;
    int SPELL_CORRECTION = 151;
    int STARRED_PLACE_INTERACTION = 152;
    int START_UGC = 153;
    int STREET_VIEW = 154;
    int STREET_VIEW_SWIPE = 155;
    int SUBMIT_UGC = 156;
    int SUGGEST = 157;
    int SWIPE_PLACE_PHOTOS = 158;
    int SWITCH_RESULTS_DISPLAY_MODE = 159;
    int TERMS_AND_CONDITIONS = 160;
    int TERRAIN_LAYER = 161;
    int TIME_MACHINE = 162;
    int TRAFFIC_LAYER = 163;
    int TRAFFIC_REPORTS_DIRECTIONS_RESULT = 164;
    int TRAFFIC_REPORTS_NAV = 165;
    int TRANSIT = 166;
    int TRANSIT_LAYER = 167;
    int TRANSIT_STATION = 168;
    int TRIP_DETAILS = 169;
    int TYPED_SEARCH = 170;
    int UGC = 171;
    int UPDATE_DEPART_ARRIVE_TIME = 172;
    int UPDATE_ROUTE_OPTIONS = 173;
    int UPLOAD_PHOTO = 174;
    int UPLOAD_PHOTO_PUBLISH = 175;
    int VIEWPORT_CHANGES = 176;
    int VOICE_SEARCH = 177;
    int WRITE_REVIEW = 178;
    int ZAGAT = 179;
    int ZOOM = 180;
    /**
     * From 181 to the end, names no longer follow alphabetical order, but the numbers still rise
     * by one per line up to 218, so the next free code is 219.
     */
    int STREET_VIEW_DIRECTIONS = 181;
    int SEND_TO_DEVICE = 182;
    int CHANGE_ROUTE_MODE_TO_TAXI = 183;
    int OMEGA = 184;
    int TRANSIT_ALL_DEPARTURES = 185;
    int TRANSIT_FILTERED_DEPARTURES = 186;
    int TRANSIT_LINES_CAROUSEL = 187;
    int TRANSIT_TRIP_DETAILS = 188;
    int TRANSIT_TRIP_CARD = 189;
    int WALKING_TRIP_CARD = 190;
    int IOS_TODAY_WIDGETS = 191;
    int TRAVEL_TIMES_IOS_TODAY_WIDGET = 192;
    int OFFLINE_DOWNLOADING = 193;
    int OFFLINE_REGION_MANAGEMENT = 194;
    int TIMELINE_ADD_A_PLACE = 195;
    int TIMELINE_DAY_SHARE = 196;
    int TIMELINE_DELETION = 197;
    int TIMELINE_MANAGE_LOCATION_SETTINGS = 198;
    int TIMELINE_NAVIGATION = 199;
    int TIMELINE_NOTIFICATION = 200;
    int TIMELINE_OOBE = 201;
    int TIMELINE_PHOTOS = 202;
    int TIMELINE_DAY_ANNOTATION = 203;
    int TIMELINE_SEGMENT_EDIT_SEMANTIC_PATH = 204;
    int TRANSIT_LINE_ALERTS = 205;
    int TRANSIT_SCHEMATIC_MAP = 206;
    int APPLE_WATCH_PLATFORM = 207;
    int PLACE_CONTEXTUAL_BLOCK = 208;
    int HOME_SCREEN_BOTTOM_SHEET = 209;
    int IOS_TODAY_WIDGETS_1DAU = 210;
    int IOS_TODAY_WIDGETS_NO1DAU = 211;
    /**
     * The widget codes and their _1DAU and _NO1DAU forms are separate ints with no arithmetic
     * link: NEARBY_TRANSIT_TODAY_WIDGET is 79, while its two variants are 212 and 213.
     */
    int NEARBY_TRANSIT_TODAY_WIDGET_1DAU = 212;
    int NEARBY_TRANSIT_TODAY_WIDGET_NO1DAU = 213;
    int TRAVEL_TIMES_IOS_TODAY_WIDGET_1DAU = 214;
    int TRAVEL_TIMES_IOS_TODAY_WIDGET_NO1DAU = 215;
    int MAJOR_EVENT = 216;
    int MAJOR_EVENT_EVENT_SHEET = 217;
    /**
     * MAJOR_EVENT_PLACE_ALERT holds the highest value, 218, and any int above it or below zero has
     * no name in this set.
     */
    int MAJOR_EVENT_PLACE_ALERT = 218;
}
