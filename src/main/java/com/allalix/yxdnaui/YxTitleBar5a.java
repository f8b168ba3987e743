/*
 * A title bar subclass whose three constructors all end in the one that applies its fixed style.
 */
package com.allalix.yxdnaui;

import android.content.Context;
import android.util.AttributeSet;

import com.allalix.ui.R;

/**
 * Title bar: light grey, back icon, title.
 */
public class YxTitleBar5a extends BaseYxTitleBar {

    public YxTitleBar5a(Context context) {
        this(context, null);
    }

    public YxTitleBar5a(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxTitleBar5a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // c04 and b01 with selector_back; like YxTitleBar1 except the first colour and the flag
        // false.
        style(R.color.c04, R.color.b01, R.drawable.selector_back, false);
    }
}
