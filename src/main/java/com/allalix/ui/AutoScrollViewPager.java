/*
 * A Runnable on the main-thread handler turns to the next page, wrapping to the first, and reposts
 * itself every interval while autoScrolling is set. The start methods remove any queued tick
 * first, so at most one is pending. stopAutoScroll clears the flag and the queue. While the pager
 * is touched, a tick skips the turn but keeps rescheduling. The constructor uses reflection to
 * replace ViewPager's private scroller with one that scales scroll duration by a factor. That
 * factor is raised only around the tick's own page turn.
 */
package com.allalix.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every interval (wrapping to the first), pausing while
 * it is touched. setAutoScrollDurationFactor slows the page turn of the auto scroll.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    /**
     * Checked by each tick, so a stopped pager does not post again.
     */
    private boolean autoScrolling;
    /**
     * Updated by every dispatched touch event and read by the tick.
     */
    private boolean touching;
    private double durationFactor = 1.0;
    private FactorScroller scroller;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            if (!touching) {
                PagerAdapter adapter = getAdapter();
                // With no adapter, or with zero or one page, there is nothing to turn to, but the
                // tick still reschedules.
                int count = adapter == null ? 0 : adapter.getCount();
                if (count > 1) {
                    // The scroll starts inside setCurrentItem, so the raised factor applies only
                    // to this turn. Resetting it to 1.0 afterwards keeps swipes and other page
                    // changes at normal speed.
                    if (scroller != null) {
                        scroller.factor = durationFactor;
                    }
                    // Wraps at the end. For example, with 3 pages and current item 2, (2+1)%3 = 0,
                    // the first page.
                    setCurrentItem((getCurrentItem() + 1) % count, true);
                    if (scroller != null) {
                        scroller.factor = 1.0;
                    }
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    /** The pager's scroller with a duration factor. */
    private static final class FactorScroller extends Scroller {
        double factor = 1.0;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is scaled. For example, 600 ms with factor 3.0 becomes 1800
            // ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Reflection on ViewPager's private fields. If they are missing, scroller stays null
            // and page turns use ViewPager's own duration.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new FactorScroller(context, (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (ReflectiveOperationException | RuntimeException e) {
            scroller = null;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        this.durationFactor = factor;
    }

    public void startAutoScroll() {
        autoScrolling = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    /**
     * Only the first tick waits delayMillis; later ticks wait interval.
     */
    public void startAutoScroll(int delayMillis) {
        autoScrolling = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, delayMillis);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only down and move mark the pager as touched. Any other action, such as up or cancel,
        // clears the mark.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending tick is removed but autoScrolling is left set. After reattaching,
        // startAutoScroll must be called to resume.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
