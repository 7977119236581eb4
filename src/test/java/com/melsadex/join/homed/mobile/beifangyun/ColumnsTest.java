package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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

import java.io.IOException;
import java.util.List;

/** The home's column tabs built from their sub-columns (专题, 资讯 with its newspapers), the book city column, and the picture column's newspapers (图文) on the channel type screen. */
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

    /** Taps the tab and waits until its page lists the text; that page's view which takes the tap on it. */
    private View openTab(String tab, String text) {
        Host.tapTarget(main.getWindow().getDecorView(), tab).performClick();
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
    public void theColumnButtonOpensTheBookCity() {
        Intent opened = openColumn("书城");
        assertEquals(ChangeInfoActivity.class.getName(), opened.getComponent().getClassName());
        ChangeInfoActivity book = Robolectric.buildActivity(ChangeInfoActivity.class, opened).setup().get();
        List<String> texts = Host.settle(book.getWindow().getDecorView(), 5000);
        assertTrue(texts.toString(), texts.containsAll(List.of("北方书城", "喵卷卷来了")));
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
}
