/*
 * Each first-run message with its string resource id, shown by BaseActivity.fRWDialog.
 */
package com.zalladex.grammarlib.config.enums;

import com.zalladex.grammarlib.R;

public enum EnumAppInfo {
    FRW(R.string.frw),
    FRW_NO_THEORY(R.string.frw_no_theory);

    public final int text;

    EnumAppInfo(int text) {
        this.text = text;
    }
}
