/*
 * Opens the shared DBHelper database once, so later queries find the schema ready.
 */
package com.zalladex.grammarlib.db;

public class DBUpgradeData {

    /** Opening the database creates or upgrades its schema, here off the UI thread. */
    public void executeDataUpgrade() {
        DBHelper.getInstance().getWritableDatabase();
    }
}
