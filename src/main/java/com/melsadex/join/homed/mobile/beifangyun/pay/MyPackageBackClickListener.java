/*
 * Back button handler for MyPackageFragemnt that forwards each click to its host activity's
 * onBackPressed, so the fragment must be attached when clicked.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.view.View;

class MyPackageBackClickListener implements View.OnClickListener
{
    MyPackageBackClickListener(MyPackageFragemnt fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getActivity().onBackPressed();
    }

    final MyPackageFragemnt fragment;
}
