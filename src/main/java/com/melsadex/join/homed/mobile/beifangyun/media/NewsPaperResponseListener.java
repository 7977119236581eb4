/*
 * Parses one page of the newspaper program list and adds it to the fragment's adapter. Only type 3
 * items are kept, the same type the item click opens.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.api.JsonUtils;
import com.melsadex.join.homed.entity.ProgramListObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class NewsPaperResponseListener implements JSONApiHelper.StringResponseListener {
    final NewsPaperFragment newsPaperFragment;

    NewsPaperResponseListener(NewsPaperFragment fragment) {
        newsPaperFragment = fragment;
    }

    @Override
    public void onResponse(String str) {
        if (str != null) {
            ProgramListObject programListObject = (ProgramListObject) JsonUtils.fromJson(str, ProgramListObject.class);
            // On page 1 the adapter data is reset first, so a reload replaces earlier pages
            // instead of appending to them; later pages append.
            if (newsPaperFragment.page == 1) {
                newsPaperFragment.adapter.setNewData(new ArrayList());
            }
            // A page with no items leaves the adapter unchanged, apart from the page 1 reset.
            if (programListObject.getList() != null && programListObject.getList().size() > 0) {
                List arrayList = new ArrayList();
                for (ProgramListObject.ProgramListItem programListItem : programListObject.getList()) {
                    if (programListItem.getType() == 3) {
                        // Example: a page of 10 items with 4 of type 3 adds 4 rows.
                        arrayList.add(programListItem);
                    }
                }
                newsPaperFragment.adapter.addData((Collection) arrayList);
            }
        }
    }
}
