package com.zalladex.grammarlib.activity.streak;

import com.zalladex.grammarlib.activity.BaseActivity;

/** Titled by its manifest label. */
public class StreakActivity extends BaseActivity {
}
