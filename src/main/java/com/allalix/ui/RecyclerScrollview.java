/*
 * A ScrollView that, on Android 5.0 and later, takes over a touch gesture once the finger has
 * moved vertically more than the system touch slop from where it went down, so its children stop
 * receiving it; on older versions it behaves as a plain ScrollView.
 */
package com.allalix.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * Des:竖直滑动超过阈值时拦截事件（API 21及以上）
 */

public class RecyclerScrollview extends ScrollView {

    /**
     * Scaled for the screen density; each constructor sets it from ViewConfiguration.
     */
    private int touchSlop;

    private int downX;
    private int downY;
    public RecyclerScrollview(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getRawX();
                    downY = (int) ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) ev.getRawY();
                    // Example: with a slop of 16 px, a down at y 300 and a move to 317 gives 17 >
                    // 16, so the gesture is intercepted.
                    if (Math.abs(moveY - downY) > touchSlop) {
                        return true;
                    }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
