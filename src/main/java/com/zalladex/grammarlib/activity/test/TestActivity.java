/*
 * Shows the Test sent under BUNDLE_OBJ_TEST: its name as the title and its questions, separated by
 * blank lines, in a padded scrolling text view built in code.
 */
package com.zalladex.grammarlib.activity.test;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.model.Test;

public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Test test = (Test) getIntent().getSerializableExtra(Constants.BUNDLE_OBJ_TEST);
        setTitle(test.getName());
        TextView questions = new TextView(this);
        questions.setPadding(24, 24, 24, 24);
        questions.setText(String.join("\n\n", test.getQuestions()));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(questions);
        setContentView(scroll);
        // Counted only on a fresh start, not on recreation after a configuration change, so each
        // launch adds exactly one.
        if (savedInstanceState == null) getPrefManager().addTestsLaunchedCount();
    }
}
