/*
 * A title bar subclass whose three constructors all end in the one that applies its fixed style.
 */
package com.allalix.yxdnaui;

import android.content.Context;
import android.util.AttributeSet;

import com.allalix.ui.R;

/**
 * Title bar: accent colour, white back icon and title.
 */
public class YxTitleBar7a extends BaseYxTitleBar {

    public YxTitleBar7a(Context context) {
        this(context, null);
    }

    public YxTitleBar7a(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxTitleBar7a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // y04 with c01, selector_back_white and false; only the first colour differs from
        // YxTitleBar3.
        style(R.color.y04, R.color.c01, R.drawable.selector_back_white, false);
    }
}
