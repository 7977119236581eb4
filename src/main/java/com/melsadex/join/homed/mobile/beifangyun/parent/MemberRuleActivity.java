/*
 * Menu for one member with two fixed entries, 时段 (time periods) at position 0 and 频道显示管理 (channel
 * display management) at position 1, titled with the username extra. It reuses the member-list
 * screen and row layouts, and each row's MemberRuleNavClickListener receives that row's position.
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

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class MemberRuleActivity extends BaseActivity {
    public ListView ruleList;

    private void initViews() {
        TextView backView = (TextView)this.findViewById(R.id.title_left);
        IconFont.applyToTextView(backView);
        TextView titleView = (TextView)this.findViewById(R.id.title_center_text);
        titleView.setText(this.getIntent().getStringExtra("username"));
        this.ruleList = (ListView)this.findViewById(R.id.list_items);
        // The order of this array fixes the positions that MemberRuleNavClickListener receives.
        this.ruleList.setAdapter(new RuleAdapter(this, new String[]{"时段", "频道显示管理"}));
        backView.setOnClickListener(new MemberRuleBackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_member_list with MemberListActivity; its loading and empty views are not
        // touched here.
        this.setContentView(R.layout.activity_member_list);
        this.initViews();
    }

    class RuleAdapter extends ArrayAdapter<String> {
        final MemberRuleActivity activity = MemberRuleActivity.this;
        public RuleAdapter(Context context, String[] rules) {
            super(context, 0, rules);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(MemberRuleActivity.this).inflate(R.layout.item_member_rule, parent, false);
            }

            TextView iconView = (TextView)convertView.findViewById(R.id.member_icon);
            IconFont.applyToTextView(iconView);
            TextView nameView = (TextView)convertView.findViewById(R.id.member_name);
            nameView.setText(this.getItem(position));
            // Each bind sets a fresh listener, so a recycled row carries its current position.
            convertView.setOnClickListener(new MemberRuleNavClickListener(this, position));
            return convertView;
        }
    }
}
