/*
 * Drives the news screen end to end against Host's test server. Each test reaches MainActivity
 * from the launcher, logged out or logged in, taps a title on the home tab, and builds
 * ReadNewsActivity from the intent that tap recorded, because Robolectric only records started
 * activities and does not launch them. openNews and open are the two ways in: open settles the
 * news screen itself, while openNews leaves that to its caller. The asserts then read visible
 * texts, counters and view positions. For comments, the test first posts one through the bottom
 * bar's popup and then opens the comment list.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** Reading a news item: tapping it on the home tab opens the news screen, which shows its title and text, takes a like and a dislike, opens a related news item and lists its comments (跟帖). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-xxhdpi")
public class NewsTest {

    @Before
    public void setUp() throws IOException {
        // Only the server is set here; the ads are set just where openNews needs them.
        Host.pointAppAtServer();
    }

    /** Opens 冬季运动会开幕 from the home tab, as the user taps it. */
    private ReadNewsActivity openNews() {
        // The launch sees only the splash ads; the second setAds, with its two further numbers,
        // takes effect once main is up and before the home settles.
        Host.server.setAds(StartTest.SPLASH_ADS);
        // Follows the app from its launcher intent to MainActivity within 30 s, with no account
        // logged in.
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        Host.server.setAds(StartTest.SPLASH_ADS, 3, 3);
        Host.settle(main.getWindow().getDecorView(), 15000);
        Host.tapTarget(main.getWindow().getDecorView(), "冬季运动会开幕").performClick();
        // The tap only records the start of ReadNewsActivity; the test checks its class and builds
        // the activity from that very intent, so its extras carry the tapped item.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ReadNewsActivity.class, opened).setup().get();
    }

    @Test
    public void aHomeNewsItemOpensAndShowsItsText() {
        ReadNewsActivity news = openNews();
        // settle waits up to 10 s and returns the texts it found, which the asserts below search
        // and print on failure.
        List<String> texts = Host.settle(news.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.contains("冬季运动会开幕"));
        assertTrue(texts.toString(), texts.contains("第十届冬季运动会今晚开幕。"));
        // The retry prompt must be absent, so the article itself loaded and not just the screen
        // around it.
        assertFalse(texts.toString(), texts.contains(news.getString(R.string.load_failed_retry)));
        // the bottom bar, 写跟帖 with 0跟帖, lies under the article
        assertTrue(Host.below(news.findViewById(R.id.bottom_bar), news.findViewById(R.id.listview)));
        // oneRow keeps the 跟帖 text within the bar's single row.
        assertTrue(Host.oneRow(news.findViewById(R.id.bottom_bar), news.findViewById(R.id.post_comment_text)));
    }

    @Test
    public void aLikeOnANewsItemIsCounted() {
        ReadNewsActivity news = openNews();
        Host.settle(news.getWindow().getDecorView(), 10000);
        TextView count = news.findViewById(R.id.dianzan_num);
        // The server's like count for this item starts at 0.
        assertEquals("0", count.getText().toString());
        // the like and dislike buttons carry their words before either is tapped
        List<String> texts = Host.visibleTexts(news.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of(news.getString(R.string.unlike), news.getString(R.string.degrade_not))));
        news.findViewById(R.id.dianzan).performClick();
        // The count turns to 1 once the like goes through, allowing up to 10 s for the server's
        // reply.
        assertTrue(Host.runUntil(() -> "1".equals(count.getText().toString()), 10000));
        // The button keeps the same word after the tap; only the count changes.
        assertEquals(news.getString(R.string.unlike), ((TextView) news.findViewById(R.id.dianzan)).getText().toString());
    }
    @Test
    public void aDislikeOnANewsItemIsCounted() {
        // Uses a different item, reached logged out through open, which also settles the news
        // screen.
        ReadNewsActivity news = open(Host.follow(StartTest.launcher(), MainActivity.class, 30000), "地铁新线试运行");
        TextView count = news.findViewById(R.id.cai_num);
        assertEquals("0", count.getText().toString());
        // One tap should move the dislike count from 0 to 1.
        news.findViewById(R.id.cai).performClick();
        assertTrue(Host.runUntil(() -> "1".equals(count.getText().toString()), 10000));
    }

    @Test
    public void aRelatedNewsOpensItsPage() {
        ReadNewsActivity news = openNews();
        Host.settle(news.getWindow().getDecorView(), 10000);
        // Its row names its source and its day.
        List<String> row = Host.texts(Host.row(news.getWindow().getDecorView(), "社区图书馆开馆"));
        assertTrue(row.toString(), row.contains("本台    06-15"));
        Host.tapTarget(news.getWindow().getDecorView(), "社区图书馆开馆").performClick();
        // The related item starts another ReadNewsActivity from the news screen itself, not from
        // main.
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(ReadNewsActivity.class.getName(), opened.getComponent().getClassName());
        ReadNewsActivity related = Robolectric.buildActivity(ReadNewsActivity.class, opened).setup().get();
        List<String> texts = Host.settle(related.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.contains("社区图书馆今天正式开馆。"));
    }

    @Test
    public void theFollowUpsLinkListsTheNewsComments() {
        // This test logs in as lisi before opening the item, unlike the others.
        ReadNewsActivity news = open(Host.loggedIn("lisi", "654321"), "本周气温回升");
        news.findViewById(R.id.bottom_bar).performClick();
        // Tapping the bar opens a popup, and the latest popup window is taken as the comment box.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.comment_post_input)).setText("出门记得减衣");
        popup.findViewById(R.id.comment_post_submit).performClick();
        // The settle gives the post up to 5 s to reach the server before the comment list is
        // opened.
        Host.settle(news.getWindow().getDecorView(), 5000);
        news.findViewById(R.id.post_comment_text).performClick();
        // The 跟帖 text starts ChangeInfoActivity, which is expected to list the hot comments
        // together with the new one.
        ChangeInfoActivity comments = Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
        List<String> texts = Host.settle(comments.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.containsAll(List.of("热门跟帖", "出门记得减衣")));
    }

    /** From the home tab of main, opens the news item as the user taps it. */
    private static ReadNewsActivity open(MainActivity main, String title) {
        // The top-left icon is clicked first; the screen then settles for up to 15 s, so the title
        // can be found once the list has filled in.
        main.findViewById(R.id.icon_tv_top_left).performClick();
        Host.settle(main.getWindow().getDecorView(), 15000);
        Host.tapTarget(main.getWindow().getDecorView(), title).performClick();
        // The news screen is settled here, so callers can read its counters at once.
        ReadNewsActivity news = Robolectric.buildActivity(ReadNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Host.settle(news.getWindow().getDecorView(), 10000);
        return news;
    }
}
