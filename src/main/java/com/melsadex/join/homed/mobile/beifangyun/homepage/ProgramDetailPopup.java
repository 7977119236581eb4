/*
 * Full-screen popup window that shows a program title and its description text. The constructor
 * inflates the layout, fills both text views, makes the popup focusable and dismissable by touches
 * outside it, and wires the close icon to PopupDismissListener2. The caller still has to show the
 * popup.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

 public class ProgramDetailPopup extends PopupWindow {

    public ProgramDetailPopup(Context context, String title, String abstracts) {

        super(context);

        // The layout is inflated with no parent, so its root layout params are not applied; the
        // size is set on the window below instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.popup_program_detail, null);
        TextView titleView = rootView.findViewById(R.id.title);
        ImageView closeView = rootView.findViewById(R.id.img_close);
        TextView detailView = rootView.findViewById(R.id.abstract_text);
        titleView.setText(title);
        detailView.setText(abstracts);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty drawable gives the popup a background, which PopupWindow relies on, together
        // with setOutsideTouchable, to dismiss on outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events, so the back key closes it.
        setFocusable(true);
        setAnimationStyle(R.style.FragmentDialogAnimation);

        setTouchable(true); // 设置popupwindow可点击
        setOutsideTouchable(true); // 设置popupwindow外部可点击

        closeView.setOnClickListener(new PopupDismissListener2(this));
    }
}
