/*
 * Stores the result of a user-label request on its UserLabelProvider and then tells the waiting
 * caller it is done. On success the provider's item is reset first. The first label whose name
 * contains clientType then becomes the selected item, together with the requested label, or with
 * the access token when that label is empty.
 */
package com.melsadex.join.homed.mobile.beifangyun.label;

import android.text.TextUtils;

import base.app.common.log.Logger;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.BaseItem;
import com.melsadex.join.homed.entity.UserLabelObj;
import com.melsadex.join.homed.token.TokenCallback;
import com.melsadex.join.protocol.a7.ServiceHelper;

class UserLabelCallback implements ServiceHelper.Callback<UserLabelObj> {
    final String label;
    final TokenCallback callback;
    final UserLabelProvider owner;

    UserLabelCallback(UserLabelProvider owner, String label, TokenCallback callback) {
        this.owner=owner;
        this.label = label;
        this.callback = callback;
    }

    @Override
    public void onResponse(boolean isSuccess, UserLabelObj result) {
        if (isSuccess) {
            owner.selectedItem = null;
            if (null != result && result.getUserLabelList() != null && result.getUserLabelList().size() > 0) {
                for (BaseItem baseItem : result.getUserLabelList()) {
                    if (!TextUtils.isEmpty(baseItem.getName()) && baseItem.getName().contains(UserLabelProvider.clientType)) {
                        owner.selectedItem = baseItem;
                        owner.selectedLabel = TextUtils.isEmpty(label) ? AppSettings.accessToken : label;
                        Logger.debug(owner.selectedItem.toString());
                        break;
                    }
                }

                // Labels came back but none matched, so an empty item is stored. An empty or
                // missing list leaves the item null, and a failed request leaves the earlier state
                // in place.
                if (owner.selectedItem == null) {
                    owner.selectedItem = new BaseItem();
                }
            }
        }
        // The caller is notified on every path, success or not.
        if (null != this.callback) {
            this.callback.onFinished();
        }
    }
}
