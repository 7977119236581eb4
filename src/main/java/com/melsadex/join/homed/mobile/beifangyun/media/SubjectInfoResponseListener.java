/*
 * Fills the subject detail screen from the subject info request. On success it parses a
 * SubjectInfo with Gson. If ret is 0, it sets the title, favourite icon, grid span, big poster,
 * background gradient and list colour, then calls initList. A null body, a nonzero ret or a failed
 * request shows the no-data view. Both callbacks end by calling the base class.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import cn.ipanel.android.net.http.HttpResponseCallback;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.GradientUtils;
import com.melsadex.join.homed.entity.SubjectInfo;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

class SubjectInfoResponseListener extends HttpResponseCallback {
    final SubjectInfoActivity subjectInfoActivity;

    SubjectInfoResponseListener(SubjectInfoActivity activity) {
        subjectInfoActivity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onSuccess(String str) {
        if (str != null) {
            int colors[];
            LogUtils.log(subjectInfoActivity.TAG, "subjectinfo:  " + str);
            Gson gson = new Gson();
            // The parsed object is stored on the activity, so it remains available after this
            // callback returns.
            subjectInfoActivity.subjectInfo = (SubjectInfo) gson.fromJson(str,
                    SubjectInfo.class);
            if (subjectInfoActivity.subjectInfo != null
                    && subjectInfoActivity.subjectInfo.getRet() == 0) {
                if (subjectInfoActivity.nodata.getVisibility() != View.GONE) {
                    subjectInfoActivity.nodata.setVisibility(View.GONE);
                }
                subjectInfoActivity.title.setText(subjectInfoActivity.subjectInfo.name);
                // favoriteState starts from the server's is_favorite; the favourite response
                // handler later inverts it on each successful toggle.
                subjectInfoActivity.favoriteState = subjectInfoActivity.subjectInfo.is_favorite;
                if (subjectInfoActivity.favoriteState != 0) {
                    subjectInfoActivity.favorite
                            .setImageResource(R.drawable.selector_collection_selected);
                    subjectInfoActivity.favorite.setColorFilter(subjectInfoActivity.getResources()
                            .getColor(AppSettings.themeColor));
                } else {
                    subjectInfoActivity.favorite.setImageResource(R.drawable.selector_collection);
                    subjectInfoActivity.favorite.setColorFilter(Color.parseColor("#FFFFFF"));
                }
                subjectInfoActivity.favorite.setVisibility(View.VISIBLE);
                // Only content types listed in typeIds switch the grid to 3 columns; otherwise
                // spanCount keeps its earlier value.
                if (subjectInfoActivity.typeIds.contains(subjectInfoActivity.subjectInfo.contenttype)) {
                    subjectInfoActivity.spanCount = 3;
                }
                // The poster is loaded only when a poster list exists and its bg640x338 URL is not
                // empty.
                if (!(subjectInfoActivity.subjectInfo.poster_list == null || TextUtils
                        .isEmpty(subjectInfoActivity.subjectInfo.poster_list
                                .getPostUrlBySize("bg640x338")))) {
                    ImageCacheLoader.getFetcher(subjectInfoActivity)
                            .loadImage(subjectInfoActivity.subjectInfo.poster_list
                                            .getPostUrlBySize("bg640x338"),
                                    subjectInfoActivity.big_poster);
                    System.out.println(" poater:  "
                            + subjectInfoActivity.subjectInfo.poster_list
                            .getPostUrlBySize("bg640x338"));
                }
                // Use the subject's own background only when it is a six-digit hex colour
                subjectInfoActivity.itemBgColor = !TextUtils.isEmpty(subjectInfoActivity.subjectInfo.background)
                        && subjectInfoActivity.subjectInfo.background.length() == 6
                        ? subjectInfoActivity.subjectInfo.background : subjectInfoActivity.posterBgColor;
                // Example: background 1A2B3C gives #FF1A2B3C, #2F1A2B3C and #001A2B3C, the same
                // colour at full, partial and zero alpha, drawn bottom to top on shadeView; the
                // list gets the opaque #1A2B3C. A six-character value that is not valid hex makes
                // parseColor throw and lands in the catch.
                try {
                    colors = new int[]{Color.parseColor("#FF" + subjectInfoActivity.itemBgColor),
                            Color.parseColor("#2F" + subjectInfoActivity.itemBgColor),
                            Color.parseColor("#00" + subjectInfoActivity.itemBgColor)};
                    GradientDrawable shape = GradientUtils
                            .createGradient(GradientDrawable.Orientation.BOTTOM_TOP,
                                    colors);
                    subjectInfoActivity.shadeView.setBackground(shape);
                    subjectInfoActivity.mListView.setBackgroundColor(Color.parseColor("#" + subjectInfoActivity.itemBgColor));
                } catch (Exception e) {
                    // Fallback path: posterBgColor replaces the subject colour, and two sweep
                    // gradients are built. The stronger one, with alphas FF, 6F and 00, goes on
                    // shadeView, and the fainter one, with alphas 5F, 2F and 00, goes on
                    // shade1View.
                    subjectInfoActivity.itemBgColor = subjectInfoActivity.posterBgColor;
                    colors = new int[]{Color.parseColor("#FF" + subjectInfoActivity.itemBgColor),
                            Color.parseColor("#6F" + subjectInfoActivity.itemBgColor),
                            Color.parseColor("#00" + subjectInfoActivity.itemBgColor)};
                    int colors2[] = new int[]{Color.parseColor("#5F" + subjectInfoActivity.itemBgColor),
                            Color.parseColor("#2F" + subjectInfoActivity.itemBgColor),
                            Color.parseColor("#00" + subjectInfoActivity.itemBgColor)};
                    GradientDrawable gradientDrawable = GradientUtils.createGradient(GradientDrawable.Orientation.BOTTOM_TOP,
                            colors);
                    // The gradient type and level are set after createGradient returns, so these
                    // values apply to the drawable that is shown.
                    gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                    gradientDrawable.setLevel(6);
                    subjectInfoActivity.shadeView.setBackground(gradientDrawable);
                    GradientDrawable gradientDrawable2 = GradientUtils.createGradient(GradientDrawable.Orientation.BOTTOM_TOP,
                            colors2);
                    gradientDrawable2.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                    gradientDrawable2.setLevel(6);
                    // shade1View is given a background only on this fallback path; the normal path
                    // leaves it as it was.
                    subjectInfoActivity.shade1View.setBackground(gradientDrawable2);
                    subjectInfoActivity.mListView.setBackgroundColor(Color.parseColor("#" + subjectInfoActivity.itemBgColor));
                }
                // initList runs only after a successful parse, once spanCount and itemBgColor have
                // been set.
                subjectInfoActivity.initList();
            } else {
                subjectInfoActivity.showNoData();
            }
        } else {
            subjectInfoActivity.showNoData();
        }
        // The base onSuccess is called on every path, including the no-data ones.
        super.onSuccess(str);
    }

    @Override
    public void onFailure(int statusCode, String content) {
        // A failed request prints its body, shows no data and still passes the status code to the
        // base class.
        System.out.println("error content: " + content);
        subjectInfoActivity.showNoData();
        super.onFailure(statusCode, content);
    }
}
