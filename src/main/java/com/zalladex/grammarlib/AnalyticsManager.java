/*
 * One shared AnalyticsManager, created when the class loads and handed out by getInstance.
 */
package com.zalladex.grammarlib;

// Plain stand-in for the analytics service, which is not served here: nothing is sent.
public class AnalyticsManager {

    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }
}
