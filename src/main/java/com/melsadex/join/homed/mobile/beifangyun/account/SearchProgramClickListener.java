/*
 * Click handler for one search result: a multi-episode item opens its series list through the
 * fragment, while a single playable item is sent to the device as a play action.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

import com.melsadex.join.homed.entity.SearchListObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melsadex.join.homed.mobile.beifangyun.remote.DeviceController;

class SearchProgramClickListener implements View.OnClickListener {
   final RemoteResultFragment.SearchResultAdapter owner;
   final SearchListObject.SearchProgItem item;

   SearchProgramClickListener(final RemoteResultFragment.SearchResultAdapter owner,
                              final SearchListObject.SearchProgItem item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      // Id "0" is excluded in both branches, so such an item does nothing on click.
      if (item.getSeries_total() > 1 && !item.getId().equals("0")) {
         owner.fragment.fetchSeriesInfo(item);
      } else if (!item.getSeries_id().equals(item.getId()) && !item.getId().equals("0")) {
         if (item.getType() == 2 || item.getType() == 4) {
            try {
               // The action status repeats the type: type 2 sends videoid, type 4 eventid, each
               // with offtime 0. Example: id "123" with type 2 sends status 2 and
               // [{"videoid":123,"offtime":0}].
               if (item.getType() == 2) {
                  JSONObject obj = new JSONObject();

                  obj.put("videoid", Long.parseLong(item.getId()));
                  obj.put("offtime", 0);
                  JSONArray vodAction = new JSONArray();

                  vodAction.put(obj);

                  DeviceController.getInstance(owner.fragment.getActivity()).sendActionWithStatus(10102L,
                                                                                                  2, vodAction);
               } else {
                  JSONObject obj = new JSONObject();

                  obj.put("eventid", Long.parseLong(item.getId()));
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
   }
}
