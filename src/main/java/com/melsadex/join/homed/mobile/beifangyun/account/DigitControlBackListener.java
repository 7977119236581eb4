/*
 * Click handler that calls onBackPressed on the fragment's host activity, so the fragment must be
 * attached when clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class DigitControlBackListener implements View.OnClickListener {
   final DigitControlFragment fragment;

   DigitControlBackListener(DigitControlFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      fragment.getActivity().onBackPressed();
   }
}
