/*
 * A title bar subclass whose constructors all funnel into the three-argument one to apply a single
 * fixed style.
 */
package com.allalix.yxdnaui;

import android.content.Context;
import android.util.AttributeSet;

import com.allalix.ui.R;

/**
 * Title bar: white, back icon, title.
 */
public class YxTitleBar1a extends BaseYxTitleBar {

    public YxTitleBar1a(Context context) {
        this(context, null);
    }

    public YxTitleBar1a(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxTitleBar1a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same four style arguments as YxTitleBar1, so the two bars start out alike.
        style(R.color.c01, R.color.b01, R.drawable.selector_back, true);
    }
}
