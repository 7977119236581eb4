/*
 * Shows the channel page. onCreate reads the "type" extra, which defaults to 0, sets the layout,
 * and then calls setupContent. That method wires the back and manage title-bar views. For any
 * nonzero type it takes the title from a label lookup on AppSettings.requestCode, falling back to
 * a fixed name. It then removes the manage view and puts a NewsPaperFragment into the content
 * area.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BasePageIndicatorActivity;
import com.melsadex.join.mobile.application.MobileApplication;

public class ChannelTypeActivity extends BasePageIndicatorActivity {
    private TextView backView, titleView,manageView;
    public void setupContent(int type){
        backView = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        manageView = (TextView) findViewById(R.id.more);
        IconFont.applyToTextView(backView);
        titleView.setText("频道");
        // The manage view starts invisible but keeps its space and click listener. The
        // nonzero-type branch switches it to GONE so it takes no space.
        manageView.setVisibility(View.INVISIBLE);
        manageView.setText("管理");
        manageView.setOnClickListener(new ChannelManageClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
        if(type!=0)
        {
            TypeListObject.TypeChildren children = MobileApplication.findByLabelPositionAlt(AppSettings.requestCode);
            if(children!=null)
                titleView.setText(children.getName());
            else
                titleView.setText("东北新闻网");
            manageView.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.content,new NewsPaperFragment()).commit();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type",0);
        // setContentView must come before setupContent, whose findViewById calls need the inflated
        // layout.
        setContentView(R.layout.activity_news_channels);
        setupContent(type);
    }
}
