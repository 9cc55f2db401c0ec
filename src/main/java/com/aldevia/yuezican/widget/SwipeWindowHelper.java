/*
 * Tracks one gesture at a time in three fields: the down point, whether the gesture began in the
 * edge strip, and whether a swipe is under way. Every event of a gesture must pass through
 * processTouchEvent, starting with the down event, because later events rely on the state that
 * ACTION_DOWN resets.
 */
package com.aldevia.yuezican.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Swipe back: a drag that starts at the window's left edge and moves right carries the content
 * with the finger; released past a third of the width it finishes the activity, else the content
 * slides back.
 */
public class SwipeWindowHelper {
    private static final int EDGE_DP = 24;

    private final Window mWindow;
    private final float mEdgeSize;
    private float mDownX;
    private boolean mFromEdge;
    private boolean mSwiping;

    public SwipeWindowHelper(Window window) {
        mWindow = window;
        // 24 dp converted to pixels: at density 2.0, the edge strip is the leftmost 48 px.
        mEdgeSize = EDGE_DP * window.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Returns true for the events of a swipe, which the views then never receive.
     */
    public boolean processTouchEvent(MotionEvent ev) {
        View content = mWindow.findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                // Uses the raw screen x, so the edge test measures from the screen's left.
                mFromEdge = mDownX < mEdgeSize;
                mSwiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Any rightward move past the down point starts the swipe; once started, it stays
                // on until up or cancel, even if the finger goes back left.
                if (mFromEdge && ev.getRawX() > mDownX) {
                    mSwiping = true;
                }
                if (mSwiping) {
                    // Clamped at 0, so the content never moves left of its place.
                    content.setTranslationX(Math.max(0, ev.getRawX() - mDownX));
                }
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) {
                    return false;
                }
                mSwiping = false;
                // For content 1080 px wide, the threshold is 360 px.
                if (content.getTranslationX() > content.getWidth() / 3f) {
                    ((Activity) mWindow.getContext()).finish();
                } else {
                    content.animate().translationX(0);
                }
                // The up event that ends a swipe is consumed too, so the views never see a stray
                // release.
                return true;
            default:
                return mSwiping;
        }
    }
}
