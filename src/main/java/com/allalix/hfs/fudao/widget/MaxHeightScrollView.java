/*
 * A NestedScrollView that caps its own height. When a positive maximum comes from the layout
 * attribute or from setMaxHeight, onMeasure replaces the parent's height spec with an AT_MOST spec
 * of that size. Content shorter than the cap then shrinks the view, and longer content scrolls
 * inside it.
 */
package com.allalix.hfs.fudao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.allalix.afd.widget.R;

public class MaxHeightScrollView extends NestedScrollView {
    /**
     * Zero or negative means no cap. It defaults to 0, so a view built with the one-argument
     * constructor has no cap until setMaxHeight is called.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }
    @RequiresApi(api=Build.VERSION_CODES.CUPCAKE)
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // getLayoutDimension also accepts match_parent and wrap_content, which come back negative
        // and so leave the cap off. The current field value of 0 is the fallback when the
        // attribute is absent.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightScrollView_maxScrollHeight, maxHeight);
        a.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hSize;
        if (maxHeight > 0) {
            hSize = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }else{
            hSize = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, hSize);
    }

    /**
     * The new value is only read by the next onMeasure; nothing here requests a layout.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
