package com.allalix.yxdnaui;

import android.content.Context;
import android.util.AttributeSet;

import com.allalix.ui.R;

/**
 * Title bar: transparent over a picture, white back icon, title and right text.
 */
public class YxTitleBar4a extends BaseYxTitleBar {

    public YxTitleBar4a(Context context) {
        this(context, null);
    }

    public YxTitleBar4a(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YxTitleBar4a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style(0, R.color.c01, R.drawable.selector_back_white, false);
    }
}
