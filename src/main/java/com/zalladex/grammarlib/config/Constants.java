/*
 * Intent extra keys that sending and receiving activities must spell the same, plus one int value
 * named for rate-us.
 */
package com.zalladex.grammarlib.config;

public class Constants {
    public static final String BUNDLE_QS_CODE_LAUNCHED = "qs_code_launched";
    public static final String BUNDLE_WITH_PROMO = "with_promo";
    public static final String BUNDLE_PICKED_OPTION = "picked_option";
    public static final String BUNDLE_POSITION_ID = "position_id";
    public static final String BUNDLE_OBJ_TEST = "obj_test";
    public static final int RATE_US_YES = 1;
}
