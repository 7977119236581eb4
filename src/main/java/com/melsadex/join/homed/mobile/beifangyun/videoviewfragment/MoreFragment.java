/*
 * Shows a full-screen dialog for the player with three option buttons and a close control.
 * newInstance puts the favorite flag and a type into the arguments, and onCreateView reads them
 * back before initViews labels and wires the buttons. Each button gets a listener built with this
 * fragment. The PlayerCallback travels only through the constructor, not the arguments, so a copy
 * the system recreates has no callback and onCreate closes it.
 */
package com.melsadex.join.homed.mobile.beifangyun.videoviewfragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;

//更多信息的展示
public class MoreFragment extends DialogFragment {
    public static String FAVORITE_KEY = "isFavorite";
    boolean isFavorite = false;
    private Button firstButton, favoriteButton, thirdButton;
    private int type;
    View.OnClickListener cancelClickListener = new MoreDismissClickListener(MoreFragment.this);
    private View cancelView; // 取消按钮
    PlayerCallback callback;
    public MoreFragment() {
    }
    public MoreFragment(PlayerCallback callback) {
        System.out.println("MoreFragment,MoreFragment");
        this.callback = callback;
    }

    View.OnClickListener favoriteClickListener = new MoreSecondOptionClickListener(MoreFragment.this);
    View.OnClickListener firstClickListener = new MoreFirstOptionClickListener(MoreFragment.this);
    View.OnClickListener thirdClickListener = new MoreThirdOptionClickListener(MoreFragment.this);

    /**
     * Use this factory rather than the no-argument constructor, because only it sets both the
     * callback and the arguments that onCreateView reads.
     */
    public static MoreFragment newInstance(boolean isFavorite, int type, PlayerCallback callback) {
        MoreFragment f = new MoreFragment(callback);
        Bundle arguments = new Bundle();
        arguments.putBoolean(FAVORITE_KEY, isFavorite);
        arguments.putInt("type", type);
        f.setArguments(arguments);
        return f;
    }

    void initViews(final View rootView) {
        firstButton = (Button) rootView.findViewById(R.id.btn_b);
        firstButton.setOnClickListener(firstClickListener);
        IconFont.applyToPaint(getActivity(), firstButton.getPaint());
        favoriteButton = (Button) rootView.findViewById(R.id.btn_e);
        favoriteButton.setOnClickListener(favoriteClickListener);
        // The text before the line break is drawn with the icon font applied to the button paint,
        // and the label after it reflects the favorite flag.
        if (isFavorite) {
            favoriteButton.setText("T\n已收藏");
        } else {
            favoriteButton.setText("T\n收藏");
        }
        IconFont.applyToPaint(getActivity(), favoriteButton.getPaint());
        thirdButton = (Button) rootView.findViewById(R.id.btn_d);
        IconFont.applyToPaint(getActivity(), thirdButton.getPaint());
        thirdButton.setOnClickListener(thirdClickListener);
        // Types 1 and 4 get the 选台 label. Any other type gets 猜你喜欢, including the default 2 used
        // when the argument is missing.
        if (this.type == 1 || this.type == 4) {
            thirdButton.setText("丏\n选台");
        } else {
            thirdButton.setText("\u4e0c\n猜你喜欢");
        }

        cancelView = rootView.findViewById(R.id.close);
        cancelView.setOnClickListener(cancelClickListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets a title-less, translucent, full-screen style, which takes effect because it runs
        // before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no player callback to act with, so it closes.
        if (callback == null)
            dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFavorite = getArguments().getBoolean(FAVORITE_KEY, false);
        type = getArguments().getInt("type", 2);
        View rootView = inflater.inflate(R.layout.vs_f_more_player, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
