package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.List;

/** Watching a film on Wi-Fi after the start: the home list's launcher opens the player, which shows the film and plays it (after its pre-roll ads, when it needs them). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // a vote film's header holds its vote button above the detail
public class MovieTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
        Host.follow(StartTest.launcher(), MainActivity.class, 10000);
        Host.server.setAds(StartTest.SPLASH_ADS, 3, 3);
    }

    @Test
    public void aFilmShowsItsDetailAndPlays() {
        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        List<String> texts = Host.settle(movie.getWindow().getDecorView(), 5000);
        assertTrue(texts.toString(), texts.contains("流浪地球"));
        assertTrue(texts.toString(), texts.contains("剧情： 太阳即将毁灭，人类带着地球逃离。"));
    }

    @Test
    public void aPricedFilmNotBoughtAsksToSubscribeAndDoesNotPlay() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        VideoView_Movie movie = Host.openFilm("200003");
        List<String> texts = Host.settle(movie.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.contains("本片为付费视频，订阅后可继续观看"));
        assertFalse(movie.videoPlayer.isPlaying());
    }

    @Test
    public void anotherEpisodeChosenUnderTheSeriesPlays() {
        VideoView_Movie series = Host.openFilm("200004");
        assertTrue(Host.runUntil(() -> series.videoPlayer.isPlaying(), 15000));
        View root = series.getWindow().getDecorView();
        Host.settle(root, 3000);
        Host.tapTarget(root, "2").performClick();
        assertTrue(Host.runUntil(() -> series.videoPlayer.isPlaying() && Host.visibleTexts(root).contains("山海情 第2集"), 15000));
    }

    @Test
    public void anEpisodeThatEndsIsFollowedByTheNext() {
        VideoView_Movie series = Host.openFilm("200004");
        assertTrue(Host.runUntil(() -> series.videoPlayer.isPlaying(), 15000));
        Host.dragProgress(series, 1);
        View root = series.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> series.videoPlayer.isPlaying() && Host.visibleTexts(root).contains("山海情 第2集"), 15000));
    }

    @Test
    public void anotherDefinitionChosenPlaysOnFromTheSamePoint() {
        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        Host.dragProgress(movie, 0.5);
        long at = movie.videoPlayer.getCurrentPosition();
        // A film the server offers in HD starts in it.
        assertEquals("高清", movie.rateButton.getText().toString());
        assertTrue(movie.playUrl.contains("rate=hd"));
        movie.rateButton.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.tapTarget(popup, "原画").performClick();
        assertEquals("原画", movie.rateButton.getText().toString());
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying() && !movie.playUrl.contains("rate="), 15000));
        assertTrue(movie.videoPlayer.getCurrentPosition() >= at);
    }

    @Test
    public void aFilmThatNeedsAdsPlaysItsPreRollFirst() {
        VideoView_Movie movie = Host.openFilm("200005");
        assertTrue(Host.runUntil(() -> movie.adPlayer.isPlaying(), 15000));
        assertFalse(movie.videoPlayer.isPlaying());
        assertTrue(Host.runUntil(() -> movie.adCountdownText.getText().toString().equals("3 跳过广告>>"), 5000));
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 10000));
        assertFalse(movie.adPlayer.isPlaying());
    }
}
