// Stand-in for Android-PickerView (com.contrarywind WheelView): one wheel of a picker. It draws its items around a
// centre row between two divider lines, scrolls with a drag or fling and settles on a row; the row in the centre is
// the selected one.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;

    private List<String> items = new ArrayList<>();
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;
    /** Scroll position in pixels; row i is centred at scrollPos == i * itemHeight. */
    private float scrollPos;
    private float lastY;
    private int selected;
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        setColors(0xFF2A2A2A, 0xFFA8A8A8, 0xFFD5D5D5);
    }

    /** The texts of the items: IPickerViewData gives its own, anything else its toString. */
    public void setItems(List<?> data) {
        items = new ArrayList<>();
        if (data != null) {
            for (Object o : data) {
                items.add(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o));
            }
        }
        setCurrentItem(Math.min(selected, Math.max(0, items.size() - 1)));
    }

    public void setCurrentItem(int index) {
        if (items.isEmpty()) index = 0;
        else index = Math.max(0, Math.min(index, items.size() - 1));
        scroller.forceFinished(true);
        selected = index;
        scrollPos = index * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTextSize(int sizeSp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px * 0.9f);
        requestLayout();
        setCurrentItem(selected);
    }

    public void setColors(int center, int out, int divider) {
        centerPaint.setColor(center);
        outPaint.setColor(out);
        dividerPaint.setColor(divider);
        invalidate();
    }

    /**
     * This stub only keeps the multiplier at 1 or more, unlike the library, which also caps it at
     * 4.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
        setCurrentItem(selected);
    }

    public void setTextXOffset(int offsetDp) {
        textXOffset = (int) (offsetDp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * This stub draws the rows flat and evenly spaced, unlike the library's wheel, which bends the
     * rows away from the centre so they look like a turning drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, dividerPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, dividerPaint);
        if (items.isEmpty()) return;
        int first = (int) Math.floor(scrollPos / h) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        float x = getWidth() / 2f + textXOffset;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % items.size()) + items.size()) % items.size();
            } else if (i < 0 || i >= items.size()) {
                continue;
            }
            float y = centerY + i * h - scrollPos;
            boolean inCenter = Math.abs(y - centerY) < h / 2;
            Paint paint = inCenter ? centerPaint : outPaint;
            canvas.drawText(items.get(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollPos = clamp(scrollPos + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, (int) scrollPos, 0, velocity, 0, 0,
                        cyclic ? Integer.MIN_VALUE / 2 : 0,
                        cyclic ? Integer.MAX_VALUE / 2 : (int) (Math.max(0, items.size() - 1) * itemHeight()));
                settleAfterFling();
                return true;
            default:
                return true;
        }
    }

    private float clamp(float pos) {
        if (cyclic) return pos;
        return Math.max(0, Math.min(pos, Math.max(0, items.size() - 1) * itemHeight()));
    }

    private void settleAfterFling() {
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    scrollPos = clamp(scroller.getCurrY());
                    invalidate();
                    postOnAnimation(this);
                } else {
                    settle();
                }
            }
        });
    }

    /** Puts the nearest row in the centre and reports it. */
    private void settle() {
        if (items.isEmpty()) return;
        int row = Math.round(scrollPos / itemHeight());
        int index = cyclic ? ((row % items.size()) + items.size()) % items.size()
                : Math.max(0, Math.min(row, items.size() - 1));
        setCurrentItem(index);
        if (listener != null) listener.onItemSelected(index);
    }
}
