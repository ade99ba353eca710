package com.zalladex.grammarlib.activity.stats;

import com.zalladex.grammarlib.activity.BaseActivity;

/** Titled by its manifest label. */
public class StatsTabsContainerActivity extends BaseActivity {
}
