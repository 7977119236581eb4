package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.EventListObject.EventListItem;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.EpgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/**
 * A channel's programmes: booking a later one in the live player's list (it is then listed under 我的预约, and reminds
 * shortly before it starts), and in the guide opened from the player's 节目单, booking a later row and catching up on a past one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class EpgTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws IOException {
        // The guide lists today's programmes up to local midnight: the test's local time is noon,
        // so today's guide has past and later rows whenever it runs.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aProgrammeBookedInThePlayersListIsListedInMyBookingsAndCancelledThere() throws IOException {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        View root = main.getWindow().getDecorView();
        LoginActivity login = Host.logIn(main, "zhangsan", "123456");
        assertTrue(Host.runUntil(login::isFinishing, 10000));

        VideoView_TV tv = player(main);
        EventListItem[] later = {laterProgramme(tv)};
        Host.tapTarget(tv.getWindow().getDecorView(), later[0].getEvent_name()).performClick();
        assertTrue(Host.runUntil(() -> later[0].getIs_order() == 1, 10000));

        main.findViewById(R.id.icon_tv_top_right2).performClick();
        Host.settle(root, 5000);
        Host.tapTarget(root, "我的预约").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(104, opened.getIntExtra("type", 0));
        MyHomeActivity mine = Robolectric.buildActivity(MyHomeActivity.class, opened).setup().get();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(mine.getWindow().getDecorView()).contains(later[0].getEvent_name()), 10000));

        // Tapped again in the player's list, the booking is cancelled.
        Host.tapTarget(tv.getWindow().getDecorView(), later[0].getEvent_name()).performClick();
        assertTrue(Host.runUntil(() -> later[0].getIs_order() == -1, 10000));
        assertFalse(bookings().contains("\"event_name\":\"" + later[0].getEvent_name() + "\""));
    }

    /** CCTV-5's player, opened from the channel tab. */
    private static VideoView_TV player(MainActivity main) {
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.icon_tv_top_center).performClick();
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "CCTV-5 体育") != null, 15000));
        Host.tapTarget(root, "CCTV-5 体育").performClick();
        return Robolectric.buildActivity(VideoView_TV.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The first programme in the player's list that starts more than two minutes on, once its row shows. */
    private static EventListItem laterProgramme(VideoView_TV tv) {
        EventListItem[] later = new EventListItem[1];
        assertTrue(Host.runUntil(() -> {
            for (int i = 0; i < tv.eventAdapter.getCount() && later[0] == null; i++) {
                EventListItem e = (EventListItem) tv.eventAdapter.getItem(i);
                // Not one about to start: the app and the server refuse those.
                if (e.getStatus().equals("1") && e.getStart_time() > System.currentTimeMillis() / 1000 + 120) later[0] = e;
            }
            return later[0] != null && Host.tapTarget(tv.getWindow().getDecorView(), later[0].getEvent_name()) != null;
        }, 15000));
        return later[0];
    }

    @Test
    public void aBookedProgrammeRemindsShortlyBeforeItStartsAndTheReminderOpensItsChannel() throws Exception {
        // zhaoliu books nothing else: the player asks for the first booking only, and sets its reminder.
        VideoView_TV tv = player(Host.loggedIn("zhaoliu", "112233"));
        EventListItem later = laterProgramme(tv);
        Host.tapTarget(tv.getWindow().getDecorView(), later.getEvent_name()).performClick();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertTrue(Host.runUntil(() -> alarms.peekNextScheduledAlarm() != null, 10000));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals((later.getStart_time() - 30) * 1000, alarm.getTriggerAtMs());

        alarm.operation.send();
        ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));
        assertTrue(Host.runUntil(() -> notes.size() == 1, 5000));
        Notification note = notes.getAllNotifications().get(0);
        assertTrue(note.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(later.getEvent_name()));

        note.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoView_TV.class.getName(), opened.getComponent().getClassName());
        assertEquals(tv.channelId, opened.getStringExtra("channelid"));
        // the player reads where it was opened from as an int: 7, as the reminder dialog's 立即观看 gives it
        assertEquals(7, opened.getIntExtra("action_param", 0));
    }

    /** Logs in, opens CCTV-5 from the channel tab and taps 节目单 更多 > in its player. */
    private static EpgActivity guide() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        View root = main.getWindow().getDecorView();
        LoginActivity login = Host.logIn(main, "lisi", "654321");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        main.findViewById(R.id.icon_tv_top_center).performClick();
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "CCTV-5 体育") != null, 15000));
        Host.tapTarget(root, "CCTV-5 体育").performClick();
        VideoView_TV tv = Robolectric.buildActivity(VideoView_TV.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(Host.runUntil(() -> tv.channelDetail != null, 15000));
        Host.tapTarget(tv.getWindow().getDecorView(), "更多 >").performClick();
        Intent opened = shadowOf(tv).getNextStartedActivity();
        assertEquals(EpgActivity.class.getName(), opened.getComponent().getClassName());
        EpgActivity epg = Robolectric.buildActivity(EpgActivity.class, opened).setup().get();
        // Today's rows run from midnight to the day's end.
        assertTrue(Host.runUntil(() -> Host.tapTarget(epg.getWindow().getDecorView(), "14:00") != null, 10000));
        return epg;
    }

    /** The programme name on the guide row that starts at this time. */
    private static String rowName(View guide, String time) {
        return ((TextView) Host.tapTarget(guide, time).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aLaterRowIsBookedOnTheServer() throws Exception {
        View guide = guide().getWindow().getDecorView();
        String name = rowName(guide, "14:00");
        Host.tapTarget(guide, "14:00").performClick();
        assertTrue(Host.runUntil(() -> bookings().contains("\"event_name\":\"" + name + "\""), 10000));
    }

    @Test
    public void aPastRowOpensTheCatchUpPlayerOnThatProgramme() {
        EpgActivity epg = guide();
        View guide = epg.getWindow().getDecorView();
        String name = rowName(guide, "10:00");
        Host.tapTarget(guide, "10:00").performClick();
        Intent opened = shadowOf(epg).getNextStartedActivity();
        assertEquals(3, opened.getIntExtra("type", 0));
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, opened).setup().get();
        View root = movie.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).stream().anyMatch(t -> t.startsWith(name + "  ")), 15000));
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
    }

    private static String bookings() {
        return Host.get("media/event/get_order_list?accesstoken=" + AppSettings.accessToken).toString();
    }

    @Test
    public void aBookingDeletedInMyBookingsIsCancelled() throws Exception {
        MainActivity main = Host.loggedIn("wangwu", "abc123");
        View root = main.getWindow().getDecorView();
        Host.settle(root, 5000);
        Host.tapTarget(root, "我的预约").performClick();
        ActivityController<MyHomeActivity> page = Robolectric.buildActivity(MyHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View mine = page.get().getWindow().getDecorView();
        Host.settle(mine, 3000);
        // the first channel's programme three hours on, booked from another device while the list is empty
        long hour = System.currentTimeMillis() / 3600000 + 3;
        Host.get("media/event/set_order?accesstoken=" + AppSettings.accessToken + "&eventid=" + (600000000L + hour % 100000));
        String name = Host.get("media/event/get_order_list?accesstoken=" + AppSettings.accessToken).getJSONArray("list").getJSONObject(0).getString("event_name");
        page.pause().resume();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(mine).contains(name), 10000));
        // the list shown, the code writes 编辑 in white: it stands out from its bar; 全选 shows in edit mode only
        Host.editModeComesAndGoes(mine);
        Host.tapTarget(Host.row(mine, name), "删除").performClick();
        assertTrue(Host.runUntil(() -> !Host.visibleTexts(mine).contains(name), 5000));
        // the row's delete reaches the server once its animation ends
        assertTrue(Host.runUntil(() -> !bookings().contains("\"event_name\":\"" + name + "\""), 10000));
    }

    @Test
    public void aBookedRowTappedAgainIsCancelled() throws Exception {
        View guide = guide().getWindow().getDecorView();
        String name = rowName(guide, "16:00");
        TextView mark = Host.tapTarget(guide, "16:00").findViewById(R.id.icon);
        int unbooked = mark.getCurrentTextColor();
        Host.tapTarget(guide, "16:00").performClick();
        // booked: the server has it and the row's mark takes the theme colour
        assertTrue(Host.runUntil(() -> mark.getCurrentTextColor() != unbooked, 10000));
        assertTrue(bookings().contains("\"event_name\":\"" + name + "\""));
        Host.tapTarget(guide, "16:00").performClick();
        assertTrue(Host.runUntil(() -> mark.getCurrentTextColor() == unbooked, 10000));
        assertFalse(bookings().contains("\"event_name\":\"" + name + "\""));
    }
}
