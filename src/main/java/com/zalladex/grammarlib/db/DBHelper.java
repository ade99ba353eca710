package com.zalladex.grammarlib.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalladex.grammarlib.AppLib;

public class DBHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static DBHelper instance;

    private DBHelper() {
        super(AppLib.getContext(), "grammarlib.db", null, VERSION);
    }

    public static synchronized DBHelper getInstance() {
        if (instance == null) instance = new DBHelper();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE test_plan_test (_id INTEGER PRIMARY KEY AUTOINCREMENT, qs_code TEXT NOT NULL, plan_date TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
