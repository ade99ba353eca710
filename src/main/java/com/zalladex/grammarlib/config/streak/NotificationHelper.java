/*
 * Registers the streak channel that StreakReminderReceiver posts to. Channels exist only from API
 * 26, so older versions skip this, and registering the same id again does not make a second
 * channel.
 */
package com.zalladex.grammarlib.config.streak;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zalladex.grammarlib.R;

public class NotificationHelper {

    public static final String CHANNEL_STREAK = "streak";

    public static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT >= 26)
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_STREAK, context.getString(R.string.t_streak), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
