/*
 * The offers PopupManager.displayPopup can return; there, null means no popup.
 */
package com.zalladex.grammarlib.config.enums;

public enum EnumOffers {
    PROMO,
    FULL_VERSION
}
