/*
 * Parses the series video list for a DownloadMovieFragment and then refreshes the fragment's list.
 * A missing parse result or an empty list becomes a new empty ArrayList, so seriesItems set here
 * is never null. A null response instead leaves the screen through the activity's back action,
 * with no refresh.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.SeriesInfoListObject;

import java.util.ArrayList;

class SeriesInfoResponseListener2 implements JSONApiHelper.StringResponseListener
{
    private final DownloadMovieFragment fragment;

    SeriesInfoResponseListener2(DownloadMovieFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response)
    {
        if (response != null)
        {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            SeriesInfoListObject listObject = gson.fromJson(response, SeriesInfoListObject.class);
            if (listObject != null && listObject.getVideo_list().size() > 0)
            {
                fragment.seriesItems = listObject.getVideo_list();
            }
            else
            {
                fragment.seriesItems = new ArrayList<>();
            }
            fragment.refreshList();
        }
        else
        {
            fragment.getActivity().onBackPressed();
        }
    }
}
