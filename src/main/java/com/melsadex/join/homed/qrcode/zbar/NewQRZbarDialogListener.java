/*
 * Acts on a dialog item choice: index 102 finishes the activity, 104 cancels the home relevance,
 * and any other index does nothing.
 */
package com.melsadex.join.homed.qrcode.zbar;

import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;

class NewQRZbarDialogListener implements ItemSelectListener{
	private final NewQRZbarActivity activity;
	
	NewQRZbarDialogListener(NewQRZbarActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onIndexSelected(int index)
	{
		if(index == 102){
			activity.finish();
		}else if(index == 104)activity.cancelHomeRelevance();
	}
}
