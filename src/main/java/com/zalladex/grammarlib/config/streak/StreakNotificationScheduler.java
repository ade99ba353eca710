/*
 * Sets an inexact repeating alarm that sends StreakReminderReceiver a broadcast about once a day,
 * the first one day from now. The fixed request code with FLAG_UPDATE_CURRENT yields the same
 * PendingIntent, so calling again replaces the alarm rather than adding one.
 */
package com.zalladex.grammarlib.config.streak;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class StreakNotificationScheduler {

    public static void scheduleDailyReminder(Context context) {
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, StreakReminderReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        context.getSystemService(AlarmManager.class).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, intent);
    }
}
