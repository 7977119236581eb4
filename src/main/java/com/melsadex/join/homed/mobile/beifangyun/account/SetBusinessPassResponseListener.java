/*
 * Counts replies to the per-user business-password requests on the fragment and closes the screen
 * once the outcome is known. If every user succeeds, the success message shows; if the replies
 * account for every user with at least one failure, the failure message shows.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import cn.ipanel.android.net.cache.JSONApiHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SetBusinessPassResponseListener implements JSONApiHelper.StringResponseListener {
    final BusinessPassFragment fragment;
    SetBusinessPassResponseListener(BusinessPassFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onResponse(String response) {
        if (response != null) {
            System.out.println(BusinessPassFragment.TAG + ",getdata: " + response);


            try {
                JSONObject object = new JSONObject(response);
                int ret = object.getInt("ret");
                if (ret == 0) {
                    fragment.successCount += 1;
                } else {
                    fragment.failCount += 1;
                }
                System.out.println("count1 : " + fragment.successCount);
                System.out.println("count2: "+ fragment.failCount);
                // With 3 users, replies ok, ok, ok reach successCount 3 and succeed, while ok,
                // fail, ok reach 2 + 1 = 3 and fail. Null or unparsable replies are not counted,
                // so the total stays short of users.size() and no message appears.
                if (fragment.successCount == fragment.users.size()) {
                    fragment.showMessageDialog("业务密码设置成功！");
                    fragment.getActivity().onBackPressed();
                } else if ((fragment.successCount + fragment.failCount) == fragment.users.size()) {
                    fragment.showMessageDialog("业务密码设置失败！");
                    fragment.getActivity().onBackPressed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
