package com.melsadex.join.homed.mobile.beifangyun.account;

import android.view.View;

class ThemeSetBackListener implements View.OnClickListener {
   final ThemeSetFragment fragment;

   ThemeSetBackListener(ThemeSetFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      // Same effect as the system back key for the hosting activity.
      fragment.getActivity().onBackPressed();
   }
}
