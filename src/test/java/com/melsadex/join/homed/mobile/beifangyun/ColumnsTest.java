package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.SubjectInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.List;

/** The home's column tabs built from their sub-columns (专题, 资讯 with its newspapers) or from their first items (精选, 电影, 电视剧, 新闻; the 图文 tab opens the newspapers), the column list (全部分类: its order dragged, a column picked, the book city), and the picture column's newspapers (图文) on the channel type screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-xxhdpi")
public class ColumnsTest {
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
        main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        Host.server.setAds(StartTest.SPLASH_ADS, 3, 3);
        Host.settle(main.getWindow().getDecorView(), 15000);
    }

    /** Taps the tab (none: the page shown) and waits until its page lists the text; that page's view which takes the tap on it. */
    private View openTab(String tab, String text) {
        if (tab != null) Host.tapTarget(main.getWindow().getDecorView(), tab).performClick();
        ViewPager pager = main.findViewById(R.id.page_pager);
        View[] page = new View[1];
        // The pager lays page i at i widths; nothing draws frames here, so it is found by place, not by sight.
        assertTrue(tab, Host.runUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++)
                if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) page[0] = pager.getChildAt(i);
            return page[0] != null && Host.texts(page[0]).contains(text);
        }, 15000));
        return Host.tapTarget(page[0], text);
    }

    @Test
    public void theTopicTabListsItsColumnsSubjectsAndOneOpens() {
        openTab("专题", "元宵灯会").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SubjectInfoActivity.class.getName(), opened.getComponent().getClassName());
        SubjectInfoActivity subject = Robolectric.buildActivity(SubjectInfoActivity.class, opened).setup().get();
        List<String> texts = Host.settle(subject.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.contains("觉醒年代"));
    }

    @Test
    public void theInfoTabListsItsColumnsAndANewspaperOpensItsPage() {
        openTab("资讯", "社区图书馆开馆");
        openTab("资讯", "北方日报").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsPaperActivity.class.getName(), opened.getComponent().getClassName());
        NewsPaperActivity paper = Robolectric.buildActivity(NewsPaperActivity.class, opened).setup().get();
        assertTrue(Host.visibleTexts(paper.getWindow().getDecorView()).contains("北方日报"));
        // 返回 and the paper's name stand in one bar
        assertTrue(Host.oneRow(paper.findViewById(R.id.btn1), paper.findViewById(R.id.title)));
        assertEquals(Host.server.baseUrl() + "page/paper/500001.html", shadowOf((WebView) paper.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** From the column button (全部分类), taps the column; the screen it opens. */
    private Intent openColumn(String name) {
        main.findViewById(R.id.more_button).performClick();
        TypeSortActivity sort = Robolectric.buildActivity(TypeSortActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = sort.findViewById(R.id.grid);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (Host.texts(grid.getChildAt(i)).contains(name)) grid.performItemClick(grid.getChildAt(i), i, 0);
        return shadowOf(sort).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the column tabs as wide as drawn
    public void theColumnButtonOpensTheBookCity() {
        List<String> home = Host.visibleTexts(main.getWindow().getDecorView());
        assertTrue(home.toString(), home.contains("全部分类"));
        Intent opened = openColumn("书城");
        assertEquals(ChangeInfoActivity.class.getName(), opened.getComponent().getClassName());
        ChangeInfoActivity book = Robolectric.buildActivity(ChangeInfoActivity.class, opened).setup().get();
        List<String> texts = Host.settle(book.getWindow().getDecorView(), 5000);
        assertTrue(texts.toString(), texts.containsAll(List.of("北方书城", "喵卷卷来了")));
        // its banner and every book of both grids show, the grids not cut to one row
        assertTrue(book.findViewById(R.id.banner_pager).getHeight() > 0);
        assertTrue(texts.toString(), texts.containsAll(List.of("追风筝的孩子", "送84位烈士回家")));
    }

    @Test
    public void theNewsSiteColumnOpensThePictureColumnsNewspapers() {
        Intent opened = openColumn("北方新闻网");
        assertEquals(ChannelTypeActivity.class.getName(), opened.getComponent().getClassName());
        ChannelTypeActivity papers = Robolectric.buildActivity(ChannelTypeActivity.class, opened).setup().get();
        List<String> texts = Host.settle(papers.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.containsAll(List.of("北方新闻网", "北方周刊", "城市画报")));
    }

    @Test
    public void theHomesPictureHeaderOpensItsNewspapersAndOneReads() {
        // The user scrolls the home to its last sections; the header of 图文 there, not its tab.
        ListView home = main.findViewById(R.id.page_pager).findViewById(R.id.free_list_view);
        assertTrue(Host.runUntil(() -> {
            home.scrollListBy(home.getHeight() / 2);
            return Host.tapTarget(home, "图文") != null;
        }, 10000));
        Host.tapTarget(home, "图文").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelTypeActivity.class.getName(), opened.getComponent().getClassName());
        ChannelTypeActivity papers = Robolectric.buildActivity(ChannelTypeActivity.class, opened).setup().get();
        Host.settle(papers.getWindow().getDecorView(), 10000);
        Host.tapTarget(papers.getWindow().getDecorView(), "城市画报").performClick();
        opened = shadowOf(papers).getNextStartedActivity();
        assertEquals(NewsPaperActivity.class.getName(), opened.getComponent().getClassName());
        NewsPaperActivity paper = Robolectric.buildActivity(NewsPaperActivity.class, opened).setup().get();
        assertEquals(Host.server.baseUrl() + "page/paper/500004.html", shadowOf((WebView) paper.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theProgrammeTabsShowTheirItemsAndEachOpensItsScreen() {
        openTab("精选", "CCTV-1 综合").performClick();
        assertEquals("4200000001", next(VideoView_TV.class).getStringExtra("channelid"));
        openTab("电影", "红海行动").performClick();
        assertEquals("200003", next(VideoView_Movie.class).getStringExtra("series_id"));
        openTab("电视剧", "山海情").performClick();
        assertEquals("200004", next(VideoView_Movie.class).getStringExtra("series_id"));
        openTab("新闻", "城市公园今日开放").performClick();
        assertEquals("400001", next(ReadNewsActivity.class).getStringExtra("news_id"));
        // The 图文 tab opens the newspapers' screen rather than a page.
        Host.tapTarget(main.getWindow().getDecorView(), "图文").performClick();
        assertEquals(1, next(ChannelTypeActivity.class).getIntExtra("type", 0));
    }

    /** The screen the main activity opened last, which must be of this class. */
    private Intent next(Class<?> screen) {
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void aColumnDraggedAndPickedInTheColumnListShowsItsPage() {
        main.findViewById(R.id.more_button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        TypeSortActivity sort = Robolectric.buildActivity(TypeSortActivity.class, open).setup().get();
        GridView grid = sort.findViewById(R.id.grid);
        Host.settle(grid, 2000);
        // 返回 and 全部分类 stand in one bar
        assertTrue(Host.oneRow(sort.findViewById(R.id.left_button), sort.findViewById(R.id.title)));
        // A long press on 图文 (its page is reached only from here) picks it up; the user drags it onto the first cell, lets go and taps it.
        int from = 0;
        while (!Host.texts(grid.getChildAt(from)).contains("图文")) from++;
        View cell = grid.getChildAt(from), first = grid.getChildAt(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell, from, 0);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.getLeft() + 5, cell.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, first.getLeft() + 5, first.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5, 0));
        Host.settle(grid, 2000);
        assertEquals(List.of("图文", "精选"), List.of(Host.texts(grid.getChildAt(0)).get(0), Host.texts(grid.getChildAt(1)).get(0)));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(sort.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        openTab(null, "北方周刊").performClick();
        NewsPaperActivity paper = Robolectric.buildActivity(NewsPaperActivity.class, next(NewsPaperActivity.class)).setup().get();
        assertEquals(Host.server.baseUrl() + "page/paper/500003.html", shadowOf((WebView) paper.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
