/*
 * Builds and posts the app's notifications. createContentIntent makes a tap action that opens the
 * start screen. showNotification posts a title and text on the "push" channel and takes the
 * PendingIntent as a parameter, so createContentIntent's result can be passed straight in.
 */
package com.fc.facechat.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fc.facechat.FirstActicity;

public class NotificationHelper {
    /**
     * The same id is used when creating the channel and in the builder. From Android O, a
     * notification posted to a channel that does not exist is not shown.
     */
    private static final String CHANNEL_ID = "push";

    /**
     * Opens the app at its start screen.
     */
    public static PendingIntent createContentIntent(Context context) {
        // NEW_TASK is needed because a PendingIntent is fired from outside any activity task.
        Intent intent = new Intent(context, FirstActicity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent,
        // with its intent updated. FLAG_IMMUTABLE keeps the sender from filling in the intent.
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A notification with the same id replaces the earlier one.
     */
    public static void showNotification(Context context, int id, String title, String content,
                                        PendingIntent contentIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with an existing id only updates its
        // name, so doing it on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "FaceChat",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
