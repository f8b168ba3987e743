package com.allalix.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The app's text, with the numbered text styles of its design (setSingleTextStyle).
 */
public class YxTextView extends AppCompatTextView {

    public YxTextView(Context context) {
        super(context);
    }

    public YxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A style number: the tens give the size (1 small to 7 large), the units the colour (1 dark
     * text, 2 grey text, 3 light grey, 4 brand, 5 white, 6 red); 72 is large grey.
     */
    public void setSingleTextStyle(int style) {
        int size = style / 10;
        int color = style % 10;
        int[] sizes = {R.dimen.T03, R.dimen.T03, R.dimen.T04, R.dimen.T05, R.dimen.T06, R.dimen.T07, R.dimen.T08, R.dimen.T11};
        int[] colors = {R.color.b01, R.color.b01, R.color.b02, R.color.b03, R.color.r01, R.color.c01, R.color.r25};
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizes[Math.max(0, Math.min(size, sizes.length - 1))]));
        setTextColor(ContextCompat.getColor(getContext(), colors[Math.max(0, Math.min(color, colors.length - 1))]));
    }
}
