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
        new VibrateHelper(fragment.getActivity()).vibrate();
        // views without their own key code send 512
        int keyCode = 512;
        switch (v.getId()) {
        case R.id.key_num0:
            keyCode = 48;
            break;
        case R.id.key_num1:
            keyCode = 49;
            break;
        case R.id.key_num2:
            keyCode = 50;
            break;
        case R.id.key_num3:
            keyCode = 51;
            break;
        case R.id.key_num4:
            keyCode = 52;
            break;
        case R.id.key_num5:
            keyCode = 53;
            break;
        case R.id.key_num6:
            keyCode = 54;
            break;
        case R.id.key_num7:
            keyCode = 55;
            break;
        case R.id.key_num8:
            keyCode = 56;
            break;
        case R.id.key_num9:
            keyCode = 57;
            break;
        case R.id.key_del:
            keyCode = 513;
            break;
        case R.id.tv_confirm:
            keyCode = 512;
            break;
        case R.id.tv_key_star:
            keyCode = 340;
            break;
        }
        if (keyCode != 0) {
            DeviceController.getInstance(this.fragment.getActivity()).sendActionWithKey(10103L, keyCode);
        }
    }
}
