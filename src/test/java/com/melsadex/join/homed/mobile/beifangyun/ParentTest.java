/*
 * Checks parental-control rules end to end. setUp logs in; openRule walks from the member list to
 * one member's rule screen, building each screen from the intent the previous tap recorded. Each
 * test changes a rule through its UI and then checks the result: the period on the re-read list,
 * or the channel on the server's channel list. openRule returns a controller, so a test can pause
 * and resume the screen. text finds a row by its exact label.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.parent.AddChannelActivity;
import com.melsadex.join.homed.mobile.beifangyun.parent.AddPeriodActivity;
import com.melsadex.join.homed.mobile.beifangyun.parent.MemberListActivity;
import com.melsadex.join.homed.mobile.beifangyun.parent.MemberRuleActivity;
import com.melsadex.join.homed.mobile.beifangyun.parent.PeriodListActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * Parental control, from the member list (MemberListActivity, which no screen of this version opens) after the super user
 * logged in from the launcher: a watching period for a member, and a channel hidden from them.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
        // Each test starts logged in as zhangsan.
        MainActivity main = Host.loggedIn("zhangsan", "123456");
    }

    /** Opens the member list, taps the member and then the rule. */
    private static <T extends Activity> ActivityController<T> openRule(String member, String rule, Class<T> screen) {
        // The member list is built directly, with no intent.
        MemberListActivity members = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        // The member's row may appear only after the list fills in, so it is polled for up to 10 s
        // before the tap.
        assertTrue(Host.runUntil(() -> Host.tapTarget(members.getWindow().getDecorView(), member) != null, 10000));
        Host.tapTarget(members.getWindow().getDecorView(), member).performClick();
        MemberRuleActivity rules = Robolectric.buildActivity(MemberRuleActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        Host.settle(rules.getWindow().getDecorView(), 2000);
        // The rules are there at once: no loading spinner over them.
        assertFalse(rules.findViewById(R.id.loading_gif).isShown());
        Host.tapTarget(rules.getWindow().getDecorView(), rule).performClick();
        // The target screen is set up but returned as its controller, so the caller can make
        // lifecycle calls on it.
        return Robolectric.buildActivity(screen, shadowOf(rules).getNextStartedActivity()).setup();
    }

    @Test
    public void aPeriodAddedForAMemberIsListed() {
        ActivityController<PeriodListActivity> periods = openRule("lisi", "时段", PeriodListActivity.class);
        Host.settle(periods.get().getWindow().getDecorView(), 3000);
        periods.get().findViewById(R.id.add_period).performClick();

        AddPeriodActivity add = Robolectric.buildActivity(AddPeriodActivity.class, shadowOf(periods.get()).getNextStartedActivity()).setup().get();
        ((WheelView) add.findViewById(R.id.hour_start)).setSeletion(8);
        ((WheelView) add.findViewById(R.id.hour_end)).setSeletion(10);
        ((WheelView) add.findViewById(R.id.minute_end)).setSeletion(30);
        // Wheel selections 8, 10 and 30, with the start minute left as it is, are expected to
        // appear on the list as 08:00--10:30.
        add.findViewById(R.id.edit_save).performClick();
        // Saving finishes the add screen at once, before the list is checked.
        assertTrue(add.isFinishing());

        assertTrue(Host.runUntil(() -> {
            // Each try pauses and resumes the list and settles it for up to 3 s, so a list that
            // reloads on resume can show the new period; the tries stop after 10 s.
            periods.pause().resume();
            return Host.settle(periods.get().getWindow().getDecorView(), 3000).contains("08:00--10:30");
        }, 10000));
        assertTrue(Host.visibleTexts(periods.get().getWindow().getDecorView()).contains("全部"));
    }

    @Test
    public void aChannelSwitchedOffIsHiddenFromTheMember() throws Exception {
        AddChannelActivity channels = openRule("lisi", "频道显示管理", AddChannelActivity.class).get();
        View root = channels.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains("CCTV-5 体育"), 10000));
        // Before the switch, the server lists channel 4200000002 for user 50002.
        assertTrue(shownTo(50002).contains("4200000002"));
        // The switch is found in the same row as the CCTV-5 体育 label: the label's parent holds
        // that row's hide_switch.
        SlideSwitch shown = (SlideSwitch) ((View) text(root, "CCTV-5 体育").getParent()).findViewById(R.id.hide_switch);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, act as a finger's tap on the switch.
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(Host.runUntil(() -> !shownTo(50002).contains("4200000002"), 10000));
        // Channel 4200000001 is still listed after the switch.
        assertTrue(shownTo(50002).contains("4200000001"));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, returning
     * null when no view matches. For a leaf view the loop ends at once, because the instanceof
     * check fails.
     */
    private static View text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = text(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The channel ids that the server lists for the user with hidden channels left out. */
    private static String shownTo(long user) {
        // The response is turned into one string, so a caller's contains matches an id anywhere in
        // it.
        return Host.get("media/channel/get_list?hide=0&userid=" + user).toString();
    }
}
