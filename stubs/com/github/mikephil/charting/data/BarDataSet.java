// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarDataSet): the bars of one series. The short
// names l/a are the older-API calls of one caller (set colour, bar space percent).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int highLightAlpha = 120;
    private int highLightColor = Color.BLACK;
    private float barSpacePercent = 15f;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    /** setColor(int). */
    public void l(int color) {
        setColor(color);
    }

    /** setBarSpacePercent: the gap beside each bar, in percent of the bar slot. */
    public void a(float percent) {
        barSpacePercent = percent;
    }

    float getBarSpacePercent() {
        return barSpacePercent;
    }
}
