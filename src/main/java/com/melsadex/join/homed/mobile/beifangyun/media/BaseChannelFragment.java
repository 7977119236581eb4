package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.widget.HFreeListView;

/**
 * A channel page: a pull-to-refresh list with an empty view, and one loading footer per page.
 */
public abstract class BaseChannelFragment extends BaseFragment {
    private View footerView;
    protected boolean loadFinished;

    protected abstract View createFooterView(LayoutInflater inflater);

    public abstract void reload();

    /** The footer is made once, so every call returns the view already added to the list. */
    protected View getFooterView(HFreeListView listView) {
        if (footerView == null) {
            footerView = createFooterView(LayoutInflater.from(listView.getContext()));
        }
        return footerView;
    }

    protected void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        footerView = null;
        return inflater.inflate(R.layout.fragment_channel_page, container, false);
    }

    /** A page loads its first items once its view is made. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }
}
