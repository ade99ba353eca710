/*
 * Mirrors the system's notifications-enabled state into the notifications_enabled preference, and
 * requests POST_NOTIFICATIONS at runtime only on API 33 and above, where that permission exists,
 * and only when it is not already granted.
 */
package com.zalladex.grammarlib.config;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalladex.grammarlib.AppLib;

public class NotificationPermissionManager {

    public static void setNotificationsPreferencesSettings() {
        new PrefManager().setBool("notifications_enabled",
                NotificationManagerCompat.from(AppLib.getContext()).areNotificationsEnabled());
    }

    public static void checkNotificationPermission(Activity activity) {
        // The result arrives in the activity's onRequestPermissionsResult with request code 1.
        if (Build.VERSION.SDK_INT >= 33 && ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
    }
}
