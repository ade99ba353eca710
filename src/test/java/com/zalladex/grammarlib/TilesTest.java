/*
 * Tests the main-screen tiles. Each tile opens an activity whose title matches the tile, no looper
 * task is left after destroy, the badge counts today's plan rows, and the zoo tile follows its
 * preference on resume. plan() inserts rows straight into test_plan_test and is also used by
 * RecommendationTest.
 */
package com.zalladex.grammarlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.test.TestDescriptorActivityWithTabs;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.ZooManager;
import com.zalladex.grammarlib.db.DBHelper;
import com.zalladex.grammarlib.db.TestPlanTestDAO;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TilesTest extends AppTestBase {

    private static Intent clickTile(MainActivity a, int titleRes) {
        click(tile(a, titleRes));
        // Takes the next started intent off the queue; null when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String titleOf(Intent intent) throws Exception {
        // Builds the started activity from its intent to read its real title.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get().getTitle().toString();
    }

    static void plan(String code, String date) {
        ContentValues row = new ContentValues();
        row.put("qs_code", code);
        row.put("plan_date", date);
        DBHelper.getInstance().getWritableDatabase().insert("test_plan_test", null, row);
    }

    @Test
    public void tilesOpenTheirTitledScreensWithExtras() throws Exception {
        MainActivity a = start(new Intent());
        // Ten titles, one per tile; only Learn carries BUNDLE_PICKED_OPTION true, and Test opens
        // TestDescriptorActivityWithTabs.
        for (int title : new int[]{R.string.t_daily_quest, R.string.t_test, R.string.t_learn, R.string.t_test_plan,
                R.string.t_results, R.string.t_stats, R.string.t_championship, R.string.t_my_zoo, R.string.t_streak,
                R.string.t_apps}) {
            Intent intent = clickTile(a, title);
            assertEquals(a.getString(title), titleOf(intent));
            if (title == R.string.t_test)
                assertEquals(TestDescriptorActivityWithTabs.class.getName(), intent.getComponent().getClassName());
            assertEquals(title == R.string.t_learn, intent.getBooleanExtra(Constants.BUNDLE_PICKED_OPTION, false));
        }
        // With nothing planned the plan tile sends position 0; two rows for today give 1 in
        // badgeCountsTodaysPlanAndHidesAtZero.
        assertEquals(0, clickTile(a, R.string.t_test_plan).getIntExtra(Constants.BUNDLE_POSITION_ID, -1));
    }

    @Test
    public void cupFlipStopsAtDestroy() {
        start(new Intent());
        // After destroy and a second of idle, no task remains scheduled on the main looper, so
        // nothing on this screen keeps reposting itself.
        controller.pause().stop().destroy();
        waitFor(() -> false, 1000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void badgeCountsTodaysPlanAndHidesAtZero() {
        MainActivity a = start(new Intent());
        View badge = a.findViewById(R.id.TileBadge);
        // The badge is GONE with no rows. Two rows for today and one for an old date show "2"
        // after pause and resume, so only today's rows count and the badge refreshes on resume.
        assertEquals(View.GONE, badge.getVisibility());
        plan("PS01", TestPlanTestDAO.today());
        plan("AR01", TestPlanTestDAO.today());
        plan("PP01", "2000-01-01");
        controller.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.TileBadge).getVisibility());
        assertEquals("2", text(a, R.id.TileBadge));
        assertEquals(1, clickTile(a, R.string.t_test_plan).getIntExtra(Constants.BUNDLE_POSITION_ID, -1));
    }

    @Test
    public void zooTileFollowsTheSettingOnResume() {
        MainActivity a = start(new Intent());
        assertNotNull(tile(a, R.string.t_my_zoo));
        // Turning the preference off removes the zoo tile on the next resume while the streak tile
        // stays; turning it on brings the zoo tile back.
        prefs().setBool(ZooManager.PREF_ZOO_ENABLED, false);
        controller.pause().resume();
        assertNull(tile(a, R.string.t_my_zoo));
        assertNotNull(tile(a, R.string.t_streak));
        prefs().setBool(ZooManager.PREF_ZOO_ENABLED, true);
        controller.pause().resume();
        assertNotNull(tile(a, R.string.t_my_zoo));
    }
}
