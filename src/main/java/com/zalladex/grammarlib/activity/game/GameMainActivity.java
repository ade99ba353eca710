package com.zalladex.grammarlib.activity.game;

import com.zalladex.grammarlib.activity.BaseActivity;

/** Titled by its manifest label. */
public class GameMainActivity extends BaseActivity {
}
