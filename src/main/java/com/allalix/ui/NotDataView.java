/*
 * All behaviour is inherited from YxPage1A; the two constructors only pass their arguments on.
 */
package com.allalix.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.allalix.page.YxPage1A;

/**
 * The "no data" area of a layout.
 */
public class NotDataView extends YxPage1A {

    public NotDataView(Context context) {
        super(context);
    }

    public NotDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
