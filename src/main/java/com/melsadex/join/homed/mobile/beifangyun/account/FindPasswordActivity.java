/*
 * Screen for the first step of password recovery by phone: the user enters a phone number,
 * requests a verification code, then submits that code for checking. Clicks are dispatched by view
 * id in onClick. requestVerifyCode checks the number locally before calling the server, and
 * validateVerifyCode sends the typed code with the same number. Server answers go to
 * SmsCodeResponseListener and FindPasswordResponseListener, and the static instance lets a later
 * screen finish this one when the flow ends.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

import java.util.Arrays;
import java.util.List;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
   String TAG = FindPasswordActivity.class.getSimpleName();
   private Context appContext = null;
   private TextView backButton;
   private TextView headerText;
   TextView getCodeButton;
   EditText phoneInput;
   private EditText codeInput;
   private TextView submitButton;
   /**
    * Set in onCreate and cleared in onDestroy only while it still points at this object, so
    * destroying an older copy of the screen does not clear a newer one.
    */
   public static FindPasswordActivity instance = null;

   /**
    * Accepted first three digits of a phone number; requestVerifyCode needs an exact match on one
    * of these strings.
    */
   private String[] phonePrefixes =
         {"134", "135", "136", "137", "138", "139", "150", "151", "152", "157", "158", "159",
          "182", "187", "188",
          "130", "131", "132", "152", "155", "156", "185", "186",
          "133", "153", "180", "189"};

   public void onClick(View view) {
      switch (view.getId()) {
      case R.id.title_back:
         onBackPressed();
         break;

      case R.id.submit_button:
         String code = codeInput.getText().toString();

         // An empty code is stopped here with a tip and never reaches the server.
         if (code == null || code.equals("")) {
            showTip(getResources().getString(R.string.str_code_empty_tip));
         } else {
            validateVerifyCode(code);
         }

         break;

      case R.id.register_apply:
         requestVerifyCode();
         break;
      }
   }

   Handler handler = new CountdownHandler(this);

   private void requestVerifyCode() {
      List<String> list = Arrays.asList(phonePrefixes);
      String phone = phoneInput.getText().toString();

      Log.d(TAG, "phone number:" + phone);

      // An entry of only spaces counts as empty. Anything else must be exactly 11 characters with
      // its first three in phonePrefixes; a 10-character entry fails on length before the prefix
      // is looked at.
      if (phone.replaceAll(" ", "").equals("") || phone == null) {
         Log.d(TAG, "phone number empty");
         showTip(getResources().getString(R.string.str_phone_empty_tip));
      } else if (phone.length() != 11 || !list.contains(phone.substring(0, 3))) {
         Log.d(TAG, "invalid phone number");
         showTip(getResources().getString(R.string.str_error_phone_number));
      } else {
         // The account is appended as typed, encoded. The same verifytype=2 is sent again when the
         // code is validated.
         String URL = AppSettings.accessUrl + "account/user/get_verify_code?" + "accesstoken=" + AppSettings.accessToken
                      + "&verifytype=2" + "&account=" + Uri.encode(phoneInput.getText().toString()) + "&accounttype=1";

         Log.d(TAG, URL);

         JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, URL, null, new SmsCodeResponseListener(this));
      }
   }

   private void validateVerifyCode(String verifyCode) {
      // The phone number is read again from the field at submit time, so editing it after
      // requesting a code changes which account is checked.
      String URL = AppSettings.accessUrl + "account/user/validate_verify_code?account=" + Uri.encode(phoneInput.getText().toString())
                   + "&verifycode=" + Uri.encode(verifyCode) + "&verifytype=2";

      JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, URL, null, new FindPasswordResponseListener(this));
   }

   public void showTip(String str) {
      MessageDialog tipDialog = MessageDialog.newInstance(105, str);

      tipDialog.show(getSupportFragmentManager(), "tipDialog");
   }

   public void onBackPressed() {
      super.onBackPressed();
   }

   protected void onDestroy() {
      if (instance == this) {
         instance = null;
      }
      super.onDestroy();
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_find_password);
      instance = this;
      appContext = getApplicationContext();
      this.backButton = ((TextView)this.findViewById(R.id.title_back));
      IconFont.applyToTextView(backButton);
      this.backButton.setOnClickListener(this);
      this.headerText = ((TextView)this.findViewById(R.id.header_text));
      this.headerText.setText(getResources().getString(R.string.str_find_password));
      this.submitButton = ((TextView)this.findViewById(R.id.submit_button));
      this.submitButton.setText(getResources().getString(R.string.str_submit));
      this.submitButton.setOnClickListener(this);
      this.getCodeButton = ((TextView)this.findViewById(R.id.register_apply));
      this.getCodeButton.setOnClickListener(this);
      this.phoneInput = ((EditText)this.findViewById(R.id.phone_num_input));
      this.codeInput = ((EditText)this.findViewById(R.id.code_edittext));
      Log.d(TAG, "UI Thread id:" + Thread.currentThread().getId());
   }
}
