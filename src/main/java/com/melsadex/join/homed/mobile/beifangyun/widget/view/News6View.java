/*
 * Builds a news section in a shared AdapterHost: a header row that forwards clicks to the
 * listener, followed by a NewsModule2 limited to the first six items. Nothing is added unless a
 * category is set. The listener must be set before createView, because NewsModule2 receives it
 * then. setData may arrive before or after createView, since updateView waits until the module
 * exists.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

import java.util.List;

public class News6View extends ProgramBaseView {

    /**
     * The header click reads this at click time, while NewsModule2 only sees the value present at
     * createView.
     */
    private ProgramViewListener listener;

    public ProgramViewListener getListener() {
        return listener;
    }

    public void setListener(ProgramViewListener listener) {
        this.listener = listener;
    }

    private Context mContext;
    private NewsModule2 newsModule;
    private LinearLayout header_layout;
    private List<ProgramListObject.ProgramListItem> items;
    private ViewGroup root;
    private TypeListObject.TypeChildren mCurrentType;

    public News6View(Context mContext, ViewGroup root, TypeListObject.TypeChildren mCurrentType,
                     List<ProgramListObject.ProgramListItem> items) {
        this.mContext = mContext;
        this.root = root;
        this.mCurrentType = mCurrentType;
        this.items = items;
    }

    @Override
    public void createView(AdapterHost mergeAdapter) {
        // A null category means no header or module is added, and setData later only stores the
        // list.
        if (mCurrentType != null) {
            mergeAdapter.addView(addHeader());
            // items may still be null here. NewsModule2 gets it as is, and updateView then returns
            // without pushing data.
            newsModule = new NewsModule2(mContext, items);
            newsModule.setListener(listener);
            newsModule.setmCurrentType(mCurrentType);
            newsModule.createView(mergeAdapter);
            updateView();
        }
    }
    @Override
    public void setData(List<ProgramListObject.ProgramListItem> items) {
        this.items = items;
        updateView();
    }

    /**
     * Examples: 8 items pass subList(0, 6); exactly 6 also take that branch and pass all six; 4
     * pass the whole list. An empty list returns without changing the module's rows.
     */
    private void updateView() {
        if (newsModule == null || items == null) {
            return;
        }
        int size = items.size();
        if (size > 0) {
            if (size >= 6) {
                header_layout.setVisibility(View.VISIBLE);
                newsModule.setData(items.subList(0, 6));
            } else if (size < 6) {
                header_layout.setVisibility(View.VISIBLE);
                newsModule.setData(items);
            }
        }
    }

    private View addHeader() {
        View hView = LayoutInflater.from(mContext).inflate(R.layout.home_header_new, root, false);
        header_layout = (LinearLayout) hView.findViewById(R.id.header_layout);
        header_layout.setVisibility(View.VISIBLE);
        ((TextView) hView.findViewById(R.id.name)).setText(mCurrentType.getName());
        ((TextView) hView.findViewById(R.id.more)).setText(R.string.more_2);
        IconFont.applyToTextView((TextView) hView.findViewById(R.id.icon_more));
        View line = (View) hView.findViewById(R.id.line);
        // The divider under the header takes the current theme color.
        line.setBackgroundColor(mContext.getResources().getColor(Config.currentThemeColorId));

        hView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHeaderClickListener(mCurrentType);
                }
            }
        });
        return hView;
    }

}
