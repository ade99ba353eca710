package com.zalladex.grammarlib.activity.apps;

import com.zalladex.grammarlib.activity.BaseActivity;

/** Titled by its manifest label. */
public class AppsActivity extends BaseActivity {
}
