/*
 * A title bar subclass given one fixed style through its chained constructors.
 */
package com.allalix.yxdnaui;

import android.content.Context;
import android.util.AttributeSet;

import com.allalix.ui.R;

/**
 * Title bar: white, title only.
 */
public class YxTitleBar2a extends BaseYxTitleBar {

    public YxTitleBar2a(Context context) {
        this(context, null);
    }

    public YxTitleBar2a(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxTitleBar2a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same colours as YxTitleBar1, but 0 in place of a back drawable, with the flag still
        // true.
        style(R.color.c01, R.color.b01, 0, true);
    }
}
