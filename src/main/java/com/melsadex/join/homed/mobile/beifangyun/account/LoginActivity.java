/*
 * Runs the account login screen. The user types an account and password; login posts the hashed
 * password to account/login, and on success saveLoginInfo stores the session in SharedPreferences
 * and a UserRecord in the local database, then fetchUserInfo loads the user's profile. The screen
 * also shows a popup of up to three recent saved users and a dialog that looks up accounts by
 * device number. onCreate must set prefs and editor and read the intent extras before initViews
 * and any login call use them. The button state moves between showLoggingIn and resetLoginButton
 * as requests start and end.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.LoginManager;
import com.melsadex.join.homed.TouristLoginManager;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.database.UserRecord;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.Logininfo;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.entity.UserInfoObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.DeviceIdProvider;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.RoundImageView;
import com.melsadex.join.homed.token.TokenManager;
import com.melsadex.join.homed.util.PasswordHasher;
import com.melsadex.join.mobile.application.MobileApplication;
import com.melsadex.join.protocol.a7.ServiceHelper;

import cn.ipanel.android.net.http.RequestParams;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 用户登录页面
 *
 */
public class LoginActivity extends BaseActivity {

    public static String TAG = "LoginActivity";
    /**
     * Holds 1 to 7 after onResume, with Monday as 1 and Sunday as 7.
     */
    private int dayOfWeek;

    private TextView tvLoginTitle;
    private TextView tvLoginAccount;
    private TextView tvRegister;
    private TextView tvForgotPwd;
    private TextView tvHelp;
    TextView tvSwitchMode;
    TextView tvAccountList;
    TextView tvHistory;
    TextView tvPasswordMode;
    private TextView tvClearAccount;
    TextView tvError;

    private TextView tvConfirm;
    EditText etAccount;
    EditText etPassword;
    private TextView tvForgot;
    private TextView tvCodeLogin;
    private TextView tvAgreement;
    private TextView tvPrivacy;
    private Button btnLogin;
    private View viewDivider;
    SharedPreferences.Editor editor;

    SharedPreferences prefs;
    /**
     * These start empty but are replaced in onCreate by intent extras, which may be null. Every
     * read goes through TextUtils.isEmpty, which treats null as empty.
     */
    private String account = "";
    private String password = "";

    private Context appContext = null;
    /**
     * Static flag shared across instances. onResume logs and clears it, so each success is
     * reported once.
     */
    public static boolean weixinLoginSucceed = false;
    private TextWatcher textWatcher = new LoginFieldTextWatcher(this);


    private View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * Maps a theme index from 0 to 13 onto main_bg_1 to main_bg_14 and writes it to the shared
     * AppSettings.themeColor. For example, theme 4 gives main_bg_5, and any value outside 0 to 13
     * falls back to main_bg_1.
     */
    public static void applyThemeColor(int theme) {
        switch (theme) {
            case 0:
                AppSettings.themeColor = R.color.main_bg_1;
                break;
            case 1:
                AppSettings.themeColor = R.color.main_bg_2;
                break;
            case 2:
                AppSettings.themeColor = R.color.main_bg_3;
                break;
            case 3:
                AppSettings.themeColor = R.color.main_bg_4;
                break;
            case 4:
                AppSettings.themeColor = R.color.main_bg_5;
                break;
            case 5:
                AppSettings.themeColor = R.color.main_bg_6;
                break;
            case 6:
                AppSettings.themeColor = R.color.main_bg_7;
                break;
            case 7:
                AppSettings.themeColor = R.color.main_bg_8;
                break;
            case 8:
                AppSettings.themeColor = R.color.main_bg_9;
                break;
            case 9:
                AppSettings.themeColor = R.color.main_bg_10;
                break;
            case 10:
                AppSettings.themeColor = R.color.main_bg_11;
                break;
            case 11:
                AppSettings.themeColor = R.color.main_bg_12;
                break;
            case 12:
                AppSettings.themeColor = R.color.main_bg_13;
                break;
            case 13:
                AppSettings.themeColor = R.color.main_bg_14;
                break;
            default:
                AppSettings.themeColor = R.color.main_bg_1;
                break;
        }
    }

    /**
     * Stores the session that login returned. Preference writes are committed at once, before the
     * icon URL is copied to AppSettings. Long.parseLong throws NumberFormatException if the
     * returned user id is not a whole number.
     */
    void saveLoginInfo(Logininfo loginInfo, final String account, final String pwd) {

        editor.putInt("login", 1);

        editor.putInt("identity", 1);
        editor.putString("username", loginInfo.getUser_name());
        editor.putString("nickname", loginInfo.getNick_name());
        editor.putLong("userid", Long.parseLong(loginInfo.getUser_id()));
        editor.putInt("homeid", loginInfo.getHome_id());
        editor.putLong("deviceid", loginInfo.getDevice_id());
        editor.putString("access_token", loginInfo.getAccess_token());
        editor.putInt("is_super_user", loginInfo.getIs_super_user());
        editor.putString("icon_url", loginInfo.getIcon_url().getIcon_140());

        editor.commit();

        AppSettings.iconUrl = loginInfo.getIcon_url().getIcon_140();

        UserRecord user = null;
        // A tag of "2" on the password-mode view keeps the password and its length in the record.
        // Any other tag saves an empty password with length 0.
        if (tvPasswordMode.getTag().equals("2")) {
            user = new UserRecord(account, loginInfo.getUser_id(), pwd,
                    "0000-00-00", loginInfo.getHome_id() + "", loginInfo
                    .getIcon_url().getIcon_140(), 3, 1, pwd.length());
        } else {
            user = new UserRecord(account, loginInfo.getUser_id(), "",
                    "0000-00-00", loginInfo.getHome_id() + "", loginInfo
                    .getIcon_url().getIcon_140(), 3, 1, 0);
        }
        // Any earlier record with the same user id is deleted first, so the new record replaces
        // it.
        if (dbHelper.getInstance(
                getApplicationContext()).getUser(loginInfo.getUser_id()) != null) {
            dbHelper.getInstance(
                    getApplicationContext()).deleteUser(loginInfo.getUser_id());
        }
        dbHelper.getInstance(LoginActivity.this).saveUser(user);

        // The session is saved before the profile request starts, so the profile callback can rely
        // on the stored values.
        fetchUserInfo(loginInfo.getAccess_token());
    }

    
    /**
     * With an empty card number, the message is written into the given view and no request is
     * made. Otherwise the device number is URL-encoded and sent to account/user/get_list for the
     * first page of 10 results, with caching off. The reply goes to a listener that writes into
     * the same view.
     */
    final void queryCardAccount(String strServerCard, TextView tvAccount2) {
        if(TextUtils.isEmpty(strServerCard)){
            tvAccount2.setText("CA卡号为空，请重新输入！");
        }else{
            String url = AppSettings.accessUrl + "account/user/get_list?deviceno="
                    + Uri.encode(strServerCard) + "&devicetype=2&pageidx=1&pagenum=10";
            JSONApiHelper.callJSONAPI(this,
                    JSONApiHelper.CallbackType.NoCache, url, null,
                    new LoginQueryResponseListener(this, tvAccount2));
        }
    }

    /**
     * Returns the button to its idle look and enables it again. Every failure path must call this,
     * or the button stays disabled after showLoggingIn.
     */
    final void resetLoginButton() {
        btnLogin.setText("登录");
        btnLogin.setTextColor(getResources().getColor(R.color.button_unable));
        btnLogin.setBackgroundColor(getResources().getColor(R.color.white));
        btnLogin.setEnabled(true);
    }

    /**
     * Sends the same account query as queryCardAccount, but empty input counts as a login error,
     * and the reply goes to CaUserResponseListener.
     */
    final void queryAccountForInput(String input) {
        if (TextUtils.isEmpty(input)) {
            showLoginError();
        } else {
            String url = AppSettings.accessUrl
                    + "account/user/get_list?deviceno=" + Uri.encode(input)
                    + "&devicetype=2&pageidx=1&pagenum=10";
            JSONApiHelper.callJSONAPI(this,
                    JSONApiHelper.CallbackType.NoCache, url, null,
                    new CaUserResponseListener(this));
        }
    }

    /**
     * Disables the button while a request is in flight so the user cannot submit twice. The
     * background takes the current theme color.
     */
    private void showLoggingIn() {
        btnLogin.setText("登录中...");
        btnLogin.setTextColor(getResources().getColor(R.color.white));
        btnLogin.setBackgroundColor(getResources().getColor(AppSettings.themeColor));
        btnLogin.setEnabled(false);
    }

    /**
     * Passes the phone value and "0" to HomedApi's program type list call with caching off.
     * TypeListResponseListener handles the reply.
     */
    final void requestVerifyCode(String phone) {

        HomedApi.getInstance().getProgramTypeListForLabel(phone, "0",
                JSONApiHelper.CallbackType.NoCache,
                new TypeListResponseListener(this));

    }

    /**
     * The dialog is shown before its window is configured, so the content view, gravity and
     * full-width layout are applied to a live window. The transparent background leaves only the
     * layout's own shape visible.
     */
    final void showAccountDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.show();

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setContentView(R.layout.dialog_account);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        IconFont.applyToTextView(cancel);
        final EditText et = (EditText) window
                .findViewById(R.id.et_dialog_message);

        Button btnDialog = (Button) window.findViewById(R.id.btn_dialog);

        final TextView errMsg = (TextView) window.findViewById(R.id.tv_dialog_error);

        // The cancel view dismisses the dialog, typing in the field updates the error label, and
        // the button gets both the field and the error label so it can validate and report errors.
        cancel.setOnClickListener(new DialogDismissListener(this, dialog));
        et.addTextChangedListener(new DialogInputWatcher(this, errMsg));
        btnDialog.setOnClickListener(new LoginClickListener2(this, et, errMsg));

    }

    /**
     * The cached type data is cleared before the token refresh, so nothing from an earlier account
     * carries over. LoginAccountCallback receives the account and handles the result.
     */
    final void loginWithAccount(String account) {
        MobileApplication.setTypeData((TypeListObject.TypeChildren) null);
        TokenManager.getInstance().refreshToken(account,
                new LoginAccountCallback(this, account));

    }

    /**
     * Resets the button first so the user can try again right after the message appears.
     */
    final void showLoginError() {
        resetLoginButton();
        tvError.setText("用户名或密码错误，请重新输入！");
    }

    /**
     * Kept in a field so code that holds the activity can reach and dismiss the popup after it is
     * shown.
     */
    PopupWindow popupWindow;

    /**
     * Does nothing when there are no saved users. Otherwise it shows a full-screen-width dropdown
     * under the given view.
     */
    void showHistoryPopup(View v) {
        if (dbHelper.getInstance(this).getUsers() == null || dbHelper.getInstance(this).getUsers()
                .size() == 0) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.ad_14, null,
                false);
        popupWindow = new LoginPopupWindow(this, view, AppSettings.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true); // 加上这个popupWindow中的ListView才可以接收点击事件
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set together with outside-touchable, so a touch outside the
        // popup can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = (ListView) view.findViewById(R.id.id_listview);

        List<UserRecord> items = dbHelper.getInstance(this).getUsers();
        // The reversal puts the last stored users first. With five saved users, the popup lists
        // the fifth, fourth and third. subList returns a view of the reversed list, not a copy.
        Collections.reverse(items);

        if (items.size() >= 3) {
            items = items.subList(0, 3);
        }

        AccountHistoryAdapter adapter = new AccountHistoryAdapter(items);
        listView.setAdapter(adapter);



        popupWindow.showAsDropDown(v, 0, 0);

    }

    /**
     * Adapter for the history popup. getView inflates a new row on every call, without reusing
     * convertView. It loads the user's icon only when a URL is present, shows the user name, and
     * gives the delete view and the row their own listeners. Both listeners receive this adapter
     * and the row's record, and can reach the activity through the activity field.
     */
    class AccountHistoryAdapter extends BaseAdapter {
        final LoginActivity activity = LoginActivity.this;
        private List<UserRecord> items;

        public AccountHistoryAdapter(List<UserRecord> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.ad_27, parent, false);
            RoundImageView roundImg = (RoundImageView) view.findViewById(R.id.rIvSmallIcon);
            TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
            TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            IconFont.applyToTextView(tvDelete);
            final UserRecord item = items.get(position);
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                ImageCacheLoader.getFetcher(LoginActivity.this).loadImage(
                        item.getIconUrl(), roundImg);
            }
            tvName.setText(item.getUserName());
            tvDelete.setOnClickListener(new HistoryDeleteClickListener(this, item));
            view.setOnClickListener(new HistoryItemClickListener(this, item));
            return view;
        }
    }

    /**
     * Puts the button into its busy state and then posts the login form. If no token is stored,
     * the literal string "null" is sent as the access token. The password is hashed before it is
     * sent.
     */
    public void login(String username, String password, boolean isRemember) {
        showLoggingIn();
        String url = AppSettings.accessUrl + "account/login";
        RequestParams map = new RequestParams();
        map.put("deviceno", DeviceIdProvider.getDeviceId(LoginActivity.this));
        map.put("devicetype", "3");
        map.put("accounttype", "2");
        map.put("account", username);
        map.put("accesstoken", prefs.getString("access_token", "null"));
        map.put("isforce", "1");
        map.put("pwd", PasswordHasher.hash(password));
        // 保存password的哈希值
        editor.putString("password", PasswordHasher.hash(password));
        editor.commit();

        // The helper is given the JSON serializer and the endpoint right before the async call,
        // because those settings decide how the request is sent and how the reply is parsed into
        // Logininfo. LoginResultCallback receives the username, the raw password and the remember
        // flag.
        final ServiceHelper ch = ServiceHelper.getHelper();
        ch.setSerializerType(ServiceHelper.SerializerType.JSON);
        ch.setRootUrl(url);
        ch.callServiceAsync(this, map, Logininfo.class,
                new LoginResultCallback(this, username, password, isRemember));

    }

    public void initViews() {

        tvLoginTitle = (TextView) findViewById(R.id.tv_login_title);
        IconFont.applyToTextView(tvLoginTitle);
        tvLoginAccount = (TextView) findViewById(R.id.tv_login_account);
        tvLoginAccount.setText("登录账号");
        tvRegister = (TextView) findViewById(R.id.tv_login_register);
        tvRegister.setVisibility(View.GONE);
        tvRegister.setText("注册");
        tvRegister.setOnClickListener(clickListener);
        tvForgotPwd = (TextView) findViewById(R.id.tv_forgot_password);
        IconFont.applyToTextView(tvForgotPwd);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        IconFont.applyToTextView(tvHelp);
        tvSwitchMode = (TextView) findViewById(R.id.tv_switch_mode);
        IconFont.applyToTextView(tvSwitchMode);
        tvSwitchMode.setOnClickListener(clickListener);
        tvAccountList = (TextView) findViewById(R.id.tv_delete);
        IconFont.applyToTextView(tvAccountList);
        tvAccountList.setOnClickListener(clickListener);

        tvConfirm = (TextView) findViewById(R.id.btn_dialog);
        tvConfirm.setOnClickListener(clickListener);

        viewDivider = findViewById(R.id.view);
        tvLoginTitle.setOnClickListener(clickListener);
        viewDivider.setOnClickListener(clickListener);

        tvHistory = (TextView) findViewById(R.id.tv_history);
        IconFont.applyToTextView(tvHistory);
        tvHistory.setOnClickListener(clickListener);

        tvPasswordMode = (TextView) findViewById(R.id.tv_input);
        IconFont.applyToTextView(tvPasswordMode);
        tvPasswordMode.setOnClickListener(clickListener);

        TextView tvClearPassword = (TextView) findViewById(R.id.tv_clear_password);
        tvClearPassword.setOnClickListener(clickListener);
        tvPasswordMode.setTextColor(getResources().getColor(R.color.input_mode_text));

        // The history toggle is shown only when the database holds at least one saved user.
        List<UserRecord> userList = dbHelper.getInstance(this).getUsers();
        if (userList != null && userList.size() > 0) {
            tvHistory.setVisibility(View.VISIBLE);

        } else {
            tvHistory.setVisibility(View.GONE);
        }


        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);

        tvClearAccount = (TextView) findViewById(R.id.tv_delete_account);
        tvClearAccount.setVisibility(View.GONE);
        tvClearAccount.setOnClickListener(clickListener);

        // When no account arrived with the intent, the last stored user fills the account field,
        // along with that user's saved password if there is one.
        if (userList != null && userList.size() > 0) {
            UserRecord user = userList.get(userList.size() - 1);
            if (user != null && TextUtils.isEmpty(account)) {
                account = userList.get(userList.size() - 1).getUserName();
                if (!TextUtils.isEmpty(user.getPassword())) {
                    etPassword.setText(user.getPassword());
                }
            }
        }

        etAccount.setText(account);
        // With an account already filled in, focus moves straight to the password field.
        if (!TextUtils.isEmpty(account)) {
            etPassword.requestFocus();
        }

        // A password from the intent wins over one restored from the database, because it is set
        // later.
        if (!TextUtils.isEmpty(password)) {
            etPassword.setText(password);
        }

        // The password field shows plain text only when the toggle's text matches
        // un_show_password. Any other text masks it.
        if (tvSwitchMode.getText().toString().equals(getString(R.string.un_show_password))) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(clickListener);

        tvError = (TextView) findViewById(R.id.tv_error_msg);

        tvCodeLogin = (TextView) findViewById(R.id.tv_login_password);
        IconFont.applyToTextView(tvCodeLogin);
        tvCodeLogin.setOnClickListener(clickListener);
        tvForgot = (TextView) findViewById(R.id.tv_login_forgot);
        IconFont.applyToTextView(tvForgot);
        tvForgot.setOnClickListener(clickListener);
        tvPrivacy = (TextView) findViewById(R.id.tv_privacy);
        IconFont.applyToTextView(tvPrivacy);
        tvPrivacy.setOnClickListener(clickListener);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        IconFont.applyToTextView(tvAgreement);
        tvAgreement.setOnClickListener(clickListener);

        // Both fields share one watcher, so it reacts to edits in either field.
        etAccount.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        
        etAccount.setOnFocusChangeListener(new PasswordFocusListener(this));

    }

    /**
     * The token is appended to the get_info URL as it is, without encoding. The reply is parsed
     * into UserInfoObject and handled by ThemeColorCallback along with the token.
     */
    void fetchUserInfo(String access) {
        String url = AppSettings.accessUrl
                + "account/user/get_info?accesstoken=" + access;
        final ServiceHelper ch = ServiceHelper.getHelper();
        ch.setSerializerType(ServiceHelper.SerializerType.JSON);
        ch.setRootUrl(url);
        ch.callServiceAsync(this, null, UserInfoObject.class,
                new ThemeColorCallback(this, access));

    }

    /**
     * Reloads the session from preferences with AppSettings.loadSession, hides the keyboard if it
     * is active, and closes the screen. The keyboard is hidden through the window of the currently
     * focused view.
     */
    public void finishLogin() {
        resetLoginButton();

        AppSettings.loadSession(LoginActivity.this, true);

        InputMethodManager imm = (InputMethodManager) LoginActivity.this
                .getSystemService(INPUT_METHOD_SERVICE);

        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus()
                    .getWindowToken(), 2);
        }

        finish();

    }

    public void showTipDialog(String string) {
        MessageDialog mdialog = MessageDialog.newInstance(105, string);
        mdialog.show(getSupportFragmentManager(), "tipDialog");
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling, so it does not stay open over
        // the previous screen.
        InputMethodManager imm = (InputMethodManager) LoginActivity.this
                .getSystemService(INPUT_METHOD_SERVICE);

        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus()
                    .getWindowToken(), 2);
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ad_2);
        appContext = getApplicationContext();

        // The extras are read before initViews because initViews fills the fields from account and
        // password.
        account = this.getIntent().getStringExtra("username");
        password = this.getIntent().getStringExtra("pwd");

        prefs = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();

        // If a login state is already set, the current user's record is marked logged out with
        // status 0. Then either the local guest login or the regular LoginManager login starts,
        // depending on useLocalGuestLogin.
        if (AppSettings.loginState != 0) {// 不是未登录状态

            UserRecord user = dbHelper.getInstance(this).getUser(AppSettings.userId + "");
            if (user != null) {
                user.setLoginStatus(0);
                dbHelper.getInstance(this).saveUser(user);
            }
            if (MobileApplication.useLocalGuestLogin) {
                TouristLoginManager.getInstance(this).login(null);
            } else {
                LoginManager.getInstance(this).login(
                        new LoginRequestCallback(this));
            }
        }

        initViews();

    }

    @Override
    protected void onResume() {

        // Calendar counts from Sunday as 1 to Saturday as 7. Subtracting one and mapping 0 to 7
        // puts Monday at 1 and Sunday at 7. For example, Sunday gives 1 - 1 = 0, which becomes 7.
        dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        if (weixinLoginSucceed) {
            Log.i(TAG, "weixin login succeed");
            weixinLoginSucceed = false;
        }
        super.onResume();
    }




}
