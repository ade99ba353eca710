package com.zalladex.grammarlib.activity.quest;

import com.zalladex.grammarlib.activity.BaseActivity;

/** Titled by its manifest label. */
public class DailyQuestActivity extends BaseActivity {
}
