/*
 * Inflates icon_textview into this LinearLayout: a label, an icon-font glyph and a dot marker. The
 * setters style the label and icon together and toggle the dot.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class IconTextView extends LinearLayout {

    TextView textView;
    TextView iconView;
    TextView dotView;

    /**
     * Only the XML constructor exists. The icon font must be applied before the icon text can
     * render as a glyph.
     */
    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.icon_textview, this, true);
        textView = (TextView) findViewById(R.id.text);
        iconView = (TextView) findViewById(R.id.icon);
        dotView = (TextView) findViewById(R.id.icon_dot);
        IconFont.applyToTextView(iconView);
    }

    public void setIcon(String text) {
        iconView.setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Colours the label and the icon together; the dot is left as it is.
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
        iconView.setTextColor(color);
    }

    /**
     * An overload, not LinearLayout's four-argument setPadding. It pads only the top and bottom of
     * the two text views, not the container.
     */
    public void setPadding(int padding) {
        iconView.setPadding(0, padding, 0, padding);
        textView.setPadding(0, padding, 0, padding);
    }

    /**
     * Both values go to TextView.setTextSize(float), which uses scaled sp units.
     */
    public void setTextSize(int iconSize, int textSize) {
        iconView.setTextSize(iconSize);
        textView.setTextSize(textSize);
    }

    /**
     * Returns a View visibility constant, such as VISIBLE or GONE.
     */
    public int getDotVisible(){
        return dotView.getVisibility();
    }

    /**
     * Returns early when nothing changes, avoiding a redundant setVisibility call.
     */
    public void setDotVisible(int visibility) {
        if (dotView.getVisibility() == visibility)
            return;
        dotView.setVisibility(visibility);
    }
}
