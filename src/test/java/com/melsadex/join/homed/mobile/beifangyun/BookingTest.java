package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.entity.EventListObject.EventListItem;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** A logged-in user books a later programme in a channel's programme list and finds it under 我的预约. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws IOException {
        // The guide lists today's programmes up to local midnight: the test's local time is noon,
        // so later programmes are left to book whenever it runs.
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
    public void aBookedProgrammeIsListedInMyBookings() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        View root = main.getWindow().getDecorView();
        LoginActivity login = Host.logIn(main, "zhangsan", "123456");
        assertTrue(Host.runUntil(login::isFinishing, 10000));

        main.findViewById(R.id.icon_tv_top_center).performClick();
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "CCTV-5 体育") != null, 15000));
        Host.tapTarget(root, "CCTV-5 体育").performClick();
        VideoView_TV tv = Robolectric.buildActivity(VideoView_TV.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EventListItem[] later = new EventListItem[1];
        assertTrue(Host.runUntil(() -> {
            for (int i = 0; i < tv.eventAdapter.getCount() && later[0] == null; i++) {
                EventListItem e = (EventListItem) tv.eventAdapter.getItem(i);
                // Not one about to start: the app and the server refuse those.
                if (e.getStatus().equals("1") && e.getStart_time() > System.currentTimeMillis() / 1000 + 120) later[0] = e;
            }
            return later[0] != null && Host.tapTarget(tv.getWindow().getDecorView(), later[0].getEvent_name()) != null;
        }, 15000));
        Host.tapTarget(tv.getWindow().getDecorView(), later[0].getEvent_name()).performClick();
        assertTrue(Host.runUntil(() -> later[0].getIs_order() == 1, 10000));

        main.findViewById(R.id.icon_tv_top_right2).performClick();
        Host.settle(root, 5000);
        Host.tapTarget(root, "我的预约").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(104, opened.getIntExtra("type", 0));
        MyHomeActivity mine = Robolectric.buildActivity(MyHomeActivity.class, opened).setup().get();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(mine.getWindow().getDecorView()).contains(later[0].getEvent_name()), 10000));
    }
}
