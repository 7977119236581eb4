package com.melsadex.join.homed.mobile.beifangyun.account;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class FinishOnConfirmListener implements ItemSelectListener {
   final PasswordResetResponseListener parent;

   FinishOnConfirmListener(PasswordResetResponseListener parent) {
      this.parent = parent;
   }

   @Override
   public void onIndexSelected(int index) {
      // Only index 103 closes both the find-password screen and the reset screen.
      // FindPasswordActivity.instance is cleared when that screen is destroyed.
      if (index == 103) {
         if (FindPasswordActivity.instance != null)
            FindPasswordActivity.instance.finish();
         parent.activity.finish();
      }
   }
}
