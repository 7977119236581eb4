/*
 * Builds the notification anew from the MusicPlayerManager singleton on each createBuild call and
 * posts it under one fixed id, so each call replaces the previous one; destroy removes it. The
 * constructor creates the notification channel on Android 8.0 and later before any notify uses it.
 * Each button carries a broadcast PendingIntent whose request code comes from its action string.
 */
package com.melsadex.join.homed.mobile.beifangyun.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.melsadex.join.homed.entity.MusicDetail;
import com.melsadex.join.homed.mobile.beifangyun.R;

/**
 * The music service's notification: the playing track with previous, play/pause and next buttons,
 * which send the broadcasts the service listens for.
 */
public class MusicNotificationManeger {
    /**
     * notify and cancel use the same id, so posting again updates the notification in place
     * instead of adding a second one.
     */
    private static final int ID = 2;
    private static final String CHANNEL = "music_notification_id";
    private final Service service;
    private final NotificationManager manager;

    public MusicNotificationManeger(Service service) {
        this.service = service;
        manager = (NotificationManager) service.getSystemService(Service.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older systems the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "音乐", NotificationManager.IMPORTANCE_LOW));
    }

    public void createBuild() {
        createBuild(false);
    }

    /** With singerLoaded set, the singer picture the manager has loaded becomes the large icon. */
    public void createBuild(boolean singerLoaded) {
        MusicPlayerManager player = MusicPlayerManager.getInstance();
        MusicDetail detail = player.getMusicDetail();
        // The notification is ongoing only while music plays, so a paused one can be swiped away.
        // The middle button's label also follows the play state at build time, so createBuild has
        // to be called again when the state changes.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL)
                .setSmallIcon(R.drawable.launch_screen3).setOngoing(player.getStatus() == MusicPlayerManager.MUSIC_PLAY)
                .setContentIntent(PendingIntent.getActivity(service, 0, new Intent(service, MusicPlayerActivity.class), flags()))
                .addAction(0, "上一首", action("com.notification.app.premusic"))
                .addAction(0, player.getStatus() == MusicPlayerManager.MUSIC_PLAY ? "暂停" : "播放", action("com.notification.app.pausemusic"))
                .addAction(0, "下一首", action("com.notification.app.nextmusic"));
        // Without a music detail the notification has no title or text.
        if (detail != null)
            builder.setContentTitle(detail.getMusic_name()).setContentText(detail.getSinger_name());
        // The large icon is set only when the caller passes singerLoaded and the bitmap is not
        // null.
        if (singerLoaded && player.getSingerBitmap() != null)
            builder.setLargeIcon(player.getSingerBitmap());
        Notification notification = builder.build();
        manager.notify(ID, notification);
    }

    public void destroy() {
        manager.cancel(ID);
    }

    private PendingIntent action(String name) {
        // The request code is the action name's hashCode. setPackage limits delivery to receivers
        // in this app.
        return PendingIntent.getBroadcast(service, name.hashCode(), new Intent(name).setPackage(service.getPackageName()), flags());
    }

    /**
     * Android 12 and later require each PendingIntent to state whether it is mutable.
     * FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new intent's extras.
     */
    private static int flags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
