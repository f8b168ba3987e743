/*
 * Puts an image into a line of text, centred on the text. getSize makes room for the image and its
 * side margins and sets the line's font metrics to the image's height around the text's middle.
 * draw translates the canvas past the left margin and to the vertical middle of the line before
 * drawing.
 */
package com.allalix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a text, centred on the line, with a margin on each side (or only on the right).
 */
public class VerticalImageSpan extends ImageSpan {

    private int marginLeft;
    private int marginRight;

    public VerticalImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    public void setMargin(int margin) {
        this.marginLeft = margin;
        this.marginRight = margin;
    }

    public void setMarginRight(int margin) {
        this.marginRight = margin;
    }

    public void setPadding(int padding) {
        setMargin(padding);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        // The drawable's bounds must already be set; with empty bounds the span takes only its
        // margins.
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // The middle of the text, from the paint's ascent (negative) and descent: ascent -40
            // and descent 10 give height 50 and centre -15, so a 30-pixel image gets ascent -30
            // and descent 0.
            int center = pfm.ascent + fontHeight / 2;
            fm.ascent = center - rect.height() / 2;
            fm.top = fm.ascent;
            fm.descent = center + rect.height() / 2;
            fm.bottom = fm.descent;
        }
        // Uses rect.right, so a drawable whose bounds start past 0 also reserves that offset.
        return marginLeft + rect.right + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Same centring as in getSize: top 0, bottom 60 and an image 30 high give 15.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
