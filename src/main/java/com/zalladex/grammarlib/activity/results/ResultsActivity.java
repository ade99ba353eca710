package com.zalladex.grammarlib.activity.results;

import com.zalladex.grammarlib.activity.BaseActivity;

/** Titled by its manifest label. */
public class ResultsActivity extends BaseActivity {
}
