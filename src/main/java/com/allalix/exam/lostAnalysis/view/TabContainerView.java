/*
 * Lays out its children as a grid with a fixed number of columns: every child gets the same width,
 * taken from this view's width, and the same fixed height, with set gaps between columns and rows.
 * measureTabs sizes this view and each child, and onLayout then places each child by its column
 * and row using those measured sizes, so layout relies on the measure pass having run first. The
 * column count, the gaps and the child height come from XML attributes, and the setters can change
 * all of them except the height.
 */
package com.allalix.exam.lostAnalysis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.exam.R;

public class TabContainerView extends ViewGroup {

    /**
     * Used as a divisor in both measuring and layout, so it must be above zero when either runs.
     */
    private int columnCount;
    private float columnSpace;
    private float rowSpace;
    private float childHeight;

    public TabContainerView(Context context) {
        this(context, null);
    }

    public TabContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * Inside the length check, an absent attribute falls back to 2 columns, 10dp gaps or a 100dp
     * child height, each turned into pixels with the display density.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabContainerView);
        if (ta.length() > 0) {
            columnCount = ta.getInt(R.styleable.TabContainerView_column, 2);

            float defaultColumnSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            columnSpace = ta.getDimension(R.styleable.TabContainerView_column_space,defaultColumnSpace);

            float defaultRowSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            rowSpace = ta.getDimension(R.styleable.TabContainerView_row_space,defaultRowSpace);

            float defaultChildHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                    getResources().getDisplayMetrics());
            childHeight = ta.getDimension(R.styleable.TabContainerView_child_height,defaultChildHeight);
        }
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }

        for (int index = 0; index < childCount; index++) {
            // Example: 2 columns and index 3 give column 1 and row 1; with 525px-wide children, a
            // 30px column gap and no padding, the left edge is 1*525 + 30*1 = 555.
            int column = index % columnCount;
            int row = (int) Math.floor((double) index / columnCount);
            View childView = getChildAt(index);
            int left = (int) (column * childView.getMeasuredWidth() + columnSpace * column + getPaddingLeft());
            int top = (int) (row * childView.getMeasuredHeight() + rowSpace * row + getPaddingTop());
            int right = left + childView.getMeasuredWidth();
            int bottom = top + childView.getMeasuredHeight();
            childView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a default size first; measureTabs overwrites it, except when there
        // are no children, where that default stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureTabs(widthMeasureSpec,heightMeasureSpec);
    }

    private void measureTabs(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }


        // The width is the spec's size whatever its mode, so with children present this view takes
        // the full width it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rows round up: 5 children in 2 columns give 3 rows, so the height is 3 child heights
        // plus 2 row gaps plus the vertical padding.
        int rowCount = (int) Math.ceil((float)childCount/(float)columnCount);
        // 设置宽高
        int height = (int) (rowCount * childHeight + rowSpace * (rowCount -1) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);

        // Example: a 1080px width with no padding, a 30px gap and 2 columns gives (1080 - 30) / 2
        // = 525px per child.
        int childWidth = (int) ((getMeasuredWidth()
                - getPaddingLeft() - getPaddingRight() - columnSpace * (columnCount - 1)) / columnCount);
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);
            // With a non-negative child dimension, getChildMeasureSpec returns an EXACTLY spec of
            // that size, forcing each child to the cell size.
            int widthMeasureSpec2 = getChildMeasureSpec(MeasureSpec.EXACTLY, 0, childWidth);
            int heightMeasureSpec2 = getChildMeasureSpec(MeasureSpec.EXACTLY, 0, (int) childHeight);
            childView.measure(widthMeasureSpec2, heightMeasureSpec2);
        }
    }

    public void setColumnCount(int columnCount){
        this.columnCount = columnCount;
        requestLayout();
    }

    /**
     * Takes dp and stores pixels, unlike setColumnCount, which stores its value as given; each
     * setter requests a new layout so the grid is remeasured.
     */
    public void setColumnSpace(int columnSpace){
        this.columnSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,columnSpace,getResources().getDisplayMetrics());
        requestLayout();
    }

    public void  setRowSpace(int rowSpace){
        this.rowSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,rowSpace,getResources().getDisplayMetrics());
        requestLayout();
    }
}
