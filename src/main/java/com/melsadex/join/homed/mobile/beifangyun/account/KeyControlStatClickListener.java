/*
 * Turns taps on the remote-control buttons into key codes and sends each code through the device
 * controller, vibrating first as feedback. The id of the clicked view picks the code, and every
 * path through the switch leaves a nonzero code, so each click sends a key.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;
import com.melsadex.join.homed.mobile.beifangyun.utils.VibrateHelper;
import com.melsadex.join.homed.mobile.beifangyun.R;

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
        // Example: button_direction_left sends 13, key_back sends 513, and any unlisted id keeps
        // the default.
        switch (v.getId()) {
            case R.id.button_direction_down:
                cmd = 2;
                break;

            case R.id.button_direction_left:
                cmd = 13;
                break;

            case R.id.button_direction_ok:
                cmd = 3;
                break;

            case R.id.button_direction_right:
                cmd = 4;
                break;

            case R.id.button_direction_up:
                cmd = 1;
                break;

            case R.id.key_back:
                cmd = 513;
                break;

            case R.id.key_menu:
                cmd = 340;
                break;

            default:
                break;
        }

        if (cmd != 0) {
            // Each key goes out with the fixed first argument 10103, through the controller that
            // getInstance returns for this activity.
            DeviceController.getInstance(fragment.getActivity()).sendActionWithKey(10103L, cmd);
        }
    }
}
