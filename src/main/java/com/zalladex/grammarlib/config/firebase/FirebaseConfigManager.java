/*
 * One shared FirebaseConfigManager, created when the class loads and handed out by getInstance; it
 * has no other members.
 */
package com.zalladex.grammarlib.config.firebase;

// Plain stand-in for the remote-config service, which is not served here: it holds no remote values.
public class FirebaseConfigManager {

    private static final FirebaseConfigManager instance = new FirebaseConfigManager();

    public static FirebaseConfigManager getInstance() {
        return instance;
    }
}
