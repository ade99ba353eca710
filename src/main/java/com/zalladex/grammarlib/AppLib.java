/*
 * Application subclass that, when the process starts, keeps the application context in a static
 * field for getContext and builds the shared normal, bold, light and light-italic sans-serif
 * typefaces. Code that calls getContext before onCreate has run gets null, and every PrefManager
 * depends on that context.
 */
package com.zalladex.grammarlib;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

public class AppLib extends Application {

    public static boolean HIDE_CHAMPIONSHIP = false;
    public static boolean HIDE_APPSXSELL = false;
    public static boolean HIDE_TESTCLASSES = false;

    public static Typeface typefaceNormal;
    public static Typeface typefaceBold;
    public static Typeface typefaceLite;
    public static Typeface typefaceLiteItalic;

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        typefaceNormal = Typeface.create("sans-serif", Typeface.NORMAL);
        typefaceBold = Typeface.create("sans-serif", Typeface.BOLD);
        typefaceLite = Typeface.create("sans-serif-light", Typeface.NORMAL);
        typefaceLiteItalic = Typeface.create("sans-serif-light", Typeface.ITALIC);
    }
}
