/*
 * Holds the app lines that ContentLoader.getApps reads from apps.txt, and returns the same list.
 */
package com.zalladex.grammarlib.model;

import java.util.List;

public class MyAppXSell {

    private final List<String> apps;

    public MyAppXSell(List<String> apps) {
        this.apps = apps;
    }

    public List<String> getApps() {
        return apps;
    }
}
