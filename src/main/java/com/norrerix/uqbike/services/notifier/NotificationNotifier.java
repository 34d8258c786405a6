/*
 * Reports download progress as a system notification with a 0 to 100 progress bar. The constructor
 * registers the channel and builds a builder that each later update reuses. prepare has nothing to
 * do, and hide cancels the notification by the same id 0 used when posting.
 */
package com.norrerix.uqbike.services.notifier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.norrerix.uqbike.R;

public class NotificationNotifier implements ProgressNotifier {
    /**
     * Last percentage posted, so a repeated value is not posted again; it starts at 0, so a first
     * report of 0 is skipped.
     */
    private int lastedProgress = 0;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public NotificationNotifier(Context context) {
        notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // From Android 8 a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("update", "更新", NotificationManager.IMPORTANCE_LOW));
        }
        // The channel id here must match the one registered above.
        notificationBuilder = new NotificationCompat.Builder(context, "update")
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("优驱更新下载中")
                .setTicker("优驱更新下载中...");
    }

    @Override public void prepare() {
    }

    @Override public void updateProgress(int progress) {
        // Posts only on multiples of five that differ from the last post; for example, reports of
        // 3, 5, 5, 7, 10 post only 5 and 10, which limits notification updates.
        if (progress % 5 == 0 && progress != lastedProgress) {
            lastedProgress = progress;
            notificationBuilder.setProgress(100, progress, false);
            // The fixed id 0 makes each post replace the previous one and lets hide cancel it.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    @Override public void hide() {
        notificationManager.cancel(0);
    }
}
