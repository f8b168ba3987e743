// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.RadarDataSet): one polygon of a radar chart,
// entry i on spoke i.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> implements IRadarDataSet {
    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    @Override
    float xOf(RadarEntry e, int index) {
        return index;
    }
}
