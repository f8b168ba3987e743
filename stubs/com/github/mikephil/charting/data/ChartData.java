// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.ChartData): the data sets a chart draws, with
// settings that apply to all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the chart's data sets and the x and y range over all their entries, recomputed by
 * notifyDataChanged on construction and on each add or remove.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> dataSets;
    private float xMin, xMax, yMin, yMax;

    public ChartData() {
        dataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
        notifyDataChanged();
    }

    public ChartData(List<? extends T> sets) {
        dataSets = new ArrayList<>(sets);
        notifyDataChanged();
    }

    /** Recomputes the ranges after sets or entries changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (T set : dataSets) {
            if (set instanceof DataSet) ((DataSet<?>) set).calcMinMax();
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(T set) {
        if (set == null) return;
        dataSets.add(set);
        notifyDataChanged();
    }

    public boolean removeDataSet(int index) {
        if (index < 0 || index >= dataSets.size()) return false;
        dataSets.remove(index);
        notifyDataChanged();
        return true;
    }

    /** The number of entries over all sets. */
    public int getEntryCount() {
        int count = 0;
        for (T set : dataSets) count += set.getEntryCount();
        return count;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /**
     * This setter and the four below reach only sets that extend DataSet and skip any other
     * IDataSet, where the library's ChartData calls the setter on every set.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        for (T set : dataSets) if (set instanceof DataSet) ((DataSet<?>) set).setValueFormatter(formatter);
    }

    public void setValueTextColor(int color) {
        for (T set : dataSets) if (set instanceof DataSet) ((DataSet<?>) set).setValueTextColor(color);
    }

    /** The size in dp. */
    public void setValueTextSize(float size) {
        for (T set : dataSets) if (set instanceof DataSet) ((DataSet<?>) set).setValueTextSize(size);
    }

    public void setDrawValues(boolean enabled) {
        for (T set : dataSets) if (set instanceof DataSet) ((DataSet<?>) set).setDrawValues(enabled);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : dataSets) if (set instanceof DataSet) ((DataSet<?>) set).setHighlightEnabled(enabled);
    }
}
