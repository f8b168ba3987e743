/*
 * Draws a filled, non-interactive line chart of per-year exam counts across five x positions. When
 * no count is nonzero, it swaps in a flat all-zero placeholder and shows the not_tested layout.
 * The constructor inflates the layout, defaults examYear to the current year and calls initChart,
 * which sets up the axes and installs the placeholder. setYears then builds the real series and
 * passes it to setData, which chooses between real data and the placeholder. examYear is shared
 * with the x-axis label formatter, so it has to be set before the chart redraws.
 */
package com.allalix.hfs.raise.practice.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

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
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

import java.util.ArrayList;
import java.util.List;

public class ExamFrequency5YearView extends LinearLayout {
    /**
     * 显示的年份范围
     */
    private static final int YEAR_RANGE = 4;

    private LineChart chart;
    private LinearLayout notTestedView;
    private List<KnowledgeContent.Year> years;
    /**
     * Newest year on the chart; the x label for index i is examYear - YEAR_RANGE + i.
     */
    private int examYear;

    public ExamFrequency5YearView(Context context) {
        this(context, null);
    }

    /**
     * Builds YEAR_RANGE + 1 zero entries with no visible stroke, so the axes and year labels still
     * draw when there is nothing real to show; the no-data text is empty, so without this the
     * chart area would be blank.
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
     * A null argument means nothing to plot: the placeholder is installed and the not_tested
     * layout is made visible over it; invalidate forces a redraw in both cases.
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

    public void setYears(List<KnowledgeContent.Year> years) {
        // An empty list takes the same path as a list whose counts are all zero.
        if (years.size() <= 0) {
            setData(null);
            return;
        }
        // Entries are read oldest first, so the last one names the newest year; with five entries
        // ending at year Y, x = 0..4 are labelled Y-4..Y.
        examYear = years.get(years.size() - 1).getYear();
        ArrayList<Entry> values = new ArrayList<>();
        boolean isEmptyData = true;
        for (int i = 0; i < years.size(); i++) {
            int examCount = years.get(i).getExamTimes();
            // One nonzero count is enough to treat the series as real; only a list of all zeros is
            // replaced by the placeholder.
            if (examCount != 0) {
                isEmptyData = false;
            }
            values.add(new Entry(i, examCount));
        }
        LineDataSet set = createDataSet(values, isEmptyData);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        // All-zero counts go through setData(null), which installs getTempData's placeholder
        // instead of this set.
        setData(isEmptyData ? null : new LineData(dataSets));
    }

    public ExamFrequency5YearView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamFrequency5YearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_exam_frequency_5year, this, true);
        chart = (LineChart) findViewById(R.id.chart);
        notTestedView = (LinearLayout) findViewById(R.id.not_tested);
        // Until setYears supplies a year, the labels end at the current year.
        examYear = DateUtils.getCurrentYear();
        initChart();
    }

    private void initChart() {
        // no description text
        chart.getDescription().setEnabled(false);

        chart.setDragEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setHighlightPerDragEnabled(false);

        chart.setHighlightPerTapEnabled(false);

        chart.setScaleEnabled(false);
        chart.setNoDataText("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.c03));
        // A fixed maximum of YEAR_RANGE with granularity 1 gives one labelled gridline per integer
        // index from 0 to 4.
        xAxis.setAxisMaximum(YEAR_RANGE);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(ContextCompat.getColor(getContext(),R.color.r07));
        xAxis.setTextSize(9);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // With examYear Y, value 0 gives "Y-4" and value 4 gives "Y"; the int cast drops
                // any fraction.
                return examYear - YEAR_RANGE + (int) value + "";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        // The axis starts at 0, and labels are cut to whole counts followed by 次.
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return (int) value + "次";
            }
        });
        leftAxis.setGridLineWidth(1f);
        leftAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.c03));
        leftAxis.setTextColor(ContextCompat.getColor(getContext(),R.color.r07));
        leftAxis.setTextSize(9);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(4, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        // The right axis keeps a zero minimum but shows no labels and no grid lines.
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

    private LineDataSet createDataSet(ArrayList<Entry> values, boolean isEmptyData) {
        LineDataSet set = new LineDataSet(values, "");
        // Zero width hides the line of the flat placeholder, leaving only the fill; real data gets
        // width 1.
        set.setLineWidth(isEmptyData ? 0 : 1);
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        set.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_chat_yellow_line));
        set.setColor(ContextCompat.getColor(getContext(), R.color.y04));
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(false);
        return set;
    }
}
