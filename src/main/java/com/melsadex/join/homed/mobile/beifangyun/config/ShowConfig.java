/*
 * Holds the app-wide channel display style and static helpers that classify channels and strip
 * certain items from content lists. The style lives in one mutable static field that the three
 * style checks compare against. The live value has no check of its own. Every filter method runs
 * the same test and is gated by isFilterEnabled. Because that returns false, each filter currently
 * hands back its input list untouched.
 */
package com.melsadex.join.homed.mobile.beifangyun.config;

import com.melsadex.join.homed.entity.FavoriteListObject;
import com.melsadex.join.homed.entity.HistoryListObject;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.TopListObject;
import com.melsadex.join.homed.entity.TypeListObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowConfig {
    /**
     * Shared by all callers, so changing it at runtime changes what the style checks return
     * everywhere from then on.
     */
    public static ChannelShowStyle showStyle = ChannelShowStyle.logo_ttf;

    /**
     *  true logo模式
     *
     * */
    public static boolean isLogoStyle() {
        return showStyle == ChannelShowStyle.logo;
    }


    public static boolean isLogoTtfStyle() {
        return showStyle == ChannelShowStyle.logo_ttf;
    }

    public static boolean isTtfStyle() {
        return showStyle == ChannelShowStyle.ttf;
    }

    /**
     * 根据　typeChildren 的labelposition  或者 名字 判断是否是特殊频道
     */
    public static boolean isSpecialChannel(TypeListObject.TypeChildren typeChildren) {
        // A null child is never special.
        if (typeChildren == null) return false;
        // Positions 1, 8 and 10 make a channel special whatever its name; for example,
        // labelPosition 8 with any name returns true.
        if (Arrays.asList(1, 8, 10).contains(typeChildren.getLabelPosition())) return true;   // 根据labelPosition 判断是否是特殊频道
        List<String> specialChannelList = Arrays.asList("频道", "新闻", "回看", "抗击疫情");
        // Only an exact match counts, so a name that merely contains one of these words is special
        // only if its label position qualifies.
        if (specialChannelList.contains(typeChildren.getName())) return true;                // 根据名字 判断是否是特殊频道
        return false;
    }

    /**
     * isFilterEnabled 是否开启过滤功能 true 开启  false 不开启
     *
     * */
    public static boolean isFilterEnabled() {
        // Hard-coded off, so every filter below returns at its first check; with it off, a null
        // list is also returned as is.
        return false;
    }

    // filterFavorites 过滤收藏列表
    public static List<FavoriteListObject.FavoriteListItem> filterFavorites(List<FavoriteListObject.FavoriteListItem> items) {

        // The list is changed in place and the same object is returned, so the caller's list is
        // changed too. With the filter on, items of types [1, 2, 4], none with a lookback corner,
        // come back as [2].
        if (!isFilterEnabled()) return items;
        if (items.isEmpty()) return items;
        // Matches are gathered first and removed afterwards, because removing inside a for-each
        // loop would throw ConcurrentModificationException.
        List<FavoriteListObject.FavoriteListItem> removeList = new ArrayList<>();
        for (FavoriteListObject.FavoriteListItem item : items) {
            if (item.getType() == 1 || item.getType() == 4 || item.isAddLookbackCorner()) {
                removeList.add(item);
            }
        }
        items.removeAll(removeList);
        return items;
    }


    /**
     * Uses the same test and in-place removal as filterFavorites, here on history items.
     */
    public static List<HistoryListObject.HistoryListItem> filterHistory(List<HistoryListObject.HistoryListItem> items) {

        if (!isFilterEnabled()) return items;
        if (items.isEmpty()) return items;
        List<HistoryListObject.HistoryListItem> removeList = new ArrayList<>();
        for (HistoryListObject.HistoryListItem item : items) {
            if (item.getType() == 1 || item.getType() == 4 || item.isAddLookbackCorner()) {
                removeList.add(item);
            }
        }
        items.removeAll(removeList);
        return items;
    }


    /**
     * Uses the same rule as filterFavorites, on recommendation items.
     */
    public static List<RecommendData.RecommendInfo> filterRecommend(List<RecommendData.RecommendInfo> items) {
        if (!isFilterEnabled()) return items;
        if (items.isEmpty()) return items;
        List<RecommendData.RecommendInfo> removeList = new ArrayList<>();
        for (RecommendData.RecommendInfo item : items) {
            if (item.getType() == 1 || item.getType() == 4 || item.isAddLookbackCorner()) {
                removeList.add(item);
            }
        }
        items.removeAll(removeList);
        return items;
    }


    /**
     * Uses the same rule as filterFavorites, on search results.
     */
    public static List<SearchListObject.SearchProgItem> filterSearch(List<SearchListObject.SearchProgItem> items) {
        if (!isFilterEnabled()) return items;
        if (items.isEmpty()) return items;
        List<SearchListObject.SearchProgItem> removeList = new ArrayList<>();
        for (SearchListObject.SearchProgItem item : items) {
            if (item.getType() == 1 || item.getType() == 4 || item.isAddLookbackCorner()) {
                removeList.add(item);
            }
        }
        items.removeAll(removeList);
        return items;
    }

    /**
     * Uses the same rule as filterFavorites, on top-list items.
     */
    public static List<TopListObject.TopListItem> filterTopList(List<TopListObject.TopListItem> items) {
        if (!isFilterEnabled()) return items;
        if (items.isEmpty()) return items;
        List<TopListObject.TopListItem> removeList = new ArrayList<>();
        for (TopListObject.TopListItem item : items) {
            if (item.getType() == 1 || item.getType() == 4 || item.isAddLookbackCorner()) {
                removeList.add(item);
            }
        }
        items.removeAll(removeList);
        return items;
    }


    /**
     * Uses the same rule as filterFavorites, on program items.
     */
    public static List<ProgramListObject.ProgramListItem> filterPrograms(List<ProgramListObject.ProgramListItem> items) {
        if (!isFilterEnabled()) return items;
        if (items.isEmpty()) return items;
        List<ProgramListObject.ProgramListItem> removeList = new ArrayList<>();
        for (ProgramListObject.ProgramListItem item : items) {
            if (item.getType() == 1 || item.getType() == 4 || item.isAddLookbackCorner()) {
                removeList.add(item);
            }
        }
        items.removeAll(removeList);
        return items;
    }

}
