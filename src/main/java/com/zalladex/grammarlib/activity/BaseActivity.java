/*
 * Base for the app's activities: it lazily creates one PrefManager per activity, starts activities
 * with a fade, and shows three dialogs. The upsell dialog appends any persisted promo code and
 * hands Buy to PurchaseManager. The app-info dialog shows once per versionCode by comparing it
 * with the stored app_info_version. The first-run dialog clears the stored language-change flag
 * and then shows the enum's text.
 */
package com.zalladex.grammarlib.activity;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.PromoManager;
import com.zalladex.grammarlib.config.PurchaseManager;
import com.zalladex.grammarlib.config.enums.EnumAppInfo;

public class BaseActivity extends AppCompatActivity {

    protected boolean startWithPromo;
    private PrefManager prefManager;

    protected void init() {
        prefManager = new PrefManager();
    }

    public PrefManager getPrefManager() {
        // Made on first use through init, so callers never need to call init themselves.
        if (prefManager == null) init();
        return prefManager;
    }

    public ActionBar getMyActionBar() {
        return getSupportActionBar();
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void refreshMenuItems() {
        invalidateOptionsMenu();
    }

    /** Billing needs no connection here; the start-up tasks store the purchases that it confirms. */
    public void initInapp(boolean restore) {
    }

    /** Offers the full version, with the persisted promo code; Buy goes to the purchase. */
    public void showUpSell(String sku, boolean fromUser) {
        String promo = PromoManager.getInstance().getPromo();
        // With no stored promo the message is the full-version text alone; with one, a second line
        // built from t_promo is added.
        String text = getString(R.string.t_full_version) + (promo == null ? "" : "\n" + getString(R.string.t_promo, promo));
        new AlertDialog.Builder(this).setMessage(text)
                .setPositiveButton(R.string.t_buy, (d, w) -> PurchaseManager.getInstance().purchase())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The app-info dialog, once for each app version. */
    public void appInfoDialog() {
        int version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // An unset key reads as 0, so for any nonzero version the first call shows the dialog; the
        // version is stored before showing, so it appears once per version.
        if (getPrefManager().getInt("app_info_version") != version) {
            getPrefManager().setInt("app_info_version", version);
            new AlertDialog.Builder(this).setMessage(R.string.app_info).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public void fRWDialog(EnumAppInfo info) {
        getPrefManager().setFRWLanguageChange(false);
        new AlertDialog.Builder(this).setMessage(info.text).setPositiveButton(android.R.string.ok, null).show();
    }
}
