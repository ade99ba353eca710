/*
 * Opens grammarlib.db at schema version 1, creating the test_plan_test table of planned
 * question-set codes with their dates. getInstance keeps one helper and builds a new one when
 * AppLib's context is a different object.
 */
package com.zalladex.grammarlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalladex.grammarlib.AppLib;

public class DBHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        super(context, "grammarlib.db", null, VERSION);
        this.context = context;
    }

    /** The helper of the running application (a new one where the application was started anew). */
    public static synchronized DBHelper getInstance() {
        if (instance == null || instance.context != AppLib.getContext()) instance = new DBHelper(AppLib.getContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // TestPlanTestDAO compares plan_date with yyyy-MM-dd strings, so rows must use that form
        // to match.
        db.execSQL("CREATE TABLE test_plan_test (_id INTEGER PRIMARY KEY AUTOINCREMENT, qs_code TEXT NOT NULL, plan_date TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
