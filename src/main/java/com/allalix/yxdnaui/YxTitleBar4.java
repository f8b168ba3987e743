/*
 * A title bar subclass whose three constructors all end in the one that applies its fixed style.
 */
package com.allalix.yxdnaui;

import android.content.Context;
import android.util.AttributeSet;

import com.allalix.ui.R;

/**
 * Title bar: transparent over a picture, white back icon and title.
 */
public class YxTitleBar4 extends BaseYxTitleBar {

    public YxTitleBar4(Context context) {
        this(context, null);
    }

    public YxTitleBar4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxTitleBar4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 0 in the first colour slot where others pass a colour, with c01, selector_back_white and
        // false like YxTitleBar3.
        style(0, R.color.c01, R.drawable.selector_back_white, false);
    }
}
