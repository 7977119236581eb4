package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** Reading a news item: tapping it on the home tab opens the news screen, which shows its title and text. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    @Test
    public void aHomeNewsItemOpensAndShowsItsText() {
        Host.server.setAds(StartTest.SPLASH_ADS);
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        Host.server.setAds(StartTest.SPLASH_ADS, 3, 3);
        Host.settle(main.getWindow().getDecorView(), 15000);
        Host.tapTarget(main.getWindow().getDecorView(), "冬季运动会开幕").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), opened.getComponent().getClassName());
        ReadNewsActivity news = Robolectric.buildActivity(ReadNewsActivity.class, opened).setup().get();
        List<String> texts = Host.settle(news.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.contains("冬季运动会开幕"));
        assertTrue(texts.toString(), texts.contains("第十届冬季运动会今晚开幕。"));
    }
}
