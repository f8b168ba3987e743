/*
 * Collapses a header view as a chosen scrolling child scrolls up and expands it as the child
 * scrolls down, acting as a nested scrolling parent. setup names the scroll target, the header and
 * the collapse distance. Vertical pre-scroll deltas from that target are first spent moving the
 * header's top margin between 0 and -maxOffset, and only the rest reaches the child. Pre-scroll
 * events from other views go to the default handling, and flings are passed on to the framework.
 */
package com.allalix.ui.scrolllayout;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ScrollWithHeadLayout extends RelativeLayout implements NestedScrollingParent2 {
    public ScrollWithHeadLayout(Context context) {
        super(context);
        initHelper();
    }

    private View headView;
    private View scrollTarget;
    private int maxOffset;
    private int currentOffset;


    public void setup(View scrollTarget, View headView, int maxOffset) {
        this.headView = headView;
        this.scrollTarget = scrollTarget;
        this.maxOffset = maxOffset;
        // Starts fully expanded: currentOffset equal to maxOffset means a top margin of 0.
        currentOffset = this.maxOffset;
    }


    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Below Lollipop a fling is reported as not consumed; an AbstractMethodError from the
        // framework call is also turned into false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        try {
            return super.onNestedFling(target, velocityX, velocityY, consumed);
        } catch (AbstractMethodError e) {
            return false;
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        try {
            return super.onNestedPreFling(target, velocityX, velocityY);
        } catch (AbstractMethodError e) {
            return false;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts any nested scroll with a vertical component, from any child.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (scrollTarget != null && target == scrollTarget) {
            // Horizontal scroll is never consumed here.
            consumed[0] = 0;
            consumed[1] = 0;
            if (currentOffset < 0) {
                return;
            }
            // Clamps so that currentOffset stays within 0 to maxOffset. With maxOffset 300: at 50
            // with dy 80, dy becomes 50 and the margin reaches -300; at 280 with dy -40, dy
            // becomes -20 and the margin returns to 0.
            if (currentOffset - dy > maxOffset || currentOffset - dy < 0) {
                if (dy > 0) {
                    dy = currentOffset;
                } else {
                    dy = (currentOffset - maxOffset);
                }
            }
            currentOffset -= dy;
            if (headView != null) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) headView.getLayoutParams();
                // The margin runs from 0 when the header is shown to -maxOffset when it is
                // collapsed.
                layoutParams.topMargin = currentOffset - maxOffset;
                headView.setLayoutParams(layoutParams);
            }
            // Reporting the amount used tells the child to scroll only by the remainder.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    /**
     * Scroll left over after the child has scrolled is ignored, so the header moves only in the
     * pre-scroll phase.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    public ScrollWithHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    private void initHelper() {
        // Every constructor calls this, so the helper exists before any nested scroll callback,
        // and it records the accepted axes between accept and stop.
        parentHelper = new NestedScrollingParentHelper(this);
    }

    public ScrollWithHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    private NestedScrollingParentHelper parentHelper;
}
