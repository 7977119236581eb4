/*
 * Callbacks for program sections: one when a section header is clicked, one when an item is
 * clicked with its type, item and text view.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;

public interface ProgramViewListener {
    void onHeaderClickListener(TypeListObject.TypeChildren mChild);

    void onItemClickListener(TypeListObject.TypeChildren mChild, ProgramListObject.ProgramListItem data, TextView text);
}
