/*
 * Touch listener that stores the press point on ACTION_DOWN and, on ACTION_UP, picks the dominant
 * axis of the movement to call one swipe callback or perform a click.
 */
package com.zalladex.grammarlib.activity.common;

import android.view.MotionEvent;
import android.view.View;

/** Tells swipes from the down and up points of a touch; a touch that moves less is a click. */
public class RelativeLayoutTouchListener implements View.OnTouchListener {

    public interface OnSwipeListener {
        void onRightToLeft();

        void onLeftToRight();

        void onBottomToTop();

        void onTopToBottom();
    }

    private static final int MIN_DISTANCE = 100;
    private final OnSwipeListener listener;
    private float downX, downY;

    public RelativeLayoutTouchListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            // Horizontal wins ties: dx -150 and dy 150 give onRightToLeft, while dx 50 and dy 120
            // fall through to the vertical check and give onTopToBottom.
            if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= MIN_DISTANCE) {
                if (dx < 0) listener.onRightToLeft(); else listener.onLeftToRight();
            } else if (Math.abs(dy) >= MIN_DISTANCE) {
                if (dy < 0) listener.onBottomToTop(); else listener.onTopToBottom();
            } else {
                v.performClick();
            }
        }
        // Returning true on ACTION_DOWN is what keeps ACTION_UP coming to this listener.
        return true;
    }
}
