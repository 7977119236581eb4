/*
 * Parses the channel-list reply into a ProgramListObject with Gson. When the list holds at least
 * one entry, it posts a ChannelListUpdater to the list view so the adapter swap runs on the UI
 * thread.
 */
package com.melsadex.join.homed.mobile.beifangyun.parent;

import android.widget.ListView;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.ProgramListObject;

import java.util.List;

class ChannelResponseListener
  implements JSONApiHelper.StringResponseListener
{
  final AddChannelActivity activity;
  final ListView listView;

  ChannelResponseListener(AddChannelActivity activity, ListView listView)
  {
    this.activity = activity; this.listView = listView;
  }

  @Override
  public void onResponse(String response)
  {
    List programs;
    if (response != null) {
      ProgramListObject programListObject = new GsonBuilder().create().fromJson(response, ProgramListObject.class);

      // A null reply, a missing list or an empty list all return without touching the list view,
      // so whatever adapter was there stays.
      if ((programListObject.getList() == null) || (programListObject.getList().size() <= 0)) {
        return;
      }
      programs = programListObject.getList();
      this.listView.post(new ChannelListUpdater(this, programs));
    }
  }
}
