package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // the list's section titles show; full screen's 返回 (over the play button), 剧集 and definition do not
        assertTrue(texts.toString(), texts.contains("剧情和剧照"));
        assertFalse(movie.exitFullscreenButton.isShown());
        assertFalse(movie.episodeButton.isShown());
        assertFalse(movie.pictureModeButton.isShown());
        assertFalse(movie.rateButton.isShown());
        // the top bar's words, which the code writes in white (☆, 推送), stand out on it
        for (int id : new int[]{R.id.follow_button, R.id.collect_button, R.id.more_button_top})
            assertTrue(Host.readable(movie.findViewById(id)));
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
        // it offers 订阅 alone: the second button, which the code shows only for the ad prompt, stays hidden
        assertFalse(movie.findViewById(R.id.secondary_button).isShown());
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
    public void anEpisodeOnTheSecondPageOfALongSeriesPlays() {
        VideoView_Movie series = Host.openFilm("200006");
        assertTrue(Host.runUntil(() -> series.videoPlayer.isPlaying(), 15000));
        View root = series.getWindow().getDecorView();
        // The user scrolls the film's list down to its episodes: ten a page, the pages' tabs above them.
        assertTrue(Host.runUntil(() -> { series.contentList.scrollListBy(50); return Host.visibleTexts(root).contains("10"); }, 5000));
        assertTrue(Host.visibleTexts(root).containsAll(List.of("1-10", "11-12", "1")));
        Host.tapTarget(root, "11-12").performClick();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains("12") && !Host.visibleTexts(root).contains("10"), 5000));
        Host.tapTarget(root, "12").performClick();
        assertTrue(Host.runUntil(() -> series.videoPlayer.isPlaying() && Host.visibleTexts(root).contains("人世间 第12集"), 15000));
        assertTrue(series.playUrl, series.playUrl.contains("play/vod/3006012.m3u8"));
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
    public void aSeriesRecommendedAtTheEndOfALinkedVideoGoesOnToItsNextEpisode() {
        // a link names the video alone, so the player opens it as a plain video (type 2) and keeps that for what follows
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("beifangyun://com.melsadex.join.homed.mobile.beifangyun/play?id=300401"));
        VideoView_Movie movie = Host.follow(link, VideoView_Movie.class, 10000);
        View root = movie.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying() && Host.visibleTexts(root).contains("山海情 第1集"), 15000));
        // what comes next is the first of the recommendations, once they are in
        assertTrue(Host.runUntil(() -> movie.recommendAdapter.getCount() > 0, 10000));
        Host.dragProgress(movie, 1);
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying() && Host.visibleTexts(root).contains("觉醒年代 第1集"), 20000));
        Host.dragProgress(movie, 1);
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying() && Host.visibleTexts(root).contains("觉醒年代 第2集"), 15000));
    }

    @Test
    public void withAutoPlayTurnedOffInThePlaySettingsAnEpisodeThatEndsStops() {
        VideoView_Movie series = Host.openFilm("200004");
        assertTrue(Host.runUntil(() -> series.videoPlayer.isPlaying(), 15000));
        series.findViewById(R.id.series_button).performClick();
        View settings = Host.panel(series, "7");
        Host.tapTarget(settings, "不自动播放").performClick();
        // the chosen option's mark shows
        View off = settings.findViewById(R.id.auto_off);
        assertTrue(off.isSelected() && off.isShown() && off.getWidth() > 0);
        Host.tapTarget(settings, "关闭").performClick();
        assertTrue(series.videoPlayer.isPlaying());
        Host.dragProgress(series, 1);
        assertTrue(Host.runUntil(() -> !series.videoPlayer.isPlaying(), 10000));
        Host.settle(series.getWindow().getDecorView(), 3000);
        assertFalse(series.videoPlayer.isPlaying());
        assertFalse(Host.visibleTexts(series.getWindow().getDecorView()).contains("山海情 第2集"));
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
        // the definition button shows in full screen (past its first time's seek tip)
        movie.findViewById(R.id.fullscreenButton).performClick();
        View tip = Host.panel(movie, "9");
        tip.findViewById(R.id.seek_help_ok).performClick();
        assertTrue(movie.rateButton.isShown());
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
        // The ad's countdown and its full-screen button lie over the player, and the button turns it to full screen.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(movie.getWindow().getDecorView()).contains("3 跳过广告>>"), 5000));
        assertTrue(movie.adSwitchButton.getGlobalVisibleRect(new Rect()));
        movie.adSwitchButton.performClick();
        assertEquals(View.GONE, movie.contentList.getVisibility());
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 10000));
        assertFalse(movie.adPlayer.isPlaying());
    }

    @Test
    public void aPreRollAdWhoseStreamFailsGivesWayToTheFilm() {
        Host.server.failedStreams.add("20000501");
        try {
            VideoView_Movie movie = Host.openFilm("200005");
            assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
            assertFalse(movie.adPlayer.isPlaying());
        } finally {
            Host.server.failedStreams.clear();
        }
    }

    @Test
    public void thePlayersButtonsPauseTurnToFullScreenAndLockIt() {
        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        movie.findViewById(R.id.playButton).performClick();
        assertFalse(movie.videoPlayer.isPlaying());
        movie.findViewById(R.id.playButton).performClick();
        assertTrue(movie.videoPlayer.isPlaying());
        movie.findViewById(R.id.fullscreenButton).performClick();
        assertEquals(View.GONE, movie.contentList.getVisibility());
        // the player, 210dp in portrait, fills the window under the top bar
        View root = movie.getWindow().getDecorView();
        Host.settle(root, 3000);
        assertTrue(movie.playerArea.getHeight() > root.getHeight() / 2);
        // locked, back keeps the full screen; unlocked, back turns the player back
        movie.findViewById(R.id.lock_screen_button).performClick();
        movie.onBackPressed();
        assertEquals(View.GONE, movie.contentList.getVisibility());
        movie.findViewById(R.id.lock_screen_button).performClick();
        movie.onBackPressed();
        assertEquals(View.VISIBLE, movie.contentList.getVisibility());
        assertFalse(movie.isFinishing());
        assertEquals("200001", movie.seriesId);
        // back in portrait 更多 shows, and the controls' play and progress row lies below their 返回
        Host.settle(root, 3000);
        assertTrue(movie.moreButton.isShown());
        assertTrue(movie.findViewById(R.id.controller_below_layout).getTop() >= movie.findViewById(R.id.controller_above_layout).getBottom());
    }

    @Test
    public void pausingInFullScreenShowsThePauseAdOverThePlayerUntilPlayOrItsClose() {
        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        // The pause ad shows in full screen, whose first time brings the seek tip (playback waits until it is closed).
        movie.findViewById(R.id.fullscreenButton).performClick();
        View tip = Host.panel(movie, "9");
        tip.findViewById(R.id.seek_help_ok).performClick();
        View play = movie.findViewById(R.id.playButton);
        play.performClick();
        assertFalse(movie.videoPlayer.isPlaying());
        // A picture of slot 3022's ads (its link kept as the tag) lies over the player, with its close.
        ImageView[] shown = new ImageView[1];
        assertTrue(Host.runUntil(() -> (shown[0] = (ImageView) movie.adImageSwitcher.getCurrentView()).getDrawable() != null
                && shown[0].getGlobalVisibleRect(new Rect()), 15000));
        String base = Host.server.baseUrl();
        assertTrue(String.valueOf(shown[0].getTag()), List.of(base + "page/ad/302201.html", base + "img/3498db/1280x676.png").contains(shown[0].getTag()));
        assertTrue(movie.findViewById(R.id.ad_close).getGlobalVisibleRect(new Rect()));
        play.performClick();
        assertTrue(movie.videoPlayer.isPlaying());
        assertEquals(View.GONE, movie.adImageSwitcher.getVisibility());
        play.performClick();
        assertEquals(View.VISIBLE, movie.adImageSwitcher.getVisibility());
        movie.findViewById(R.id.ad_close).performClick();
        assertEquals(View.GONE, movie.adImageSwitcher.getVisibility());
        assertEquals(View.GONE, movie.findViewById(R.id.ad_close).getVisibility());
        assertFalse(movie.videoPlayer.isPlaying());
    }

    @Test
    public void aDragUpOnTheRightRaisesTheVolumeAndOnTheLeftTheBrightness() {
        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float brightness = movie.getWindow().getAttributes().screenBrightness;
        drag(movie, 0.8f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
        drag(movie, 0.2f);
        assertTrue(movie.getWindow().getAttributes().screenBrightness > brightness);
    }

    /** A finger's drag up a third of the screen at this part of its width. */
    private static void drag(Activity movie, float x) {
        float at = AppSettings.screenWidth * x, from = AppSettings.screenHeight / 2f;
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 30}, {MotionEvent.ACTION_MOVE, 3}, {MotionEvent.ACTION_UP, 3}}) {
            movie.onTouchEvent(MotionEvent.obtain(t, t, e[0], at, e[1] == 0 ? from : from - AppSettings.screenHeight / e[1], 0));
        }
    }

    @Test
    public void aRecommendedFilmTappedOpensInThePlayer() {
        VideoView_Movie movie = Host.openFilm("200001");
        View root = movie.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> movie.recommendAdapter != null && movie.recommendAdapter.getCount() > 0, 10000));
        movie.contentList.setSelection(movie.contentList.getCount() - 1);
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "红海行动") != null, 5000));
        Host.tapTarget(root, "红海行动").performClick();
        assertTrue(Host.runUntil(() -> "红海行动".equals(movie.titleText.getText().toString()), 10000));
        assertEquals("200003", movie.seriesId);
    }

    @Test
    public void moreOffersFilmsYouMayLike() {
        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        movie.moreButton.performClick();
        View more = Host.panel(movie, "1");
        // the panel's options stand in one row on its own ground, its 关闭 readable
        assertTrue(Host.oneRow(more.findViewById(R.id.btn_e), more.findViewById(R.id.btn_d)));
        assertTrue(Host.readable((TextView) more.findViewById(R.id.close)));
        more.findViewById(R.id.btn_d).performClick();
        Fragment[] f = new Fragment[1];
        assertTrue(Host.runUntil(() -> (f[0] = movie.getSupportFragmentManager().findFragmentByTag("3")) != null && f[0].getView() != null
                && Host.texts(f[0].getView()).contains("红海行动"), 10000));
        // and 猜你喜欢 shows on its own ground, not over the film page
        assertTrue(Host.readable((TextView) f[0].getView().findViewById(R.id.close)));
    }

    @Test
    public void filmsYouMayLikeCloseWhenTheFilmPageIsRecreated() {
        ActivityController<VideoView_Movie> page = Robolectric.buildActivity(VideoView_Movie.class, Host.filmIntent("200001")).setup();
        VideoView_Movie movie = page.get();
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        movie.moreButton.performClick();
        Host.panel(movie, "1").findViewById(R.id.btn_d).performClick();
        assertTrue(Host.runUntil(() -> movie.getSupportFragmentManager().findFragmentByTag("3") != null, 10000));
        // rotated: 猜你喜欢 closes and the film page stays
        page.recreate();
        VideoView_Movie again = page.get();
        assertTrue(Host.runUntil(() -> again.getSupportFragmentManager().findFragmentByTag("3") == null, 10000));
        assertFalse(again.isFinishing());
    }

    @Test
    public void fullScreensPushButtonPutsTheFilmOnTheBox() {
        // wangwu's home and box: zhangsan's box stays on the channel that RemoteTest's pull opens.
        Host.loggedIn("wangwu", "abc123");
        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        movie.findViewById(R.id.fullscreenButton).performClick();
        Host.tapTarget(movie.getWindow().getDecorView(), "推送").performClick();
        assertTrue(Host.runUntil(() -> Host.server.boxPlaying(8002).contains("\"videoid\":" + movie.vodId + ","), 10000));
    }
}
