/*
 * A title bar subclass whose three constructors all end in the one that applies its fixed style.
 */
package com.allalix.yxdnaui;

import android.content.Context;
import android.util.AttributeSet;

import com.allalix.ui.R;

/**
 * Title bar: brand colour, white back icon, title and right text.
 */
public class YxTitleBar3a extends BaseYxTitleBar {

    public YxTitleBar3a(Context context) {
        this(context, null);
    }

    public YxTitleBar3a(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxTitleBar3a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Colours r01 and c01, selector_back_white and false; the same arguments as YxTitleBar3.
        style(R.color.r01, R.color.c01, R.drawable.selector_back_white, false);
    }
}
