/*
 * Sets the full product when BillingStandIn reports that a purchase of the full_version SKU
 * succeeded, or lists that SKU among the queried purchases.
 */
package com.zalladex.grammarlib.config;

import billing.BillingStandIn;

public class PurchaseManager {

    public static final String SKU_FULL = "full_version";
    private static final PurchaseManager instance = new PurchaseManager();

    public static PurchaseManager getInstance() {
        return instance;
    }

    public void purchase() {
        // A false result leaves the flag as it was.
        if (BillingStandIn.purchase(SKU_FULL))
            ProdManager.setFullProduct();
    }

    /** Stores the purchases that billing confirms, also those made while the app was not running. */
    public void storeQueuedPurchases() {
        if (BillingStandIn.queryPurchases().contains(SKU_FULL))
            ProdManager.setFullProduct();
    }
}
