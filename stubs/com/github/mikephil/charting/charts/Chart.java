// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart): the base chart view. It keeps the data,
// the description, legend and x axis settings, the marker and the highlighted entry, and draws them on a
// Canvas; subclasses draw the data itself.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private static final String LOG_TAG = "Chart";

    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private float noDataTextSize = 12f;
    private IMarker marker;
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private boolean logEnabled;
    private OnChartValueSelectedListener listener;
    protected Highlight highlighted;
    private float extraLeft, extraTop, extraRight, extraBottom;
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    /** The content area of the last layout pass; the same object the formatters get. */
    protected final RectF content = viewPortHandler.getContentRect();
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float downX, downY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** dp to px. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        highlighted = null;
        if (data != null) data.notifyDataChanged();
        notifyDataSetChanged();
        if (logEnabled) Log.i(LOG_TAG, "Data is set.");
    }

    public T getData() {
        return mData;
    }

    /** Call after the data changed: recomputes what depends on it and redraws. */
    public void notifyDataSetChanged() {
        // Only schedules a redraw here; the axes and offsets are worked out again in onDraw,
        // unlike the library, where this call recalculates them at once.
        invalidate();
    }

    /** Drops the data and the highlight. */
    public void clear() {
        mData = null;
        highlighted = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description desc) {
        if (desc != null) {
            description.setText(desc.getText());
            description.setEnabled(desc.isEnabled());
            description.setTextSize(desc.getTextSize());
            description.setTextColor(desc.getTextColor());
        }
    }

    /** The older form: the description text. */
    public void setDescription(String text) {
        description.setText(text);
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** The no-data text size in dp. */
    public void setNoDataTextSize(float size) {
        noDataTextSize = size;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
        if (marker instanceof MarkerView) ((MarkerView) marker).setChartView(this);
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    /** Highlights the entry at x in the set at dataSetIndex (no listener call); a bad index clears it. */
    public void highlightValue(float x, int dataSetIndex) {
        // Passes false, so no listener is told; the library's two-argument form calls the
        // listener.
        highlightValue(x, dataSetIndex, false);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Entry e = null;
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSetCount()) {
            e = entryForX(mData.getDataSetByIndex(dataSetIndex), x);
        }
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex), callListener);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        highlighted = h;
        if (callListener && listener != null) {
            if (h == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entryFor(h), h);
            }
        }
        invalidate();
    }

    /** The entry a highlight points at. */
    public Entry entryFor(Highlight h) {
        if (h == null || mData == null) return null;
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : entryForX(set, h.getX());
    }

    /** The entry of a set whose x is nearest to x. */
    protected Entry entryForX(IDataSet<? extends Entry> set, float x) {
        Entry best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float d = Math.abs(xOfEntry(set, e, i) - x);
            if (d < bestDistance) {
                bestDistance = d;
                best = e;
            }
        }
        return best;
    }

    /** The x an entry is placed at (its x; radar and pie entries use their index). */
    protected float xOfEntry(IDataSet<? extends Entry> set, Entry e, int index) {
        return e.getX();
    }

    public void animateY(int durationMillis) {
        animate(0, durationMillis, Easing.Linear, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(0, durationMillis, easing, easing);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animateY(durationMillis, Easing.getEasingFunctionFromOption(easing));
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, durationMillisY, Easing.Linear, Easing.Linear);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easingX,
                          Easing.EasingFunction easingY) {
        animate(durationMillisX, durationMillisY, easingX, easingY);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX,
                          Easing.EasingOption easingY) {
        animate(durationMillisX, durationMillisY, Easing.getEasingFunctionFromOption(easingX),
                Easing.getEasingFunctionFromOption(easingY));
    }

    private void animate(int durationX, int durationY, Easing.EasingFunction easingX, Easing.EasingFunction easingY) {
        if (durationX > 0) {
            ValueAnimator ax = ValueAnimator.ofFloat(0f, 1f);
            ax.setDuration(durationX);
            ax.setInterpolator(easingX);
            ax.addUpdateListener(a -> {
                phaseX = (float) a.getAnimatedValue();
                invalidate();
            });
            phaseX = 0f;
            ax.start();
        }
        if (durationY > 0) {
            ValueAnimator ay = ValueAnimator.ofFloat(0f, 1f);
            ay.setDuration(durationY);
            ay.setInterpolator(easingY);
            ay.addUpdateListener(a -> {
                phaseY = (float) a.getAnimatedValue();
                invalidate();
            });
            phaseY = 0f;
            ay.start();
        }
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(noDataTextColor);
                textPaint.setTextSize(dp(noDataTextSize));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) + dp(legend.getYOffset()) * 2 : 0f;
        content.set(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight),
                getHeight() - getPaddingBottom() - dp(extraBottom) - legendHeight);
        calculateOffsets(content);
        drawChart(canvas);
        if (drawMarkers && marker != null && highlighted != null && valuesToHighlight()) {
            Entry e = entryFor(highlighted);
            if (e != null) {
                marker.refreshContent(e, highlighted);
                marker.draw(canvas, highlighted.getDrawX(), highlighted.getDrawY());
            }
        }
        drawDescription(canvas);
        if (legend.isEnabled()) drawLegend(canvas, getHeight() - getPaddingBottom() - dp(extraBottom) - legendHeight);
    }

    private boolean valuesToHighlight() {
        return highlighted.getDataSetIndex() >= 0 && mData != null
                && highlighted.getDataSetIndex() < mData.getDataSetCount();
    }

    /** Shrinks the content area by what the subclass draws around the data (axis labels and so on). */
    protected abstract void calculateOffsets(RectF content);

    /** Draws the axes and data into {@link #content}; sets the draw position of {@link #highlighted}. */
    protected abstract void drawChart(Canvas canvas);

    /** The highlight for a tap at (x, y), or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    private void drawDescription(Canvas canvas) {
        String text = description.getText();
        if (!description.isEnabled() || text == null || text.isEmpty()) return;
        textPaint.setColor(description.getTextColor());
        textPaint.setTextSize(dp(description.getTextSize()));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - getPaddingRight() - dp(description.getXOffset()),
                getHeight() - getPaddingBottom() - dp(description.getYOffset()), textPaint);
    }

    private void drawLegend(Canvas canvas, float top) {
        float size = dp(legend.getTextSize());
        float x = getPaddingLeft() + dp(legend.getXOffset());
        float y = top + dp(legend.getYOffset());
        textPaint.setTextSize(size);
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            String label = set.getLabel();
            if (label == null) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            canvas.drawRect(x, y, x + size, y + size, paint);
            x += size * 1.5f;
            canvas.drawText(label, x, y + size * 0.85f, textPaint);
            x += textPaint.measureText(label) + size;
        }
    }

    /** The text drawn for an entry's value. */
    protected String valueText(IDataSet<? extends Entry> set, int dataSetIndex, Entry e, float value) {
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter != null) return formatter.getFormattedValue(value, e, dataSetIndex, viewPortHandler);
        return String.format(java.util.Locale.US, value == Math.round(value) ? "%.0f" : "%.1f", value);
    }

    /**
     * Handles only tap, drag and cancel; the library's touch listener also handles pinch zoom,
     * double-tap zoom and fling deceleration.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                onDrag(event.getX() - downX, event.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    performClick();
                    if (highlightPerTap) {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        if (h == null || (highlighted != null && highlighted.getX() == h.getX()
                                && highlighted.getDataSetIndex() == h.getDataSetIndex())) {
                            highlightValue(null, true);
                        } else {
                            highlightValue(h, true);
                        }
                    }
                } else {
                    onDragEnd();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                onDragEnd();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A finger moved by (dx, dy) since it went down; charts that scroll follow it. */
    protected void onDrag(float dx, float dy) {
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    protected void onDragEnd() {
    }
}
