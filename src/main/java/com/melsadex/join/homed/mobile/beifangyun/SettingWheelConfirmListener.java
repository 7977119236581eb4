/*
 * Applies a wheel picker choice for one setting when its confirm button is tapped. It closes the
 * dialog, writes the value through the fragment's preferences editor, commits it and refreshes the
 * settings list.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.AlertDialog;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

class SettingWheelConfirmListener implements View.OnClickListener {

    final SetFragment setFragment;
    final AlertDialog confirmDialog;
    final String settingKey;
    final WheelView wheelView;

    SettingWheelConfirmListener(
            SetFragment fragment,
            AlertDialog dialog,
            String s,
            WheelView view) {
        setFragment = fragment;
        confirmDialog = dialog;
        settingKey = s;
        wheelView = view;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.cancel();
        if (settingKey.equals("serverVersion")) {
            // For serverVersion, wheel index 0 stores 35 and any other index stores 33, then
            // AppSettings.init runs again after the commit so the new value is read back.
            setFragment.prefsEditor.putInt("serverVersion",
                            wheelView.getSeletedIndex() == 0 ? 35 : 33);
            setFragment.prefsEditor.commit();
            setFragment.adapter.notifyDataSetChanged();
            AppSettings.init(setFragment.getActivity());
        } else {
            // Every other key stores the wheel index itself.
            setFragment.prefsEditor.putInt(
                    settingKey,
                    wheelView.getSeletedIndex());
            if (settingKey.equals("nonwifiremind")
                    && wheelView.getSeletedIndex() == 1) {
                // Choosing index 1 for nonwifiremind also clears isRemind; this commit writes the
                // index too, since both share one editor.
                setFragment.prefsEditor.putBoolean("isRemind",
                        false).commit();
            }
            setFragment.prefsEditor.commit();
            setFragment.adapter.notifyDataSetChanged();
        }
    }
}
