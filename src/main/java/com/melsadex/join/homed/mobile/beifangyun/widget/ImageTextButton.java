/*
 * A clickable, focusable frame that stacks an image and a centred label. When the frame rotates,
 * the label is turned back so its text stays upright.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;

public class ImageTextButton extends FrameLayout {
    private ImageView iconImage;
    private TextView labelView;

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both children receive the frame's own attrs, so XML attributes apply to them as well as
        // to the frame.
        iconImage = new ImageView(context, attrs);
        iconImage.setPadding(0, 0, 0, 0);
        labelView = new TextView(context, attrs);
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(0, 0, 0, 0);
        setClickable(true);
        setFocusable(true);
        addView(iconImage);
        // Added last, so the label is drawn over the image.
        addView(labelView);
    }

    /**
     * Switches the label to the icon font, so its text renders as a glyph.
     */
    public void setIcon() {
        if (labelView != null)
            IconFont.applyToTextView(labelView);
    }

    @Override
    public void setRotation(float value) {
        // labelView is null until the constructor assigns it, so a call that arrives during super
        // construction rotates only the frame. Otherwise, setRotation(90) turns the label by -90.
        if (labelView != null)
            labelView.setRotation(-value);
        super.setRotation(value);

    }
}
