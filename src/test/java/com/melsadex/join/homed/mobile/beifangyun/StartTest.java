/*
 * Checks the app's start against Host's server under Robolectric: the launcher reaching
 * MainActivity with its tabs, categories, banner and tab labels, the grey theme, guest login with
 * and without a remembered account, the splash with zero or two ads, and a view link opening a
 * movie. setUp points the app at the server before each test. Host.server is one static object
 * shared by all tests, so tearDown puts its ads and grey flag back, and a change made by one test
 * does not leak into the next. Five of the eight tests call setAds with the slot alone, which the
 * no-ads test shows leaves the splash with no ad.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The start: from the launcher against the stand-in server to MainActivity, and its branches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Passed to every Host.server.setAds call here and reused by TvTest.
     */
    static final String SPLASH_ADS = "3011";

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    @After
    public void tearDown() {
        // After each test the splash slot is set back to 3 and 3, and grey to off.
        Host.server.setAds(SPLASH_ADS, 3, 3);
        Host.server.setGray(false);
    }

    /**
     * Shared with TvTest; each call builds a new intent, so adding to one never changes another.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void launcherOpensMainWithItsTabsAndTheServersCategories() {
        MainActivity main = Host.follow(launcher(), MainActivity.class, 30000);
        List<String> texts = Host.settle(main.getWindow().getDecorView(), 15000);
        // containsAll ignores order and extra texts, and the list's toString becomes the failure
        // message.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "频道", "发现", "我的")));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("推荐", "精选", "电影", "电视剧", "新闻", "专题")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void theHomeShowsItsBannerPictureAndSectionTitles() {
        MainActivity main = Host.follow(launcher(), MainActivity.class, 30000);
        List<String> texts = Host.settle(main.getWindow().getDecorView(), 15000);
        assertTrue(texts.toString(), texts.contains("今日热闻"));
        assertFalse(texts.toString(), texts.contains("重试"));
        View banner = main.findViewById(R.id.banner_pager);
        ImageView picture = banner.findViewById(R.id.item_image);
        // The picture may arrive asynchronously, so its drawable is polled for up to 10 s before
        // the sizes are checked.
        assertTrue(Host.runUntil(() -> picture.getDrawable() != null, 10000));
        assertTrue(banner.getHeight() > 0 && picture.getHeight() > 0);
        // the banner's dots lie clear of the shown picture's title
        Rect dots = new Rect(), title = new Rect();
        ((View) banner.getParent()).findViewById(R.id.pager_indicator).getGlobalVisibleRect(dots);
        // getGlobalVisibleRect is false for a page whose title is not on screen, so only shown
        // titles are checked; the dots rectangle comes from the indicator found through the
        // banner's parent.
        for (int i = 0; i < ((ViewGroup) banner).getChildCount(); i++)
            if (((ViewGroup) banner).getChildAt(i).findViewById(R.id.main_title).getGlobalVisibleRect(title))
                assertFalse(dots + " over " + title, Rect.intersects(dots, title));
        // the tab bar's labels show whole under their icons, not cut by the bar's bottom
        TextView label = main.findViewById(R.id.icon_tv_top_left).findViewById(R.id.text);
        // The label's height must be at least its text layout's height, which is true only when no
        // line of its text is clipped.
        assertTrue(label.getHeight() + " < " + label.getLayout().getHeight(), label.getHeight() >= label.getLayout().getHeight());
    }

    @Test
    public void onAGreyDayTheThemeConfigGreysTheHome() {
        Host.server.setAds(SPLASH_ADS);
        MainActivity plain = Host.follow(launcher(), MainActivity.class, 10000);
        // Without the grey flag the decor view has no layer; with it, a hardware layer, which is
        // how the greyed theme shows to the test.
        assertEquals(View.LAYER_TYPE_NONE, plain.getWindow().getDecorView().getLayerType());
        Host.server.setGray(true);
        // The launcher is followed again after the flag is set, so the grey setting is seen by a
        // start that begins after the change.
        MainActivity grey = Host.follow(launcher(), MainActivity.class, 10000);
        assertEquals(View.LAYER_TYPE_HARDWARE, grey.getWindow().getDecorView().getLayerType());
    }

    @Test
    public void withoutASavedAccountTheStartLogsInAsAGuest() {
        Host.server.setAds(SPLASH_ADS);
        Host.launch(launcher(), MainActivity.class, 10000);
        // A token that the server maps to user 0 counts as the guest here.
        assertEquals(0, Host.server.userOf(AppSettings.accessToken));
    }

    @Test
    public void aRememberedAccountOutsideItsWatchingTimesStartsAsAGuest() throws IOException {
        Host.server.setAds(SPLASH_ADS);
        // Host.logIn returns the LoginActivity with the remember-password option chosen, so the
        // later start has a saved account.
        LoginActivity login = Host.logIn(Host.follow(launcher(), MainActivity.class, 30000), "wujiu", "909090", "记住密码");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        // from another device the account may watch on one other weekday only
        int otherDay = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1) % 6 + 1;
        // Worked example for otherDay: DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); Monday
        // gives (2 - 1) % 6 + 1 = 2 and Saturday gives 6 % 6 + 1 = 1, so the value always lies in
        // 1 to 6.
        String token = AppSettings.accessToken, set = "account/user/set_global_right?accesstoken=" + token + "&worktime=";
        // The worktime JSON is URL-encoded before it is appended to the query, since it holds
        // quotes, braces and commas.
        Host.get(set + URLEncoder.encode("[{\"days\":" + otherDay + ",\"workperiod\":[{\"starttime\":0,\"endtime\":1440}]}]", "UTF-8"));
        // The finally block puts the worktime back even when the start below fails.
        try {
            // the app starts again: the account is not let in, the start logs in as a guest
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            Host.launch(launcher(), MainActivity.class, 10000);
            // The wait succeeds only once the token now in AppSettings maps to user 0 on the
            // server.
            assertTrue(Host.runUntil(() -> Host.server.userOf(AppSettings.accessToken) == 0, 10000));
        } finally {
            // every day again, for the other tests of wujiu
            Host.get(set + URLEncoder.encode("[{\"days\":0,\"workperiod\":[{\"starttime\":0,\"endtime\":1440}]}]", "UTF-8"));
        }
    }

    @Test
    public void withoutAdsTheSplashGoesStraightToMain() {
        Host.server.setAds(SPLASH_ADS);
        // The splash is built directly rather than followed from the launcher, so its fields
        // flipper and time can be read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        assertTrue(Host.runUntil(() -> splash.isFinishing(), 10000));
        // With no ads the flipper ends with no child at all.
        assertEquals(0, splash.flipper.getChildCount());
    }

    @Test
    public void twoAdsShowInTurnThenMainOpens() {
        Host.server.setAds(SPLASH_ADS, 2, 3);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // Both ads must be in the flipper and the countdown label shown before the first is
        // checked to be on display.
        assertTrue(Host.runUntil(() -> splash.flipper.getChildCount() == 2 && splash.time.getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, splash.flipper.getDisplayedChild());
        // The second ad comes at the first's end time, 2 s in, with 3 s left on the skip label.
        assertTrue(Host.runUntil(() -> splash.flipper.getDisplayedChild() == 1, 2500));
        // The label must contain 3 with a space on each side, so a 13 or 30 does not match.
        assertTrue(splash.time.getText().toString(), splash.time.getText().toString().contains(" 3 "));
        assertTrue(!splash.isFinishing());
        // The 3.5 s limit leaves half a second over the 3 s the label still shows.
        assertTrue(Host.runUntil(() -> splash.isFinishing(), 3500));
    }

    @Test
    public void aViewLinkWithAnIdOpensThatMovie() {
        Host.server.setAds(SPLASH_ADS);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("beifangyun://com.melsadex.join.homed.mobile.beifangyun/play?id=200001"));
        // Host.launch returns the intent that started the target class, so the check reads the id
        // in its vodid extra, 200001 as in the link.
        Intent opened = Host.launch(link, VideoView_Movie.class, 10000);
        assertEquals("200001", opened.getStringExtra("vodid"));
    }
}
