/*
 * Supplies a token for requests: either the id of the user label whose name matches the client
 * type, or a fixed id. getToken answers at once from what is stored. When nothing is stored, it
 * starts refreshToken, and UserLabelCallback later fills selectedItem and selectedLabel once the
 * label list arrives.
 */
package com.melsadex.join.homed.mobile.beifangyun.label;

import android.text.TextUtils;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.api.PreferenceStore;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.entity.BaseItem;
import com.melsadex.join.homed.entity.UserLabelObj;
import com.melsadex.join.homed.token.TokenCallback;
import com.melsadex.join.homed.token.TokenProvider;

/**
 * Provides the id of the user label whose name contains the client type.
 */
public class UserLabelProvider implements TokenProvider {

    static String clientType = "手机端";

    private static boolean enabled = true;
    /**
     * When set, getToken returns the fixed id and refreshToken makes no request.
     */
    private static boolean useFixedId = true;

    String selectedLabel;

    BaseItem selectedItem;

    /**
     * True only when an item is held and the stored label equals the given label, both being
     * non-empty.
     */
    private boolean isSelected(String label){
        return (selectedItem != null)
                && (!TextUtils.isEmpty(selectedLabel))
                && (!TextUtils.isEmpty(label))
                && selectedLabel.equals(label);
    }

    private boolean isLoggedIn(){
        return PreferenceStore.getInstance(BaseApplication.appContext).isLoggedIn();
    }

    @Override
    public String getToken() {
        if (!enabled || !isLoggedIn()) {
            return "";
        }

        if (useFixedId){
            return "2001127300";
        }

        if (selectedItem != null){
            return selectedItem.getId();
        }

        // Starts a lookup keyed by the access token. This call still returns an empty string; a
        // later call can return the id that was found.
        refreshToken(AppSettings.accessToken, null);
        return "";
    }

    @Override
    public void refreshToken(String label, TokenCallback callback) {
        if (!enabled || useFixedId || isSelected(label))
        {
            if (null != callback)
                callback.onFinished();
            return;
        }

        HomedApi.getInstance().getUserLabelList(label, UserLabelObj.class, new UserLabelCallback(this, label, callback));
    }
}
