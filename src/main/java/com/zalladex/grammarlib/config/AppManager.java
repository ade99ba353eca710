/*
 * Shared instance that reads the hide_theory boolean resource through AppLib's context, so it
 * works only after AppLib.onCreate.
 */
package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;

public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public boolean hideTheory() {
        return AppLib.getContext().getResources().getBoolean(R.bool.hide_theory);
    }
}
