/*
 * Opens PayHistoryListActivity from MyPackageFragemnt. The intent uses the host activity as its
 * context but is started through the fragment, so the fragment must be attached.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.content.Intent;
import android.view.View;

class MyPackageHistoryClickListener implements View.OnClickListener
{
    MyPackageHistoryClickListener(MyPackageFragemnt fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent=new Intent(fragment.getActivity(),PayHistoryListActivity.class);
        fragment.startActivity(intent);
    }

    final MyPackageFragemnt fragment;
}
