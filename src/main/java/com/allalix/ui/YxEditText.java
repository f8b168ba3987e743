package com.allalix.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's input field.
 */
public class YxEditText extends AppCompatEditText {

    public YxEditText(Context context) {
        super(context);
    }

    public YxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YxEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
