/*
 * Builds its layout in code, a title line over a row of three text buttons, and mirrors
 * MusicPlayerManager's state. It registers with the shared ObserverManage on create, redraws the
 * title and the play/pause label on every notification, and unregisters on destroy. Clicks go
 * straight to the player.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsadex.join.homed.entity.MusicDetail;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerManager;
import com.melsadex.join.homed.mobile.beifangyun.observable.ObserverManage;

import java.util.Observable;
import java.util.Observer;

/**
 * Shown over the lock screen by the music service when the screen turns on: the playing track with
 * previous, play/pause and next controls.
 */
public class MusicLockActivity extends Activity implements Observer, View.OnClickListener {
    private TextView title, pre, pause, next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window appear above the keyguard without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        title = new TextView(this);
        root.addView(title);
        LinearLayout row = new LinearLayout(this);
        pre = button(row, "上一首");
        pause = button(row, "");
        next = button(row, "下一首");
        root.addView(row);
        setContentView(root);
        // After this, every notification from the shared observable calls update; onDestroy must
        // remove the activity again so a finished instance is no longer refreshed.
        ObserverManage.getObserverManage().addObserver(this);
        refresh();
    }

    /**
     * Creates a padded, clickable TextView in the row with this activity as its listener, so
     * onClick can tell the three buttons apart by identity.
     */
    private TextView button(LinearLayout row, String text) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setPadding(30, 30, 30, 30);
        v.setOnClickListener(this);
        row.addView(v);
        return v;
    }

    private void refresh() {
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        MusicDetail detail = player.getMusicDetail();
        // With no track loaded the title is blank rather than showing null fields.
        title.setText(detail == null ? "" : detail.getMusic_name() + " - " + detail.getSinger_name());
        // The middle button names the action it will take: pause while playing, play in any other
        // status.
        pause.setText(player.getStatus() == MusicPlayerManager.MUSIC_PLAY ? "暂停" : "播放");
    }

    @Override
    public void onClick(View v) {
        // Any view that is neither pre nor next is taken as the middle button, since only these
        // three views get this listener.
        if (v == pre) MusicPlayerManager.getInstance().playPre();
        else if (v == next) MusicPlayerManager.getInstance().playNext();
        else MusicPlayerManager.getInstance().pauseOrPlay();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications may arrive on another thread, while view updates must run on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        ObserverManage.getObserverManage().deleteObserver(this);
        super.onDestroy();
    }
}
