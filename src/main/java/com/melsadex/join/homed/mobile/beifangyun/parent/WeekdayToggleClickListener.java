/*
 * Click handler for one row of the add-period repeat list. It flips entries in the activity's
 * repeatSelected map, keyed by position as a string, then refreshes the repeat text and redraws
 * the list so the checks match the map.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.view.View;

class WeekdayToggleClickListener implements View.OnClickListener {
    final AddPeriodActivity.WeekdayAdapter adapter;
    final boolean checked;
    final int position;

    WeekdayToggleClickListener(AddPeriodActivity.WeekdayAdapter weekdayAdapter, int position, boolean checked) {
        this.adapter = weekdayAdapter;
        this.position = position;
        this.checked = checked;
    }

    @Override
    public void onClick(View view) {
        // Position 0 ("every day") toggles all entries at once
        if (this.position == 0) {
            // Every key from "0" to weekdayNames.length-1 is set to the opposite of the current
            // "0" entry; for example, if "0" is false, every row becomes true.
            boolean booleanValue = this.adapter.activity.repeatSelected.get("0").booleanValue();
            for (int i = 0; i < AddPeriodActivity.weekdayNames.length; i++) {
                this.adapter.activity.repeatSelected.put(new StringBuilder().append(i).toString(), Boolean.valueOf(booleanValue ? false : true));
            }
        } else {
            // checked is the state captured when the row was bound, so the stored value becomes
            // its negation.
            this.adapter.activity.repeatSelected.put(this.position + "", Boolean.valueOf(!this.checked));
        }
        this.adapter.activity.updateRepeatText();
        this.adapter.notifyDataSetChanged();
    }
}
