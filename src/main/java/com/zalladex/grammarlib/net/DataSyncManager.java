/*
 * Lazily created singleton that posts the launched-tests count and today's planned test codes to
 * the server, but only while a parent-connect code is stored in preferences. destroy() clears the
 * singleton, so the next getInstance() builds a fresh one.
 */
package com.zalladex.grammarlib.net;

import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.db.TestPlanTestDAO;
import com.zalladex.grammarlib.lib.Helper;

import java.io.IOException;
import java.net.URLEncoder;

public class DataSyncManager {

    public static final String PREF_PARENT_CONNECT_CODE = "parent_connect_code";
    private static DataSyncManager instance;

    public static synchronized DataSyncManager getInstance() {
        if (instance == null) instance = new DataSyncManager();
        return instance;
    }

    /** Posts the local progress to the server for the parent connected by the stored code. */
    public void sync4ParentConnect() {
        PrefManager prefs = new PrefManager();
        String code = prefs.get(PREF_PARENT_CONNECT_CODE);
        // Without a stored code nothing is sent.
        if (code == null)
            return;
        try {
            // The body reads, for example, "tests=3\nplan=PS01,AR01"; an empty plan gives "plan=".
            Helper.callServer("/progress?code=" + URLEncoder.encode(code, "UTF-8"), "tests=" + prefs.getTestsLaunchedCount()
                    + "\nplan=" + String.join(",", new TestPlanTestDAO().getTests4Today()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        instance = null;
    }
}
