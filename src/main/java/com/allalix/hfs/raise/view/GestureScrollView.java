/*
 * ScrollView that can hand touches to an optional GestureDetector. It catches
 * IllegalArgumentException, and in dispatch also ArrayIndexOutOfBoundsException, thrown during
 * touch handling, prints it and returns false.
 */
package com.allalix.hfs.raise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class GestureScrollView extends ScrollView {

    private GestureDetector gestureDetector;

    public GestureScrollView(Context context) {
        super(context);
    }

    public GestureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureScrollView(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // With a detector set, the ScrollView still handles the event for scrolling, but its
            // result is dropped and the detector's return value decides whether the event counts
            // as consumed.
            if (gestureDetector != null) {
                super.onTouchEvent(ev);
                return this.gestureDetector.onTouchEvent(ev);
            } else {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // The same split applies to dispatch: children and scrolling still receive the event,
            // but the detector's answer is what is returned up the view hierarchy.
            if (gestureDetector != null) {
                super.dispatchTouchEvent(event);
                return this.gestureDetector.onTouchEvent(event);
            } else {
                return super.dispatchTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }
    }
}
