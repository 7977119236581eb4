/*
 * A LoginCallback whose failure and completion hooks both do nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.remote;

import com.melsadex.join.homed.LoginManager.LoginCallback;

class EmptyCallback implements LoginCallback {
    @Override
    public void onFailure() {

    }

    @Override
    public void complete() {

    }
}
