// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): range, label, grid and axis-line
// settings of a chart axis, and the label positions worked out from them.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private boolean centerAxisLabels;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean customMin;
    private boolean customMax;
    private IAxisValueFormatter valueFormatter;

    protected float axisMinimum;
    protected float axisMaximum;
    /** Values that get a label and a grid line, set by {@link #computeLabels}. */
    public float[] entries = new float[0];
    /** Decimal digits the default label format shows. */
    public int decimals;

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** The width in dp. */
    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /** The width in dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    /** Puts the labels between the grid lines instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    /** With force, exactly count labels spread evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Fixes the lower end of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Fixes the upper end of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public void resetAxisMinimum() {
        customMin = false;
    }

    public boolean isAxisMinCustom() {
        return customMin;
    }

    public boolean isAxisMaxCustom() {
        return customMax;
    }

    /** Drops the limit lines. This stand-in draws no limit lines, so there is none to drop. */
    public void removeAllLimitLines() {
        // nothing is kept
    }

    /** Sets the range from the data unless fixed, with the extra room the axis asks for below and above. */
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        float min = customMin ? axisMinimum : dataMin - range * spaceBottomPercent() / 100f;
        float max = customMax ? axisMaximum : dataMax + range * spaceTopPercent() / 100f;
        if (!customMin && !customMax && range == 0f) {
            min -= 1f;
            max += 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    protected float spaceTopPercent() {
        return 0f;
    }

    protected float spaceBottomPercent() {
        return 0f;
    }

    /** Works out {@link #entries} for the current range. */
    public void computeLabels() {
        float min = axisMinimum;
        float max = axisMaximum;
        double range = Math.abs(max - min);
        if (labelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            entries = new float[] {min};
            decimals = 0;
            return;
        }
        double step;
        List<Float> list = new ArrayList<>();
        if (forceLabels) {
            step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) list.add((float) (min + i * step));
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double[] nice = {1, 2, 2.5, 5, 10};
            step = 10 * magnitude;
            for (double n : nice) {
                if (n * magnitude >= raw) {
                    step = n * magnitude;
                    break;
                }
            }
            if (granularityEnabled && step < granularity) step = granularity;
            double first = Math.ceil(min / step) * step;
            if (centerAxisLabels) first -= step;
            for (double v = first; v <= max + step * 1e-6 && list.size() < 1000; v += step) {
                list.add((float) v);
            }
        }
        if (centerAxisLabels) {
            List<Float> centred = new ArrayList<>();
            for (float v : list) {
                float c = (float) (v + step / 2);
                if (c >= min && c <= max) centred.add(c);
            }
            list = centred;
        }
        entries = new float[list.size()];
        for (int i = 0; i < entries.length; i++) entries[i] = list.get(i);
        decimals = step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
    }

    /** The label of a value: the formatter's text, or the value with {@link #decimals} digits. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        return String.format(java.util.Locale.US, "%." + decimals + "f", value);
    }
}
