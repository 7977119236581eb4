/*
 * Walks the home page's sections, reached through the launcher without logging in. Each tap is
 * checked by the intent MainActivity starts; the target screen is then built from that intent and
 * its settled texts are read. home waits up to 15 s for the page's texts to hold still for 2 s, so
 * every section is laid out before tapping. Headers are searched inside page_pager or
 * free_list_view, so a tab label with the same text is not picked.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.SubjectInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** The home's sections: a section header opens its column list (广场舞 its vote list), a subject item its subject page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-xxhdpi")
public class HomeSectionsTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    private static MainActivity home() {
        // follow throws AssertionError unless the launcher opens MainActivity within 30000 ms.
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        Host.settle(main.getWindow().getDecorView(), 15000);
        return main;
    }

    @Test
    public void theFilmHeaderOpensTheColumnListWhichTheFiltersNarrow() {
        MainActivity main = home();
        // The header of the home's 电影 section, not the 电影 tab above the pages.
        Host.tapTarget(main.findViewById(R.id.page_pager), "电影").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgramActivity.class.getName(), opened.getComponent().getClassName());
        ProgramActivity column = Robolectric.buildActivity(ProgramActivity.class, opened).setup().get();
        View root = column.getWindow().getDecorView();
        // settle returns the last snapshot of visible texts, ordered top to bottom, then left to
        // right.
        List<String> all = Host.settle(root, 10000);
        assertTrue(all.toString(), all.containsAll(List.of("全部", "动作", "喜剧", "流浪地球", "疯狂的石头", "红海行动")));
        // the chosen filter's label over the list shows only once the list is scrolled up under the filters
        assertEquals(all.toString(), 1, java.util.Collections.frequency(all, "全部"));
        // tapTarget returns the clickable ancestor of the 喜剧 label, not the label itself.
        Host.tapTarget(root, "喜剧").performClick();
        // the list shown stays until the server answers for the filter
        Host.runUntil(() -> !Host.visibleTexts(root).contains("流浪地球"), 10000);
        List<String> comedy = Host.settle(root, 10000);
        assertTrue(comedy.toString(), comedy.contains("疯狂的石头"));
        assertFalse(comedy.toString(), comedy.contains("流浪地球"));
    }

    @Test
    public void theSubjectItemOpensTheSubjectPageWithItsProgrammes() {
        MainActivity main = home();
        Host.tapTarget(main.getWindow().getDecorView(), "春节特辑").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SubjectInfoActivity.class.getName(), opened.getComponent().getClassName());
        SubjectInfoActivity subject = Robolectric.buildActivity(SubjectInfoActivity.class, opened).setup().get();
        List<String> texts = Host.settle(subject.getWindow().getDecorView(), 10000);
        // The page's title and four programme texts must all be present, in any order.
        assertTrue(texts.toString(), texts.containsAll(List.of("春节特辑", "流浪地球", "山海情", "CCTV-1 综合", "城市公园今日开放")));
    }

    @Test
    public void theTopBarsButtonsOpenTheSearchTheHistoryAndTheColumns() {
        MainActivity main = home();
        View bar = main.findViewById(R.id.tools_bar);
        View field = bar.findViewById(R.id.search_input);
        long t = SystemClock.uptimeMillis();
        // A raw down then up at (5,5), in the field's own coordinates and 50 ms apart; the test
        // expects this touch alone to start SearchActivity.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Host.tapTarget(bar, "记录").performClick();
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(MyHomeActivity.class.getName(), history.getComponent().getClassName());
        // The same type 101 that 观看记录 on the me tab uses.
        assertEquals(101, history.getIntExtra("type", 0));
        View columns = main.findViewById(R.id.more_button);
        // A width above zero shows the button was laid out, and non-empty text shows it carries a
        // label.
        assertTrue(columns.getWidth() > 0 && ((android.widget.TextView) columns).getText().length() > 0);
        columns.performClick();
        assertEquals(TypeSortActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
    @Test
    public void theOtherSectionHeadersOpenTheirColumnLists() {
        MainActivity main = home();
        View home = main.findViewById(R.id.page_pager).findViewById(R.id.free_list_view);
        // header -> the column list's title and one of its items
        String[][] headers = {{"今日热闻", "资讯", "地铁新线试运行"}, {"精选", "精选", "CCTV-5 体育"}, {"电视剧", "电视剧", "觉醒年代"},
                {"新闻", "新闻", "本周气温回升"}, {"专题", "专题", "中秋月圆"}};
        for (String[] h : headers) {
            Host.tapTarget(home, h[0]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(h[0], ProgramActivity.class.getName(), opened.getComponent().getClassName());
            ProgramActivity column = Robolectric.buildActivity(ProgramActivity.class, opened).setup().get();
            List<String> texts = Host.settle(column.getWindow().getDecorView(), 10000);
            // The first two on-screen texts, in position order, must be 返回 and then the column's
            // title.
            assertEquals(h[0], List.of("返回", h[1]), texts.subList(0, 2));
            assertTrue(h[0] + texts, texts.contains(h[2]));
            // an episode count reads as the number once with 集 (4集全), the entity giving 集 already
            assertFalse(h[0] + texts, texts.stream().anyMatch(s -> s.contains("集集")));
        }
        // 广场舞 starts VoteListActivity instead of a ProgramActivity.
        Host.tapTarget(home, "广场舞").performClick();
        Intent dance = shadowOf(main).getNextStartedActivity();
        assertEquals(VoteListActivity.class.getName(), dance.getComponent().getClassName());
        // The section name travels in the "name" extra; the vote screen itself is not built here.
        assertEquals("广场舞", dance.getStringExtra("name"));
    }
}
