/*
 * Reads the plan table: the codes whose plan_date equals today's date in the device time zone, in
 * insertion order, and their count.
 */
package com.zalladex.grammarlib.db;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestPlanTestDAO {

    /** The plan_date of a row planned for today. */
    public static String today() {
        // Locale.US keeps ASCII digits whatever the device language, so the text matches the
        // stored plan_date values.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public int getTests4TodayCount() {
        return getTests4Today().size();
    }

    /** The question-set codes planned for today. */
    public List<String> getTests4Today() {
        List<String> codes = new ArrayList<>();
        try (Cursor c = DBHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT qs_code FROM test_plan_test WHERE plan_date = ? ORDER BY _id", new String[]{today()})) {
            while (c.moveToNext()) codes.add(c.getString(0));
        }
        return codes;
    }
}
