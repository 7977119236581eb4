/*
 * Handles the reply to the rules-text request for the square-dance intro card. A non-null reply
 * clears the adapter's title and shows the text as the abstract, and a null reply leaves the
 * adapter untouched.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.homepage.adapter.vote.VoteAbstractAdapter;

/**
 * 广场舞活动简介监听器.
 */
 class AbstractResponseListener implements JSONApiHelper.StringResponseListener {

    final VotePageFragment fragment;
    final VoteAbstractAdapter adapter;

    AbstractResponseListener(VotePageFragment fragment, VoteAbstractAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {

        if (response != null) {
            adapter.setTitle("");
            // Each run of two spaces becomes two tabs, so "  Rule one" is shown as "\t\tRule one".
            String text = response.replace("  ", "\t\t");
            adapter.setAbstract(text);
        }
        return;
    }
}
