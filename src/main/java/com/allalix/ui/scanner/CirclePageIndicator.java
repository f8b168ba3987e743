/*
 * Draws one dot for each page of the bound ViewPager's adapter as a centred row, with the current
 * page in fillPaint's colour and the others in pagePaint's. setViewPager unregisters from the
 * previous pager, registers with the new one and reads its current item. Page selections then
 * update currentPage and trigger a redraw. Every pager callback is also forwarded to the optional
 * listener. The dot count is read from the adapter on each measure and draw, so
 * notifyDataSetChanged only redraws.
 */
package com.allalix.ui.scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.allalix.ui.R;

/**
 * Dots under a ViewPager, the current page's filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3dp and gap 6dp between dot edges, in pixels. At density 2 they become 6 and 12.
     */
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        fillPaint.setColor(ContextCompat.getColor(context, R.color.c01));
        pagePaint.setColor(ContextCompat.getColor(context, R.color.c10));
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Reads the pager's page, so the first draw matches it.
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    public void setViewPager(ViewPager pager, int initialPosition) {
        setViewPager(pager);
        // Runs after setViewPager, so both the pager and currentPage move to initialPosition.
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Set even without a pager. With a pager, the pager's onPageSelected may set it as well.
        currentPage = item;
        invalidate();
    }

    /** Told of the pager's page changes too. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    private int count() {
        // Zero with no pager or no adapter; onDraw then draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        // For 3 dots with radius 6 and gap 12: 3*12 + 2*12 = 60, plus padding, plus 1 for the
        // cast's rounding down. resolveSize lets the parent's spec cap or override this.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // With a width of 100 and a total of 60, the first centre is at 26, the next at 50 and the
        // last at 74.
        float startX = (getWidth() - total) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * (2 * radius + gap);
            // A currentPage outside 0..count-1 fills no dot.
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selection, not scrolling, moves the filled dot, so the dot jumps once a page settles.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
