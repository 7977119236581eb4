/*
 * Handles clicks on a DownloadMovieFragment's batch-download controls. all_check queues every
 * not-yet-downloaded video and moves those ids into the downloading set. back and all_cancel
 * switch between the action button and the loading view, and back_view_download opens
 * MyHomeActivity with type 103. The fragment's id collections and views are read and changed
 * directly.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.view.View;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.d.DownloadStarter;
import com.melsadex.join.homed.util.NetworkUtils;

class DownloadMovieClickListener implements View.OnClickListener{
    private final DownloadMovieFragment fragment;

    DownloadMovieClickListener(DownloadMovieFragment fragment)
    {
        this.fragment = fragment;
    }
@Override
    public void onClick(View v) {
            switch(v.getId()){
            case R.id.all_check:

                fragment.loadingView.setVisibility(View.GONE);

                // Reads "nonwifidown", default false. When it is not enabled and the device is
                // not on Wi-Fi, only a dialog appears, and the loading view stays hidden.
                if(fragment.getActivity().getSharedPreferences(AppSettings.setPrefix,0).getBoolean("nonwifidown",false) || NetworkUtils.getNetworkType(fragment.getActivity()) == 4){
                    // Every video not yet in the downloads is queued at the default definition and
                    // counts as downloading from now on.
                    for (String id : fragment.undownloadedIds) {
                        DownloadStarter.getInstance().startVideoDownload(id, "normal");
                    }
                    // The ids are added to downloadingIds before undownloadedIds is cleared; in
                    // the reverse order nothing would be added.
                    fragment.downloadingIds.addAll(fragment.undownloadedIds);
                    fragment.undownloadedIds.clear();
                    // The count is downloading plus downloaded; for example, 3 downloading and 5
                    // downloaded shows "8".
                    fragment.countView.setText(fragment.downloadingIds.size()+fragment.downloadedIds.size()+"");
                    // downloadType 3 uses the grid adapter, any other value the list adapter.
                    if(fragment.downloadType==3){
                        fragment.gridAdapter.notifyDataSetChanged();
                    }else {
                        fragment.listAdapter.notifyDataSetChanged();
                    }
                    fragment.actionButton.setVisibility(View.VISIBLE);
                }else {

                    fragment.showMessageDialog("已设置为非WIFI网络禁止下载");
                }



                break;

            case R.id.back:
                fragment.actionButton.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.VISIBLE);
                // The title shows how many videos are still undownloaded, such as 4 when four ids
                // remain.
                fragment.titleView.setText("缓存全部"+fragment.undownloadedIds.size()+"个视频");
                break;
            case R.id.all_cancel:
                fragment.actionButton.setVisibility(View.VISIBLE);
                fragment.loadingView.setVisibility(View.GONE);
                break;
            case R.id.back_view_download:

                Intent disk =
                        new Intent(fragment.getActivity(), MyHomeActivity.class);
                disk.putExtra("type", 103);
                fragment.startActivity(disk);

                break;}
}
    }
