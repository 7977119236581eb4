/*
 * Collects username, nickname, gender and birthday for a new account in one home and submits it to
 * the account service. newInstance stores the access token and home id as arguments, onCreateView
 * copies them into fields, and initViews wires the inputs to listeners created in the constructor.
 * validateInput checks the arguments and fields, checkUsernameValid applies the local username
 * rules, and only a name that passes goes to the server uniqueness check. addAccount builds the
 * add request from the current field texts. Every network call uses JSONApiHelper without caching
 * and hands the reply to a listener object that holds this fragment.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;
import com.melsadex.join.homed.util.PasswordHasher;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.Arrays;
import java.util.regex.Pattern;

public class AddAccountFragment extends BaseFragment {
    public final String TAG;

    View cancelView;
    private TextView titleView;
    /**
     * Looks up each view in the inflated root and attaches the shared listeners; the input fields
     * stay null until this runs, so it must come before any method that reads them.
     */
    private void initViews(View view) {
        hintView = (TextView) view.findViewById(R.id.title_left);
        // INVISIBLE rather than GONE, so the left title slot still takes its space in the layout.
        hintView.setVisibility(View.INVISIBLE);
        titleView = (TextView) view.findViewById(R.id.title_center_text);
        titleView.setText("填写信息");
        usernameInput = (EditText) view.findViewById(R.id.username_input);
        nicknameInput = (EditText) view.findViewById(R.id.nickname_input);
        genderView = (TextView) view.findViewById(R.id.gender_view);
        birthdayView = (TextView) view.findViewById(R.id.birthday_view);
        submitButton = (Button) view.findViewById(R.id.add_account_submit);
        infoView = (TextView) view.findViewById(R.id.info);
        cancelView = view.findViewById(R.id.cancel_view);

        // Both text fields share one watcher, while only the username field reports focus changes.
        usernameInput.addTextChangedListener(textWatcher);
        nicknameInput.addTextChangedListener(textWatcher);
        usernameInput.setOnFocusChangeListener(focusListener);

        genderView.setOnClickListener(clickListener);
        birthdayView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    /**
     * Asks the server whether the username is free with a GET request that carries the token and
     * name as query parameters; the reply, the nochecked flag and this fragment go to
     * UsernameCheckResponseListener.
     */
    void checkUsernameUnique(String username, Boolean nochecked) {
        String url = AppSettings.accessUrl + "account/user/name_is_uniqueness?accesstoken=" + accessToken +
                "&username=" + username;
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                url, null, new UsernameCheckResponseListener(this, nochecked));
    }

    /**
     * onCreateView reads the arguments bundle directly, so the fragment must be created here
     * rather than with the bare constructor.
     */
    public static AddAccountFragment newInstance(String token, int home) {
        AddAccountFragment f = new AddAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("homeid", home);
        bundle.putString("accesstoken", token);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Shows the items in a wheel inside a bottom-aligned, full-width dialog, starting at
     * defaultIndex.
     */
    void showGenderPicker(String[] items, int defaultIndex) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown first so that the window content set next replaces the layout
        // AlertDialog installs while showing.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_wheel_select);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Go by the ids: the view with id wheel_confirm gets the confirm listener, which is also
        // given the wheel, and the wheel_cancel view gets the listener that only receives the
        // dialog.
        TextView cancel = (TextView)window.findViewById(R.id.wheel_confirm);
        TextView confirm = (TextView)window.findViewById(R.id.wheel_cancel);
        WheelView wheelView = (WheelView)window.findViewById(R.id.wheel_view_select);
        wheelView.setItems(Arrays.asList(items));
        wheelView.setSeletion(defaultIndex);
        cancel.setOnClickListener(new WheelConfirmClickListener(this, dialog, wheelView));
        confirm.setOnClickListener(new DialogCancelClickListener(this, dialog));
    }

    /**
     * Posts the new account with the current texts of the form fields, the home id and the token;
     * the reply goes to AddAccountResponseListener.
     */
    final void addAccount() {
        String url = AppSettings.accessUrl + "account/user/add";
        cn.ipanel.android.net.http.RequestParams params = new cn.ipanel.android.net.http.RequestParams();
        params.put("username", usernameInput.getText().toString());
        params.put("homeid", "" + homeId);
        params.put("nickname", nicknameInput.getText().toString());
        params.put("iconid", "1");
        // Gender is sent as a code: the text 男 gives 1, and any other text gives 2.
        params.put("gender", genderView.getText().toString().equals("男")? "1": "2");
        params.put("birthday", birthdayView.getText().toString());
        // Every account created here gets the hash of the same fixed default password, not one the
        // user entered.
        params.put("pwd", PasswordHasher.hash("111111"));
        params.put("accesstoken", accessToken);
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                url, params, new AddAccountResponseListener(this));
    }

    /**
     * Runs the checks in order and stops at the first failure: missing arguments, then an empty
     * username, then an empty nickname. For example, an empty username with a filled nickname
     * shows only the username tip.
     */
    final void validateInput() {
        // A missing token or home id shows a dialog and stops the checks below.
        if (TextUtils.isEmpty(accessToken) || homeId == 0) {
            showMessageDialog("二维码获取信息不足！");
            return;
        }

        String username = usernameInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        String tip = null;

        if (TextUtils.isEmpty(username)) {
            tip = "用户名不能为空！";
        } else if (TextUtils.isEmpty(nickname)) {
            tip = "昵称不能为空！";
        } else {
            // With both fields filled no tip is shown here; checkUsernameValid shows its own
            // dialog for a bad name, and only a valid name triggers the server check.
            if (checkUsernameValid(username)) {
                checkUsernameUnique(username, true);
            }
            return;
        }

        showAutoTip(tip);
    }

    @Override
    public void showMessageDialog(String msg) {
        MessageDialog dialog = MessageDialog.newInstance(105, msg);
        dialog.show(getFragmentManager(), "tipDialog");
        dialog.setCallback(new AddAccountDialogListener(this));
    }

    public Boolean nameChecked = false;
    public String[] genders = new String[] { "男", "女" };

    EditText usernameInput;
    EditText nicknameInput;
    TextView genderView;
    TextView birthdayView;
    TextView infoView;
    Button submitButton;

    TextView hintView;

    /**
     * Zero means no home id; getInt also yields zero when the argument is absent, and
     * validateInput treats it as missing.
     */
    private int homeId = 0;
    private String accessToken = "";
    /**
     * Accepts names that start with a letter, continue with letters, digits or underscores, and
     * are 4 to 14 characters long. For example, ab_1 passes, abc fails on length and 1abc fails
     * the pattern; each failure shows its message in a dialog and returns false.
     */
    boolean checkUsernameValid(String username) {
        String error = null;
        if (Pattern.matches("^[a-zA-Z][a-zA-Z0-9_]*$", username)) {
            if (username.length() < 4) {
                error = "用户名不能少于4个字符";
            } else if (username.length() > 14) {
                error = "用户名不能超过14个字符";
            } else {
                return true;
            }
        } else {
            error = "用户名必须以字母开头且只能包含字母数字下划线";
        }
        showMessageDialog(error);
        return false;
    }

    /**
     * Tip dialog with no callback attached, unlike showMessageDialog.
     */
    public void showAutoTip(String msg) {
        MessageDialog.newInstance(106, msg).show(getFragmentManager(), "autotipDialog");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The arguments are read before inflating, so initViews and the later checks see the token
        // and home id.
        accessToken = getArguments().getString("accesstoken");
        homeId     = getArguments().getInt("homeid");
        View root = inflater.inflate(R.layout.fragment_add_account, container, false);
        initViews(root);
        return root;
    }

    public AddAccountFragment() {
        TAG = AddAccountFragment.class.getSimpleName();
        // Each listener is built once per fragment instance and holds this fragment, so initViews
        // only has to attach them.
        focusListener = new AccountNameFocusListener(this);
        textWatcher = new AddAccountTextWatcher(this);
        clickListener = new AddAccountClickListener(this);
        dateSetListener = new BirthdayDateSetListener2(this);
    }

    View.OnFocusChangeListener focusListener;
    TextWatcher textWatcher;
    View.OnClickListener clickListener;
    DatePickerDialog.OnDateSetListener dateSetListener;
}
