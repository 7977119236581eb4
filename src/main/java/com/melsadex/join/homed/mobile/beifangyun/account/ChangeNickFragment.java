/*
 * Screen for editing a nickname: it builds the top bar and edit field, sends back, save, clear and
 * back-area clicks to one shared ChangeNickClickListener, and posts the new name to the account
 * service. The arguments set by newInstance are read in onCreateView, so submitNickname depends on
 * onCreateView having run first to fill isMember and userId. The server reply goes to
 * ChangeNickResponseListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import cn.ipanel.android.net.http.HttpPostHelper;

public class ChangeNickFragment extends BaseFragment {
    private View backArea;
    private TextView backButton, titleText, saveButton;
    /**
     * Created when the fragment is constructed, before any view exists; initViews attaches this
     * same instance to four views.
     */
    View.OnClickListener clickListener = new ChangeNickClickListener(this);
    EditText nickEdit;
    public static String TAG = "ChangeNickFragment";
    private String userId;
    private Boolean isMember;
    TextView clearButton;

    /**
     * Stores the flag and id in the fragment's argument Bundle so they survive recreation by the
     * framework; onCreateView reads them back.
     */
    public static ChangeNickFragment newInstance(Boolean isMember, String userid) {
        ChangeNickFragment f = new ChangeNickFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("member", isMember);
        bundle.putString("userid", userid);
        f.setArguments(bundle);
        return f;
    }

    public void initViews(View v) {
        backArea = v.findViewById(R.id.topbar_lefticon_layout);
        backButton = (TextView) v.findViewById(R.id.btn_back);
        titleText = (TextView) v.findViewById(R.id.tv_title);
        titleText.setText("昵称");
        saveButton = (TextView) v.findViewById(R.id.topbar_rightbtn);
        saveButton.setText("保存");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setTextSize(15);

        IconFont.applyToTextView(backButton);

        nickEdit = (EditText) v.findViewById(R.id.edit_nick);
        clearButton = (TextView) v.findViewById(R.id.clear_button);
        IconFont.applyToTextView(clearButton);
        // The clear button starts hidden each time the views are created.
        clearButton.setVisibility(View.GONE);

        backButton.setOnClickListener(this.clickListener);
        saveButton.setOnClickListener(this.clickListener);
        clearButton.setOnClickListener(this.clickListener);
        backArea.setOnClickListener(this.clickListener);
        nickEdit.addTextChangedListener(new ChangeNickTextWatcher(this));
    }

    /**
     * Sends the accesstoken and nickname as a JSON body. The userid is added only for members and
     * is parsed with Long.parseLong, so a null or non-numeric userId throws NumberFormatException
     * before anything is posted.
     */
    public void submitNickname(final String nickname) {
        HttpPostHelper httpPostHelper = new HttpPostHelper();
        String url = AppSettings.accessUrl + "account/user/adjust_info";
        JSONObject jsonObject = new JSONObject();

        StringEntity stringEntity = null;
        try {

            jsonObject.put("accesstoken", AppSettings.accessToken);
            jsonObject.put("nickname", nickname);
            if (isMember) {
                jsonObject.put("userid", Long.parseLong(userId));
            }
            stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            System.out.println("adjust: " + nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpPostHelper.postAsync(getActivity(), url, stringEntity, "text/html", new ChangeNickResponseListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getBoolean returns false when the key is absent, so a fragment created without
        // newInstance is treated as a non-member.
        isMember = getArguments().getBoolean("member");
        userId = getArguments().getString("userid");

        View view = inflater.inflate(R.layout.account_changenick_fragment, container, false);
        initViews(view);
        return view;
    }

}
