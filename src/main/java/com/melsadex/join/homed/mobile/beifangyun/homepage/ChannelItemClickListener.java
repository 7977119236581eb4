/*
 * Handles clicks on channel-type entries. One special label position opens the channel type
 * screen; any other child is resolved through the application's nested-child lookup and opened in
 * ProgramActivity.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ProgramActivity;
import com.melsadex.join.mobile.application.MobileApplication;

class ChannelItemClickListener implements com.melsadex.join.homed.mobile.beifangyun.homepage.ItemListeners.ItemClickListener<TypeListObject.TypeChildren> {
    ChannelItemClickListener(ProgramPageFragment outer) {

        fragment = outer;
    }

    final ProgramPageFragment fragment;

    @Override
    public void onItemClick(View view, int position, TypeListObject.TypeChildren children) {
        // The label position is compared with MobileApplication.REQUEST_CODE_MAIN. On a match,
        // ChannelTypeActivity always opens with "type" set to 1, whatever the child's id.
        if (children.getLabelPosition() == MobileApplication.REQUEST_CODE_MAIN) {
            Intent intent = new Intent(fragment.getActivity(), ChannelTypeActivity.class);
            intent.putExtra("type", 1);
            fragment.startActivity(intent);
        } else {
            // The lookup uses the application-wide MobileApplication.instance, so it depends on
            // the type tree that object holds at click time.
            TypeListObject.TypeChildren column = MobileApplication.instance.findNestedChildById(children.getId());
            // When no entry matches the child's id, the click does nothing.
            if (column != null) {
                // Passes the id of the column that is or holds the clicked child, and the child's
                // own id as a string.
                ProgramActivity.start(fragment.getActivity(), column.getId(),
                        children.getId() + "");
            }
        }
    }
}
