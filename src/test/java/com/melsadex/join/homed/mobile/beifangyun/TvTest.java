/*
 * Exercises the live-TV player reached from the channel tab. Each test starts from the launcher,
 * or from Host.loggedIn for the tests that need an account. openPlayer taps the channel row and
 * builds VideoView_TV from the intent that click queued, so the player runs under a Robolectric
 * ActivityController that a test can recreate or reconfigure. Tests then wait with Host.runUntil
 * on the player's fields (videoSurface, playUrl, playType, currentEvent, followButton) or on its
 * visible texts, and some check the server's side through Host.get or Host.server. setUp turns on
 * Wi-Fi and sets the splash to no ads, while tearDown undoes the two global changes some tests
 * make: the server clock offset and the JVM's default time zone.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.melsadex.join.homed.AppSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;

/** Watching live TV: a channel row of the channel tab opens the TV player, which shows the channel and what it plays now, and plays. */
@RunWith(RobolectricTestRunner.class)
public class TvTest {
    /**
     * Read when JUnit builds the instance for a test, before any test body runs, so tearDown can
     * put back the default zone that the programme-list test replaces for the whole JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @After
    public void tearDown() {
        // Offset 0 undoes timeShifted's shift of the server clock; the server object is static and
        // shared, so a leftover offset would reach later tests.
        Host.server.setClock(0);
        TimeZone.setDefault(zone);
    }

    /** From the launcher, the 频道 tab's CCTV-5 row: the TV player it opens. */
    private static VideoView_TV openChannel(MainActivity main) {
        // Only the activity is kept and the controller is dropped, so tests that need recreate or
        // configurationChange call openPlayer instead.
        return openPlayer(main).get();
    }

    /** The channel tab's CCTV-5 opened; its player, which a test may also turn or recreate. */
    private static ActivityController<VideoView_TV> openPlayer(MainActivity main) {
        View root = main.getWindow().getDecorView();
        Host.settle(root, 15000);
        main.findViewById(R.id.icon_tv_top_center).performClick();
        // The channel tab fills its rows after the click, so the row is polled for up to 15 s; it
        // is looked up again before the click because the lambda's result is not kept.
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "CCTV-5 体育") != null, 15000));
        Host.tapTarget(root, "CCTV-5 体育").performClick();
        // Under Robolectric the row's click does not start the player; the intent is only queued
        // on the shadow application, and this call both reads it and takes it off the queue.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the player through create, start and resume, so its views exist when the
        // tests read them.
        return Robolectric.buildActivity(VideoView_TV.class, opened).setup();
    }

    /** What the stand-in says CCTV-5 plays now; it changes on the hour. */
    private static String onNow() {
        // Asks the server directly for channel 4200000002, the id the push test later expects on
        // the box, and reads the name of the first pf_info entry.
        try (InputStream in = new URL(Host.server.baseUrl() + "media/channel/get_info?chnlid=4200000002").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("pf_info").getJSONObject(0).getString("name");
        } catch (Exception e) {
            // Any network or JSON failure becomes an AssertionError, so callers inside runUntil
            // lambdas need no checked exceptions and the test simply fails.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aChannelShowsWhatItPlaysNowAndPlays() throws Exception {
        String before = onNow();
        VideoView_TV tv = openChannel(Host.follow(StartTest.launcher(), MainActivity.class, 30000));
        View tvRoot = tv.getWindow().getDecorView();
        // what played when the player asked: the programme on now, or the one before it when the hour turned since
        assertTrue(Host.runUntil(() -> Host.visibleTexts(tvRoot).contains("CCTV-5 体育")
                && (Host.visibleTexts(tvRoot).contains(before) || Host.visibleTexts(tvRoot).contains(onNow())), 40000));
        // Playback has its own wait of up to 15 s, so a player that shows the right texts but
        // never plays still fails.
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 15000));
    }

    @Test
    public void theFollowButtonShowsFollowingAndBack() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        VideoView_TV tv = openChannel(main);
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 40000));
        assertEquals("关注", tv.followButton.getText().toString());
        tv.followButton.performClick();
        // Each click is followed by a wait of up to 10 s on the label, so the change may arrive
        // asynchronously; the second click checks that the toggle also goes back.
        assertTrue(Host.runUntil(() -> tv.followButton.getText().toString().equals("已关注"), 10000));
        tv.followButton.performClick();
        assertTrue(Host.runUntil(() -> tv.followButton.getText().toString().equals("关注"), 10000));
    }

    /** Logged in, the channel dragged back on its picture: the player in time-shift (not bought), asking to subscribe. */
    private static VideoView_TV timeShifted() {
        // The app shifts only to two minutes or more behind live within the programme on now: the
        // stand-in's clock is put at half past, half an hour into its hourly programme and as far from its end.
        Host.server.setClock(1800 - System.currentTimeMillis() / 1000 % 3600);
        // Worked example of the clock offset above: at 10 minutes past the hour the second within
        // the hour is 600, so the offset is 1800 − 600 = 1200 s and the server's clock reads 30
        // minutes past; the offset stays until tearDown resets it.
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        VideoView_TV tv = openChannel(main);
        // currentEvent is awaited as well as playback, because the shift happens within the
        // programme on now.
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying() && tv.currentEvent != null, 40000));
        long t = SystemClock.uptimeMillis();
        // All four events share the down time t and are spaced 50 ms apart as one gesture: down at
        // x 900, a small move left to 850, then a jump to x −2000 far past the left edge and up
        // there, with y fixed at 300.
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 300, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 850, 300, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, -2000, 300, 0));
        tv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, -2000, 300, 0));
        assertTrue(Host.runUntil(() -> Host.visibleTexts(tv.getWindow().getDecorView()).contains("本片为付费视频，订阅后可继续观看"), 10000));
        // playType 4 is the value held while time-shifted here; the return-to-live test expects 1
        // after leaving it.
        assertEquals(4, tv.playType);
        return tv;
    }

    @Test
    public void draggingBackOnTheLivePictureAsksToSubscribeForTimeShift() {
        // The whole check is reaching the end of timeShifted with none of its assertions failing.
        timeShifted();
    }

    @Test
    public void theReturnToLiveButtonPlaysATimeShiftedChannelLiveAgain() {
        VideoView_TV tv = timeShifted();
        // The search is limited to journalLayout, the portrait area, when looking for the return
        // button.
        Host.tapTarget(tv.findViewById(R.id.journalLayout), "回到直播").performClick();
        // Both playback and a URL containing playtype=live are required, so a player still on the
        // shifted stream does not pass.
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying() && tv.playUrl.contains("playtype=live"), 40000));
        assertEquals(1, tv.playType);
    }

    @Test
    public void anotherChannelChosenFromThePlayersChannelListPlays() {
        VideoView_TV tv = openChannel(Host.follow(StartTest.launcher(), MainActivity.class, 30000));
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 40000));
        View tvRoot = tv.getWindow().getDecorView();
        Host.tapTarget(tvRoot, "换台").performClick();
        // A one-element array holds the dialog because a lambda can assign to an array element but
        // not to a local variable; the wait fills it and the lines after reuse it.
        DialogFragment[] list = new DialogFragment[1];
        // The wait needs three things in turn: the fragment tagged "2" exists, its view has been
        // created, and the target channel's row is inside it.
        assertTrue(Host.runUntil(() -> (list[0] = (DialogFragment) tv.getSupportFragmentManager().findFragmentByTag("2")) != null
                && list[0].getView() != null && Host.tapTarget(list[0].getView(), "湖南卫视") != null, 10000));
        // the channels not playing are written in light grey: the list lies on a dark ground
        assertTrue(Host.readable((TextView) Host.tapTarget(list[0].getView(), "湖南卫视").findViewById(R.id.channel_item_name)));
        Host.tapTarget(list[0].getView(), "湖南卫视").performClick();
        // The new channel's name must show together with playback, so a player still on the first
        // channel fails.
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying() && Host.visibleTexts(tvRoot).contains("湖南卫视"), 40000));
    }

    @Test
    public void thePlayersChannelListLivesThroughTheScreenBeingRecreated() {
        // openPlayer rather than openChannel, because recreate below needs the controller.
        ActivityController<VideoView_TV> player = openPlayer(Host.follow(StartTest.launcher(), MainActivity.class, 30000));
        Host.tapTarget(player.get().getWindow().getDecorView(), "换台").performClick();
        assertTrue(Host.runUntil(() -> player.get().getSupportFragmentManager().findFragmentByTag("2") != null, 10000));
        // rotated: the list closes, and 换台 opens it again
        player.recreate();
        // After recreate the controller holds a new activity instance, so tv is read again here
        // and the old reference is no longer used.
        VideoView_TV tv = player.get();
        // The list must be gone from the new instance's fragment manager, so the dialog is not
        // brought back from state saved across the recreate.
        assertTrue(Host.runUntil(() -> tv.getSupportFragmentManager().findFragmentByTag("2") == null, 10000));
        Host.tapTarget(tv.getWindow().getDecorView(), "换台").performClick();
        DialogFragment[] list = new DialogFragment[1];
        assertTrue(Host.runUntil(() -> (list[0] = (DialogFragment) tv.getSupportFragmentManager().findFragmentByTag("2")) != null
                && list[0].getView() != null && Host.tapTarget(list[0].getView(), "湖南卫视") != null, 10000));
        Host.tapTarget(list[0].getView(), "湖南卫视").performClick();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(tv.getWindow().getDecorView()).contains("湖南卫视"), 40000));
    }

    @Test
    public void anotherDefinitionChosenPlaysTheChannelInIt() {
        VideoView_TV tv = openChannel(Host.follow(StartTest.launcher(), MainActivity.class, 30000));
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 40000));
        // A channel the server offers in SD starts in it.
        assertEquals("标清", tv.rateButton.getText().toString());
        // The URL's rate=sd is checked along with the label, since the button text alone would not
        // show which stream plays.
        assertTrue(tv.playUrl.contains("rate=sd"));
        tv.rateButton.performClick();
        // The definitions open in a PopupWindow that Robolectric records on the shadow
        // application; its content view is settled for up to a second before lookups.
        View rates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.settle(rates, 1000);
        // the narrow popup lists its definitions one under another
        assertTrue(Host.tapTarget(rates, "原画").getBottom() <= Host.tapTarget(rates, "标清").getTop());
        // the playing one, 标清, is marked in another colour
        assertNotEquals(((TextView) Host.tapTarget(rates, "原画")).getCurrentTextColor(), ((TextView) Host.tapTarget(rates, "标清")).getCurrentTextColor());
        Host.tapTarget(rates, "原画").performClick();
        // The label is checked at once after the click, but the new stream is waited for; the URL
        // for this definition carries no rate parameter at all.
        assertEquals("原画", tv.rateButton.getText().toString());
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying() && !tv.playUrl.contains("rate="), 40000));
    }

    @Test
    public void aLostNetworkStopsTheChannelAndItsReturnPlaysItAgain() {
        VideoView_TV tv = openChannel(Host.follow(StartTest.launcher(), MainActivity.class, 30000));
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 40000));
        // Robolectric does not notice the network change on its own: the active network is cleared
        // on the shadow ConnectivityManager, and the connectivity broadcast is sent by hand for
        // the app to react to.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Host.runUntil(() -> Host.visibleTexts(tv.getWindow().getDecorView()).contains("网络不太给力，请稍后重试"), 10000));
        // Checked right after the message shows: by then playback must have stopped, not merely
        // have an error shown over a playing stream.
        assertFalse(tv.videoSurface.isPlaying());
        Host.onWifi();
        // As with the loss, a broadcast is sent by hand after Host.onWifi so the app hears of the
        // returned network.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 40000));
    }

    @Test
    public void thePushButtonOfTheFullscreenPlayerPutsTheChannelOnTheBox() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        VideoView_TV tv = openChannel(main);
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 40000));
        // The phone turned on its side: gravity along the screen's x axis gives the fullscreen player.
        shadowOf(tv.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {9.8f, 0, 0}).setTimestamp(1).build());
        // Robolectric delivers the sensor event to the registered listeners synchronously, so the
        // fullscreen button is checked right after without a wait.
        assertEquals(View.VISIBLE, tv.fullscreenButton.getVisibility());
        tv.fullscreenButton.performClick();
        // The push is checked on the server's side: the box list for 8001 must contain 4200000002,
        // the channel openChannel opened.
        assertTrue(Host.runUntil(() -> Host.server.boxPlaying(8001).contains("4200000002"), 10000));
    }

    @Test
    public void theBottomBarsFullScreenButtonAndBackLeaveThePortraitFollowAtHand() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        VideoView_TV tv = openChannel(main);
        // A non-empty follow label shows that the follow state has arrived before any tap.
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying() && tv.followButton.getText().length() > 0, 40000));
        View bottomBar = tv.findViewById(R.id.bottomBar);
        View portrait = tv.findViewById(R.id.journalLayout);
        Host.tapTarget(bottomBar, "全屏").performClick();
        assertFalse(portrait.isShown());
        // In full screen the portrait area is hidden, and a follow button is reachable in the
        // actionbar instead.
        assertTrue(Host.tapTarget(tv.findViewById(R.id.actionbar), "关注").isShown());
        Host.tapTarget(bottomBar, "返回").performClick();
        assertTrue(portrait.isShown());
        // The same view is clicked twice, while each wait looks up a view by its new label, so the
        // label swap is seen inside the portrait area.
        View follow = Host.tapTarget(portrait, "关注");
        assertTrue(follow.isShown());
        follow.performClick();
        assertTrue(Host.runUntil(() -> Host.tapTarget(portrait, "已关注") != null, 10000));
        follow.performClick();
        assertTrue(Host.runUntil(() -> Host.tapTarget(portrait, "关注") != null, 10000));
    }

    @Test
    public void fullScreenTurnsThePlayerOnItsSideWithoutStartingItAgain() {
        // openPlayer keeps the controller, which configurationChange below needs.
        ActivityController<VideoView_TV> player = openPlayer(Host.follow(StartTest.launcher(), MainActivity.class, 30000));
        VideoView_TV tv = player.get();
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 40000));
        Host.tapTarget(tv.findViewById(R.id.bottomBar), "全屏").performClick();
        // the landscape the player asked for arrives: the same screen takes it, still in full screen
        Configuration land = new Configuration(tv.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.configurationChange(land);
        // assertSame shows the controller kept the same instance, unlike recreate in the
        // channel-list test, which yields a new one.
        assertSame(tv, player.get());
        assertFalse(tv.findViewById(R.id.journalLayout).isShown());
    }

    @Test
    public void aFollowedChannelUnfollowedLeavesTheFavourites() throws Exception {
        MainActivity main = Host.loggedIn("wujiu", "909090");
        // CCTV-5 followed from another device
        Host.get("favorite/set?accesstoken=" + AppSettings.accessToken + "&id=4200000002");
        VideoView_TV tv = openChannel(main);
        assertTrue(Host.runUntil(() -> tv.followButton.getText().toString().equals("已关注"), 40000));
        tv.followButton.performClick();
        assertTrue(Host.runUntil(() -> tv.followButton.getText().toString().equals("关注"), 10000));
        // After the unfollow, the server's favourite list for type=0 must no longer contain the
        // channel id.
        assertFalse(Host.get("favorite/get_list?accesstoken=" + AppSettings.accessToken + "&type=0").toString().contains("4200000002"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // the rows below the player and its follow bar on one screen
    public void theProgrammeListMarksTheOneOnNowAndTheLaterOnes() {
        // The list runs from the programme on now to local midnight: the test's local time is noon,
        // so later ones follow whenever it runs.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // Worked example of the zone offset above: at 15:00 UTC it is 12 − 15 = −3 hours, giving
        // 12:00 local; over UTC hours 0 to 23 the offset runs from +12 to −11, within what
        // ZoneOffset accepts; tearDown restores the zone.
        VideoView_TV tv = openChannel(Host.follow(StartTest.launcher(), MainActivity.class, 30000));
        // More than one adapter entry is required, so a later programme exists to carry the
        // later-row mark.
        assertTrue(Host.runUntil(() -> tv.currentEvent != null && tv.eventAdapter.getCount() > 1, 40000));
        // rows: start time, name, mark
        List<String> texts = Host.visibleTexts(tv.getWindow().getDecorView());
        int now = texts.indexOf(tv.currentEvent.getEvent_name());
        // Each row gives three texts in order, so with the current name at index now, its mark is
        // at now + 1 and the next row's start time, name and mark at now + 2, now + 3 and now + 4;
        // a missing name makes indexOf −1, and the checks then read indexes 0 and 3.
        assertEquals(texts.toString(), "直播中", texts.get(now + 1));
        assertEquals(texts.toString(), "预约", texts.get(now + 4));
    }
}
