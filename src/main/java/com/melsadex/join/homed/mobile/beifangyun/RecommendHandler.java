/*
 * Refreshes the recommend fragment's featured widget every 30 seconds, as long as message 0 keeps
 * cycling. Each run looks up the theme-one category. If the category has a non-zero program
 * content type, the handler loads content of that type; otherwise it loads the label's
 * recommendations. Both paths ask for 5 items. The next run is then scheduled on the fragment's
 * refreshHandler.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Handler;
import android.os.Message;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.TypeListObject.TypeChildren;
import com.melsadex.join.mobile.application.MobileApplication;

class RecommendHandler extends Handler{
    final HomeRecommendFragment1 fragment;

    RecommendHandler(HomeRecommendFragment1 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            TypeChildren theme1Child = MobileApplication.findByLabelPosition(AppSettings.themeIdOne);
            if (fragment.featuredWidget != null && theme1Child != null) {
                if (theme1Child.getProgram_property() != null && theme1Child.getProgram_property().getContent_type() != 0) {
                    fragment.loadItemContent(fragment.featuredWidget, "" + theme1Child.getProgram_property().getContent_type(), 5);
                }else{
                    fragment.loadLabelRecommend(fragment.featuredWidget, "" + theme1Child.getId(), 5);
                }
            }

            // The next run is scheduled even when the widget or the category was missing, so the
            // loop keeps going. 30000 ms is 30 seconds.
            fragment.refreshHandler.sendEmptyMessageDelayed(0, 30000l);
        }
    }

}
