package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Watching live TV: a channel row of the channel tab opens the TV player, which shows the channel and what it plays now, and plays. */
@RunWith(RobolectricTestRunner.class)
public class TvTest {
    @Before
    public void setUp() throws Exception {
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void aChannelShowsWhatItPlaysNowAndPlays() throws Exception {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        View root = main.getWindow().getDecorView();
        Host.settle(root, 15000);
        main.findViewById(R.id.icon_tv_top_center).performClick();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains("CCTV-5 体育"), 15000));
        View row = find(root, "CCTV-5 体育");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoView_TV tv = Robolectric.buildActivity(VideoView_TV.class, opened).setup().get();
        String now;
        try (InputStream in = new URL(Host.server.baseUrl() + "media/channel/get_info?chnlid=4200000002").openStream()) {
            now = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("pf_info").getJSONObject(0).getString("name");
        }
        View tvRoot = tv.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(tvRoot).containsAll(List.of("CCTV-5 体育", now)), 40000));
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 15000));
    }
}
