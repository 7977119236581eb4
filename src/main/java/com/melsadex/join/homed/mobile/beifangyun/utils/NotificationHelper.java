/*
 * Posts a reminder notification for a booked programme that, when tapped, opens that channel's
 * live stream. The tap target depends on the stored login flag and the app's login state: when
 * either is -1 or lower, the tap goes through the app's own deep link; otherwise it opens the TV
 * player activity directly. On Android O and later the notification channel is created first,
 * under the same id the builder uses.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.PreferenceStore;
import com.melsadex.join.homed.api.ToastUtils;
import com.melsadex.join.homed.entity.OrderListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_TV;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.utils.Utils;

public class NotificationHelper {
    private static final CharSequence channelName = "预约节目";

    public static void showOrderNotification(Context context, OrderListObject.OrderInfo orderInfo) {
        if (orderInfo == null) {
            ToastUtils.show(context, "预约节目通知栏显示失败");
            return;
        }
        int login = PreferenceStore.getInstance(context).getInt("login", -1);
        Log.d("NotificationUtils", "loginFlag:" + login);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            Log.w("", "notificationManager is null");
            return;
        }
        Intent intent;
        // A missing stored value defaults to -1, so a user never recorded as logged in also takes
        // the deep-link path.
        if (login <= -1 || AppSettings.loginState <= -1) {
            Uri uri = Uri.parse("beifangyun://com.melsadex.join.homed.mobile.beifangyun/play?id=" + orderInfo.getChnl_id() + "&type=1");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // Restricting the view intent to this package means no other app that handles the same
            // scheme receives the tap.
            intent.setPackage(context.getApplicationContext().getPackageName());
        } else {
            intent = new Intent(context, VideoView_TV.class);
            intent.putExtra("channelid", orderInfo.getChnl_id());
            intent.putExtra("type", 1);
            intent.putExtra("action_param", 7);
            intent.putExtra("label", "");
            // NEW_TASK lets the player start from a notification outside any existing task, and
            // CLEAR_TOP finishes the activities above a player instance already in the task so
            // that instance is reused.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The request code is fixed, so with FLAG_UPDATE_CURRENT a later reminder replaces the
        // extras of the earlier pending intent instead of adding a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.pop_reserve, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String startTime = TimeUtils.formatTime(orderInfo.getStart_time());
        String contentText = "您预定的: " + orderInfo.getEvent_name() + " 即将播放，立即观看?";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("order_notification_id", channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "order_notification_id");
        builder.setContentTitle(context.getResources().getString(R.string.pop_reserve) + "  " + startTime).setContentText(contentText).setTicker(context.getResources().getString(R.string.pop_reserve) + "：您预定的节目即将播放").setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.launch_screen3).setLargeIcon(Utils.drawableToBitmap(context.getResources().getDrawable(R.drawable.launch_screen3))).setOngoing(true).setAutoCancel(true).setContentIntent(pendingIntent);
        // The fixed id 1 means each new reminder replaces the one already shown.
        notificationManager.notify(1, builder.build());
    }
}
