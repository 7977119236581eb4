package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;
import com.melsadex.join.homed.mobile.beifangyun.utils.VibrateHelper;

/**
 * Vibrates, then sends the key code for the tapped view.
 */
class KeyControlStatClickListener implements View.OnClickListener {
    final KeyControlFragment fragment;
    KeyControlStatClickListener(KeyControlFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new VibrateHelper(fragment.getActivity()).vibrate();
        // views without their own case send key 512
        int cmd = 512;
        switch (v.getId()) {
            case 2131296380:
                cmd = 2;
                break;

            case 2131296382:
                cmd = 13;
                break;

            case 2131296383:
                cmd = 3;
                break;

            case 2131296386:
                cmd = 4;
                break;

            case 2131296387:
                cmd = 1;
                break;

            case 2131296723:
                cmd = 513;
                break;

            case 2131296724:
                cmd = 340;
                break;

            default:
                break;
        }

        if (cmd != 0) {
            // Every press goes through the same sendActionWithKey call with 10103L; only cmd
            // changes.
            DeviceController.getInstance(fragment.getActivity()).sendActionWithKey(10103L, cmd);
        }
    }
}
