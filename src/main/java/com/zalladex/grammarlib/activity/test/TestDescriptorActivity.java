/*
 * Only sets its title from the intent; a missing BUNDLE_PICKED_OPTION extra reads as false and so
 * gives the t_test title.
 */
package com.zalladex.grammarlib.activity.test;

import android.os.Bundle;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.config.Constants;

/** The question sets to pick from: to learn when BUNDLE_PICKED_OPTION is true, else to test. */
public class TestDescriptorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getBooleanExtra(Constants.BUNDLE_PICKED_OPTION, false) ? R.string.t_learn : R.string.t_test);
    }
}
