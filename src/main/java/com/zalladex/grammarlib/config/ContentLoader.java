/*
 * Reads text assets as UTF-8: readAsset gives trimmed non-blank lines, getApps wraps apps.txt, and
 * the descriptors are parsed once from descriptors.txt into field arrays and cached in a static.
 * preloadDescriptors and getDescriptors share the class lock, so a caller never sees the cache
 * half built.
 */
package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.model.MyAppXSell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ContentLoader {

    private static List<String[]> descriptors;

    /** Lines of an assets file, without empty ones. */
    public static List<String> readAsset(String name) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(AppLib.getContext().getAssets().open(name), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; )
                if (!line.trim().isEmpty()) lines.add(line.trim());
        }
        return lines;
    }

    public static MyAppXSell getApps() {
        try {
            return new MyAppXSell(readAsset("apps.txt"));
        } catch (IOException e) {
            // A missing or unreadable apps.txt gives null, which callers must check.
            return null;
        }
    }

    /** Caches the question-set descriptors: code|name|group|groupId|paid|questionCount. */
    public static synchronized void preloadDescriptors() {
        List<String[]> list = new ArrayList<>();
        try {
            // split takes a regex, so the bar is escaped; a read failure caches an empty list,
            // which getDescriptors will not retry because it is no longer null.
            for (String line : readAsset("descriptors.txt")) list.add(line.split("\\|"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        descriptors = list;
    }

    public static synchronized List<String[]> getDescriptors() {
        if (descriptors == null) preloadDescriptors();
        return descriptors;
    }
}
