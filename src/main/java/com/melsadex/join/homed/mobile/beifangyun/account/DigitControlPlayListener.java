/*
 * Click handler that asks the fragment's listener to enter voice input; with no listener set, the
 * click is ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class DigitControlPlayListener implements View.OnClickListener {
   final DigitControlFragment fragment;

   DigitControlPlayListener(final DigitControlFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      if (fragment.listener != null) {
         fragment.listener.onEnterVoice();
      }
   }
}
