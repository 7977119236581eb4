/*
 * Handles the server reply to a hide/show request for one channel row. It always notifies the
 * activity's pager adapter first. A reply whose ret field is 0 sets the row's hide switch to the
 * opposite of toHidden. A non-null reply with any other ret, or a null reply, shows a short
 * failure toast.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

import org.json.JSONException;
import org.json.JSONObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

class ChannelToggleResponseListener implements JSONApiHelper.StringResponseListener {
    final AddChannelActivity activity;
    final ListView listView;
    final int position;
    final boolean toHidden;

    ChannelToggleResponseListener(AddChannelActivity addChannelActivity, ListView listView, int position, boolean toHidden) {
        this.activity = addChannelActivity;
        this.listView = listView;
        this.position = position;
        this.toHidden = toHidden;
    }

    @Override
    public void onResponse(String response) {
        this.activity.pagerAdapter.notifyDataSetChanged();
        if (null != response) {
            System.err.println("content:" + response);
            try {
                if (new JSONObject(response).getInt("ret") == 0) {
                    // Only visible rows have child views, so the absolute position is shifted by
                    // the first visible position. For example, position 12 with first visible 10
                    // gives child index 2. A row scrolled off screen gives null and is skipped.
                    View row = this.listView.getChildAt(this.position - this.listView.getFirstVisiblePosition());
                    if (row != null) {
                        ((SlideSwitch) row.findViewById(R.id.hide_switch))
                                .setState(this.toHidden ? false : true);
                    }
                    return;
                }
                // Reached only when ret parsed but was not 0.
                Toast.makeText(this.activity, "操作失败", Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                // Unparsable JSON or a missing ret key only prints the stack trace; no toast is
                // shown in that case.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.activity, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
