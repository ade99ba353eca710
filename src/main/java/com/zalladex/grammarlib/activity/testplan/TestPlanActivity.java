package com.zalladex.grammarlib.activity.testplan;

import com.zalladex.grammarlib.activity.BaseActivity;

/** Titled by its manifest label. */
public class TestPlanActivity extends BaseActivity {
}
