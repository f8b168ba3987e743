// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarData): the bar sets of a BarChart, with the
// bar width and grouping. BarData(xVals, sets) and setGroupSpace(float) are the older (2.x) API of one
// caller: there each BarEntry was made as (value, xIndex), the sets are laid out side by side per index, and
// the labels come from xVals.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;
    private List<String> xLabels;
    private float groupSpacePercent = 80f;
    private final List<int[]> xIndexes = new ArrayList<>();

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... sets) {
        super(sets);
    }

    public BarData(List<IBarDataSet> sets) {
        super(sets);
    }

    /** The older form: entries hold (value, xIndex); xVals are the labels at each index. */
    public BarData(List<String> xVals, List<? extends IBarDataSet> sets) {
        super(swapped(sets));
        xLabels = new ArrayList<>(xVals);
        for (IBarDataSet set : dataSets) {
            int[] indexes = new int[set.getEntryCount()];
            for (int i = 0; i < indexes.length; i++) indexes[i] = Math.round(set.getEntryForIndex(i).getX());
            xIndexes.add(indexes);
        }
        layoutByIndex();
    }

    private static List<? extends IBarDataSet> swapped(List<? extends IBarDataSet> sets) {
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float value = e.getX();
                e.setX(e.getY());
                e.setY(value);
            }
        }
        return sets;
    }

    /** Older layout: at each index the sets stand side by side, a group gap of groupSpacePercent of a bar between indexes. */
    private void layoutByIndex() {
        int n = Math.max(1, dataSets.size());
        float slot = 1f / (n + groupSpacePercent / 100f);
        float space = 0f;
        for (IBarDataSet set : dataSets) {
            if (set instanceof BarDataSet) space = Math.max(space, ((BarDataSet) set).getBarSpacePercent());
        }
        barWidth = slot * (1f - space / 100f);
        for (int s = 0; s < dataSets.size(); s++) {
            IBarDataSet set = dataSets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(xIndexes.get(s)[i] + offsetOf(s, slot, n));
            }
        }
        notifyDataChanged();
    }

    private float offsetOf(int set, float slot, int n) {
        return (set - (n - 1) / 2f) * slot;
    }

    /** Labels by index for the older form, or null. */
    public List<String> getXLabels() {
        return xLabels;
    }

    /** The gap between index groups, in percent of one bar slot. */
    public void setGroupSpace(float percent) {
        groupSpacePercent = percent;
        if (xLabels != null) layoutByIndex();
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** The bar width in x units. */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    /** The x width one group takes: a bar plus barSpace per set, plus groupSpace. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /** Places the sets side by side: group i starts at fromX + i * group width, set after set. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (dataSets.size() <= 1) return;
        int groups = 0;
        for (IBarDataSet set : dataSets) groups = Math.max(groups, set.getEntryCount());
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int g = 0; g < groups; g++) {
            float x = fromX + g * groupWidth + groupSpace / 2f;
            for (IBarDataSet set : dataSets) {
                x += barSpace / 2f;
                if (g < set.getEntryCount()) set.getEntryForIndex(g).setX(x + barWidth / 2f);
                x += barWidth + barSpace / 2f;
            }
        }
        notifyDataChanged();
    }
}
