/*
 * When a left drawable is set, the whole text view is drawn shifted so that the drawable, the
 * drawable padding and the text sit centred in the view's width. The text is measured as a single
 * line. Without a left drawable it draws normally.
 */
package com.allalix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text whose left drawable and text sit together in the middle of the view.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // The content width is text, icon and the gap between them, all in pixels.
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // paddingLeft is subtracted because the normal drawing already starts there. For
            // example, a width of 300, a body of 132 and paddingLeft of 10 give a shift of
            // (300−132)/2−10 = 74.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            // Restoring undoes the shift, so nothing drawn later is moved.
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
