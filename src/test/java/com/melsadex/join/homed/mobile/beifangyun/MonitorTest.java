/*
 * A Robolectric test of a monitor camera reached from the home banner. It starts the app on Wi-Fi
 * with the splash ads set, logs in as zhangsan, and opens the banner through the top-left icon. It
 * then waits for the camera's slide, taps it and checks that MonitorPlayActivity is started, plays
 * and carries the channel's name.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** A monitor camera on the home's banner: a user logged in taps it and its live picture plays. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.onWifi();
        // The splash ads must be set before the launcher runs in the test.
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void aMonitorOnTheBannerPlaysForAUserLoggedIn() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        Host.server.setAds(StartTest.SPLASH_ADS, 3, 3);
        View root = main.getWindow().getDecorView();
        Host.settle(root, 15000);
        LoginActivity login = Host.logIn(main, "zhangsan", "123456");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        main.findViewById(R.id.icon_tv_top_left).performClick();
        // The banner turns every few seconds; the user taps the camera's slide once it comes.
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "小区东门监控") != null, 40000));
        Host.tapTarget(root, "小区东门监控").performClick();
        // The tap only records the intent, so its target class is checked before the screen is
        // built from it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MonitorPlayActivity.class.getName(), opened.getComponent().getClassName());
        MonitorPlayActivity monitor = Robolectric.buildActivity(MonitorPlayActivity.class, opened).setup().get();
        // Playback starts later, so the test waits up to 15000 ms for the surface to report
        // playing.
        assertTrue(Host.runUntil(() -> monitor.videoSurface.isPlaying(), 15000));
        assertEquals("小区东门监控", monitor.channelName);
    }
}
