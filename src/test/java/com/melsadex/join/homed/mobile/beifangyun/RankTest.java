package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Top charts (发现 → 排行榜): each category's page ranks that category's own kind of programme. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void aCategoryOfOneKindRanksOnlyThatKind() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        Host.server.setAds(StartTest.SPLASH_ADS, 3, 3);
        View root = main.getWindow().getDecorView();
        Host.settle(root, 15000);
        main.findViewById(R.id.icon_tv_top_right).performClick();
        Host.settle(root, 3000);
        Host.tapTarget(root, "排行榜").performClick();
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Map<String, List<String>> pages = new HashMap<>();
        assertTrue(Host.runUntil(() -> pages(rank.viewPager, pages).keySet().containsAll(List.of("精选", "电影")), 10000));
        // 精选 (content type 0) ranks by its column, everything; 电影 (content type 2) only films and series.
        assertTrue(pages.toString(), pages.get("精选").containsAll(List.of("流浪地球", "CCTV-1 综合")));
        assertTrue(pages.toString(), pages.get("电影").contains("流浪地球"));
        assertFalse(pages.toString(), pages.get("电影").contains("CCTV-1 综合"));
        // Each ranking's top row shows its name readable on the row's theme colour.
        for (int i = 0; i < rank.viewPager.getChildCount(); i++) {
            ListView list = rank.viewPager.getChildAt(i).findViewById(R.id.listView);
            if (list.getChildCount() > 0) assertTrue(Host.readable(list.getChildAt(0).findViewById(R.id.vod_name)));
            // The numbered rows under it have no picture (the code gives the top one only): their names start at the row's left.
            for (int r = 1; r < list.getChildCount(); r++) assertTrue(leftIn(list.getChildAt(r).findViewById(R.id.vod_name), list.getChildAt(r)) < list.getWidth() / 4);
        }
    }

    /** How far v stands from the left of its row on the screen. */
    private static int leftIn(View v, View row) {
        int[] pv = new int[2], pr = new int[2];
        v.getLocationOnScreen(pv);
        row.getLocationOnScreen(pr);
        return pv[0] - pr[0];
    }

    /** Each shown ranking's names (without their place numbers), by its category. */
    private static Map<String, List<String>> pages(ViewGroup pager, Map<String, List<String>> out) {
        out.clear();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.listView);
            if (list == null || !(list.getAdapter() instanceof RankListActivity.RankItemAdapter)) continue;
            List<String> names = new ArrayList<>();
            for (String t : Host.texts(list)) names.add(t.replaceFirst("^\\d+、", ""));
            out.put(((RankListActivity.RankItemAdapter) list.getAdapter()).category.getName(), names);
        }
        return out;
    }
}
