package com.allalix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A one-line marquee: shows the texts one after another, each coming in and going out with the
 * given animations.
 */
public class FlipperMarqueeView extends ViewFlipper {

    public FlipperMarqueeView(Context context) {
        super(context);
    }

    public FlipperMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the texts and starts flipping (a single text stays still). */
    public void startWithList(List<String> texts, int inAnimRes, int outAnimRes) {
        stopFlipping();
        removeAllViews();
        for (String text : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView);
        }
        setInAnimation(getContext(), inAnimRes);
        setOutAnimation(getContext(), outAnimRes);
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
