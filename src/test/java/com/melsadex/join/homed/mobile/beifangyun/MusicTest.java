package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerActivity;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerManager;
import com.melsadex.join.mobile.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.List;

/**
 * Music: a song of the home's 音乐 column plays in MusicPlayerActivity through MusicService; next (the list holds that song) and pause.
 * With the screen turned off and on again, the lock screen shows the song, and its pause and next work.
 * The bar and the lyric (also when the player is opened again) seek within the song; the song picked from the player's list plays from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    ServiceController<MusicService> service;
    MainActivity main;

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
        // The device's media player: every stream lasts 214 s and is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(214000, 0));
        // The player's state is the process's: a new start has none.
        MusicPlayerManager.mSongMessage = null;
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    /** Plays 茉莉花 from the home's 音乐 column, logged in, until the player shows it playing. */
    private MusicPlayerActivity playFromHome() {
        main = Host.loggedIn("zhangsan", "123456");
        main.findViewById(R.id.icon_tv_top_left).performClick();
        View root = main.getWindow().getDecorView();
        Host.settle(root, 10000);
        Host.tapTarget(root, "音乐").performClick();
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "茉莉花") != null, 10000));
        Host.tapTarget(root, "茉莉花").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), open.getComponent().getClassName());

        // The service that the player starts (Robolectric runs none by itself), up before the song's details arrive.
        service = Robolectric.buildService(MusicService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.get().onBind(null));
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, open).setup().get();
        assertEquals(MusicService.INTENT_ACTION, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        View screen = player.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(screen).containsAll(List.of("茉莉花", "演唱：民乐团", "专辑：中国民歌", "03:34")), 10000));
        assertEquals(1, MusicPlayerManager.getInstance().getStatus());
        return player;
    }

    @Test
    public void aSongFromTheHomePlaysThenNextThenPauses() {
        MusicPlayerActivity player = playFromHome();
        TextView pause = player.findViewById(R.id.music_pause);

        player.findViewById(R.id.music_next).performClick();
        assertEquals(0, MusicPlayerManager.getInstance().getStatus());
        assertTrue(Host.runUntil(() -> MusicPlayerManager.getInstance().getStatus() == 1
                && player.getString(R.string.icon_videoview_pause).equals(pause.getText().toString()), 10000));
        assertEquals("510001", MusicPlayerManager.getInstance().getCurrentPlayId());

        pause.performClick();
        assertEquals(2, MusicPlayerManager.getInstance().getStatus());
        assertEquals(player.getString(R.string.icon_videoview_play), pause.getText().toString());
    }

    @Test
    public void thePreviousButtonPlaysTheSongAgain() {
        MusicPlayerActivity player = playFromHome();
        Host.tapTarget(player.getWindow().getDecorView(), "上一首").performClick();
        assertEquals(0, MusicPlayerManager.getInstance().getStatus());
        assertTrue(Host.runUntil(() -> MusicPlayerManager.getInstance().getStatus() == 1, 10000));
        assertEquals("510001", MusicPlayerManager.getInstance().getCurrentPlayId());
    }

    @Test
    public void theLockScreenShowsThePlayingSongAndItsControls() {
        playFromHome();
        // The phone's screen goes off and on again while the song plays.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Host.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 2000);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicLockActivity.class.getName(), open.getComponent().getClassName());
        MusicLockActivity lock = Robolectric.buildActivity(MusicLockActivity.class, open).setup().get();
        View root = lock.getWindow().getDecorView();
        assertTrue(Host.visibleTexts(root).toString(), Host.visibleTexts(root).containsAll(List.of("茉莉花 - 民乐团", "上一首", "暂停", "下一首")));

        Host.tapTarget(root, "暂停").performClick();
        assertEquals(2, MusicPlayerManager.getInstance().getStatus());
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains("播放"), 2000));
        Host.tapTarget(root, "下一首").performClick();
        assertTrue(Host.runUntil(() -> MusicPlayerManager.getInstance().getStatus() == 1 && Host.visibleTexts(root).contains("暂停"), 10000));
        assertTrue(Host.visibleTexts(root).contains("茉莉花 - 民乐团"));
    }

    /** The player's bar dragged by a finger to its middle. */
    private static void dragBarToItsMiddle(MusicPlayerActivity player) {
        SeekBar bar = player.findViewById(R.id.music_seek);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax() / 2);
        drag.onStopTrackingTouch(bar);
    }

    @Test
    public void theSongPickedFromThePlayersListPlaysFromItsStart() {
        MusicPlayerActivity player = playFromHome();
        player.findViewById(R.id.music_pause).performClick();
        dragBarToItsMiddle(player);
        assertTrue(Host.runUntil(() -> service.get().getCurrentPosition() == 107000, 2000));

        Host.tapTarget(player.getWindow().getDecorView(), player.getString(R.string.icon_sort)).performClick();
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = list.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1800);
        assertTrue(Host.texts(content).toString(), Host.texts(content).containsAll(List.of("全部歌曲（1首）", "茉莉花", "中国民歌", "03:34")));
        Host.row(content, "茉莉花").performClick();
        assertTrue(!list.isShowing());
        assertTrue(Host.runUntil(() -> MusicPlayerManager.getInstance().getStatus() == 1 && service.get().getCurrentPosition() < 5000, 10000));
        assertEquals("510001", MusicPlayerManager.getInstance().getCurrentPlayId());
    }

    @Test
    public void theBarAndTheLyricSeekWithinTheSong() {
        MusicPlayerActivity player = playFromHome();
        player.findViewById(R.id.music_pause).performClick();
        // The bar dragged to its middle: the clock shows half the song's 3:34 and the song goes on from there.
        dragBarToItsMiddle(player);
        assertEquals("01:47", ((TextView) player.findViewById(R.id.music_starttime)).getText().toString());
        assertTrue(Host.runUntil(() -> service.get().getCurrentPosition() == 107000, 2000));

        // The user leaves the player and taps the song again; on the player's screen its lyric (lines at 00:00 and 00:05)
        // dragged back to its first line, then up by one line: the song goes on at 00:05.
        player.findViewById(R.id.title_back).performClick();
        Host.tapTarget(main.getWindow().getDecorView(), "茉莉花").performClick();
        MusicPlayerActivity again = Robolectric.buildActivity(MusicPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View lyric = again.findViewById(R.id.music_lrc);
        float line = 32 * player.getResources().getDisplayMetrics().density;
        assertTrue(Host.runUntil(() -> {
            long t = SystemClock.uptimeMillis();
            for (float dy : new float[]{line * 3, -line}) {
                lyric.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
                lyric.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
                lyric.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
            }
            return service.get().getCurrentPosition() == 5000;
        }, 5000));
    }
}
