/*
 * Asks the server for info about this app's package and stores the answer under PREF_SERVER_INFO,
 * then calls onReceived(). On an IOException nothing is stored and onError() is called instead.
 */
package com.zalladex.grammarlib.net;

import android.content.Context;

import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.lib.Helper;

import java.io.IOException;

public class ServerInfoManager extends AbstractServerInfoManager {

    public static final String PREF_SERVER_INFO = "server_info";
    private final Context context;

    public ServerInfoManager(Context context) {
        this.context = context;
    }

    @Override
    public void synchronize() {
        try {
            String info = Helper.callServer("/info?app=" + context.getPackageName(), null);
            // The answer is stored before the listener runs, so onReceived() can read it.
            new PrefManager().set(PREF_SERVER_INFO, info);
            if (listener != null) listener.onReceived();
        } catch (IOException e) {
            if (listener != null) listener.onError();
        }
    }
}
