/*
 * Shared instance that sends the activation_key preference to the server's /key path; the HTTP
 * call blocks, so it must run off the UI thread.
 */
package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.lib.Helper;

import java.io.IOException;
import java.net.URLEncoder;

public class ActivationKeyManager {

    public static final String PREF_ACTIVATION_KEY = "activation_key";
    private static final ActivationKeyManager instance = new ActivationKeyManager();

    public static ActivationKeyManager getInstance() {
        return instance;
    }

    /** Checks a stored activation key with the server; only the server's yes gives the full product. */
    public void updateProduct() {
        String key = new PrefManager().get(PREF_ACTIVATION_KEY);
        if (key == null)
            return;
        try {
            // URL-encoding keeps spaces or & in the key inside k; the reply is trimmed, so yes
            // followed by a newline counts, while any other reply or an IOException changes
            // nothing.
            if ("yes".equals(Helper.callServer("/key?k=" + URLEncoder.encode(key, "UTF-8"), null).trim()))
                ProdManager.setFullProduct();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
