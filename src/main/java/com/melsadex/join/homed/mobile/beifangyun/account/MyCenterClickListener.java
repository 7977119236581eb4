/*
 * Handles the buttons of the profile activity's photo popup. Any click first closes the popup. The
 * take-photo button asks for camera and storage permissions through PermissionHelper. The
 * choose-photo button opens the system image picker.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.PermissionHelper;

class MyCenterClickListener implements View.OnClickListener {
    final MyCenterActivity activity;

    MyCenterClickListener(MyCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
        }
        switch (view.getId())
        {
            // What happens after permission is granted is left to PermissionCallback, which gets
            // this listener.
            case R.id.take_photo_btn:
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PermissionHelper.requestPermissions(activity, permissions, new PermissionCallback(this));
                break;

            case R.id.choose_photo_btn:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 2 is how the activity tells the picked-image result apart in
                // onActivityResult.
                activity.startActivityForResult(intent, 2);
                break;
        }

    }
}
