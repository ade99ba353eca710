/*
 * Typed access to the default shared preferences of the application context, plus named keys for
 * launch and test counters, the last launch time, the first-run language flag and rate-us. Every
 * instance reads the same preferences, so separate new PrefManager() objects see each other's
 * writes. apply updates memory at once and writes to disk in the background.
 */
package com.zalladex.grammarlib.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalladex.grammarlib.AppLib;

public class PrefManager {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppLib.getContext());

    public String get(String key) {
        // A missing key gives null here, 0 from getInt and def from getBool.
        return prefs.getString(key, null);
    }

    public void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBool(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void setBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getLaunchedCount() { return getInt("launched_count"); }

    public void addLaunchedCount() { setInt("launched_count", getLaunchedCount() + 1); }

    /**
     * Milliseconds since the epoch, stored as a long.
     */
    public void setAppLastLaunchDateTime() { prefs.edit().putLong("last_launch", System.currentTimeMillis()).apply(); }

    public boolean isFRWLanguageChange() { return getBool("frw_language_change", false); }

    public void setFRWLanguageChange(boolean value) { setBool("frw_language_change", value); }

    public int getTestsLaunchedCount() { return getInt("tests_launched"); }

    public void addTestsLaunchedCount() { setInt("tests_launched", getTestsLaunchedCount() + 1); }

    public int getLastTestCountNotificationPermissionAsked() { return getInt("notif_asked_at"); }

    public void setLastTestCountNotificationPermissionAsked(int count) { setInt("notif_asked_at", count); }

    public void setRateUs(int value) { setInt("rate_us", value); }
}
