/*
 * Click listener for one row of the offline download list. It acts on that row's DownloadItem
 * through the fragment's download manager. Clicks are ignored while the fragment's mode is 2.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.view.View;

import com.melsadex.join.homed.d.DownloadStarter;

class DownloadItemClickListener implements View.OnClickListener {

    final OfflineListFragment fragment;
    final DownloadItem task;

    DownloadItemClickListener(OfflineListFragment fragment, DownloadItem task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mode == 2) {
            return;
        }
        // A downloading item is paused and a paused one resumed; only these reach the handler
        // message below. An item in error just refreshes its download URL.
        if (task.status == DownloadItem.STATUS_DOWNLOADING) {
            System.out.println("setOnClickListener,status=STATUS_DOWNLOADING");
            fragment.downloadManager.pauseDownload(task);
        } else if (task.status == DownloadItem.STATUS_PAUSED) {
            System.out.println("setOnClickListener,status=STATUS_PAUSED");
            fragment.downloadManager.resumeDownload(task);
        } else {
            if (task.status == DownloadItem.STATUS_ERROR) {
                System.out.println("setOnClickListener,status=STATUS_ERROR");
                DownloadStarter.getInstance().refreshDownloadUrl(task);
            }
            return;
        }
        // Removing any queued message 0 before sending a new one leaves a single pending list
        // refresh in the handler, even after rapid clicks.
        fragment.handler.removeMessages(0);
        fragment.handler.sendEmptyMessage(0);
    }
    
}
