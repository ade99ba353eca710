/*
 * Shared instance that asks each other installed com.zalladex. package for a licence through its
 * content provider; any one answering full in the first column of its first row sets the full
 * product, and the scan still visits every package.
 */
package com.zalladex.grammarlib.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;

import com.zalladex.grammarlib.AppLib;

public class LicenceManager {

    private static final LicenceManager instance = new LicenceManager();

    public static LicenceManager getInstance() {
        return instance;
    }

    /** Asks each installed neighbour app's licence provider; a neighbour that answers "full" grants it. */
    public void checkLicenceInNeighbourApps() {
        Context context = AppLib.getContext();
        for (PackageInfo p : context.getPackageManager().getInstalledPackages(0)) {
            if (!p.packageName.startsWith("com.zalladex.") || p.packageName.equals(context.getPackageName()))
                continue;
            // query may return null when no such provider exists; a RuntimeException such as a
            // SecurityException is caught per package, so the scan goes on.
            try (Cursor c = context.getContentResolver().query(Uri.parse("content://" + p.packageName + ".licence"),
                    null, null, null, null)) {
                if (c != null && c.moveToFirst() && "full".equals(c.getString(0)))
                    ProdManager.setFullProduct();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
