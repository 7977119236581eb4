/*
 * Handles the server answer to a password reset for ResetPasswordActivity: the JSON field ret
 * picks between an error message and a success dialog whose callback can close the screens.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordResetResponseListener implements JSONApiHelper.StringResponseListener {
   final ResetPasswordActivity activity;

   PasswordResetResponseListener(ResetPasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(String content) {
      if (content == null) {
         return;
      }
      try {
         int ret = new JSONObject(content).getInt("ret");

         Log.d(activity.TAG, "create_pwd, content" + content);

         // Any nonzero ret shows the same reset error string, not the server's own text.
         if (ret != 0) {
            activity.showMessage(activity.getResources().getString(R.string.str_reset_error));
         } else {
            MessageDialog blankDialog = MessageDialog.newInstance(100, content);
            blankDialog.show(activity.getSupportFragmentManager(), "tipDialog");
            // Runs the pending show transaction now so the dialog is attached before its button
            // texts, visibility and callback are set.
            activity.getSupportFragmentManager().executePendingTransactions();
            blankDialog.setButtonTexts(activity.getResources().getString(R.string.str_ok), "",
                                       activity.getResources().getString(R.string.str_login_now), "");
            blankDialog.setButtonsVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
            // FinishOnConfirmListener finishes this screen, and the find-password screen if still
            // open, only for index 103.
            blankDialog.setCallback(new FinishOnConfirmListener(this));
         }
      } catch (JSONException exp) {
         // A malformed body or missing ret only prints the stack trace; the user sees nothing.
         exp.printStackTrace();
      }
   }
}
