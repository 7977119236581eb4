/*
 * Gives a fixed 50 ms vibration pulse, or does nothing when the vibrator service can't be
 * obtained.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelper
{
	public VibrateHelper(Context context)
	{
		this.context = context;
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	Vibrator vibrator;
	Context context;
	
	final long duration = 50;
	
	public void vibrate(){
		if(vibrator!=null){
			vibrator.vibrate(duration);
		}
	}
}
