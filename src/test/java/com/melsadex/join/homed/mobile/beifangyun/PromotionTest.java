/*
 * Exercises the home screen's banner and ad strips, on a tall xxhdpi screen so more of the home is
 * laid out at once. setUp builds the home from the launcher once per test and waits for it to
 * settle. The tests walk the view tree to find slides and strips, tap them, and inspect the intent
 * the activity's shadow recorded instead of opening the screen for real. The lifecycle controller
 * is kept in a field so one test can destroy the home and check that the strip stops.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.widget.AdImageSwitcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Promotions on the home: the banner's 推广 slides open their landing page and their picture, its film and channel slides their screens; an ad strip opens its page, and stops turning when the home closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xxhdpi")
public class PromotionTest {
    /**
     * Kept so a test can drive the home's lifecycle after setUp, as the stopping test does.
     */
    private ActivityController<MainActivity> home;
    private MainActivity main;
    private View root;

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
        home = Robolectric.buildActivity(MainActivity.class, Host.launch(StartTest.launcher(), MainActivity.class, 30000)).setup();
        main = home.get();
        // The ad setting is changed only after the home is built, so launching runs with the plain
        // splash-ad setting.
        Host.server.setAds(StartTest.SPLASH_ADS, 3, 3);
        root = main.getWindow().getDecorView();
        // Waits up to fifteen seconds so the banner and strips are laid out before any test
        // searches the tree.
        Host.settle(root, 15000);
    }

    /** Taps every banner slide at hand titled 推广; the screens they open, by class name. */
    private void tapPromotions(View v, Map<String, Intent> opened) {
        if (v instanceof TextView && "推广".equals(((TextView) v).getText().toString())) {
            // The label itself has no listener, so the walk climbs to the nearest ancestor with
            // one; such an ancestor must exist, or the cast fails at the top of the tree.
            View slide = v;
            while (!slide.hasOnClickListeners()) slide = (View) slide.getParent();
            slide.performClick();
            Intent i = shadowOf(main).getNextStartedActivity();
            // Keying by class name means a slide tapped again on a later pass replaces its entry,
            // so a size of two means two different screens were opened.
            opened.put(i.getComponent().getClassName(), i);
        }
        // The instanceof check in the loop condition stops the recursion at leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tapPromotions(((ViewGroup) v).getChildAt(i), opened);
    }

    @Test
    public void theBannersPromotionsOpenTheirPageAndTheirPicture() {
        Map<String, Intent> opened = new HashMap<>();
        // The banner turns every few seconds; the user taps the promotions as they come round.
        assertTrue(Host.runUntil(() -> { tapPromotions(root, opened); return opened.size() == 2; }, 40000));
        AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, opened.get(AdWebViewActivity.class.getName())).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Host.server.baseUrl() + "page/ad/"));
        ImageScaleActivity picture = Robolectric.buildActivity(ImageScaleActivity.class, opened.get(ImageScaleActivity.class.getName())).setup().get();
        // The picture loads asynchronously, so the test waits up to ten seconds for a drawable to
        // appear.
        assertTrue(Host.runUntil(() -> picture.photoView.getDrawable() != null, 10000));
    }

    @Test
    public void anAdStripOpensItsPage() {
        // A layout without a visible strip returns null here and fails at the click below.
        AdImageSwitcher strip = find(root);
        strip.getCurrentView().performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("ad_url").startsWith(Host.server.baseUrl()));
    }

    @Test
    public void anAdStripStopsTurningWhenTheHomeCloses() {
        AdImageSwitcher strip = find(root);
        int first = strip.getDisplayedChild();
        assertTrue(Host.runUntil(() -> strip.getDisplayedChild() != first, 10000));
        home.pause().stop().destroy();
        int shown = strip.getDisplayedChild();
        // Having seen the strip change before the home closed, the test now requires ten seconds
        // with no change.
        assertFalse(Host.runUntil(() -> strip.getDisplayedChild() != shown, 10000));
    }

    private static AdImageSwitcher find(View v) {
        // Only the view's own visibility is checked, not its ancestors', and the first match in
        // depth-first order is returned.
        if (v instanceof AdImageSwitcher && v.getVisibility() == View.VISIBLE) return (AdImageSwitcher) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdImageSwitcher s = find(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }
    @Test
    public void theBannersFilmAndChannelOpenTheirScreens() {
        View banner = main.findViewById(R.id.banner_pager);
        // The user taps each slide as it comes round.
        assertTrue(Host.runUntil(() -> Host.tapTarget(banner, "流浪地球") != null, 40000));
        Host.tapTarget(banner, "流浪地球").performClick();
        Intent film = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoView_Movie.class.getName(), film.getComponent().getClassName());
        assertEquals("200001", film.getStringExtra("series_id"));
        assertTrue(Host.runUntil(() -> Host.tapTarget(banner, "CCTV-1 综合") != null, 40000));
        Host.tapTarget(banner, "CCTV-1 综合").performClick();
        Intent channel = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoView_TV.class.getName(), channel.getComponent().getClassName());
        assertEquals("4200000001", channel.getStringExtra("channelid"));
    }
}
