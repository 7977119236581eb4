/*
 * Message handler that drives MyPackageFragemnt's step-by-step loading. what 0 calls loadVipInfo
 * with arg1 as the index, and what 1 calls loadPackageDetail with arg1. The response listeners
 * post these messages with index plus one to move on to the next entry; any other what value is
 * ignored.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MyPackageHandler extends Handler
{
    MyPackageHandler(MyPackageFragemnt fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Log.i(MyPackageFragemnt.TAG, "msg.what=" + msg.what + "   msg.arg1=" + msg.arg1
                + "   packageidList.size:" + fragment.packageIds.size());
        Log.i(MyPackageFragemnt.TAG, "onMessage,mPackageList:" + fragment.packages.size());
        switch (msg.what) {
            case 0:
                fragment.loadVipInfo(msg.arg1);
                break;
            case 1:
                fragment.loadPackageDetail(msg.arg1);
                break;
            default:
        }
    }

    final MyPackageFragemnt fragment;
}
