package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** Reading a news item: tapping it on the home tab opens the news screen, which shows its title and text and takes a like. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-xxhdpi")
public class NewsTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    /** Opens 冬季运动会开幕 from the home tab, as the user taps it. */
    private ReadNewsActivity openNews() {
        Host.server.setAds(StartTest.SPLASH_ADS);
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        Host.server.setAds(StartTest.SPLASH_ADS, 3, 3);
        Host.settle(main.getWindow().getDecorView(), 15000);
        Host.tapTarget(main.getWindow().getDecorView(), "冬季运动会开幕").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ReadNewsActivity.class, opened).setup().get();
    }

    @Test
    public void aHomeNewsItemOpensAndShowsItsText() {
        ReadNewsActivity news = openNews();
        List<String> texts = Host.settle(news.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.contains("冬季运动会开幕"));
        assertTrue(texts.toString(), texts.contains("第十届冬季运动会今晚开幕。"));
    }

    @Test
    public void aLikeOnANewsItemIsCounted() {
        ReadNewsActivity news = openNews();
        Host.settle(news.getWindow().getDecorView(), 10000);
        TextView count = news.findViewById(R.id.dianzan_num);
        assertEquals("0", count.getText().toString());
        news.findViewById(R.id.dianzan).performClick();
        assertTrue(Host.runUntil(() -> "1".equals(count.getText().toString()), 5000));
        assertEquals(news.getString(R.string.unlike), ((TextView) news.findViewById(R.id.dianzan)).getText().toString());
    }
}
