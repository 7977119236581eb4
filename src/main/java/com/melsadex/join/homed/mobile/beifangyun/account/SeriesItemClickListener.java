/*
 * Click handler for one episode in a series list: it sends a play action to the device, choosing
 * video or event fields by the adapter's column count.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.SeriesInfoListObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;

class SeriesItemClickListener implements View.OnClickListener {
   final RemoteResultFragment.SeriesInfoAdapter owner;
   final SeriesInfoListObject.SeriesInfoListItem item;

   SeriesItemClickListener(RemoteResultFragment.SeriesInfoAdapter owner, SeriesInfoListObject.SeriesInfoListItem item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      try {
         // Only columns 2 sends a videoid with status 2; every other column count sends the same
         // id as eventid with status 4.
         if (owner.columns == 2) {
            JSONObject obj = new JSONObject();

            // The episode's video id string is parsed to a long, so "42" becomes 42 in
            // {"videoid":42,"offtime":0}, the array's only element.
            obj.put("videoid", Long.parseLong(item.getVideo_id()));
            obj.put("offtime", 0);
            JSONArray vodAction = new JSONArray();

            vodAction.put(obj);

            DeviceController.getInstance(owner.fragment.getActivity()).sendActionWithStatus(10102L,
                                                                                            2, vodAction);
         } else {
            JSONObject obj = new JSONObject();
            obj.put("eventid", Long.parseLong(item.getVideo_id()));
            obj.put("offtime", 0);
            JSONArray lbAction = new JSONArray();
            lbAction.put(obj);

            DeviceController.getInstance(owner.fragment.getActivity()).sendActionWithStatus(10102L,
                                                                                            4, lbAction);
         }
      } catch (JSONException exp) {
         exp.printStackTrace();
      }
   }
}
