/*
 * Downloads the aggregate results text from the server's /aggr path and stores it raw under
 * aggr_info; an IOException keeps the earlier value. It blocks, so call it off the UI thread.
 */
package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.lib.Helper;

import java.io.IOException;

public class TestAggrInfo {

    public static final String PREF_AGGR_INFO = "aggr_info";

    /** Fetches the aggregate results of all users from the server and stores them. */
    public static void fetchLastAggrInfoFromServer() {
        try {
            new PrefManager().set(PREF_AGGR_INFO, Helper.callServer("/aggr", null));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
