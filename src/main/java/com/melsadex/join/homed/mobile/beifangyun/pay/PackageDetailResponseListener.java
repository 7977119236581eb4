/*
 * Handles one package-detail reply in MyPackageFragemnt's sequential load, where index is the
 * position in packageIds this reply belongs to. A parsed detail becomes a PackageItem appended to
 * packages. When index is the last position, the package section is shown; otherwise a what 1
 * message asks the handler to load the next index.
 */
package com.melsadex.join.homed.mobile.beifangyun.pay;

import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.melsadex.join.homed.entity.PackageDetailObject;

class PackageDetailResponseListener implements JSONApiHelper.StringResponseListener
{
    PackageDetailResponseListener(MyPackageFragemnt fragment,int index)
    {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onResponse(String response)
    {
        Log.i(MyPackageFragemnt.TAG, "getPackageInfo:" + response);
        // A null response posts no next message, so the chain stops at this index.
        if (response != null) {
            Gson gson = new Gson();
            PackageDetailObject resultObj = gson.fromJson(response, PackageDetailObject.class);
            if (resultObj != null) {
                MyPackageFragemnt.PackageItem pi = fragment.new PackageItem(fragment.packageIds.get(index));
                pi.setDetail(resultObj);
                fragment.packages.add(pi);
            }
            // With 3 ids, indexes 0 and 1 request the next detail, and index 2 builds the section.
            if (index >= fragment.packageIds.size() - 1) {
                // If no detail parsed successfully, no header or adapter is added.
                if(null == fragment.packages || fragment.packages.size()==0)
                    return;

                fragment.addHeader(2);
                fragment.divider.setVisibility(View.VISIBLE);
                fragment.adapter.addAdapter(fragment.new PackageAdapter(fragment.getActivity(), fragment.packages));
                fragment.adapter.notifyDataSetChanged();
            } else {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = index + 1;
                fragment.handler.sendMessage(msg);
            }
        }
    }

    final MyPackageFragemnt fragment;
    final int index;
}
