/*
 * Stores the full-product flag: anyone may read it, only classes in this package can set it, and
 * nothing here ever clears it.
 */
package com.zalladex.grammarlib.config;

public class ProdManager {

    private static final String PREF_FULL_PRODUCT = "full_product";

    public static boolean hasFullProduct() {
        return new PrefManager().getBool(PREF_FULL_PRODUCT, false);
    }

    /** Only a purchase, licence or key that was confirmed calls this. */
    static void setFullProduct() {
        new PrefManager().setBool(PREF_FULL_PRODUCT, true);
    }
}
