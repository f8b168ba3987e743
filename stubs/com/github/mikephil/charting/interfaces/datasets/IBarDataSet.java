// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.IBarDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Declares only the highlight getters; the library's interface also declares the stacking and
 * shadow getters.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
    int getHighLightAlpha();

    int getHighLightColor();
}
