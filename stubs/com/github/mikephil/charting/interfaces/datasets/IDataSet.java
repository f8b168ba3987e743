// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.IDataSet): what the charts read
// from a data set while drawing.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * Declares part of the library's interface, which also has calls such as getEntryForXValue and
 * getEntryIndex.
 */
public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    IValueFormatter getValueFormatter();

    int getValueTextColor();

    float getValueTextSize();

    boolean isHighlightEnabled();

    YAxis.AxisDependency getAxisDependency();
}
