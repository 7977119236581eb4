/*
 * Shows up to three corner badges over a program poster. Each constructor inflates corner_view
 * into this frame and looks up the badge views once. Then bindItem sets each badge's visibility
 * from one ProgramListItem: a purchase label for unpurchased items other than type 21, a playback
 * icon that only appears when that label is hidden, and a type icon for type 21. Views are
 * recycled, so every branch sets an explicit visibility and no badge keeps the state of a
 * previously bound item.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;

public class CornerView extends FrameLayout {
    private TextView purchaseText;
    private ImageView playbackIcon;
    private ImageView typeIcon;

    public CornerView(Context context) {
        super(context);
        initViews();
    }

    public CornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs from every constructor before any bindItem call. The layout must contain all three ids,
     * or the fields stay null.
     */
    private void initViews() {
        inflate(getContext(), R.layout.corner_view, this);
        purchaseText = (TextView) findViewById(R.id.purchase_text);
        playbackIcon = (ImageView) findViewById(R.id.playback_icon);
        typeIcon = (ImageView) findViewById(R.id.type_icon);
    }

    /**
     * Compared with the item's provider id in bindItem. It is static and non-final, so a change
     * applies to every CornerView on its next bind.
     */
    public static String playbackProviderId = "playback";

    public void bindItem(ProgramListObject.ProgramListItem item) {
        if (item.getIs_purchased() == 0 && item.getType() != 21) {
            // Type 1 items lift the purchase label 2dp above the bottom edge; others keep the layout's 0.
            PosterBinder.setPurchaseLabelMargin(purchaseText, item.getType());
            purchaseText.setVisibility(View.VISIBLE);
        }
        else purchaseText.setVisibility(View.GONE);

        // Reads the visibility set just above, so the purchase check must run first. For example,
        // an unpurchased type 4 item shows the purchase label and no playback icon, while a
        // purchased type 4 item shows the playback icon.
        if (purchaseText.getVisibility() != View.VISIBLE
                && (item.getType() == 4 ||
                (!TextUtils.isEmpty(item.getProviderid()) && item.getProviderid().equals(playbackProviderId)))) {
            playbackIcon.setVisibility(View.VISIBLE);
        } else playbackIcon.setVisibility(View.GONE);

        // Type 21 is the only type that shows this icon, and it never shows the purchase label.
        if (item.getType() == 21)
            typeIcon.setVisibility(View.VISIBLE);
        else typeIcon.setVisibility(View.GONE);
    }
}
