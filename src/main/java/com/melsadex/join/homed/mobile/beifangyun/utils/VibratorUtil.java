/*
 * Wraps the system Vibrator service for a short default buzz, a repeating pattern, and cancelling.
 * Each call does nothing if the service was not available.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    Vibrator vibrator;
    /**
     * Length in milliseconds of the single vibration that start() plays.
     */
    final long DEFAULT = 50;
    Context context;

    public VibratorUtil(Context p_context){
        context = p_context;
        vibrator = (Vibrator) p_context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void start(){
        if(vibrator != null)
            vibrator.vibrate(DEFAULT);
    }

    /**
     * Follows Vibrator.vibrate(long[], int): repeat is the index in pattern where repetition
     * restarts, or -1 to play the pattern once.
     */
    public void repeat(long[] pattern,int repeat){
        if(vibrator != null)
            vibrator.vibrate(pattern,repeat);
    }

    public void release(){
        if(vibrator != null)
            vibrator.cancel();
    }

}
