/*
 * Shows a user's profile as a list of rows described by the static infoItems table, and sends
 * changes back to the account service. onCreate reads nickname and userid from the intent.
 * loadUserInfo runs from onResume, and from BirthAdjustCallback after a successful birthday
 * change, and UserInfoResponseListener2 handles its reply. InfoAdapter builds each row by its view
 * type, and fillValue reads the row text from userInfo, so userInfo must be set before the list
 * draws a head or text row. Date choices, dialog choices and unbinding go through listener classes
 * built with this activity.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.UserInfoObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.RoundImageView;
import com.melsadex.join.homed.font.IconFont;

import cn.ipanel.android.net.http.HttpPostHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {
    /**
     * Row codes matched against infoItems entries in fillValue. The head row reuses -109, the same
     * value as BIND_QQ.
     */
    private static final int BIND_HOME = -110;
    private static final int BIND_PHONE = -108;
    private static final int BIND_QQ = -109;
    private static final int DEFAULT_FORMAT = -106;
    private static final int DEFAULT_STYLE = -105;
    private static final int DISPLAY_NAME = -104;
    private static final int GENDER = -102;
    private static final int INFO_BIRTHDAY = -103;
    /**
     * Each entry holds title, sample value, marker, viewType and code. viewType 0 is a spacer, 1
     * the avatar head, 2 a text row, and 3 the unbind button. Only type 2 rows reach fillValue, so
     * the head row's code -109 never shows QQ text. The text shown on screen comes from userInfo,
     * not from the sample value.
     */
    private static final InfoItem[] infoItems = {new InfoItem("", "", "", 0, 0), new InfoItem("头像", "", "丨", 1, -109),
            new InfoItem("用户名", "user0001", "丨", 2, -100), new InfoItem("昵称", "幸福", "丨", 2, -101),
            new InfoItem("性别", "女", "丨", 2, -102), new InfoItem("生日", "1999-09-12", "丨", 2, -103),
            new InfoItem("名称显示", "昵称", "丨", 2, -104), new InfoItem("", "", "", 0, 0), new InfoItem("主题选择", "儿童绿", "丨", 2, -105),
            new InfoItem("Portal选择", "版式一", "丨", 2, -106), new InfoItem("", "", "", 0, 0),
            new InfoItem("手机号绑定", "13800000000", "丨", 2, -108), new InfoItem("QQ绑定", "已绑定", "丨", 2, -109),
            new InfoItem("", "", "", 0, 0), new InfoItem("家庭住址", "", "丨", 2, -110), new InfoItem("", "", "", 0, 0),
            new InfoItem("解除关联家庭", "", "", 3, -112)};
    public static String TAG = "UserInfoActivity";
    private TextView cancelButton;
    private int currentIndex = 0;
    public String[] displayOptions = {"用户名", "昵称"};
    public String[] formatNames = {"版式一", "版式二", "版式三", "版式四", "版式五"};
    public String[] genders = {"男", "女"};
    /**
     * Both listeners are created once per activity instance and keep a reference to it.
     */
    DatePickerDialog.OnDateSetListener listener = new UserInfoDateSetListener(this);
    ItemSelectListener listener2 = new UserInfoDialogListener(this);
    ListView listView;
    private String nickname = "";
    private int selectedStep = 1;
    public String[] styleNames = {"儿童绿", "深海蓝", "烂漫紫", "深灰色"};
    private TextView titleView;
    private String user_id = "";
    public UserInfoObject userInfo;
    public Boolean userInfoFilled = false;

    private static class InfoItem {
        private final int code;
        private final String marker;
        private final String title;
        private final String value;
        private final int viewType;

        public InfoItem(String title, String value, String marker, int viewType, int code) {
            this.title = title;
            this.value = value;
            this.marker = marker;
            this.viewType = viewType;
            this.code = code;
        }
    }

    /**
     * Adapter over the fixed infoItems table; positions double as item ids.
     */
    class InfoAdapter extends BaseAdapter {
        final UserInfoActivity activity = UserInfoActivity.this;
        @Override
        public int getCount() {
            return infoItems.length;
        }

        @Override
        public Object getItem(int i) {
            return infoItems[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View itemView;
            // Known view types always inflate a new row; the recycled view is returned only for an
            // unknown type.
            switch (infoItems[i].viewType) {
                case 0:
                    itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_center_empry_layout, viewGroup, false);
                    break;
                case 1:
                    itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_info_head_layout, viewGroup, false);
                    TextView marker = (TextView) itemView.findViewById(R.id.activity_my_center_item_marker);
                    IconFont.applyToTextView(marker);
                    // Needs userInfo and its icon_url to be set; the icon_140 URL is loaded
                    // through the shared image cache into the round view.
                    ImageCacheLoader.getFetcher(UserInfoActivity.this).loadImage(userInfo.getIcon_url().getIcon_140(), (RoundImageView) itemView.findViewById(R.id.item_user_info_image_head));
                    // The edit marker is hidden when loginState and isSuperUser are both 1.
                    if (AppSettings.loginState == 1 && AppSettings.isSuperUser == 1) {
                        marker.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_center_layout, viewGroup, false);
                    TextView title = (TextView) itemView.findViewById(R.id.activity_my_center_item_text_title);
                    TextView value = (TextView) itemView.findViewById(R.id.activity_my_center_item_text_value);
                    TextView marker2 = (TextView) itemView.findViewById(R.id.activity_my_center_item_marker);
                    title.setText(infoItems[i].title);
                    fillValue(i, value);
                    IconFont.applyToTextView(marker2);
                    // The do-nothing listener makes the top line consume taps.
                    itemView.findViewById(R.id.activity_my_center_item_top_line).setOnClickListener(new EmptyClickListener(this));
                    if (AppSettings.loginState == 1 && AppSettings.isSuperUser == 1) {
                        marker2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_center_unbind_layout, viewGroup, false);
                    ((Button) itemView.findViewById(R.id.my_center_unbind_button)).setOnClickListener(new UserInfoUnbindClickListener(this));
                    break;
                default:
                    itemView = view;
                    break;
            }
            return itemView;
        }
    }

    /**
     * Skips the request when user_id is null or empty, since TextUtils.isEmpty covers both.
     * Otherwise it fetches the profile without cache, and the reply goes to
     * UserInfoResponseListener2.
     */
    final void loadUserInfo() {
        if (!TextUtils.isEmpty(user_id)) {
            String url = AppSettings.accessUrl + "account/user/get_info?accesstoken=" + AppSettings.accessToken;
            JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, url + "&userid=" + user_id, null, new UserInfoResponseListener2(this));
        }
    }

    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.activity_account_icon_left);
        titleView = (TextView) findViewById(R.id.activity_account_text_title);
        listView = (ListView) findViewById(R.id.activity_user_info_list);
        IconFont.applyToTextView(cancelButton);
        titleView.setText(nickname);
        cancelButton.setOnClickListener(new UserInfoBackListener(this));
    }

    /**
     * Maps a row's code to text taken from userInfo. Ids are read as 1-based into the name arrays:
     * format_id 2 shows formatNames[1], and 0 falls back to the first name.
     */
    public void fillValue(int i, TextView textView) {
        String text = null;
        switch (infoItems[i].code) {
            case BIND_QQ:
                if (userInfo.getQq_bind_flag() != 1) {
                    text = "未绑定";
                    break;
                } else {
                    text = "已绑定";
                    break;
                }
            case BIND_PHONE:
                text = userInfo.getTelephone();
                break;
            case BIND_HOME:
                // The address row returns early because it sets single-line mode as well as the
                // text.
                textView.setText(userInfo.getAddress());
                textView.setSingleLine(true);
                return;
            case DEFAULT_FORMAT:
                if (userInfo.getFormat_id() != 0) {
                    text = formatNames[userInfo.getFormat_id() - 1];
                    break;
                } else {
                    text = "版式一";
                    break;
                }
            case DEFAULT_STYLE:
                if (userInfo.getStyle_id() != 0) {
                    text = styleNames[userInfo.getStyle_id() - 1];
                    break;
                } else {
                    text = "儿童绿";
                    break;
                }
            case GENDER:
                // Gender 1 shows the male label, and every other value shows the female one.
                if (userInfo.getGender() != 1) {
                    text = "女";
                    break;
                } else {
                    text = "男";
                    break;
                }
            case INFO_BIRTHDAY:
                text = userInfo.getBirthday();
                break;
            case DISPLAY_NAME:
                // show_name 1 shows the user-name label, and every other value shows the nickname
                // label.
                if (userInfo.getShow_name() != 1) {
                    text = "昵称";
                    break;
                } else {
                    text = "用户名";
                    break;
                }
            case -101:
                text = userInfo.getNick_name();
                break;
            case -100:
                text = userInfo.getUser_name();
                break;
            // Every type 2 row in infoItems has a case above; an unmatched code leaves the view's
            // layout text unchanged.
            default:
                return;
        }
        textView.setText(text);
    }

    /**
     * Does nothing when user_id is empty. Otherwise it posts the access token, the birthday string
     * and the numeric userid as UTF-8 JSON to account/user/adjust_info, and BirthAdjustCallback
     * reloads the profile when ret is 0.
     */
    public void adjustBirthday(String birthday) {
        if (!TextUtils.isEmpty(user_id)) {
            String url = AppSettings.accessUrl + "account/user/adjust_info";
            JSONObject data = new JSONObject();
            HttpPostHelper postHelper = new HttpPostHelper();
            StringEntity stringEntity = null;
            try {
                data.put("accesstoken", AppSettings.accessToken);
                data.put("birthday", birthday);
                // user_id must be numeric: Long.parseLong throws NumberFormatException otherwise,
                // and the catches below do not cover it.
                data.put("userid", Long.parseLong(user_id));
                // the access token is left out of the printed parameters
                JSONObject logged = new JSONObject(data.toString());
                logged.remove("accesstoken");
                System.out.println("adjust para: " + logged.toString());
                stringEntity = new StringEntity(data.toString(), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            postHelper.postAsync(this, url, stringEntity, "text/html", new BirthAdjustCallback(this));
        }
    }

    public void cancelRelevance() {
        // Asks the service to unlink this user from AppSettings.homeId with a GET request carrying
        // query parameters, fetched without cache; UserInfoUnbindListener handles the reply.
        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.NoCache, (AppSettings.accessUrl + "account/user/cancel_relevance?accesstoken=" + AppSettings.accessToken) + "&homeid=" + AppSettings.homeId + "&userid=" + user_id, null, new UserInfoUnbindListener(this));
    }

    public void showTip(String str) {
        MessageDialog.newInstance(105, str).show(getSupportFragmentManager(), "tipDialog");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_info);
        // A missing userid extra leaves user_id null, so loadUserInfo and adjustBirthday skip
        // their requests. A missing nickname leaves the title empty.
        nickname = getIntent().getStringExtra("nickname");
        user_id = getIntent().getStringExtra("userid");
        // initViews must follow setContentView, since it looks its views up in that layout.
        initViews();
    }

    @Override
    protected void onResume() {
        // Reloads the profile each time the screen returns to the foreground.
        loadUserInfo();
        super.onResume();
    }
}
