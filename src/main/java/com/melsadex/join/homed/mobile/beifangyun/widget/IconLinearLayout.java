/*
 * Inflates local_img_status_text into this layout: an icon-font glyph plus a status line.
 * setStatus picks both strings from two parallel arrays by the same index.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class IconLinearLayout extends LinearLayout {

    TextView iconView;
    TextView statusView;

    /**
     * Only the XML constructor exists, so this view is built from layouts.
     */
    public IconLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.local_img_status_text, this, true);
        iconView = (TextView) findViewById(R.id.local_img_status_text_icon);
        IconFont.applyToTextView(iconView);
        statusView = (TextView) findViewById(R.id.local_img_status_text_tv);
    }

    /**
     * Recolours only the icon; the status text keeps its colour.
     */
    public void setTextColor(int color) {
        iconView.setTextColor(color);
    }

    /**
     * Indexed in parallel with statusTexts. setStatus bounds-checks against this array only, so
     * both arrays must keep the same length.
     */
    public static String[] statusIcons = new String[]{"\u4e9a", "\u4e9b", "\u4e9c", "\u4e9c"};
    public static String[] statusTexts = new String[]{"\u7f13\u5b58\u4e2d", "\u5df2\u6682\u505c", "\u7b49\u5f85\u4e2d", "\u4e0b\u8f7d\u9519\u8bef"};

    /**
     * An out-of-range state, such as -1 or 4, leaves both views unchanged.
     */
    public void setStatus(int state) {
        if (state < statusIcons.length && state >= 0) {
            iconView.setText(statusIcons[state]);
            statusView.setText(statusTexts[state]);
        }
    }
}
