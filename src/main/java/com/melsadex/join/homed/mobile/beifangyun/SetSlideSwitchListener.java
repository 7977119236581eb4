/*
 * Saves a settings switch. Open stores true and close stores false under the action id of the item
 * at this position. For action id 105 they also toggle the adapter's remind view, hiding it when
 * switched off.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;

class SetSlideSwitchListener implements SlideSwitch.SlideSwitchListener {
    final SetFragment.SettingsAdapter outerAdapter;
    final int position;
    SetSlideSwitchListener(SetFragment.SettingsAdapter outerAdapter, int position) {
        this.outerAdapter = outerAdapter;
        this.position = position;
    }
    @Override
    public void open() {
        outerAdapter.fragment.saveSwitch(outerAdapter.fragment.items[position].getActionId(), true);
        // Only action id 105 affects the remind view.
        if(outerAdapter.fragment.items[position].getActionId()==105) {
            outerAdapter.setHideRemind(false);
        }
    }

    @Override
    public void close() {
        outerAdapter.fragment.saveSwitch(outerAdapter.fragment.items[position].getActionId(), false);
        if(outerAdapter.fragment.items[position].getActionId()==105) {
            outerAdapter.setHideRemind(true);
        }
    }
}
