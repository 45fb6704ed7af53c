package com.altatra.ksmaster.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.altatra.ksmaster.R;

public final class NotificationHelper {

    public static void showProgressNotification(Context ctx, String title, String text, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setAutoCancel(false)
        .setPriority(2)
        .setContentTitle(title)
        .setSmallIcon(R.mipmap.master_logo);
        PendingIntent contentIntent = null;
        if (progress >= 100) {
            int requestCode = (int) SystemClock.uptimeMillis();
            Intent intent = new Intent("action.click.notification");
            intent.putExtra("NOTICE_ID", 999);
            contentIntent = PendingIntent.getBroadcast(ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentText(ctx.getString(R.string.downloadFinish)).setProgress(0, 0, false);
        } else {
            builder.setContentText(text).setProgress(100, progress, false);
        }
        if (contentIntent != null)
            builder.setContentIntent(contentIntent);
        Notification n = builder.build();
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(999, n);
    }
}
