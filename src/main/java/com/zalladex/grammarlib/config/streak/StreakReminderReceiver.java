/*
 * Posts a fixed notification on the streak channel; the constant id 1 makes a new reminder replace
 * one still shown, and auto-cancel removes it when tapped.
 */
package com.zalladex.grammarlib.config.streak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalladex.grammarlib.R;

/** Posts the daily streak reminder that StreakNotificationScheduler's alarm sends. */
public class StreakReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A SecurityException from notify is printed and the reminder dropped, so the receiver
        // never crashes.
        try {
            NotificationManagerCompat.from(context).notify(1, new NotificationCompat.Builder(context,
                    NotificationHelper.CHANNEL_STREAK).setSmallIcon(R.drawable.menu_streak)
                    .setContentTitle(context.getString(R.string.t_streak))
                    .setContentText(context.getString(R.string.t_streak_reminder)).setAutoCancel(true).build());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
