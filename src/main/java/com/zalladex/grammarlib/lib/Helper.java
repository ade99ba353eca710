/*
 * A color lookup and a blocking HTTP call to the base URL in the server_url string resource; the
 * network call must stay off the UI thread.
 */
package com.zalladex.grammarlib.lib;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class Helper {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** Calls the server of the server_url setting: a GET, or a POST of body when it is not null. */
    public static String callServer(String path, String body) throws IOException {
        URL url = new URL(AppLib.getContext().getString(R.string.server_url) + path);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // Five seconds each for connecting and for reading, so a dead server ends in an
        // IOException instead of hanging.
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        if (body != null) {
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        if (con.getResponseCode() != 200)
            throw new IOException("HTTP " + con.getResponseCode());
        // The \A delimiter matches only at the start of input, so next reads the whole body; an
        // empty body gives an empty string.
        try (Scanner in = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }
}
