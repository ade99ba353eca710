/*
 * Robolectric run that launches MainActivity with an empty intent and lets it settle. It then
 * prints the visible, non-empty TextView texts of the main window and of the latest dialog, and
 * draws the window into a PNG.
 */
package com.zalladex.grammarlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as the launcher does, prints the screen's texts and writes target/screen.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        View v = start(new android.content.Intent()).getWindow().getDecorView();
        // The condition is always false, so this only drives the looper for the full 4 seconds, 80
        // steps of 50 ms.
        waitFor(() -> false, 4000);
        print(v);
        // Needs a dialog to have been shown during start-up.
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The bitmap is sized to the laid-out decor view; native graphics mode lets draw() produce
        // real pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0)
            System.out.println(((TextView) v).getText());
        // Depth-first recursion, so texts print in view-tree order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            print(((ViewGroup) v).getChildAt(i));
    }
}
