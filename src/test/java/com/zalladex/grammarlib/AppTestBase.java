/*
 * Shared Robolectric base for the app tests. start() builds MainActivity through setup() and
 * visible(), keeps the controller for later lifecycle calls, and runs the looper for a second. The
 * helpers advance the paused main looper in 50 ms steps, click with a second of idle time on each
 * side, find a main-screen tile by its title text, and read view and dialog texts.
 */
package com.zalladex.grammarlib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.config.PrefManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;

    protected MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
        waitFor(() -> false, 1000);
        return controller.get();
    }

    /** Runs the main looper until the condition holds or the time is up. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        // Each step sleeps 50 ms of real time and then moves the looper clock 50 ms, so millis
        // 1000 allows up to 20 steps. The condition is checked before each step and once more for
        // the result.
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }

    /** A click past the main screen's double-click guard. */
    protected static void click(View view) {
        // The idle before lets time pass since any earlier click; the idle after runs whatever the
        // click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static View tile(MainActivity a, int titleRes) {
        // Rows are children of ContPanelWrapper, each a ViewGroup of tiles, matched by TileTitle
        // text against the resource string; the result is null when no tile has that title.
        ViewGroup rows = a.findViewById(R.id.ContPanelWrapper);
        for (int i = 0; i < rows.getChildCount(); i++)
            for (int j = 0; j < ((ViewGroup) rows.getChildAt(i)).getChildCount(); j++) {
                View tile = ((ViewGroup) rows.getChildAt(i)).getChildAt(j);
                if (((TextView) tile.findViewById(R.id.TileTitle)).getText().equals(a.getString(titleRes))) return tile;
            }
        return null;
    }

    protected static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String dialogText() {
        // Null when no dialog has been shown since the last ShadowDialog.reset().
        return ShadowDialog.getLatestDialog() == null ? null
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static PrefManager prefs() {
        return new PrefManager();
    }
}
