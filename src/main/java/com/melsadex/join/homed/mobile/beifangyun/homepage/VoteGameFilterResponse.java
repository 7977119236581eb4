/*
 * Fills the vote game adapter for one type entry. It parses the response as a JSON array of
 * GameInfo with Gson and keeps only the games whose title equals the entry's name.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.text.TextUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteGameAdapter;
import com.melsadex.join.homed.mobile.beifangyun.vote.GameInfo;

import java.util.ArrayList;
import java.util.List;

class VoteGameFilterResponse implements JSONApiHelper.StringResponseListener {
    VoteGameFilterResponse(VotePageFragment outer, TypeListObject.TypeChildren children, VoteGameAdapter adapter) {

        fragment = outer;
        this.children = children;
        this.adapter = adapter;
    }

    final VotePageFragment fragment;
    final TypeListObject.TypeChildren children;
    final VoteGameAdapter adapter;

    @Override
    public void onResponse(String json) {
        if (json != null) {
            List<GameInfo> games = new ArrayList<>();
            Gson gson = new Gson();
            // GameInfoListType supplies the full List<GameInfo> type so Gson builds GameInfo
            // objects. Malformed JSON makes Gson throw a JsonSyntaxException.
            games = gson.fromJson(json, new GameInfoListType(this).getType());

            if (games != null && games.size() > 0) {
                List<GameInfo> list = new ArrayList<>();

                for (GameInfo info : games) {
                    // Both the title and the entry name must be non-empty, and the match is an
                    // exact, case-sensitive equals.
                    if (!TextUtils.isEmpty(info.title) && !TextUtils.isEmpty(children.getName())
                            && info.title.equals(children.getName())) {
                        list.add(info);
                    }
                }

                // When nothing matches, the adapter keeps its current items rather than being
                // cleared.
                if (list.size() > 0) {
                    adapter.setItems(list);
                }
            }
        }
    }
}
