/*
 * Turns a numeric content type and an id string into an explicit intent for the matching screen
 * and starts it. Type 5 opens the live TV player, 3 and 4 the movie player, 2 the image viewer, 0
 * and 1 the web view, and 7 the subject page, which only startTarget handles. The two entry points
 * differ in their checks and extras: startByType rejects an empty id only for the web types, while
 * startTarget, through startByTypeWithHome, drops every empty id before building any intent.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melsadex.join.homed.mobile.beifangyun.AdWebViewActivity;
import com.melsadex.join.homed.mobile.beifangyun.ImageScaleActivity;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;
import com.melsadex.join.homed.mobile.beifangyun.media.SubjectInfoActivity;

public class JumpHelper {
    public static void startByType(Context context, int type, String id) {
        Intent intent;
        if (type == 5) {
            intent = new Intent(context, VideoView_TV.class);
            intent.putExtra("channelid", id);
            intent.putExtra("type", 1);
        } else if (type == 4) {
            intent = new Intent(context, VideoView_Movie.class);
            // Type 4 passes the id only as a series id, while type 3 also sends it as vodid.
            intent.putExtra("series_id", id);
            intent.putExtra("type", 98);
            intent.putExtra("action_param", 10);
        } else if (type == 3) {
            intent = new Intent(context, VideoView_Movie.class);
            intent.putExtra("vodid", id);
            intent.putExtra("series_id", id);
            intent.putExtra("type", 98);
            intent.putExtra("action_param", 10);
        } else if (type == 2) {
            intent = new Intent(context, ImageScaleActivity.class);
            intent.putExtra("url", id);
            context.startActivity(intent);
            return;
        } else if ((type != 1 && type != 0) || TextUtils.isEmpty(id)) {
            return;
        } else {
            intent = new Intent(context, AdWebViewActivity.class);
            intent.putExtra("ad_url", id);
            context.startActivity(intent);
            return;
        }
        // Only the player types 3, 4 and 5 fall through to here and get the finish extra set to
        // false, because the image and web branches have already started their activity and
        // returned.
        intent.putExtra("finish", false);
        context.startActivity(intent);
    }

    public static void startTarget(Context context, int type, String id) {
        // Passes home as false, so the player branches below set finish rather than home, and the
        // image, web and subject branches add neither extra.
        startByTypeWithHome(context, type, id, false);
    }

    private static void startByTypeWithHome(Context context, int type, String id, boolean home) {
        Intent intent;
        // An empty or null id stops every type here, before any intent is built.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (type == 5) {
            intent = new Intent(context, VideoView_TV.class);
            intent.putExtra("channelid", id);
            intent.putExtra("type", 1);
            if (home) {
                intent.putExtra("home", false);
            } else {
                intent.putExtra("finish", false);
            }
            context.startActivity(intent);
        } else if (type == 4) {
            intent = new Intent(context, VideoView_Movie.class);
            intent.putExtra("vodid", id);
            intent.putExtra("series_id", id);
            intent.putExtra("type", 98);
            intent.putExtra("action_param", 10);
            if (home) {
                intent.putExtra("home", false);
            } else {
                intent.putExtra("finish", false);
            }
            context.startActivity(intent);
        } else if (type == 3) {
            intent = new Intent(context, VideoView_Movie.class);
            intent.putExtra("vodid", id);
            intent.putExtra("series_id", id);
            intent.putExtra("type", 98);
            intent.putExtra("action_param", 10);
            if (home) {
                intent.putExtra("home", false);
            } else {
                intent.putExtra("finish", false);
            }
            context.startActivity(intent);
        } else if (type == 2) {
            intent = new Intent(context, ImageScaleActivity.class);
            intent.putExtra("url", id);
            if (home) {
                intent.putExtra("home", false);
            }
            context.startActivity(intent);
        } else if (type == 1 || type == 0) {
            intent = new Intent(context, AdWebViewActivity.class);
            intent.putExtra("ad_url", id);
            if (home) {
                intent.putExtra("home", false);
            }
            context.startActivity(intent);
        } else if (type == 7) {
            intent = new Intent(context, SubjectInfoActivity.class);
            intent.putExtra("id", id);
            if (home) {
                intent.putExtra("home", false);
            }
            context.startActivity(intent);
        }
    }
}
