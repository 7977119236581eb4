/*
 * Receives update-check results for the update screen. Version info is stored as it arrives; the
 * result flag is then saved, the screen refreshed, and the stored info cleared when there is no
 * new version.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.entity.UpdateInfo;
import com.melsadex.join.homed.update.UpdateHelper;

class UpdateCheckListener2 implements UpdateHelper.UpdateCallback {
    final UpdateActivity activity;
    UpdateCheckListener2(UpdateActivity activity) { this.activity = activity; }

    @Override
    public void onVersionInfo(UpdateInfo.storeVersion versionInfo) {
        activity.newVersionInfo = versionInfo;
    }

    @Override
    public void onCheckResult(boolean newStoreVersion) {
        activity.hasNewVersion = newStoreVersion;
        activity.showUpdateState();
        // The info is cleared after showUpdateState, so the refresh can still read it;
        // UpdateClickListener then runs a fresh check instead of a download.
        if (!newStoreVersion)
            activity.newVersionInfo = null;
    }
}
