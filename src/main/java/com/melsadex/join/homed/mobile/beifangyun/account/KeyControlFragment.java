/*
 * Builds a remote-control screen with direction, OK, volume, channel and confirm keys.
 * onCreateView inflates the layout and then calls bindViews, which looks up every view, applies
 * the icon font, rotates the arrow buttons and attaches click listeners. One shared listener
 * serves all the key views, while the back view and the title each get a listener of their own.
 * Each listener receives this fragment. A step listener for the remote flow can be stored with
 * setRemoteListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.ImageTextButton;

/**
 * 遥控一键操作
 *
 */
public class KeyControlFragment extends BaseFragment {
    public final String TAG = KeyControlFragment.class.getSimpleName();
    /** 顶部标题栏标题*/
    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvConfirm;
    private ImageTextButton btnUp, btnDown, btnLeft, btnRight, btnOk;
    private TextView tvVolume;
    private TextView tvChannel;

    /**
     * One instance is shared by confirm, the four arrows, OK, volume and channel, so it must tell
     * the keys apart by the clicked view.
     */
    View.OnClickListener clickListener = new KeyControlStatClickListener(this);
    /**
     * Stays null until setRemoteListener is called. Code that uses it must allow for the case
     * where the host never sets it.
     */
    RemoteControlActivity.RemoteStepListener remoteListener;
    private void bindViews(View view){
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        IconFont.applyToTextView(tvTitle);
        /** 确定*/
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        IconFont.applyToTextView(tvConfirm);
        tvConfirm.setOnClickListener(clickListener);
        /** 左键*/
        btnLeft = (ImageTextButton) view.findViewById(R.id.button_direction_left);
        /** 上键*/
        btnUp = (ImageTextButton) view.findViewById(R.id.button_direction_up);
        /** 下键*/
        btnDown = (ImageTextButton) view.findViewById(R.id.button_direction_down);
        /** 右键*/
        btnRight = (ImageTextButton) view.findViewById(R.id.button_direction_right);
        /** ok键*/
        btnOk = (ImageTextButton) view.findViewById(R.id.button_direction_ok);
        /** 音量*/
        tvVolume = (TextView) view.findViewById(R.id.tv_key_volume);
        /** 频道*/
        tvChannel = (TextView) view.findViewById(R.id.tv_key_channel);

        // Down, left and up turn by 45 degrees and right by -45. The layout is expected to place
        // these buttons with this rotation in mind.
        btnDown.setRotation(45);
        btnRight.setRotation(-45);
        btnLeft.setRotation(45);
        btnUp.setRotation(45);
        
        // setIcon runs after the rotation is applied. OK is not rotated and gets no setIcon call.
        btnDown.setIcon();
        btnRight.setIcon();
        btnUp.setIcon();
        btnLeft.setIcon();
        
        IconFont.applyToTextView(tvVolume);
        IconFont.applyToTextView(tvChannel);
        tvBack = (TextView)view.findViewById(R.id.img_top_back);
        // The back view and the title use different listener classes from the shared key listener.
        // Clicks on them do not send key commands through that listener.
        tvBack.setOnClickListener(new KeyControlClickListener(this));
        
        tvTitle.setOnClickListener(new KeyControlBackClickListener(this));
        btnUp.setOnClickListener(clickListener);
        btnOk.setOnClickListener(clickListener);
        tvVolume.setOnClickListener(clickListener);
        btnDown.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);
        btnLeft.setOnClickListener(clickListener);
        tvChannel.setOnClickListener(clickListener);
    }

    public void setRemoteListener(
            RemoteControlActivity.RemoteStepListener remoteListener) {
        this.remoteListener = remoteListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Views exist only after the inflate, so bindViews must run on the inflated view before it
        // is returned. The view is not attached to the container here.
        View view = inflater.inflate(R.layout.fragment_key_control_2, container,false);
        bindViews(view);
        return view;
    }

    
}
