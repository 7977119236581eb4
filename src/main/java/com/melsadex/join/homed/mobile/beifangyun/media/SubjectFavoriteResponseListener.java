/*
 * Handles the server's reply to a favourite toggle on the subject screen. When ret is 0, it flips
 * the activity's favoriteState between 0 and 1, sets the matching icon and tint, and enables the
 * favourite button again. A null body, a nonzero ret or unreadable JSON shows the server error
 * message instead.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.graphics.Color;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;

import org.json.JSONException;
import org.json.JSONObject;

class SubjectFavoriteResponseListener implements JSONApiHelper.StringResponseListener {
    final SubjectInfoActivity subjectInfoActivity;

    SubjectFavoriteResponseListener(SubjectInfoActivity activity) {
        subjectInfoActivity = activity;
    }

    @Override
    public void onResponse(String str) {
        if (str != null) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.getInt("ret") == 0) {
                    // The reply carries no state, so the local value is inverted: 0 becomes 1, and
                    // any nonzero value, such as 2, becomes 0.
                    if (subjectInfoActivity.favoriteState == 0) {
                        subjectInfoActivity.favoriteState = 1;
                    } else {
                        subjectInfoActivity.favoriteState = 0;
                    }
                    // A favourite shows the selected icon tinted with the theme colour; otherwise
                    // the plain icon is tinted white.
                    if (subjectInfoActivity.favoriteState != 0) {
                        subjectInfoActivity.favorite.setImageResource(R.drawable.selector_collection_selected);
                        subjectInfoActivity.favorite.setColorFilter(subjectInfoActivity.getResources().getColor(
                                AppSettings.themeColor));
                    } else {
                        subjectInfoActivity.favorite.setImageResource(R.drawable.selector_collection);
                        subjectInfoActivity.favorite.setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                    // The button is enabled again only on success; on an error it keeps whatever
                    // enabled state it had.
                    subjectInfoActivity.favorite.setEnabled(true);
                } else {
                    subjectInfoActivity.loadingView.showMessage(subjectInfoActivity.getResources().getString(R.string.request_sever_error));
                }
            } catch (JSONException e) {
                // Reached when the body is not valid JSON or has no ret value that reads as an
                // int.
                subjectInfoActivity.loadingView.showMessage(subjectInfoActivity.getResources().getString(R.string.request_sever_error));
            }
        } else {
            subjectInfoActivity.loadingView.showMessage(subjectInfoActivity.getResources().getString(R.string.request_sever_error));
        }
    }
}
