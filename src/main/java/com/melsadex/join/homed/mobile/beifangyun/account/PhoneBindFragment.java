/*
 * Fragment for binding a phone number to the account or removing that binding. newInstance puts
 * the mode and number into the arguments. onCreateView reads them, then initViews chooses the
 * bound or unbound layout. Requesting a code, binding and unbinding are each a no-cache request
 * whose reply goes to its own listener holding this fragment. Those requests use
 * MobileApplication.instance as their context rather than the activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneBindFragment extends BaseFragment {
    /**
     * Read from the "bind" argument in onCreateView; true shows the bound state.
     */
    Boolean bindMode = false;
    /**
     * Holds only the phone_number_root child view, not the whole inflated layout passed to
     * initViews.
     */
    private View rootView;
    public static String TAG = "PhoneBindFragment";
    private String phoneNumber = null;

    private TextView titleText;
    private TextView headerText;
    private EditText phoneInput;
    private EditText codeInput;

    Button getCodeButton;
    Button submitButton;
    /**
     * Click and text-watch handling lives in separate classes that are given this fragment, which
     * is why several views and methods are package-private.
     */
    View.OnClickListener clickListener = new PhoneBindClickListener(this);
    ResendCountDownTimer countDownTimer;

    public static PhoneBindFragment newInstance(Boolean bind, String number) {
        PhoneBindFragment fragment = new PhoneBindFragment();
        Bundle args = new Bundle();
        args.putBoolean("bind", bind);
        args.putString("number", number);
        fragment.setArguments(args);
        return fragment;
    }

    // 检测手机号是否有效
    public static Boolean isValidPhone(String phoneNumber) {
        // Needs 11 digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus one of the
        // listed digits, then 8 more digits. "13812345678" matches, while "15412345678" and
        // "18212345678" do not.
        String phoneRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(phoneRegex);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    /**
     * The parameter is the whole inflated layout, while this.rootView keeps only the child found
     * here; both serve as click targets.
     */
    public void initViews(View rootView) {
        this.rootView = rootView.findViewById(R.id.phone_number_root);

        headerText = (TextView) rootView.findViewById(R.id.header_text);
        titleText = (TextView) rootView.findViewById(R.id.title_text);

        phoneInput = (EditText) rootView.findViewById(R.id.phone_number_et);
        codeInput = (EditText) rootView.findViewById(R.id.verify_code_et);
        getCodeButton = (Button) rootView.findViewById(R.id.get_code_button);
        submitButton = (Button) rootView.findViewById(R.id.submit_button);

        IconFont.applyToTextView((TextView) headerText);

        titleText.setText("绑定手机号码");

        this.rootView.setOnClickListener(clickListener);
        headerText.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // bindMode and phoneNumber must already be read from the arguments, which onCreateView
        // does before calling this.
        if (bindMode)
            showBoundState();
        else
            showUnboundState();

        addListeners();
    }

    /**
     * The request sends only the code typed by the user. The phone number is not in this URL.
     */
    void bindAccount() {
        String url = AppSettings.accessUrl +
                "account/user/bind_account" +
                "?accesstoken=" + AppSettings.accessToken +
                "&verifycode=" + codeInput.getText().toString() +
                "&accounttype=" + 1;

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null,
                new BindPhoneResponseListener(
                        this));
    }

    /**
     * Shows the saved number in a locked field and switches the submit label to the cancel-binding
     * text. The code button takes the theme color.
     */
    public void showBoundState() {
        phoneInput.setText(phoneNumber);
        phoneInput.setEnabled(false);
        submitButton.setText("取消绑定");
        getCodeButton.setBackgroundColor(getResources().getColor(AppSettings.themeColor));
        getCodeButton.setTextColor(getResources().getColor(R.color.colorWhite));

        // Starts as not clickable in both states.
        submitButton.setClickable(false);
    }

    /**
     * Sends whatever is in the phone field.
     */
    void requestVerifyCode() {
        String url = AppSettings.accessUrl +
                "account/user/get_verify_code" +
                "?accesstoken=" + AppSettings.accessToken +
                "&verifytype=" + 1 +
                "&accounttype=" + 1 +
                "&account=" + phoneInput.getText().toString();

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null,
                new GetVerifyCodeListener(
                        this));

    }

    void addListeners() {
        phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
        codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));

        // The timer counts down 120 s in 1 s steps. Creating it does not start it; CountDownTimer
        // only runs after start().
        countDownTimer = new ResendCountDownTimer(120000, 1000);
    }

    /**
     * Like bindAccount, but it calls the cancel_bind endpoint and its reply goes to
     * UnbindPhoneResponseListener.
     */
    void cancelBinding() {
        String url = AppSettings.accessUrl +
                "account/user/cancel_bind" +
                "?accesstoken=" + AppSettings.accessToken +
                "&verifycode=" + codeInput.getText().toString() +
                "&accounttype=" + 1;

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null,
                new UnbindPhoneResponseListener(
                        this));
    }

    public void showUnboundState() {
        phoneInput.setEnabled(true);
        phoneInput.setHint("手机号码");
        submitButton.setText("确认绑定");
        submitButton.setClickable(false);
    }

    /**
     * Inner class, so it can change the fragment's code button. While it runs, the button cannot
     * be pressed; when it finishes, the button shows the retry label and can be pressed again.
     */
    class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取");
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setClickable(false);
            getCodeButton.setTextSize(14);
            // Seconds are rounded down: 119500 ms left shows 119.
            getCodeButton.setText("获取中" + millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() is null unless the fragment was made through newInstance or given
        // arguments some other way.
        bindMode = getArguments().getBoolean("bind");
        phoneNumber = getArguments().getString("number");
        View rootView = inflater.inflate(R.layout.fragment_phone_bind, container, false);
        initViews(rootView);
        return rootView;
    }
}
