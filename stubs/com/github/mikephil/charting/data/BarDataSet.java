// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarDataSet): the bars of one series.
// setBarSpacePercent is the older (2.x) API of one caller.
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

    /** The gap beside each bar, in percent of the bar slot. */
    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    float getBarSpacePercent() {
        return barSpacePercent;
    }
}
