/*
 * Replaces a stretch of text with a fixed-size tag. The setters return this so calls chain and set
 * the look before the span is attached. getSize reserves the box width plus the margin on the
 * line. draw centres the box vertically between the line's top and bottom, fills it with the
 * drawable if one was set or else a rounded colour, then draws the covered characters centred in
 * it.
 */
package com.allalix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a tag: centred in a box of the given size (pixels) on a rounded colour or a
 * drawable, with a margin after it.
 */
public class TextTagSpan extends ReplacementSpan {

    private final Context context;
    private final int width;
    private final int height;
    private float radius;
    private int margin;
    private int textColor = 0xFFFFFFFF;
    /**
     * 0 keeps the surrounding text's size.
     */
    private float textSize;
    private int backgroundColor = 0xFFFF4D4F;
    private Drawable background;

    public TextTagSpan(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public TextTagSpan setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public TextTagSpan setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public TextTagSpan setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public TextTagSpan setTextSize(float size) {
        this.textSize = size;
        return this;
    }

    public TextTagSpan setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TextTagSpan setBackgroundResource(int drawableRes) {
        this.background = ContextCompat.getDrawable(context, drawableRes);
        return this;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is fixed whatever the text, and fm is left untouched, so the tag does not
        // change the line's height; the margin is empty space after the box.
        return width + margin;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // Centres the box in the line: top 0, bottom 60 and height 40 give boxTop 10.
        float boxTop = top + (bottom - top - height) / 2f;
        RectF box = new RectF(x, boxTop, x + width, boxTop + height);
        // A drawable set with setBackgroundResource takes precedence over the colour and radius.
        if (background != null) {
            background.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
            background.draw(canvas);
        } else {
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(backgroundColor);
            canvas.drawRoundRect(box, radius, radius, bg);
        }
        // A copy, so the colour, size and alignment changes below do not leak into the layout's
        // own paint.
        Paint textPaint = new Paint(paint);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent+descent puts the glyphs' middle on the
        // box centre: ascent -30, descent 10 and centre 50 give baseline 60.
        float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, start, end, box.centerX(), baseline, textPaint);
    }
}
