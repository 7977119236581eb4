/*
 * Turns taps on a number pad into remote key commands. Each tap vibrates, maps the tapped view's
 * id to a key code, and sends that code with action 10103 through the DeviceController of the
 * fragment's activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;
import com.melsadex.join.homed.mobile.beifangyun.utils.VibrateHelper;

class DigitKeyListener implements View.OnClickListener {
    final DigitControlFragment fragment;

    DigitKeyListener(final DigitControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // A new VibrateHelper is built on every tap, so the vibration starts before the key
        // command is sent.
        new VibrateHelper(fragment.getActivity()).vibrate();
        // views without their own key code send 512
        int keyCode = 512;
        // Digits 0 through 9 map to the consecutive codes 48 to 57, so digit5 sends 53. Delete
        // sends 513 and dot sends 340. Select sends 512, the same as any view not listed here.
        switch (v.getId()) {
        case R.id.digit0:
            keyCode = 48;
            break;
        case R.id.digit1:
            keyCode = 49;
            break;
        case R.id.digit2:
            keyCode = 50;
            break;
        case R.id.digit3:
            keyCode = 51;
            break;
        case R.id.digit4:
            keyCode = 52;
            break;
        case R.id.digit5:
            keyCode = 53;
            break;
        case R.id.digit6:
            keyCode = 54;
            break;
        case R.id.digit7:
            keyCode = 55;
            break;
        case R.id.digit8:
            keyCode = 56;
            break;
        case R.id.digit9:
            keyCode = 57;
            break;
        case R.id.delete:
            keyCode = 513;
            break;
        case R.id.select:
            keyCode = 512;
            break;
        case R.id.dot:
            keyCode = 340;
            break;
        }
        if (keyCode != 0) {
            // The key code goes out once per tap, with no batching, so fast repeated taps send one
            // command each.
            DeviceController.getInstance(this.fragment.getActivity()).sendActionWithKey(10103L, keyCode);
        }
    }
}
