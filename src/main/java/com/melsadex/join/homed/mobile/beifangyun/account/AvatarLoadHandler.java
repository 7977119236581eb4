/*
 * Relays a what-0 message holding a URL and sizes from its bundle to MyCenterActivity.cutPicture;
 * any other message code only reaches the base Handler.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class AvatarLoadHandler extends Handler {
   final MyCenterActivity activity;

   AvatarLoadHandler(MyCenterActivity activity) {
      // The no-argument Handler constructor binds to the Looper of the thread that builds this
      // object, so cutPicture runs on that thread.
      super();
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 0:
         Bundle b = msg.getData();
         String url = b.getString("url");
         int width = b.getInt("width"), height = b.getInt("width");
         activity.cutPicture(url, width, height);
         break;
      }
      super.handleMessage(msg);
   }
}
