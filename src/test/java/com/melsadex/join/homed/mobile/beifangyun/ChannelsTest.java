/*
 * Robolectric tests that drive the app's channel tab against the server Host points it at. Each
 * test launches MainActivity through the launcher, switches to the channel tab and checks three
 * things: the channel names, the programme now playing, and which screen a tap opens. nowPlaying
 * asks the same server directly, so the tests compare what the UI shows with what the server
 * answers. That answer can change mid-test, so it is sampled before the UI loads and again
 * afterwards, and either sample is accepted. Started screens are read from the application's
 * shadow as intents carrying the activity class and channel id.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelListFragment_2;
import com.melsadex.join.homed.mobile.beifangyun.media.EpgActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The channel tab: the server's live channels with what each plays now, and a tap to watch one. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each launch talks to the same server and the launcher path
        // that channelTab follows gets the same splash ads.
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    /** Opens main, taps the 频道 tab and waits for the first channel page. */
    private static View channelTab() {
        // Waits up to 30 s for the launcher to reach MainActivity. The home then settles before
        // the tab icon is clicked. Seeing CCTV-5 体育 shows the first channel page has loaded.
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        View root = main.getWindow().getDecorView();
        Host.settle(root, 15000);
        main.findViewById(R.id.icon_tv_top_center).performClick();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains("CCTV-5 体育"), 15000));
        return root;
    }

    /** What the stand-in says the channel plays now. It changes on the hour: tests take it before the app asks and after, and accept either. */
    private static String nowPlaying(String channelId) throws Exception {
        // Calls get_info for the channel id and returns the name of the first pf_info entry. A
        // missing key makes org.json throw, which fails the calling test.
        try (InputStream in = new URL(Host.server.baseUrl() + "media/channel/get_info?chnlid=" + channelId).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("pf_info").getJSONObject(0).getString("name");
        }
    }

    private static TextView find(View v, String text) {
        // Depth-first search through the view tree for a TextView whose text equals the string
        // exactly. It ignores visibility and returns the first match in child order, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void theChannelTabListsTheChannelsWithWhatTheyPlayNow() throws Exception {
        // Both programmes are sampled before the tab loads. The assertion then accepts either this
        // pair or a pair fetched afterwards, but both names must come from the same sample.
        List<String> before = List.of(nowPlaying("4200000001"), nowPlaying("4200000002"));
        List<String> texts = Host.visibleTexts(channelTab());
        assertTrue(texts.toString(), texts.containsAll(List.of("央视", "卫视", "CCTV-1 综合", "CCTV-5 体育"))
                && (texts.containsAll(before) || texts.containsAll(List.of(nowPlaying("4200000001"), nowPlaying("4200000002")))));
    }

    @Test
    public void tappingAChannelOpensTheTvPlayerOnIt() {
        // Climbs from the name's TextView to the first ancestor with a click listener, which is
        // the row that takes the tap.
        View row = find(channelTab(), "CCTV-5 体育");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // The started intent is read from the application's shadow. The CCTV-5 体育 row must open
        // VideoView_TV with channel id 4200000002.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoView_TV.class.getName(), opened.getComponent().getClassName());
        assertEquals("4200000002", opened.getStringExtra("channelid"));
    }

    @Test
    public void theSatelliteTabListsItsChannelsWithWhatTheyPlayNow() throws Exception {
        String before = nowPlaying("4200000003");
        View root = channelTab();
        // Tapping the 卫视 tab must move the pager to item 1.
        Host.tapTarget(root, "卫视").performClick();
        ViewPager pager = root.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The pager never finishes its scroll here (nothing draws): the page's texts, wherever it lies.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertTrue(Host.runUntil(() -> Host.texts(page).containsAll(List.of("湖南卫视", "浙江卫视")), 10000));
        // As in the first test, the programme of 4200000003 may match the sample taken before the
        // tab opened or a fresh one.
        assertTrue(Host.texts(page).contains(before) || Host.texts(page).contains(nowPlaying("4200000003")));
    }

    /** The channel tab's 喜爱 page (label 0), once the pager holds it. */
    private static View favouritesPage(MainActivity main) {
        // Searches MainActivity's fragments for the ChannelListFragment_2 tab, then its child
        // fragments for the page whose label argument equals 0. It returns null until that page
        // exists, which is why the caller polls it.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof ChannelListFragment_2)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page != null && Integer.valueOf(0).equals(page.getArguments().getSerializable("label"))) return page.getView();
            }
        }
        return null;
    }

    @Test
    public void theFavouritesTabListsAFollowedChannelAndOpensIt() throws Exception {
        // Logs in as zhaoliu so AppSettings.accessToken holds the token used by favorite/set. That
        // call follows channel 4200000003 on the server before the tab loads.
        MainActivity main = Host.loggedIn("zhaoliu", "112233");
        Host.get("favorite/set?accesstoken=" + AppSettings.accessToken + "&id=4200000003");
        String before = nowPlaying("4200000003");
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.icon_tv_top_center).performClick();
        // The 喜爱 tab appears only once the channel tab has loaded, hence the wait before it is
        // clicked.
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "喜爱") != null, 15000));
        Host.tapTarget(root, "喜爱").performClick();
        View[] page = new View[1];
        // The one-element array lets the lambda hand the found page to the lines below. The wait
        // ends once the page exists and has a tap target for 湖南卫视.
        assertTrue(Host.runUntil(() -> (page[0] = favouritesPage(main)) != null && Host.tapTarget(page[0], "湖南卫视") != null, 10000));
        assertTrue(Host.texts(page[0]).contains(before) || Host.texts(page[0]).contains(nowPlaying("4200000003")));
        Host.tapTarget(page[0], "湖南卫视").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoView_TV.class.getName(), opened.getComponent().getClassName());
        assertEquals("4200000003", opened.getStringExtra("channelid"));
        // Reached only when every assertion above passed. It unfollows the channel so other tests
        // start without the favourite.
        Host.get("favorite/cancel?accesstoken=" + AppSettings.accessToken + "&id=4200000003");
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // the programme on now, under the four before it
    public void aChannelsPictureOpensItsGuide() {
        View root = channelTab();
        // tapTarget gives the view that takes taps on CCTV-5 体育. Its program_poster child is the
        // picture, which opens EpgActivity rather than the player.
        Host.tapTarget(root, "CCTV-5 体育").findViewById(R.id.program_poster).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EpgActivity.class.getName(), opened.getComponent().getClassName());
        // The guide is built from the captured intent so it receives the channel extras. Its decor
        // view is then polled.
        EpgActivity epg = Robolectric.buildActivity(EpgActivity.class, opened).setup().get();
        View guide = epg.getWindow().getDecorView();
        // The guide opens on today, scrolled to the programme on now: some hour's row shows, whichever it is.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(guide).contains("CCTV-5 体育")
                && Host.visibleTexts(guide).stream().anyMatch(t -> t.matches("\\d\\d:00")), 10000));
        // the programme on now carries the mark that moves with its progress
        assertTrue(Host.runUntil(() -> Host.texts(guide).contains("▲"), 5000));
    }
}
