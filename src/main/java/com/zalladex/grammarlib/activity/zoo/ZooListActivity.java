package com.zalladex.grammarlib.activity.zoo;

import com.zalladex.grammarlib.activity.BaseActivity;

/** Titled by its manifest label. */
public class ZooListActivity extends BaseActivity {
}
