/*
 * Runs keyword searches on a 360x640 dp screen, always starting logged out from the launcher's
 * MainActivity and building SearchActivity from the intent that the search icon starts. The search
 * helper types a keyword and sends ENTER. It then waits for SearchResultFragment2 to fill
 * R.id.tab_fragment and for the 全部( count tab to appear, and returns the settled visible texts.
 * Tests then check match counts, that the results cover the suggestions, the film opened from a
 * result, the saved history and a second keyword.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** Search: from the home tab's search icon, a keyword typed and entered shows the matching programmes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchTest {
    @Before
    public void setUp() throws IOException {
        // Points the app at the test server before each test.
        Host.pointAppAtServer();
    }

    /** Opens search from the home tab, types the keyword, presses enter; the result page's texts. */
    private static List<String> search(String keyword) {
        return search(openSearch(), keyword);
    }

    /**
     * Returns the texts after settling for up to 5000 ms, so rows that load late are included.
     */
    private static List<String> search(SearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.EditText_searchInput);
        input.setText(keyword);
        // A single ENTER down event on the input starts the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        FragmentManager fm = search.getSupportFragmentManager();
        // The results fragment replaces whatever was in tab_fragment, and the wait gives this 2000
        // ms.
        assertTrue(Host.runUntil(() -> fm.findFragmentById(R.id.tab_fragment) instanceof SearchResultFragment2, 2000));
        View root = fm.findFragmentById(R.id.tab_fragment).getView();
        // The tab title 全部( appears only once the result count is known.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).toString().contains("全部("), 10000));
        return Host.settle(root, 5000);
    }

    private static SearchActivity openSearch() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        main.findViewById(R.id.tools_bar).findViewById(R.id.search_icon).performClick();
        // getNextStartedActivity takes the intent out of the queue, so it can be read once.
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, open).setup().get();
    }

    @Test
    public void aKeywordShowsTheProgrammesWhoseNameHoldsIt() {
        SearchActivity search = openSearch();
        List<String> texts = search(search, "流浪");
        // 全部(1) means exactly one programme matched. The texts are passed as the message so a
        // failure shows what was on screen.
        assertTrue(texts.toString(), texts.contains("全部(1)"));
        assertTrue(texts.toString(), texts.contains("流浪地球"));
        assertTrue(texts.toString(), texts.contains("8.0"));
        // The results lie over the typed keyword's suggestions: they hide them, and a tap on the results' title takes none.
        Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.tab_fragment);
        // This checks only that a background is set.
        assertNotNull(results.getView().getBackground());
        View title = results.getView().findViewById(R.id.title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View window = search.getWindow().getDecorView();
        // The down and up land 10 px inside the title's top-left corner, 50 ms apart, and go
        // through the window root so any view under that point could take them.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        Host.settle(window, 2000);
        // assertSame requires the same fragment instance, proving the tap did not swap the results
        // for the suggestions.
        assertSame(results, search.getSupportFragmentManager().findFragmentById(R.id.tab_fragment));
    }

    @Test
    public void aResultTappedOpensItsFilmMarkedAsFoundBySearch() {
        SearchActivity search = openSearch();
        search(search, "流浪");
        Host.tapTarget(search.getSupportFragmentManager().findFragmentById(R.id.tab_fragment).getView(), "流浪地球").performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        // The film screen is built from the intent the result tap started.
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, opened).setup().get();
        // the player's reports name where it was opened from: 14, a search result
        assertEquals(14, movie.actionParam);
    }

    @Test
    public void aKeywordMatchingNothingShowsAnEmptyAllTab() {
        List<String> texts = search("无此节目");
        // A keyword with no match still shows the count tab, with 0.
        assertTrue(texts.toString(), texts.contains("全部(0)"));
        assertFalse(texts.toString(), texts.contains("流浪地球"));
    }

    @Test
    public void theHistoryClearsOnConfirmAndStaysOnCancel() {
        // The first search runs in its own activity; the history in the second activity shows it
        // was kept.
        search("流浪");
        FragmentManager fm = openSearch().getSupportFragmentManager();
        View history = fm.findFragmentById(R.id.search_content_frame).getView();
        // Settles before reading, and passes the settled texts as the failure message.
        assertTrue(Host.settle(history, 5000).toString(), Host.visibleTexts(history).contains("流浪"));

        Host.tapTarget(history, "清空历史").performClick();
        // Cancelling must leave the entry in place.
        Host.tapTarget(fm.findFragmentByTag("MessageDialog").getView(), "取消").performClick();
        assertTrue(Host.settle(history, 2000).contains("流浪"));

        Host.tapTarget(history, "清空历史").performClick();
        Host.tapTarget(fm.findFragmentByTag("MessageDialog").getView(), "确定").performClick();
        List<String> texts = Host.settle(history, 2000);
        // After confirming, both the entry and the 清空历史 button are gone.
        assertFalse(texts.toString(), texts.contains("流浪") || texts.contains("清空历史"));
    }

    @Test
    public void theResultsSearchButtonTakesANewKeyword() {
        SearchActivity search = openSearch();
        search(search, "流浪");
        // 搜索 in the results returns to search_content_frame, which the wait then checks for a
        // view.
        Host.tapTarget(search.getSupportFragmentManager().findFragmentById(R.id.tab_fragment).getView(), "搜索").performClick();
        assertTrue(Host.runUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.search_content_frame).getView() != null, 2000));
        EditText input = search.findViewById(R.id.EditText_searchInput);
        input.setText("红海");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        View root = search.getWindow().getDecorView();
        // The second keyword must also give a single match.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).containsAll(List.of("全部(1)", "红海行动")), 10000));
    }
}
