/*
 * Draws a month as a grid of day tiles and reports taps on a day. setData must be called first: it
 * stores the grid, tile size, drawer and listener and sets the ready flag, and after that onDraw
 * asks the DayTileDrawer to paint each cell at its centre. onTouchEvent records the touch point
 * and cancels the tap when the finger moves vertically by 50 pixels or more. The click listener
 * then maps the recorded point to a tile through findDayAt and notifies OnClickDayListener.
 */
package com.allalix.live.gensee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.allalix.live.gensee.base.DayTileDrawer;
import com.allalix.live.gensee.base.OnClickDayListener;
import com.allalix.live.gensee.entity.DayTileSize;
import com.allalix.live.gensee.entity.YearMonth;
import com.allalix.live.gensee.entity.YearMonthDay;

public class MonthView extends View {

    private DayTileDrawer mDayTileDrawer;
    private DayTileSize mDayTileSize;
    private OnClickDayListener mOnClickListener;
    private boolean mReady = false;
    /**
     * Until setData runs, the row count is 0, so onDraw paints nothing.
     */
    private int mRowCount = 0, mColumnCount = 7;
    private YearMonthDay[][] mDayArrays;
    private YearMonth mYearMonth;
    private float mDownX, mDownY;
    private boolean mDidDown;

    public MonthView(Context context) {
        this(context, null, 0);
    }

    public MonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    public void setData(YearMonth yearMonth, YearMonthDay[][] dayArrays, DayTileSize tileSize, DayTileDrawer dayTileDrawer, OnClickDayListener onClickListener) {
        mYearMonth = yearMonth;
        mDayArrays = dayArrays;
        mDayTileSize = tileSize;
        mDayTileDrawer = dayTileDrawer;
        mOnClickListener = onClickListener;

        // The grid size comes from the array: dayArrays needs at least one row, and the column
        // count is taken from the first row, so every row must be at least that long.
        mRowCount = dayArrays.length;
        mColumnCount = dayArrays[0].length;

        mReady = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mReady && mDayTileSize != null) {
            // Drawing positions are tile centres. With width 100 and height 80, the cell at row 1,
            // column 2 is drawn at x 250, y 120.
            float px = mDayTileSize.getHalfWidth(), py = mDayTileSize.getHalfHeight();

            for (int r = 0; r < mRowCount; r++) {
                for (int c = 0; c < mColumnCount; c++) {
                    YearMonthDay day = mDayArrays[r][c];
                    mDayTileDrawer.drawDay(canvas, day, mYearMonth, px, py, c, r, mDayTileSize);
                    px += mDayTileSize.getWidth();
                }
                // Resets to the first column's centre before moving down one row.
                px = mDayTileSize.getHalfWidth();
                py += mDayTileSize.getHeight();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            //不处理多点触摸
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDidDown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDidDown) {
                    // A vertical move of 50 pixels or more from the press point cancels the tap
                    // for this gesture, so vertical scrolls do not select a day; horizontal
                    // movement is not checked.
                    mDidDown = Math.abs(event.getY() - mDownY) < 50;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release point overwrites the press point, so findDayAt resolves the tap
                // where the finger lifted.
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void setupClickListener() {
        // Runs through the normal View click handling after the touch sequence; invalidate redraws
        // the grid after the listener has run.
        setOnClickListener(v -> {
            if (mOnClickListener != null && mReady && mDidDown) {
                YearMonthDay day = findDayAt(mDownX, mDownY);
                if (day != null) {
                    mOnClickListener.onClickDay(day, mYearMonth);
                    invalidate();
                }
            }
        });
    }

    public final YearMonthDay[][] getDayArrays() {
        return mDayArrays;
    }

    public YearMonth getYearMonth() {
        return mYearMonth;
    }

    public void setmOnClickDayListener(OnClickDayListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Maps a point to a cell by integer division, then accepts it only if it lies within the touch
     * radius of that cell's centre on both axes. With width 100, height 80 and radius 40, point
     * (250, 90) gives column 2 and row 1, centre (250, 120) and offsets 0 and -30, so the day at
     * [1][2] is returned. Points outside the grid or the radius give null.
     */
    private YearMonthDay findDayAt(Float x, Float y) {
        if (mDayTileSize != null) {
            int clickColumn = (int) (x / mDayTileSize.getWidth());
            int clickRow = (int) (y / mDayTileSize.getHeight());
            if (clickColumn >= 0 && mColumnCount > clickColumn && clickRow >= 0 && mRowCount > clickRow) {

                float px = clickColumn * mDayTileSize.getWidth() + mDayTileSize.getHalfWidth();
                float py = clickRow * mDayTileSize.getHeight() + mDayTileSize.getHalfHeight();
                float dx = x - px;
                float dy = y - py;

                if (Math.abs(dx) < mDayTileSize.getTouchRadius() && Math.abs(dy) < mDayTileSize.getTouchRadius()) {
                    return mDayArrays[clickRow][clickColumn];
                }
            }
        }
        return null;
    }
}
