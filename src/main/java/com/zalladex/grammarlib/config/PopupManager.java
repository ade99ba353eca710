/*
 * Chooses the popup: none once the full product is owned, PROMO whenever promo is asked for,
 * otherwise FULL_VERSION on a due start.
 */
package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.config.enums.EnumOffers;

public class PopupManager {

    private static final int OFFER_FREQUENCY = 5;
    private boolean offerDue;

    /** Counts this start; every fifth start is due for the full-version offer. */
    public void setOfferTrigger() {
        PrefManager prefs = new PrefManager();
        int starts = prefs.getInt("offer_starts") + 1;
        prefs.setInt("offer_starts", starts);
        // The count persists but offerDue does not: starts 5 and 10 are due, 6 is not.
        offerDue = starts % OFFER_FREQUENCY == 0;
    }

    public EnumOffers displayPopup(boolean withPromo) {
        if (ProdManager.hasFullProduct())
            return null;
        if (withPromo)
            return EnumOffers.PROMO;
        if (offerDue) {
            offerDue = false;
            return EnumOffers.FULL_VERSION;
        }
        return null;
    }
}
