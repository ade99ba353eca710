/*
 * Shared instance keeping one promo code under the promo key; persisting replaces the old code,
 * and getPromo gives null before any is stored.
 */
package com.zalladex.grammarlib.config;

public class PromoManager {

    private static final PromoManager instance = new PromoManager();

    public static PromoManager getInstance() {
        return instance;
    }

    public void persist(String code) {
        new PrefManager().set("promo", code);
    }

    public String getPromo() {
        return new PrefManager().get("promo");
    }
}
