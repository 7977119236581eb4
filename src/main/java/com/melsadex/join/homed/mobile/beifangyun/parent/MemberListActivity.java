/*
 * Parental-control screen listing the accounts registered to this device. onCreate lays out the
 * title bar, list, loading animation and empty-text view, then loadMembers asks
 * account/user/get_list for them, and MemberListResponseListener handles the reply.
 * MemberListAdapter shows each member's user name and gives every row a MemberClickListener
 * carrying its position.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.entity.UserListObject;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.DeviceIdProvider;
import com.melsadex.join.homed.widget.GifView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.List;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class MemberListActivity extends BaseActivity {
    public ListView memberList;
    GifView loadingView;
    TextView emptyText;

    private void initViews() {
        TextView backView = (TextView)this.findViewById(R.id.title_left);
        IconFont.applyToTextView(backView);
        TextView titleView = (TextView)this.findViewById(R.id.title_center_text);
        titleView.setText("家长控制");
        this.memberList = (ListView)this.findViewById(R.id.list_items);
        this.loadingView = (GifView)this.findViewById(R.id.loading_gif);
        // The loading animation is started before the request is sent.
        this.loadingView.setShow();
        this.emptyText = (TextView)this.findViewById(R.id.empty_text_view);
        backView.setOnClickListener(new MemberListBackClickListener(this));
    }

    /**
     * Requests page 1, holding at most 20 accounts, for this device's id with devicetype 3, using
     * the application context rather than the activity.
     */
    public void loadMembers() {
        String url = AppSettings.accessUrl + "account/user/get_list?deviceno=" + DeviceIdProvider.getDeviceId(MobileApplication.instance) + "&devicetype=3&pageidx=1&pagenum=20&accesstoken=" + AppSettings.accessToken;
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new MemberListResponseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_member_list);
        this.initViews();
        this.loadMembers();
    }

    /**
     * Adapter over the fetched members; ArrayAdapter's getItem supplies each row's member.
     */
    class MemberListAdapter extends ArrayAdapter<UserListObject.UserListItem> {
        final MemberListActivity activity = MemberListActivity.this;
        public MemberListAdapter(Context context, List<UserListObject.UserListItem> members) {
            super(context, 0, members);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // Rows reuse item_member_rule, the same row layout that MemberRuleActivity uses.
                convertView = LayoutInflater.from(MemberListActivity.this).inflate(R.layout.item_member_rule, parent, false);
            }

            TextView iconView = (TextView)convertView.findViewById(R.id.member_icon);
            IconFont.applyToTextView(iconView);
            TextView nameView = (TextView)convertView.findViewById(R.id.member_name);
            nameView.setText(this.getItem(position).getUser_name());
            // A new listener on each bind keeps a recycled row tied to its current position.
            convertView.setOnClickListener(new MemberClickListener(this, position));
            return convertView;
        }
    }
}
