/*
 * Opens the store listing for a given package by starting a view intent on a market: URI.
 */
package com.zalladex.grammarlib.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AppStoreManager {

    public static void openAppStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // When no installed app can handle that URI, the error is only printed, so the caller
            // is not told that nothing opened.
            e.printStackTrace();
        }
    }
}
