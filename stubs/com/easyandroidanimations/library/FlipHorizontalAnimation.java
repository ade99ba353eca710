package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

// Small replacement for the animation library of this package, which is not served: flips the view once
// about its vertical axis.
public class FlipHorizontalAnimation {

    private final View view;

    public FlipHorizontalAnimation(View view) {
        this.view = view;
    }

    public void animate() {
        ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, 360f).setDuration(500).start();
    }
}
