/*
 * Sends remote-control keys for the buttons of RemoteControlFragment. Each click vibrates, maps
 * the tapped view's id to a key value and sends it through DeviceController.sendActionWithKey
 * under action 10103. The power button instead runs the activity's back action and sends nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;
import com.melsadex.join.homed.mobile.beifangyun.utils.VibrateHelper;

class RemoteControlClickListener implements View.OnClickListener {
    final RemoteControlFragment fragment;

    RemoteControlClickListener(RemoteControlFragment remoteControlFragment) {
        this.fragment = remoteControlFragment;
    }

    @Override
    public void onClick(View view) {
        new VibrateHelper(this.fragment.getActivity()).vibrate();
        // 512 is sent for any view id the switch does not list, because only a matching case
        // replaces it.
        int tag = 512;
        switch (view.getId()) {
            // The number pad's keys send 48 to 57 in order, so number_key7 sends 55.
            case R.id.number_key0:
                tag = 48;
                break;
            case R.id.number_key1:
                tag = 49;
                break;
            case R.id.number_key2:
                tag = 50;
                break;
            case R.id.number_key3:
                tag = 51;
                break;
            case R.id.number_key4:
                tag = 52;
                break;
            case R.id.number_key5:
                tag = 53;
                break;
            case R.id.number_key6:
                tag = 54;
                break;
            case R.id.number_key7:
                tag = 55;
                break;
            case R.id.number_key8:
                tag = 56;
                break;
            case R.id.number_key9:
                tag = 57;
                break;
            case R.id.button_direction_down:
                tag = 2;
                break;
            case R.id.button_direction_left:
                tag = 13;
                break;
            case R.id.button_direction_ok:
                tag = 3;
                break;
            case R.id.button_direction_right:
                tag = 4;
                break;
            case R.id.button_direction_up:
                tag = 1;
                break;
            case R.id.button_power:
                // The power button only goes back; tag 0 is the one value the check below skips.
                this.fragment.getActivity().onBackPressed();
                tag = 0;
                break;
            case R.id.button_volume_add:
                tag = 513;
                break;
            case R.id.button_volume_mute:
                tag = 258;
                break;
            case R.id.button_volume_reduce:
                tag = 340;
                break;
        }
        // Only 0 is held back, so the default 512 and every mapped key are sent.
        if (tag != 0) {
            DeviceController.getInstance(this.fragment.context).sendActionWithKey(10103L, tag);
        }
    }
}
