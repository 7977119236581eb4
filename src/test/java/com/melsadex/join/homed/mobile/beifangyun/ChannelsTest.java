package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The channel tab: the server's live channels with what each plays now, and a tap to watch one. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    @Before
    public void setUp() throws Exception {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    /** Opens main, taps the 频道 tab and waits for the first channel page. */
    private static View channelTab() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        View root = main.getWindow().getDecorView();
        Host.settle(root, 15000);
        main.findViewById(R.id.icon_tv_top_center).performClick();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains("CCTV-5 体育"), 15000));
        return root;
    }

    private static String nowPlaying(String channelId) throws Exception {
        try (InputStream in = new URL(Host.server.baseUrl() + "media/channel/get_info?chnlid=" + channelId).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("pf_info").getJSONObject(0).getString("name");
        }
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
    public void theChannelTabListsTheChannelsWithWhatTheyPlayNow() throws Exception {
        List<String> texts = Host.visibleTexts(channelTab());
        assertTrue(texts.toString(), texts.containsAll(List.of("央视", "卫视", "CCTV-1 综合", "CCTV-5 体育",
                nowPlaying("4200000001"), nowPlaying("4200000002"))));
    }

    @Test
    public void tappingAChannelOpensTheTvPlayerOnIt() {
        View row = find(channelTab(), "CCTV-5 体育");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoView_TV.class.getName(), opened.getComponent().getClassName());
        assertEquals("4200000002", opened.getStringExtra("channelid"));
    }
}
