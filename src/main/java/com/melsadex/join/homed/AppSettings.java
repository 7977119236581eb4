package com.melsadex.join.homed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.melsadex.join.homed.connection.ConnectionService;

/**
 * Settings and session state of the app, read by callers at call time. The server bases start as
 * MobileApplication.initUrls sets them; init replaces them with the ones DomainSetFragment saved.
 */
public class AppSettings {
    /** Settings file (server bases, playback and reminder switches). */
    public static String setPrefix = "settings";
    /** Session file (login state, tokens, ids, theme). */
    public static String prefsName = "homed";

    public static String slaveUrl = "";
    public static String accessUrl = "";
    public static String chatSocketUrl = "";
    /** Hosts that rewrite server image and iframe urls when set. */
    public static String secondaryInfo;
    public static String extraInfo;
    public static String tertiaryInfo;
    public static String defaultPrefix;
    public static String platformName = "";
    public static String vendorCode = "";

    public static int loginState;
    public static String accessToken = "";
    public static long userId;
    public static int homeId;
    public static long deviceId;
    public static int isSuperUser;
    public static String username = "";
    public static String phone = "";
    public static String iconUrl = "";
    /** Rank id of the user's package. */
    public static int randomId;
    /** Name of the user's first home. */
    public static String pendingKey;
    /** Guests report this client number when enabled is set. */
    public static boolean enabled;
    public static String fallbackNumber = "";

    public static int currentTheme;
    /** Color resource of the theme; 0 until a session is loaded. */
    public static int themeColor;

    public static String thumbImageSize = "246x138";
    public static String bigImageSize = "640x338";
    public static String mediumImageSize = "290x163";
    public static String smallImageSize = "162x216";
    public static String portraitImageSize = "246x328";
    public static String chnlPosterSize = "90x90";

    public static int screenWidth;
    public static int screenHeight;

    /** Seconds before an ordered event's start within which no reminder is set. */
    public static long sessionTimeout = 30;

    // Label positions of the type tree's columns.
    public static int themeIdOne = 1;
    public static int themeIdTwo = 2;
    public static int themeIdThree = 3;
    public static int themeIdFour = 4;
    public static int themeIdFive = 5;
    public static int themeIdSix = 6;
    public static int themeIdSeven = 7;
    public static int themeIdEight = 8;
    public static int requestCode = 9;
    public static int themeIdTen = 10;
    public static int themeIdEleven = 11;
    public static int themeIdTwelve = 12;
    public static int themeIdThirteen = 13;
    public static int themeIdFourteen = 14;
    public static int labelPositionHome = 15;
    public static int labelPositionGrid = 16;
    public static int labelPositionSpecial = 17;
    public static int labelPositionTopic = 18;
    public static int labelPositionSingle = 19;
    public static int labelPositionNews = 20;
    public static int labelPositionInfo = 21;

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(setPrefix, Context.MODE_PRIVATE);
        slaveUrl = prefs.getString("server_slave", slaveUrl);
        accessUrl = prefs.getString("server_access", accessUrl);
        chatSocketUrl = prefs.getString("ws_url", chatSocketUrl);
        ConnectionService.chatUrl = chatSocketUrl;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /** Reads the saved session; with connect set, a logged-in user's session socket is opened. */
    public static void loadSession(Context context, boolean connect) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        loginState = prefs.getInt("login", 0);
        accessToken = prefs.getString("access_token", "");
        userId = prefs.getLong("userid", 0);
        homeId = prefs.getInt("homeid", 0);
        deviceId = prefs.getLong("deviceid", 0);
        isSuperUser = prefs.getInt("is_super_user", 0);
        username = prefs.getString("username", "");
        phone = prefs.getString("phone", "");
        iconUrl = prefs.getString("icon_url", "");
        randomId = prefs.getInt("rand_id", 0);
        currentTheme = prefs.getInt("current_theme", 0);
        // none saved (a new install, after logout): the first theme's colour, main_bg_1
        themeColor = prefs.getInt("current_theme_color", R.color.main_bg_1);
        if (connect && loginState > 0)
            ConnectionService.getInstance(context).connect();
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
