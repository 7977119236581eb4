package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short prompts over the current screen; one toast at a time, a new prompt replaces the one
 * still showing.
 */
public class NewsActionPanel {
    private final Context context;
    private Toast toast;

    public NewsActionPanel(Context context) {
        this.context = context;
    }

    public void showMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void showLoading(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private void show(String message, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, message, duration);
        toast.show();
    }
}
