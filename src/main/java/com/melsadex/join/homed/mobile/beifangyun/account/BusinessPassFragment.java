/*
 * Lets the user set one business password for all users on this device. loadUserList requests the
 * device's user list, and setPasswordForAll sends one set-password request for each entry in
 * users, each hashed from the same input text. Replies go to listener objects that hold this
 * fragment, and the one click listener, created with the fragment, is attached to the back, skip
 * and confirm views in initViews.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.DeviceIdProvider;
import com.melsadex.join.homed.util.PasswordHasher;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class BusinessPassFragment extends BaseFragment {

    public static String TAG = "BusinessPassFragment";

    EditText passwordInput;
    EditText confirmInput;
    private Button submitButton;
    private TextView backView;
    private TextView titleView;
    private View skipView;

    View.OnClickListener clickListener = new BusinessPassClickListener(this);

    public void initViews(View view) {
        backView = (TextView)view.findViewById(R.id.title_left);
        titleView = (TextView)view.findViewById(R.id.title_center_text);
        IconFont.applyToTextView(backView);
        titleView.setText("设置业务密码");
        backView.setOnClickListener(clickListener);

        skipView = view.findViewById(R.id.skip_button);
        skipView.setOnClickListener(clickListener);

        passwordInput = (EditText)view.findViewById(R.id.password_input);
        confirmInput = (EditText)view.findViewById(R.id.confirm_input);

        submitButton = (Button)view.findViewById(R.id.confirm_button);
        submitButton.setOnClickListener(clickListener);
    }

    List<UserListObject.UserListItem> users = new ArrayList<UserListObject.UserListItem>();

    /**
     * Fetches the first page of up to 20 users for this device, with device type 3 and the global
     * access token; the reply goes to UserListResponseListener.
     */
    public void loadUserList() {
        String url = AppSettings.accessUrl + "account/user/get_list?" +
                "deviceno=" + DeviceIdProvider.getDeviceId(MobileApplication.instance) +
                "&devicetype=" + 3 + "&pageidx=" + 1 + "&pagenum=" + 20 + "&accesstoken=" +
                AppSettings.accessToken;
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache,
                url, null, new UserListResponseListener(this));
    }

    int successCount = 0;

    /**
     * Sends a prepared set-password URL without caching; each request gets its own
     * SetBusinessPassResponseListener.
     */
    public void sendPasswordRequest(String url) {
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url,
                null, new SetBusinessPassResponseListener(this));
    }

    int failCount = 0;

    /**
     * Resets both counters to zero before the batch, then sends one request per user in users; an
     * empty list sends nothing. The input is read and hashed inside the loop, so every request
     * carries the same hash of the current text.
     */
    public void setPasswordForAll() {
        successCount = 0;
        failCount = 0;
        for (UserListObject.UserListItem userListItem: users) {
            String pwd = PasswordHasher.hash(passwordInput.getText().toString());
            // Password changes go to slaveUrl, while the user list comes from accessUrl.
            String url = AppSettings.slaveUrl + "lock/set_pwd?" +
                    "accesstoken=" + AppSettings.accessToken +
                    "&userid=" + userListItem.getUser_id() +
                    "&pwd=" + pwd;
            sendPasswordRequest(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.fragment_business_pass, container, false);
        initViews(root);
        return root;
    }
}
