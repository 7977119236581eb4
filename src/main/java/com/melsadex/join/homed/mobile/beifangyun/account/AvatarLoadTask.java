/*
 * Runnable that uploads the activity's cropped avatar file, read when run, at 250 by 250.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

class AvatarLoadTask implements Runnable {
   final MyCenterActivity activity;

   AvatarLoadTask(MyCenterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.uploadAvatar(activity.cropFile.getPath(), 250, 250);
   }
}
