/*
 * Lays its children out vertically in a height enlarged by maxY, which is the header's height less
 * extraHeight. Its own scroll position serves as the header's offset: at maxY only extraHeight of
 * the header shows, and the remaining children fill the view. Touches go to the children until a
 * vertical drag past the touch slop belongs to the layout, as takesDrag decides. From then on each
 * move scrolls the layout, and a release flings it with the Scroller, which computeScroll steps
 * frame by frame. Every scroll passes through scrollTo, which clamps to 0..maxY and reports to the
 * listener.
 */
package com.allalix.ui.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the page below it
 * scrolls, and comes back once the page is at its top. extraHeight is how much of the header stays.
 */
public class ScrollableLayout extends LinearLayout {

    /** Where the header is: currentY from 0 (shown) to maxY (scrolled away). */
    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Callers give the helper the current page's container. Without one, isTop is true, so
     * downward drags go to the layout whenever it is scrolled.
     */
    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    private View headView;
    /**
     * Recomputed on each measure and 0 before the first, so scrollToFeed before layout stays at 0.
     */
    private int maxY;
    private int extraHeight;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /** How many pixels of the header stay when it is scrolled away. */
    public void setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
        // maxY depends on extraHeight, so a new measure is needed.
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    public boolean isSticked() {
        return getScrollY() >= maxY;
    }

    /** Scrolls the header away, so the page fills the layout. */
    public void scrollToFeed() {
        scrollTo(0, maxY);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // A first child added after inflation is picked up in onMeasure instead.
            headView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headView == null && getChildCount() > 0) {
            headView = getChildAt(0);
        }
        if (headView != null) {
            // An UNSPECIFIED height gives the header its full height, whatever space is left.
            measureChildWithMargins(headView, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            // A header of 400 with an extraHeight of 100 gives a maxY of 300. A larger extraHeight
            // clamps maxY to 0.
            maxY = Math.max(0, headView.getMeasuredHeight() - extraHeight);
        }
        // In a view 1000 tall the children get 1300. Scrolled by 300, the view shows 100 of a 400
        // header plus the 900 below it.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // With maxY 300, a y of -20 becomes 0 and a y of 350 becomes 300. The listener is called
        // even when nothing moved.
        int target = Math.max(0, Math.min(maxY, y));
        super.scrollTo(x, target);
        if (onScrollListener != null) {
            onScrollListener.onScroll(target, maxY);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Routed through scrollTo, so clamping and the listener apply here too.
        scrollTo(getScrollX() + x, getScrollY() + y);
    }

    /** Whether a drag by dy (positive = finger down) belongs to this layout and not to the page. */
    private boolean takesDrag(float dy) {
        // A finger moving up takes the drag until the header is gone. A finger moving down takes
        // it only if the header is partly away and the page is at its top, so the page scrolls
        // back first.
        if (dy < 0) {
            return getScrollY() < maxY;
        }
        return getScrollY() > 0 && helper.isTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A new touch stops a running fling, so the finger catches it.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop counts the total travel.
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && takesDrag(dy)) {
                    dragging = true;
                    // Resetting lastY here keeps the first move in onTouchEvent from jumping by
                    // the slop already travelled.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Made lazily. After an intercept, the first event seen here may be a MOVE, because the
        // DOWN went to a child.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Returning true keeps the later events when no child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                dragging = true;
                // A finger moving up 20 px gives a dy of -20, which scrolls by +20.
                scrollBy(0, (int) -dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                // Pixels per second, capped at maximumVelocity, with the sign flipped to match the
                // scroll direction.
                int velocityY = (int) -velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocityY) > minimumVelocity) {
                    // Only a real drag flings, never a tap, and the fling stays within 0..maxY.
                    scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                }
                // Recycled and cleared, so the next gesture obtains a new tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // scrollTo clamps each step. Another frame is posted until the scroller is done.
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
