/*
 * Maps a tapped category in the type sort list to a destination. Special names or label positions
 * open the channel type or change-info screens. Any other entry returns its position and id to the
 * caller with result code 1 and closes the activity.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.media.ChannelTypeActivity;
import com.melsadex.join.mobile.application.MobileApplication;

class TypeSortItemClickListener implements AdapterView.OnItemClickListener {
	final TypeSortActivity activity;
	
	TypeSortItemClickListener(TypeSortActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TypeListObject.TypeChildren type = activity.childList.get(position);
		// The checks run in order, so an item matching several rules goes to the first one, the
		// plain channel type screen.
		if (type.getName().equals("频道") || type.getName().equals("直播") || type.getLabelPosition()==AppSettings.themeIdOne) {
			Intent channelTypeIntent = new Intent(activity,ChannelTypeActivity.class);
			activity.startActivity(channelTypeIntent);
		}else if (type.getLabelPosition()==AppSettings.requestCode) {
			Intent intent = new Intent(activity, ChannelTypeActivity.class);
			intent.putExtra("type", 1);
			activity.startActivity(intent);
		}else if (type.getLabelPosition()==MobileApplication.REQUEST_CODE_SECONDARY) {
			Intent intent = new Intent(activity, ChangeInfoActivity.class);
			intent.putExtra("type", 21);
			activity.startActivity(intent);
		}else {
			if(type!=null){
				Intent intent=new Intent();
				// The caller gets the list position under "position" and the type's id under
				// "label".
				intent.putExtra("position", position);
				intent.putExtra("label", type.getId());
				activity.setResult(1, intent);
		    	activity.finish();
			}	
		}
	}
}
