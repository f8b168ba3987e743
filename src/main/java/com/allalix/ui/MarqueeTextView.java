/*
 * Makes a single-line text scroll sideways forever. The constructor sets up marquee ellipsizing,
 * and the marquee runs once the view is selected or reports focus.
 */
package com.allalix.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A one-line text that scrolls sideways without end when it is too long.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
    }

    public void setMarqueeText(CharSequence text) {
        setText(text);
        startScroll();
    }

    public void startScroll() {
        setSelected(true);
    }

    /**
     * A TextView marquee only runs while the view is focused or selected; always returning true
     * lets it run without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
