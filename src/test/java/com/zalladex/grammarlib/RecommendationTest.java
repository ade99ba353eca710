/*
 * Tests the recommendation drawer on the main screen. It is a bottom sheet that must settle
 * collapsed before any check, expands on a header click, steps through four recommendations by
 * horizontal swipes and collapses on Back. Starting a recommendation builds a Test from it and
 * removes it from the queue.
 */
package com.zalladex.grammarlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.enums.EnumTestType;
import com.zalladex.grammarlib.db.TestPlanTestDAO;
import com.zalladex.grammarlib.model.Test;
import com.zalladex.grammarlib.model.TestFactory;
import com.zalladex.grammarlib.model.TestRecommendationBuilder;

import java.io.IOException;
import java.util.Arrays;

import org.robolectric.Robolectric;

public class RecommendationTest extends AppTestBase {

    private BottomSheetBehavior<View> sheet;

    private MainActivity startWithRecommendations(Intent intent) {
        MainActivity a = start(intent);
        sheet = BottomSheetBehavior.from(a.findViewById(R.id.BottomSheet));
        // Allows up to 5 s of looper time for the sheet to settle collapsed.
        assertTrue(waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED, 5000));
        return a;
    }

    private static void swipe(MainActivity a, float fromX, float toX) {
        View drawer = a.findViewById(R.id.ContBottomDrawer);
        // Touches 2 px below the top of ContRecommendation; down and up differ only in x, 10 ms
        // apart, so fromX greater than toX is a leftward swipe.
        float y = a.findViewById(R.id.ContRecommendation).getTop() + 2;
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @org.junit.Test
    public void drawerExpandsSwipesWrapAndBackCollapses() {
        // A plan row for AR01 dated today puts Articles first, with the today reason.
        TilesTest.plan("AR01", TestPlanTestDAO.today());
        MainActivity a = startWithRecommendations(new Intent());
        assertEquals(a.getString(R.string.t_reason_today), text(a, R.id.TextReason));
        click(a.findViewById(R.id.ContRecommendationHeader));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertEquals("1/4", text(a, R.id.TextNextIndex));
        assertEquals("Articles", text(a, R.id.TextGroupName));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ImgRecomCart).getVisibility());
        // A left swipe moves 1/4 to 2/4; two right swipes from 2/4 reach 4/4, stepping back and
        // wrapping from 1 to 4.
        swipe(a, 400, 50);
        assertEquals("2/4", text(a, R.id.TextNextIndex));
        assertEquals("Present simple", text(a, R.id.TextQSName));
        assertEquals(a.getString(R.string.t_reason_other), text(a, R.id.TextReason));
        swipe(a, 50, 400);
        swipe(a, 50, 400);
        assertEquals("4/4", text(a, R.id.TextNextIndex));
        assertEquals("Conditionals", text(a, R.id.TextQSName));
        // The cart image is hidden on the first recommendation and shown on the fourth.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ImgRecomCart).getVisibility());
        a.onBackPressed();
        waitFor(() -> false, 500);
        // Back collapses the sheet rather than leaving the activity.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        swipe(a, 400, 50);
        click(a.findViewById(R.id.ContRecommendationHeader));
        assertEquals("1/4", text(a, R.id.TextNextIndex));
    }

    @org.junit.Test
    public void startMakesTheTestAndPaidOneOpensUpsell() {
        MainActivity a = startWithRecommendations(new Intent());
        // Start on the first recommendation launches TestActivity with a serialized five-question
        // Test and removes that entry, leaving 3 with PP01 current.
        click(a.findViewById(R.id.ButtonStartTest));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        Test test = (Test) started.getSerializableExtra(Constants.BUNDLE_OBJ_TEST);
        assertEquals("Present simple", test.getName());
        assertEquals(5, test.getQuestions().size());
        TestRecommendationBuilder queue = TestRecommendationBuilder.getInstance();
        assertEquals(3, queue.getCount());
        assertEquals("PP01", queue.getRecommendation().getCode());

        // For PP01, Start opens the full-version dialog instead, launches nothing and leaves the
        // queue at 3.
        click(a.findViewById(R.id.ButtonStartTest));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.t_full_version), dialogText());
        assertEquals(3, queue.getCount());

        // The launched-tests count is read only after TestActivity has been set up from the intent
        // of the first Start.
        Robolectric.buildActivity(TestActivity.class, started).setup();
        assertEquals(1, prefs().getTestsLaunchedCount());
    }

    @org.junit.Test
    public void launchedCodeIsDroppedAndMissingQuestionsFail() {
        // A BUNDLE_QS_CODE_LAUNCHED extra of PS01 removes that code from the four, so PP01 leads.
        startWithRecommendations(new Intent().putExtra(Constants.BUNDLE_QS_CODE_LAUNCHED, "PS01"));
        assertEquals(3, TestRecommendationBuilder.getInstance().getCount());
        assertEquals("PP01", TestRecommendationBuilder.getInstance().getRecommendation().getCode());
        // A code with no questions (NONE) next to PS01 makes createTest throw IOException.
        assertThrows(IOException.class, () -> new TestFactory(EnumTestType.EXAM).createTest("x", 0, 0,
                Arrays.asList("PS01", "NONE"), 5, false, false, false));
    }
}
