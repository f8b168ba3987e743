/*
 * Draws a non-interactive chart of average proportions per year across five x positions, with up
 * to two filled series: an overall line from the year list and a line for the selected region.
 * setYearsAndRegions stores the regions and rebuilds the overall series into yearDataSet. It then
 * either selects the first region through setCurrRegion or shows the overall series alone, and
 * setCurrRegion can be called later to switch regions. Both paths rebuild the shared dataSets list
 * and pass it to setData, which falls back to an all-zero placeholder and the not_tested layout
 * when the list is empty. examYear, taken from the year list, drives the x-axis labels.
 */
package com.allalix.hfs.raise.practice.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.allalix.hfs.raise.R;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExamWeight5YearView extends LinearLayout {
    /**
     * 显示的年份范围
     */
    private static final int YEAR_RANGE = 4;

    private LineChart chart;
    private LinearLayout notTestedView;
    private TextView regionText;
    private List<KnowledgeContent.Region> regions;
    /**
     * Reused list of the series on the chart: yearDataSet first, then the region series if there
     * is one; it is cleared before each rebuild.
     */
    private ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    /**
     * Overall series; null when there are no years or every proportion is zero.
     */
    private LineDataSet yearDataSet;
    /**
     * Newest year on the chart; the x label for index i is examYear - YEAR_RANGE + i.
     */
    private int examYear;

    public ExamWeight5YearView(Context context) {
        this(context, null);
    }

    /**
     * Builds YEAR_RANGE + 1 zero entries, so the axes and labels still draw when there is nothing
     * to show.
     */
    private LineData getTempData() {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < YEAR_RANGE + 1; i++) {
            values.add(new Entry(i, 0));
        }
        LineDataSet set = createDataSet(values, true);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        return new LineData(dataSets);
    }

    /**
     * 设置地区文本，更新数据
     *
     * @param region 地区名称
     */
    public void setCurrRegion(String region) {
        // Until setYearsAndRegions has stored a region list, this call changes nothing, not even
        // the label.
        if (regions == null) {
            return;
        }

        // Fills the R.string.region_exam_weight format with the region name.
        regionText.setText(String.format(Locale.CHINA, getContext().getResources().getString(R.string.region_exam_weight), region));
        // Clearing first drops the previous region's series, so switching regions replaces that
        // line instead of adding another.
        dataSets.clear();
        if (yearDataSet != null) {
            dataSets.add(yearDataSet);
        }

        KnowledgeContent.Region regionTemp = null;
        for (KnowledgeContent.Region currRegion : regions) {
            // region must be non-null because equals is called on it; the first region with a
            // matching name wins, and no match leaves only the overall line.
            if (region.equals(currRegion.getRegion())) {
                regionTemp = currRegion;
                break;
            }
        }

        if (regionTemp != null) {
            // createRegionDataSet returns null when that region's proportions are all zero, and
            // then no region line is added.
            LineDataSet set = createRegionDataSet(regionTemp.getYears());
            if (set != null) {
                dataSets.add(set);
            }
        }

        // An empty list, with neither an overall nor a region series, shows the placeholder and
        // the not_tested layout.
        setData(dataSets.size() > 0 ? new LineData(dataSets) : null);
    }

    /**
     * Null installs the placeholder and shows not_tested; otherwise not_tested is hidden and the
     * given data is drawn.
     */
    public void setData(LineData data) {
        if (data != null) {
            notTestedView.setVisibility(GONE);
            chart.setData(data);
        } else {
            chart.setData(getTempData());
            notTestedView.setVisibility(VISIBLE);
        }
        chart.invalidate();
    }

    public ExamWeight5YearView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamWeight5YearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_exam_weight_5yearss, this, true);
        chart = (LineChart) findViewById(R.id.chart);
        notTestedView = (LinearLayout) findViewById(R.id.not_tested);
        regionText = (TextView) findViewById(R.id.region_exam_weight);
        // Until year data arrives, the labels end at the current year.
        examYear = DateUtils.getCurrentYear();
        initChart();
    }

    private void initChart() {
        // no description text
        chart.getDescription().setEnabled(false);
        //设置表格背景
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        chart.setHighlightPerTapEnabled(false);

        chart.setScaleEnabled(false);
        chart.setNoDataText("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A fixed maximum of YEAR_RANGE with granularity 1 gives one labelled gridline per index
        // from 0 to 4.
        xAxis.setAxisMaximum(YEAR_RANGE);
        xAxis.setGridLineWidth(1f);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.c03));
        xAxis.setGranularity(1f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.r07));
        xAxis.setTextSize(9);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // With examYear Y, value 0 gives "Y-4" and value 4 gives "Y".
                return examYear - YEAR_RANGE + (int) value + "";
            }
        });


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.r07));
        leftAxis.setTextSize(9);

        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.c03));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Appends % to the value as formatted by CommonUtils.formatFloat.
                return CommonUtils.formatFloat(value) + "%";
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        // The right axis shows no labels and no grid lines.
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return "";
            }
        });

        chart.animateY(1000, Easing.Linear);

        // Installs the placeholder so the axes render before any data arrives.
        chart.setData(getTempData());
    }

    /**
     * Regions are stored first because setCurrRegion returns early without them. The last year
     * sets examYear, so years are read oldest first. The overall line is rebuilt only when some
     * proportion is nonzero; otherwise there is no overall line. With
     * regions, the first one becomes current. Without regions, the label shows the literal 地区.
     */
    public void setYearsAndRegions(List<KnowledgeContent.Year> years, List<KnowledgeContent.Region> regions) {
        this.regions = regions;
        // Reset so a series from an earlier call is not kept when the new years are empty or all
        // zero.
        yearDataSet = null;
        if (years != null && years.size() > 0) {
            // Years are read oldest first, so the last entry is the newest and becomes the
            // rightmost label.
            examYear = years.get(years.size() - 1).getYear();
            ArrayList<Entry> values = new ArrayList<>();
            boolean isEmptyData = true;
            for (int i = 0; i < years.size(); i++) {
                float avgProportion = years.get(i).getAvgProportion();
                // One nonzero proportion is enough to build the overall line.
                if (avgProportion != 0) {
                    isEmptyData = false;
                }
                values.add(new Entry(i, avgProportion));
            }

            if (!isEmptyData) {
                yearDataSet = new LineDataSet(values, "");
                yearDataSet.setLineWidth(1);
                yearDataSet.setDrawCircles(false);
                yearDataSet.setDrawFilled(true);
                yearDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_chat_yellow_line));
                yearDataSet.setColor(ContextCompat.getColor(getContext(), R.color.y04));
                yearDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                yearDataSet.setDrawValues(false);
            }
        }
        if (regions != null && regions.size() > 0) {
            // setCurrRegion rebuilds dataSets from yearDataSet plus that region's series and
            // redraws.
            setCurrRegion(regions.get(0).getRegion());
        } else {
            // Without regions, the label uses a generic word, and only the overall line, or the
            // placeholder, is shown.
            regionText.setText(String.format(Locale.CHINA, getContext().getResources().getString(R.string.region_exam_weight), "地区"));
            dataSets.clear();
            if (yearDataSet != null) {
                dataSets.add(yearDataSet);
                setData(new LineData(dataSets));
            } else {
                setData(null);
            }
        }
    }

    private LineDataSet createRegionDataSet(List<KnowledgeContent.Year> regions) {
        // Caps the entries at YEAR_RANGE + 1: 7 entries give a count of 5, and 3 entries give 3.
        int count = regions.size() < (YEAR_RANGE + 1) ? regions.size() : (YEAR_RANGE + 1);
        ArrayList<Entry> values = new ArrayList<>();
        int index = 0;
        boolean isEmptyData = true;
        // Region years are read in reverse, newest first in the list: entry count-1 goes to x = 0
        // and entry 0 to the right end. With 7 entries, x = 0..4 take entries 4, 3, 2, 1, 0; with
        // 3 entries, only x = 0..2 are filled.
        for (int i = count - 1; i >= 0; i--) {
            float avgProportion = regions.get(i).getAvgProportion();
            if (avgProportion != 0) {
                isEmptyData = false;
            }
            values.add(new Entry(index++, avgProportion));
        }
        // A region whose proportions are all zero adds no line.
        if (isEmptyData) {
            return null;
        }
        LineDataSet set = new LineDataSet(values, "");
        set.setLineWidth(1);
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        // The purple fill and p01 colour set the region line apart from the yellow overall line.
        set.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_chat_purple_line));
        set.setColor(ContextCompat.getColor(getContext(), R.color.p01));
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        return set;
    }

    private LineDataSet createDataSet(ArrayList<Entry> values, boolean isEmptyData) {
        LineDataSet set = new LineDataSet(values, "");
        // getTempData calls this with true, so the placeholder gets zero width and only its fill
        // is drawn.
        set.setLineWidth(isEmptyData ? 0 : 2);
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        set.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_chat_yellow_line));
        set.setColor(ContextCompat.getColor(getContext(), R.color.c03));
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        return set;
    }
}
