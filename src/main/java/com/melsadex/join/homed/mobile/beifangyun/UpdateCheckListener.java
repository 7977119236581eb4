/*
 * Update callback tied to MainActivity; both methods have empty bodies, so the version info and
 * check results that UpdateHelper reports cause no action.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.entity.UpdateInfo;
import com.melsadex.join.homed.update.UpdateHelper;

class UpdateCheckListener implements UpdateHelper.UpdateCallback {
	
    final MainActivity activity;
	
    UpdateCheckListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onVersionInfo(UpdateInfo.storeVersion retVersion) {
		
	}

	@Override
	public void onCheckResult(boolean isNewVersion) {
		
	}

}
