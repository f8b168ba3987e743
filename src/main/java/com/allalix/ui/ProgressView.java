/*
 * Draws a rounded progress bar. The setters store the maximum, the progress or the colours and
 * invalidate. onDraw then paints the full-width track, then a rounded bar from the left edge out
 * to the clamped progress fraction, as a gradient when more than one colour is set.
 */
package com.allalix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar filled to progress / maxProgress, in one colour or a gradient of
 * several.
 */
public class ProgressView extends View {

    /**
     * Both paints are reused on every draw; only the fill paint's shader or colour changes.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxProgress = 100;
    private float progress;
    /**
     * Never null or empty: the constructor puts one colour in and setProgressColors ignores null
     * or empty arrays, so onDraw can read colors[0].
     */
    private int[] colors;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.c05));
        colors = new int[]{ContextCompat.getColor(context, R.color.r01)};
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, trackPaint);
        // A maximum of 0 or less draws no progress rather than dividing by it; otherwise the ratio
        // is clamped to 0..1, so 150 of 100 fills the bar and -5 leaves it empty.
        float fraction = maxProgress <= 0 ? 0 : Math.max(0, Math.min(1, progress / maxProgress));
        float right = getWidth() * fraction;
        // Nothing to fill at zero progress, and the gradient is never given a zero width.
        if (right <= 0) {
            return;
        }
        if (colors.length > 1) {
            // The gradient spans the filled part only, so every colour shows at any progress; null
            // positions spread the colours evenly.
            progressPaint.setShader(new LinearGradient(0, 0, right, 0, colors, null, Shader.TileMode.CLAMP));
        } else {
            progressPaint.setShader(null);
            progressPaint.setColor(colors[0]);
        }
        canvas.drawRoundRect(new RectF(0, 0, right, getHeight()), radius, radius, progressPaint);
    }
}
