// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter, the 3.1 API): one
// formatter for axis labels and value texts. Subclasses override the hook for their kind of label; every hook
// falls back to getFormattedValue(float).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ValueFormatter implements IAxisValueFormatter, IValueFormatter {

    /** The 3.0 axis entry point: the charts call this; it hands over to {@link #getAxisLabel}. */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getAxisLabel(value, axis);
    }

    /** The 3.0 value entry point: hands over to the hook for the entry's kind. */
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (entry instanceof BarEntry) return getBarLabel((BarEntry) entry);
        if (entry instanceof RadarEntry) return getRadarLabel((RadarEntry) entry);
        if (entry instanceof PieEntry) return getFormattedValue(value);
        if (entry != null) return getPointLabel(entry);
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getBarLabel(BarEntry barEntry) {
        return getFormattedValue(barEntry.getY());
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    public String getRadarLabel(RadarEntry radarEntry) {
        return getFormattedValue(radarEntry.getY());
    }
}
