/*
 * Shows the settings screen for one channel. newInstance packs the channel item, a member flag and
 * a user id into the fragment arguments. onCreateView reads them back before it inflates the
 * layout and calls bindViews, which sets the hide, favorite and lock switches from the item's
 * flags. bindViews also attaches listener classes that each get this fragment, so they can read
 * its fields. fetchChannelInfo sends a no-cache JSON request and passes the response to
 * ChannelOperationListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.melsadex.join.homed.entity.ChannelListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.SlideSwitch;
import com.melsadex.join.mobile.application.MobileApplication;

public class ChannelSetFragment extends BaseFragment {
    ChannelListObject.ChannelListItem channelItem;
    String userId;
    Boolean isMember;
    private TextView backView, nameView;
    private SlideSwitch favoriteSwitch,lockSwitch;
    SlideSwitch hideSwitch;
    private Button actionButton;
    View hideContainer;

    /**
     * member is written with putBoolean, which takes a primitive, so a null member throws on
     * unboxing before the fragment is built.
     */
    public static ChannelSetFragment newInstance(ChannelListObject.ChannelListItem data,Boolean member,String userid) {
        ChannelSetFragment channelSetFragment = new ChannelSetFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data",data);
        arguments.putBoolean("member",member);
        arguments.putString("userid",userid);
        channelSetFragment.setArguments(arguments);
        return channelSetFragment;
    }

    public void bindViews(View in) {
        backView = (TextView) in.findViewById(R.id.back);
        IconFont.applyToTextView(backView);
        nameView = (TextView) in.findViewById(R.id.title);
        nameView.setText(channelItem.getChnl_name());
        hideSwitch = (SlideSwitch) in.findViewById(R.id.toggle_btn_hide);
        favoriteSwitch = (SlideSwitch) in.findViewById(R.id.toggle_btn_favorite);
        lockSwitch = (SlideSwitch) in.findViewById(R.id.toggle_btn_lock);
        hideContainer = (View) in.findViewById(R.id.hide_container);
        actionButton = (Button) in.findViewById(R.id.button);
        // An is_hide of 0 turns the hide switch on and shows the container. The favorite and lock
        // switches are set only in this branch, so for a hidden channel they keep whatever state
        // the layout gives them.
        if(channelItem.getIs_hide()==0)
        {
            hideSwitch.setState(true);
            hideContainer.setVisibility(View.VISIBLE);
            if(channelItem.getIs_favorite()==0)
            {
                favoriteSwitch.setState(false);
            }
            else
            {
                favoriteSwitch.setState(true);
            }
        if(channelItem.getIs_lock()==0)
        {
            lockSwitch.setState(false);
        }
        else
        {
            lockSwitch.setState(true);
        }
        }
        else
        {
            hideSwitch.setState(false);
            hideContainer.setVisibility(View.INVISIBLE);
        }
        // isMember is a Boolean and is unboxed here; a member hides the member row and its
        // divider.
        if(isMember) {
            in.findViewById(R.id.member_container).setVisibility(View.GONE);
            in.findViewById(R.id.divider).setVisibility(View.GONE);
        }
        // The move row and the divider are hidden whatever the membership, so for non-members the
        // divider ends up hidden as well.
        in.findViewById(R.id.move_container).setVisibility(View.GONE);
        in.findViewById(R.id.divider).setVisibility(View.GONE);
        hideSwitch.setSlideListener(new ChannelHideSwitchListener(this));
        favoriteSwitch.setSlideListener(new ChannelFavoriteSwitchListener(this));
        lockSwitch.setSlideListener(new ChannelLockSwitchListener(this));
        backView.setOnClickListener(new ChannelBackClickListener(this));
        actionButton.setOnClickListener(new ChannelMoveClickListener(this));
    }

    /**
     * A null or empty url returns without a request, so the listener is never called.
     */
    public void fetchChannelInfo(String url){

        if (TextUtils.isEmpty(url))
            return;
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null, new ChannelOperationListener(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be read before bindViews, because bindViews reads channelItem and
        // isMember straight away.
        channelItem = (ChannelListObject.ChannelListItem) getArguments().getSerializable("data");
        isMember = getArguments().getBoolean("member");
        userId = getArguments().getString("userid");
        View fragmentRootView = inflater.inflate(R.layout.fragment_channel_set, container,false);
        bindViews(fragmentRootView);
        return fragmentRootView;
    }
}
