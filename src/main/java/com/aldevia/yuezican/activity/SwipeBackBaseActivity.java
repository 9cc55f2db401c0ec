/*
 * Base activity that passes every touch through a lazily created SwipeWindowHelper unless a
 * subclass overrides supportSlideBack to return false. When the helper reports it consumed an
 * event, normal dispatch is skipped.
 */
package com.aldevia.yuezican.activity;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.aldevia.yuezican.widget.SwipeWindowHelper;

public class SwipeBackBaseActivity extends AppCompatActivity {
    private SwipeWindowHelper mSwipeWindowHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!supportSlideBack())
            return super.dispatchTouchEvent(ev);

        if (null == mSwipeWindowHelper) {
            mSwipeWindowHelper = new SwipeWindowHelper(getWindow());
        }

        if (mSwipeWindowHelper.processTouchEvent(ev))
            return true;

        return super.dispatchTouchEvent(ev);
    }

    protected boolean supportSlideBack() {
        return true;
    }
}
