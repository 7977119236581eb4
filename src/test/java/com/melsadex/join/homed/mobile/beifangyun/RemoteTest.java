/*
 * Drives the remote control of a logged-in user under Robolectric and checks the key values that
 * the server Host points the app at records for box 8001. Each remote test opens the screen
 * through the 发现 tab, acts through a button click, a key event or a touch gesture, and then polls
 * the server's key list. The list size is always taken before acting, so only keys that arrive
 * afterwards count. The 拉屏 entry and the logged-out login prompts are reached through the same
 * tab.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.RemoteControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/** The remote control (发现 → 遥控器): a logged-in user's key presses (the phone's volume keys too) and swipes reach the set-top box of the home. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

    @Before
    public void setUp() throws IOException {
        // Runs before every test, so each activity built afterwards sends its requests to the test
        // server.
        Host.pointAppAtServer();
    }

    /**
     * Robolectric only records the intent that main starts, so the remote is built by hand from
     * that intent and set up through its lifecycle.
     */
    private RemoteControlActivity openRemote() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        Host.tapTarget(main.getWindow().getDecorView(), "发现").performClick();
        // The 发现 page loads its entries asynchronously, and 遥控器 can only be found once it settles
        // (up to 3000 ms).
        Host.settle(main.getWindow().getDecorView(), 3000);
        Host.tapTarget(main.getWindow().getDecorView(), "遥控器").performClick();
        return Robolectric.buildActivity(RemoteControlActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the view and waits until the box takes the key. */
    private static void press(RemoteControlActivity remote, int id, int key) {
        // Taking the count first keeps keys from earlier presses from satisfying the wait.
        int before = Host.server.boxKeys(8001).size();
        remote.findViewById(id).performClick();
        assertTrue("key " + key, boxTakes(before, key));
    }

    /** Waits until the box takes a key after the first before, the last of them this one. */
    private static boolean boxTakes(int before, int key) {
        // Polls for up to 10000 ms and needs both conditions. With before = 3, the wait passes
        // only once the list holds at least four keys and the newest equals key, so a different
        // key arriving late keeps it waiting.
        return Host.runUntil(() -> {
            List<Integer> keys = Host.server.boxKeys(8001);
            // key is an int, so == unboxes the Integer from the list and compares values, not
            // references.
            return keys.size() > before && keys.get(keys.size() - 1) == key;
        }, 10000);
    }

    @Test
    public void aDigitPressReachesTheBox() {
        RemoteControlActivity remote = openRemote();
        // Switches the key pad to the digit pad.
        remote.findViewById(R.id.img_top_back).performClick();
        // The result of the wait is not asserted; if digit5 never appears, press fails when it
        // clicks a null view.
        Host.runUntil(() -> remote.findViewById(R.id.digit5) != null, 2000);
        press(remote, R.id.digit5, 53);
    }

    @Test
    public void theKeyPadSendsEachKeysValue() {
        RemoteControlActivity remote = openRemote();
        // The (turned) keys stand as a cross around OK, none over another.
        Rect[] k = new Rect[5];
        int[] ids = {R.id.button_direction_up, R.id.button_direction_left, R.id.button_direction_ok, R.id.button_direction_right, R.id.button_direction_down};
        for (int i = 0; i < 5; i++) {
            View key = remote.findViewById(ids[i]);
            int[] at = new int[2];
            ((View) key.getParent()).getLocationInWindow(at);
            // Turns each key's parent-relative bounds into window coordinates. For example, a
            // parent at (40, 600) and a key spanning 100..180 by 20..100 give Rect(140, 620, 220,
            // 700).
            k[i] = new Rect(at[0] + key.getLeft(), at[1] + key.getTop(), at[0] + key.getRight(), at[1] + key.getBottom());
        }
        // The strict < and > mean that up and down must leave a gap from OK rather than touch it.
        assertTrue(k[0].centerX() == k[2].centerX() && k[0].bottom < k[2].top && k[4].top > k[2].bottom && k[4].centerX() == k[2].centerX());
        assertTrue(k[1].centerY() == k[2].centerY() && k[1].right < k[2].left && k[3].left > k[2].right && k[3].centerY() == k[2].centerY());
        // Each press waits for its own value before the next one is clicked, so the order of these
        // lines is the order the box sees.
        press(remote, R.id.button_direction_up, 1);
        press(remote, R.id.button_direction_down, 2);
        press(remote, R.id.button_direction_left, 13);
        press(remote, R.id.button_direction_right, 4);
        press(remote, R.id.button_direction_ok, 3);
    }

    @Test
    public void twoKeysPressedBeforeTheBoxIsFoundBothReachIt() {
        RemoteControlActivity remote = openRemote();
        int before = Host.server.boxKeys(8001).size();
        remote.findViewById(R.id.button_direction_up).performClick();
        remote.findViewById(R.id.button_direction_down).performClick();
        // Waits only for the count to rise by two, since the order of the two keys is checked
        // afterwards as a set.
        assertTrue(Host.runUntil(() -> Host.server.boxKeys(8001).size() >= before + 2, 10000));
        // each key waits for its own device list, and the two lists may come back in either order
        assertEquals(Set.of(1, 2), Set.copyOf(Host.server.boxKeys(8001).subList(before, before + 2)));
    }

    @Test
    public void thePhonesVolumeKeysAndTheDigitPadsBackAndMenuReachTheBox() {
        RemoteControlActivity remote = openRemote();
        // Each pair holds an Android key code and the value the box is expected to take for it.
        for (int[] k : new int[][]{{KeyEvent.KEYCODE_VOLUME_UP, 595}, {KeyEvent.KEYCODE_VOLUME_DOWN, 596}}) {
            int before = Host.server.boxKeys(8001).size();
            // Only a down event is sent; the screen has to act on it without a matching up.
            remote.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, k[0]));
            assertTrue("volume " + k[1], boxTakes(before, k[1]));
        }
        remote.findViewById(R.id.img_top_back).performClick();
        Host.runUntil(() -> remote.findViewById(R.id.dot) != null, 2000);
        // The digit pad's delete and dot keys carry 513 and 340.
        press(remote, R.id.delete, 513);
        press(remote, R.id.dot, 340);
    }

    @Test
    public void aSwipeUpOnTheGesturePadSendsUp() {
        RemoteControlActivity remote = openRemote();
        // The key pad's corner button steps to the digit pad, the digit pad's 确认 to the gesture pad.
        remote.findViewById(R.id.img_top_back).performClick();
        Host.runUntil(() -> remote.findViewById(R.id.confirm) != null, 2000);
        remote.findViewById(R.id.confirm).performClick();
        Host.runUntil(() -> remote.findViewById(R.id.gestures_overlay) != null, 2000);
        View pad = remote.findViewById(R.id.gestures_overlay);
        int before = Host.server.boxKeys(8001).size();
        // A finger goes 300 px up the pad in 100 ms.
        long t = SystemClock.uptimeMillis();
        // i = 0 gives DOWN, i = 5 gives UP, and 1..4 give MOVE. y falls from 900 to 600 in 60 px
        // steps while x stays at 300.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares t as its down time, which marks them as one gesture, and each is
            // stamped 20 ms after the one before.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 300, 900 - i * 60, 0));
        }
        // An upward swipe is expected to send the same value, 1, as the up button.
        assertTrue(boxTakes(before, 1));
    }

    @Test
    public void aPullPlaysTheBoxsChannelOnThePhone() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        Host.tapTarget(main.getWindow().getDecorView(), "发现").performClick();
        Host.settle(main.getWindow().getDecorView(), 3000);
        Host.tapTarget(main.getWindow().getDecorView(), "拉屏").performClick();
        // A one-element array lets the lambda store the intent it finds, because locals captured
        // by a lambda must be effectively final.
        Intent[] opened = new Intent[1];
        // Read from the application's shadow rather than main's.
        assertTrue(Host.runUntil(() -> (opened[0] = shadowOf(main.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(VideoView_TV.class.getName(), opened[0].getComponent().getClassName());
        // The closing brace in the match requires channelid to be the last field of the box's
        // playing record.
        assertTrue(Host.server.boxPlaying(8001).contains("\"channelid\":" + opened[0].getStringExtra("channelid") + "}"));
    }

    @Test
    public void loggedOutThePullAndTheRemoteAskForALogin() {
        // Reaches the home tab without logging in.
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        Host.tapTarget(main.getWindow().getDecorView(), "发现").performClick();
        Host.settle(main.getWindow().getDecorView(), 3000);
        for (String entry : new String[]{"拉屏", "遥控器"}) {
            Host.tapTarget(main.getWindow().getDecorView(), entry).performClick();
            Host.settle(main.getWindow().getDecorView(), 1000);
            DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MessageDialog");
            Host.tapTarget(d.getDialog().getWindow().getDecorView(), "立即登录").performClick();
            // The entry's text is the failure message, so a failing run names which entry missed
            // the login.
            assertEquals(entry, LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Lets the screen settle before the next entry is tapped.
            Host.settle(main.getWindow().getDecorView(), 1000);
        }
    }
}
