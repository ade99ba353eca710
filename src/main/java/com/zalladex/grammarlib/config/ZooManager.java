/*
 * Shared instance reporting the zoo_enabled preference, which counts as on until false is stored.
 */
package com.zalladex.grammarlib.config;

public class ZooManager {

    public static final String PREF_ZOO_ENABLED = "zoo_enabled";
    private static final ZooManager instance = new ZooManager();

    public static ZooManager getInstance() {
        return instance;
    }

    public boolean isZooEnabled() {
        return new PrefManager().getBool(PREF_ZOO_ENABLED, true);
    }
}
