/*
 * Tests purchases, start-up offers and prompts on the main screen. The Buy button opens an
 * AlertDialog whose positive button confirms. Ownership comes only from BillingStandIn, which the
 * test sets and clears in finally, so later tests start unowned.
 */
package com.zalladex.grammarlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import billing.BillingStandIn;

import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.config.ProdManager;
import com.zalladex.grammarlib.config.PurchaseManager;
import com.zalladex.grammarlib.model.TestRecommendationBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OffersTest extends AppTestBase {

    private static void buyInUpsell(MainActivity a) {
        click(a.findViewById(R.id.ButtonBuy));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void onlyBillingsYesUnlocks() {
        MainActivity a = start(new Intent());
        buyInUpsell(a);
        // The first confirm leaves the full product locked because nothing is owned; once SKU_FULL
        // is marked owned, the same steps unlock it.
        assertFalse(ProdManager.hasFullProduct());
        BillingStandIn.setPurchasedForTest(PurchaseManager.SKU_FULL, true);
        try {
            buyInUpsell(a);
            assertTrue(ProdManager.hasFullProduct());
        } finally {
            BillingStandIn.setPurchasedForTest(PurchaseManager.SKU_FULL, false);
        }
        ShadowDialog.reset();
        a = start(new Intent().putExtra("promo", "SPRING"));
        assertEquals(a.getString(R.string.app_info), dialogText());
        TestRecommendationBuilder queue = TestRecommendationBuilder.getInstance();
        // This second start shows app_info despite the promo extra. It waits up to 5 s for four
        // recommendations; the second one is paid, yet here Start still opens TestActivity.
        assertTrue(waitFor(() -> queue.getCount() == 4, 5000));
        queue.next();
        assertTrue(queue.getRecommendation().isPaid());
        click(a.findViewById(R.id.ButtonStartTest));
        assertEquals(TestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promoStartThenFullOfferEveryFifthStart() {
        // The first start with a promo extra shows the full-version offer with the code appended.
        start(new Intent().putExtra("promo", "SPRING"));
        assertEquals("Unlock every test with the full version.\nPromo code: SPRING", dialogText());
        // Launches 2 to 5 use plain intents; the fourth shows no dialog, and the fifth, left as
        // the latest, shows the offer again.
        for (int launch = 2; launch <= 5; launch++) {
            ShadowDialog.reset();
            start(new Intent());
            if (launch == 4) assertNull(dialogText());
        }
        assertTrue(dialogText().startsWith("Unlock every test"));
    }

    @Test
    public void notificationPromptAtThirdTestOnceAndRate() {
        // Three tests counted before the first start make it ask for POST_NOTIFICATIONS; the next
        // start asks nothing, so the prompt comes once.
        for (int i = 0; i < 3; i++) prefs().addTestsLaunchedCount();
        MainActivity a = start(new Intent());
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(start(new Intent())).getLastRequestedPermission());

        click(a.findViewById(R.id.ButtonRate));
        // Rate stores rate_us as 1 and opens the package's store page through a market: URI.
        assertEquals(1, prefs().getInt("rate_us"));
        assertEquals("market://details?id=com.zalladex.grammarlib", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
