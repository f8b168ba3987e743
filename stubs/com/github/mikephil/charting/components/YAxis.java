// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): a vertical axis of bar and line
// charts, or the value axis of a radar chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency dependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private boolean drawZeroLine;
    private int zeroLineColor = Color.GRAY;
    private float zeroLineWidth = 1f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
        xOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** Room above the largest value, in percent of the data range (used while the maximum is not fixed). */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /** Room below the smallest value, in percent of the data range (used while the minimum is not fixed). */
    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    @Override
    protected float spaceTopPercent() {
        return spaceTop;
    }

    @Override
    protected float spaceBottomPercent() {
        return spaceBottom;
    }

    /** True fixes the minimum at 0; false lets the data set it again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    /** The width in dp. */
    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }
}
