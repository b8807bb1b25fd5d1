/*
 * Registers one notification channel and posts notifications to it. On Android 8 and later,
 * createNotificationChannel must run before showNotification, because the builder only names
 * CHANNEL_ID and a notification posted to an unregistered channel is not shown.
 */
package com.velnelin.audioeditor.mp3.cutter.voice.changer.music.equalizer.song.merger.free.ringtone.maker.CustomClass;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The "saved" notification shown after each job: one channel, and a notification whose tap opens
 * the target screen.
 */
public class NotificationHelper {
    /**
     * Both methods share this id; a channel already created on a device keeps its old id and
     * settings if this value changes.
     */
    private static final String CHANNEL_ID = "saved_files";

    public static void createNotificationChannel(Context context) {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Saved files", NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static void showNotification(Context context, String title, String message, Class<?> target) {
        Intent intent = new Intent(context, target);
        // NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP reuses a running
        // target and drops the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE declares the mutability that API 31 and later require; with request code
        // 0, notifications for the same target share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // The id is the current time in milliseconds cut to its low 32 bits, so each post gets a
        // new id and does not replace earlier ones unless two posts share a millisecond;
        // auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify((int) System.currentTimeMillis(), builder.build());
    }
}
