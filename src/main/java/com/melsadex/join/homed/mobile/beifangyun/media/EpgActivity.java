/*
 * Hosts one channel's program guide. onCreate reads the channel id, name and a display type from
 * the launching intent, fills the title bar, then puts one of two fragments into the container.
 * Back taps go to BackClickListener3.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BasePageIndicatorActivity;
import com.melsadex.join.homed.font.IconFont;

public class EpgActivity extends BasePageIndicatorActivity {
    private TextView backButton;
    private String channelId;
    private String channelName;
    private TextView titleView;
    private int type = 0;

    public void initViews() {
        this.backButton = (TextView) findViewById(R.id.back);
        this.titleView = (TextView) findViewById(R.id.title);
        IconFont.applyToTextView(this.backButton);
        // A null or empty name leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(this.channelName)) {
            this.titleView.setText(this.channelName);
        }
        this.backButton.setOnClickListener(new BackClickListener3(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg);
        // Type 0, also the default when the extra is absent, shows the day-tabbed guide. Type 1
        // shows the poster list, and any other value leaves the container empty.
        this.type = getIntent().getIntExtra("type", 0);
        this.channelId = getIntent().getStringExtra("channel_id");
        this.channelName = getIntent().getStringExtra("channel_name");
        // initViews reads channelName, so it has to run after the extras are read.
        initViews();
        switch (this.type) {
            case 0: {
                // replace keeps a single guide fragment in the container, even when onCreate runs
                // again.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, EpgFragment.newInstance(this.channelId, this.channelName)).commit();
                return;
            }
            case 1: {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, EventListFragment.newInstance(this.channelId)).commit();
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
