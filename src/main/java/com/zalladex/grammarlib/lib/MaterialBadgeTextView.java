/*
 * Text view used as a count badge: setBadgeCount shows the number and makes the view visible, even
 * for zero, and nothing here hides it again.
 */
package com.zalladex.grammarlib.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialBadgeTextView extends AppCompatTextView {

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(View.VISIBLE);
    }
}
