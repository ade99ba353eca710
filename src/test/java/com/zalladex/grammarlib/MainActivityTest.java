/*
 * Checks the main screen's tile grid, the dialogs of the first three launches, and static helpers
 * of Trace$$ExternalSyntheticApiModelOutline0.
 */
package com.zalladex.grammarlib;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;

import com.zalladex.grammarlib.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsTilesTwoPerRowAndFirstRunDialogThenAppInfoOnce() {
        MainActivity a = start(new Intent());
        ViewGroup rows = a.findViewById(R.id.ContPanelWrapper);
        // Five rows of two tiles each, ten tiles in all.
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < 5; i++) assertEquals(2, ((ViewGroup) rows.getChildAt(i)).getChildCount());
        assertNotNull(tile(a, R.string.t_learn));
        // The first start shows the frw text and counts one launch.
        assertEquals(a.getString(R.string.frw), dialogText());
        assertEquals(1, prefs().getLaunchedCount());

        // Resetting clears the latest dialog, so each later start is judged by its own dialog: the
        // second shows app_info, the third none, and the count reaches 3.
        ShadowDialog.reset();
        start(new Intent());
        assertEquals(a.getString(R.string.app_info), dialogText());
        ShadowDialog.reset();
        start(new Intent());
        assertNull(dialogText());
        assertEquals(3, prefs().getLaunchedCount());
    }

    @Test
    public void outlineHelperCalls() {
        // Each helper is checked by its result: a new future is not done, the MIME array is set by
        // reference, the package name is kept, and a style object is built.
        assertFalse(Trace$$ExternalSyntheticApiModelOutline0.createCompletableFuture().isDone());
        EditorInfo info = new EditorInfo();
        String[] types = {"image/png"};
        Trace$$ExternalSyntheticApiModelOutline0.setContentMimeTypes(info, types);
        assertSame(types, info.contentMimeTypes);
        assertEquals("pkg", Trace$$ExternalSyntheticApiModelOutline0.createRemoteUserInfo("pkg", 1, 2).getPackageName());
        assertNotNull(Trace$$ExternalSyntheticApiModelOutline0.createDecoratedMediaCustomViewStyle());
    }
}
