// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarLineChartBase): the base of bar and line
// charts: an x axis, a left and a right y axis, grid lines and labels, and a visible x window that can be
// dragged or centred on a value.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private int maxVisibleCount = 100;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerDrag = true;
    private float minOffset = 10f;
    private boolean customOffsets;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float visibleXRangeMaximum;
    /** Left end of the visible x window, used while the window is narrower than the axis. */
    private float windowStart = Float.NaN;
    private float dragStartWindow = Float.NaN;
    private ValueAnimator centerAnimator;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    /** Value texts are drawn only while fewer entries than this are visible. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** This chart does not zoom; the settings are kept for the callers that switch them. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** The least space (dp) kept around the data area when the offsets are worked out. */
    public void setMinOffset(float offset) {
        minOffset = offset;
    }

    /** Whether dragging over a chart that does not scroll moves the highlight along. */
    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    /** Fixes the space (px) between the view's edges and the data area, instead of working it out. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = true;
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /** Shows at most this much of the x range at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        // Stored and applied on every draw, so it works whether it is set before or after setData;
        // in the library it becomes a zoom limit worked out from the current data, so it has to be
        // called after setData.
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** Moves the visible x window so that it starts at x. */
    public void moveViewToX(float xValue) {
        if (centerAnimator != null) centerAnimator.cancel();
        windowStart = xValue;
        invalidate();
    }

    /** The smallest x value in view. */
    public float getLowestVisibleX() {
        return Math.max(mXAxis.getAxisMinimum(), viewMinX());
    }

    /** Moves the visible x window so that x is in its middle. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        if (centerAnimator != null) centerAnimator.cancel();
        // yValue and axis are not used, so only the x window moves; the library also centres the y
        // axis on yValue when that axis is zoomed.
        windowStart = xValue - visibleRange() / 2f;
        invalidate();
    }

    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        if (centerAnimator != null) centerAnimator.cancel();
        float from = Float.isNaN(windowStart) ? mXAxis.getAxisMinimum() : windowStart;
        float to = xValue - visibleRange() / 2f;
        centerAnimator = ValueAnimator.ofFloat(from, to);
        centerAnimator.setDuration(duration);
        centerAnimator.addUpdateListener(a -> {
            windowStart = (float) a.getAnimatedValue();
            invalidate();
        });
        centerAnimator.start();
    }

    private float fullRange() {
        return mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
    }

    private float visibleRange() {
        float full = fullRange();
        return visibleXRangeMaximum > 0 && visibleXRangeMaximum < full ? visibleXRangeMaximum : full;
    }

    /** The left end of the visible window, kept within the axis. */
    protected float viewMinX() {
        float min = mXAxis.getAxisMinimum();
        float range = visibleRange();
        if (range >= fullRange() || Float.isNaN(windowStart)) {
            return range >= fullRange() ? min : mXAxis.getAxisMaximum() - range;
        }
        return Math.max(min, Math.min(mXAxis.getAxisMaximum() - range, windowStart));
    }

    protected float viewMaxX() {
        return viewMinX() + visibleRange();
    }

    /** The x range the data takes before the axis settings apply. */
    protected float dataXMin() {
        return mData.getXMin();
    }

    protected float dataXMax() {
        return mData.getXMax();
    }

    /** The y range the data takes; bars start at 0 so that is included. */
    protected float dataYMin() {
        return mData.getYMin();
    }

    protected float dataYMax() {
        return mData.getYMax();
    }

    protected float pixelX(float x) {
        float min = viewMinX();
        float range = viewMaxX() - min;
        if (range == 0f) return content.centerX();
        return content.left + (x - min) / range * content.width();
    }

    protected float pixelY(YAxis axis, float y) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        if (range == 0f) return content.centerY();
        return content.bottom - (y * phaseY - axis.getAxisMinimum()) / range * content.height();
    }

    protected float valueX(float pixel) {
        return viewMinX() + (pixel - content.left) / content.width() * (viewMaxX() - viewMinX());
    }

    protected boolean drawValuesNow() {
        int visible = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                if (x >= viewMinX() && x <= viewMaxX()) visible++;
            }
        }
        return visible < maxVisibleCount;
    }

    @Override
    protected void calculateOffsets(RectF content) {
        float xMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : dataXMin();
        float xMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : dataXMax();
        mXAxis.calculate(xMin, xMax);
        mXAxis.computeLabels();
        axisLeft.calculate(dataYMin(), dataYMax());
        axisLeft.computeLabels();
        axisRight.calculate(dataYMin(), dataYMax());
        axisRight.computeLabels();
        if (customOffsets) {
            content.set(offsetLeft, offsetTop, getWidth() - offsetRight, getHeight() - offsetBottom);
            return;
        }
        float min = dp(minOffset);
        float left = min, right = min, top = min, bottom = min;
        left = Math.max(left, yLabelSpace(axisLeft));
        right = Math.max(right, yLabelSpace(axisRight));
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(dp(mXAxis.getTextSize()));
            float h = textPaint.getFontSpacing() + dp(mXAxis.getYOffset());
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom = Math.max(bottom, h);
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top = Math.max(top, h);
        }
        content.set(content.left + left, content.top + top, content.right - right, content.bottom - bottom);
    }

    private float yLabelSpace(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (float v : axis.entries) width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(v)));
        return width + dp(axis.getXOffset()) + dp(5f);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        int save = canvas.save();
        canvas.clipRect(content.left - dp(1f), content.top - dp(20f), content.right + dp(1f), content.bottom);
        drawData(canvas);
        canvas.restoreToCount(save);
        drawAxisLines(canvas);
        drawXLabels(canvas);
        drawYLabels(canvas, axisLeft, true);
        drawYLabels(canvas, axisRight, false);
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            paint.setColor(mXAxis.getGridColor());
            paint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            for (float v : mXAxis.entries) {
                float gx = mXAxis.isCenterAxisLabelsEnabled() ? v - gridShift() : v;
                if (gx < viewMinX() || gx > viewMaxX()) continue;
                float px = pixelX(gx);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setStrokeWidth(dp(axis.getGridLineWidth()));
                for (float v : axis.entries) {
                    float py = pixelYNoPhase(axis, v);
                    canvas.drawLine(content.left, py, content.right, py, paint);
                }
            }
            if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0 && axis.getAxisMaximum() >= 0) {
                paint.setColor(axis.getZeroLineColor());
                paint.setStrokeWidth(dp(axis.getZeroLineWidth()));
                float py = pixelYNoPhase(axis, 0f);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
        }
    }

    /** With centred labels the grid lines sit half a step before each label. */
    private float gridShift() {
        float[] e = mXAxis.entries;
        return e.length > 1 ? (e[1] - e[0]) / 2f : 0.5f;
    }

    /** The pixel of a y value, without the animation phase. */
    protected float pixelYNoPhase(YAxis axis, float y) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        if (range == 0f) return content.centerY();
        return content.bottom - (y - axis.getAxisMinimum()) / range * content.height();
    }

    private void drawAxisLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            paint.setColor(mXAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(content.left, content.top, content.right, content.top, paint);
            }
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTTOM_INSIDE
                    || p == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(dp(axisLeft.getAxisLineWidth()));
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            paint.setStrokeWidth(dp(axisRight.getAxisLineWidth()));
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    /** Labels by index from the older-form data, or null. */
    protected List<String> legacyXLabels() {
        return null;
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        textPaint.setTextSize(dp(mXAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float offset = dp(mXAxis.getYOffset());
        float ascent = -textPaint.ascent();
        float y;
        switch (mXAxis.getPosition()) {
            case TOP:
                y = content.top - offset - textPaint.descent();
                break;
            case TOP_INSIDE:
                y = content.top + offset + ascent;
                break;
            case BOTTOM_INSIDE:
                y = content.bottom - offset - textPaint.descent();
                break;
            default:
                y = content.bottom + offset + ascent;
                break;
        }
        List<String> legacy = mXAxis.getValueFormatter() == null ? legacyXLabels() : null;
        int step = mXAxis.getLabelsToSkip() + 1;
        if (legacy != null) {
            for (int i = 0; i < legacy.size(); i += step) {
                if (i < viewMinX() || i > viewMaxX()) continue;
                textPaint.setColor(mXAxis.getTextColor(i));
                canvas.drawText(legacy.get(i), pixelX(i), y, textPaint);
            }
            return;
        }
        float[] entries = mXAxis.entries;
        for (int i = 0; i < entries.length; i += step) {
            float v = entries[i];
            if (v < viewMinX() - 1e-4f || v > viewMaxX() + 1e-4f) continue;
            textPaint.setColor(mXAxis.getTextColor(Math.round(v)));
            String label = mXAxis.getFormattedLabel(v);
            if (label == null) continue;
            float px = pixelX(v);
            String[] lines = label.split("\n");
            for (int l = 0; l < lines.length; l++) {
                canvas.drawText(lines[l], px, y + l * textPaint.getFontSpacing(), textPaint);
            }
        }
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            float top = content.top - offset - textPaint.descent();
            for (float v : entries) {
                if (v < viewMinX() || v > viewMaxX()) continue;
                canvas.drawText(mXAxis.getFormattedLabel(v), pixelX(v), top, textPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float gap = dp(axis.getXOffset()) + dp(3f);
        float x;
        if (left) {
            textPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? content.left - gap : content.left + gap;
        } else {
            textPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? content.right + gap : content.right - gap;
        }
        float centre = (textPaint.descent() + textPaint.ascent()) / 2f;
        for (float v : axis.entries) {
            String label = axis.getFormattedLabel(v);
            if (label != null) canvas.drawText(label, x, pixelYNoPhase(axis, v) - centre, textPaint);
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (!content.contains(x, y) && (x < content.left || x > content.right)) return null;
        float value = valueX(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            Entry e = entryForX(set, value);
            if (e == null) continue;
            float d = Math.abs(pixelX(e.getX()) - x) + Math.abs(pixelY(getAxis(set.getAxisDependency()), e.getY()) - y) / 4f;
            if (d < bestDistance) {
                bestDistance = d;
                best = new Highlight(e.getX(), e.getY(), s);
            }
        }
        return best;
    }

    @Override
    protected void onDrag(float dx, float dy) {
        if (!dragEnabled || visibleRange() >= fullRange()) {
            if (highlightPerDrag && dragEnabled) {
                Highlight h = getHighlightByTouchPoint(downX + dx, content.centerY());
                if (h != null) highlightValue(h, true);
                return;
            }
            super.onDrag(dx, dy);
            return;
        }
        if (Float.isNaN(dragStartWindow)) dragStartWindow = viewMinX();
        windowStart = dragStartWindow - dx / content.width() * visibleRange();
        invalidate();
    }

    @Override
    protected void onDragEnd() {
        windowStart = viewMinX();
        dragStartWindow = Float.NaN;
    }

    /** Sets where the highlight marker goes for an entry drawn at (px, py). */
    protected void placeHighlight(int dataSetIndex, Entry e, float px, float py) {
        if (highlighted != null && highlighted.getDataSetIndex() == dataSetIndex && highlighted.getX() == e.getX()) {
            highlighted.setDraw(px, py);
        }
    }

    /** Draws texts centred at x, one line per '\n' part, the last line's baseline at y. */
    protected void drawValueText(Canvas canvas, String text, float x, float y, int color, float sizeDp) {
        if (text == null || text.isEmpty()) return;
        textPaint.setTextSize(dp(sizeDp));
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
        String[] lines = text.split("\n");
        float spacing = textPaint.getFontSpacing();
        for (int l = 0; l < lines.length; l++) {
            canvas.drawText(lines[l], x, y - (lines.length - 1 - l) * spacing, textPaint);
        }
    }
}
