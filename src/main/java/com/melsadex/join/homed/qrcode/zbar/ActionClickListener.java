/*
 * Handles clicks on the relation panel of NewQRZbarActivity. Each click first hides the panel,
 * then runs the relation call that matches the view's id, using values from the activity's params
 * map.
 */
package com.melsadex.join.homed.qrcode.zbar;

import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.R;

class ActionClickListener implements View.OnClickListener {
    private NewQRZbarActivity qrZbarActivity;
    ActionClickListener(NewQRZbarActivity activity) {
        qrZbarActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden for every click, including ids that match neither case.
        qrZbarActivity.hidePanel();
        switch (v.getId()) {
            //正在关联按钮
            case R.id.link_tv:
                // Passes homeid, deviceno and devicetype from params in that order.
                qrZbarActivity.loginStbRelation(qrZbarActivity.params.get("homeid"), qrZbarActivity.params.get("deviceno"), qrZbarActivity.params.get("devicetype"));
                break;
            //按钮取消关联
            case R.id.cancel_link:
                System.out.println("qrcode" + qrZbarActivity.qrCodeText);
                System.out.println("getUserid:  " + qrZbarActivity.params.get("userid"));
                qrZbarActivity.startRelationLogin(qrZbarActivity.params.get("verifycode"), qrZbarActivity.params.get("userid"));
                break;
        }
    }
}
