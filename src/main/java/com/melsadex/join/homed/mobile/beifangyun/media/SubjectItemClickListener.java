/*
 * Click handler for one item on the subject screen. It stores a new MarqueeView for the item's
 * title as the activity's static refreshHelper and looks up the item's content type. It then
 * reports a device event and launches the program through ProgramLauncher, passing the subject id,
 * the label and the series id.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.action.UserActionReporter;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.entity.SubjectListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;

class SubjectItemClickListener implements View.OnClickListener {
    final SubjectInfoActivity.SubjectItemAdapter subjectInfoAdapter;

    final SubjectListObject.SubjectItem subjectItem;

    final TextView titleView;

    SubjectItemClickListener(SubjectInfoActivity.SubjectItemAdapter adapter, SubjectListObject.SubjectItem item, TextView view) {
        subjectInfoAdapter = adapter;
        subjectItem = item;
        titleView = view;
    }

    @Override
    public void onClick(View v) {
        // A row without an item does nothing, so no helper is set and no event is sent.
        if (subjectItem == null) return;
        SubjectInfoActivity.refreshHelper = new MarqueeView(titleView, subjectItem.series_id,
                subjectItem.type, subjectInfoAdapter.activity.itemListener);
        TypeListObject.TypeChildren type = null;
        // A content type of 0 or less skips the lookup and gives an empty label; the first test is
        // already covered by the second.
        if (subjectItem.content_type != 0 && subjectItem.content_type > 0) {
            type = BaseApplication.getTypeChildren((int) subjectItem.content_type);
        }

        String labelParam = type != null ? (type.getId() + "") : "";
        long actionParam = 0;
        // Example: a subjectId of "1024" gives actionParam 1024, while an empty or non-numeric id
        // such as "a1" leaves it at 0.
        if (!TextUtils.isEmpty(subjectInfoAdapter.activity.subjectId) && TextUtils.isDigitsOnly(subjectInfoAdapter.activity.subjectId)) {
            actionParam = Long.parseLong(subjectInfoAdapter.activity.subjectId);
        }

        // The raw subjectId string is reported, even when actionParam has fallen back to 0.
        UserActionReporter.getInstance().reportDeviceEvent(2, labelParam, "0", subjectItem.id, subjectInfoAdapter.activity.subjectId);
        ProgramLauncher.Builder builder = ProgramLauncher.newBuilder(subjectInfoAdapter.activity, subjectItem.type, subjectItem.id);
        builder.setActionParam(actionParam);
        builder.setLabelParam(labelParam);
        builder.setSeriesId(subjectItem.series_id);
        builder.setEnabled(false);
        // The callback set here ignores the launch result.
        builder.setCallback(new ChannelSelectionListener(this));
        builder.build().startTargetActivity();
    }
}
