/*
 * Shows an exam history as a scrollable line chart inside a list row, with the selected exam's
 * name, date and possibly score in a text view above it. The constructor decides once whether
 * points plot levels as percentages or rank parts, and initChart styles the chart. setTrends pads
 * the list with copies of its first and last entries, plots it and highlights the newest real
 * point. Taps go through onValueSelected, which ignores the padding points, updates the name text
 * and recolours the labels via highlightSelected.
 */
package com.allalix.exam.score.growing.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.hfs.ExamRateHelper;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExamTrendHolder extends RecyclerView.ViewHolder implements OnChartValueSelectedListener {

    Context context;
    LineChart chart;
    TextView trendNameView;
    List<Trend> trends;
    /**
     * Index into the padded trends list. -1 means nothing has been chosen yet, and any value below
     * 1 makes setTrends pick the last real point.
     */
    private int selectedIndex = -1;
    private boolean isRankMode;

    public ExamTrendHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        chart = (LineChart) itemView.findViewById(R.id.linechart);
        trendNameView = (TextView) itemView.findViewById(R.id.trendNameTv);
        final int examRankType = ExamPref.getSchoolConfig().getRankType(null, "config_type_grade");
        // Rank mode applies when levels are hidden or the grade rank type is 4 or 1. It is read
        // only here, so a config change takes effect only in a new holder.
        isRankMode = !HfsCommonPref.isLevelVisible()
                || examRankType == 4
                || examRankType == 1;
        initChart();
    }

    private void configureYAxis() {
        AxisBase yAxis = chart.getAxisLeft();
        // Both modes start the axis at -5. Level mode tops out at 105, just above 100%, while rank
        // mode caps at 22 with a granularity of 5.
        yAxis.setAxisMinimum(-5);
        if (!isRankMode) {
            yAxis.setAxisMaximum(105);
        } else {
            yAxis.setAxisMaximum(22);
            yAxis.setGranularity(5f);
        }
    }

    private void highlightSelected() {
        ArrayList<Integer> colors = new ArrayList<>();
        // Builds one label colour per index. The selected index gets R.color.y15 and every other
        // label gets the literal colour. The view is then centred on the selected point over 400
        // ms.
        for (int i = 0; i < trends.size(); i++) {
            if (i == selectedIndex) {
                colors.add(context.getResources().getColor(R.color.y15));
            } else {
                colors.add(0xffffd966);
            }
        }
        chart.getXAxis().setTextColors(colors);
        chart.centerViewToAnimated(selectedIndex, 0, YAxis.AxisDependency.LEFT, 400L);
        chart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Indices 0 and size-1 are the padding copies added by setTrends, so taps on them change
        // nothing. With five padded points, only indices 1 to 3 can be selected.
        if (e.getX() != 0 && e.getX() != trends.size() - 1) {
            selectedIndex = (int) e.getX();
            showTrendName(trends.get(selectedIndex));
            highlightSelected();
        }
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * 初始化ScoreTredLineChart
     */
    private void initChart() {
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);

        // no description text
        chart.setBackgroundColor(Color.TRANSPARENT);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);

        // The marker image is drawn centred on the highlighted point, using the offset
        // ScoreTrendMarkerView computes.
        ScoreTrendMarkerView mv = new ScoreTrendMarkerView(context, R.drawable.circle_y04_17dp_stroke_c01_2dp);
        chart.setMarker(mv);
        //set chart default data
        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(context.getResources().getColor(R.color.r07));
        chart.setNoDataTextSize(12);
        //set chart feature setting
        chart.setDrawMarkers(true);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        // Negative left and right offsets, each a tenth of the screen width, stretch the plot past
        // both view edges, pushing the outermost points partly out of sight.
        chart.setViewPortOffsets(-CommonUtils.getScreenWidth(context) / 10f, 0f, -CommonUtils.getScreenWidth(context) / 10f, 0f);
        // hide the y axes
        YAxis yAxis = chart.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(9);
        xAxis.setYOffset(4f);
        // Granularity 1 keeps to one label per point index, matching the integer x values set in
        // setTrends.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(context.getResources().getColor(R.color.y15));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Values are truncated to an index into trends, and anything outside 0 to size-1
                // gets an empty label. Level mode shows the formatted level with a percent sign;
                // rank mode shows the rank part text, or an empty label when it is null.
                int index = (int) value;
                if (index >= trends.size() || value < 0) {
                    return "";
                }
                Trend trend = trends.get(index);
                return !isRankMode ? CommonUtils.formatFloat(trend.getLevel()) + "%" :
                        (trend.getRankPart() != null ? trend.getRankPart() : "");
            }
        });
        // draw points over time
        chart.animateY(1000, Easing.EaseInCubic);
    }

    /**
     * 设置LineChart数据，首尾各补一个点
     */
    public void setTrends(List<Trend> trends) {
        // The list is rebuilt in place. On null or empty input it stays empty, the chart is
        // cleared, the placeholder name is shown, the selection is reset so a later list selects
        // its last point again, and the method returns.
        if (this.trends == null) {
            this.trends = new ArrayList<>();
        }
        this.trends.clear();
        if (CommonUtils.isEmpty(trends)) {
            chart.clear();
            showTrendName(null);
            selectedIndex = -1;
            return;
        }
        // For time-ordered input A, B, C the list becomes A, A, B, C, C, so index 0 and the last
        // index hold the duplicates. selectedIndex then becomes 5 - 2 = 3, the real C.
        Trend first = trends.get(0);
        this.trends.add(first);
        this.trends.addAll(trends);
        this.trends.add(trends.get(trends.size() - 1));
        Collections.sort(this.trends, (o1, o2) -> Long.valueOf(o1.getTime()).compareTo(Long.valueOf(o2.getTime())));
        // A selection of 1 or more from an earlier call is kept as is, and in that case the name
        // text is not refreshed here.
        if (selectedIndex < 1) {
            selectedIndex = this.trends.size() - 2;
            showTrendName(this.trends.get(selectedIndex));
        }
        ArrayList<Entry> yVals1 = new ArrayList<>();

        configureYAxis();

        // x is the index in the padded list. Level mode plots the raw level; rank mode plots
        // ExamRateHelper's numeric value for the rank part and stores the rank part string as the
        // entry's data.
        if (!isRankMode) {
            for (int i = 0; i < this.trends.size(); i++) {
                float result = this.trends.get(i).getLevel();
                yVals1.add(new Entry(i, result));
            }
        } else {
            int i = 0;
            for (Trend trend : this.trends) {
                yVals1.add(new Entry(i++
                        , ExamRateHelper.getRankPartValue(trend.getRankPart())
                        , trend.getRankPart()
                ));
            }
        }


        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "DataSet 1");

        set1.setColor(context.getResources().getColor(R.color.y15));
        set1.setCircleColor(context.getResources().getColor(R.color.y15));

        // All labels start in R.color.y15; highlightSelected later keeps that colour only for the
        // selected index.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < this.trends.size(); i++) {
            colors.add(context.getResources().getColor(R.color.y15));
        }

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setLineWidth(2f);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillAlpha(255);
        set1.setCircleRadius(3.5f);
        set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.line_chart_fill));
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighlightLineBottomOffset(15f);
        set1.setHighlightLineWidth(0.5f);
        set1.setHighLightColor(context.getResources().getColor(R.color.y02));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        chart.getXAxis().setTextColors(colors);
        // Labels are hidden when the grade rank type is 1, a case that is also in rank mode. The
        // config is queried here with an empty string, where the constructor passed null.
        chart.getXAxis().setDrawLabels(
                ExamPref.getSchoolConfig()
                        .getRankType("", "config_type_grade")
                        != 1
        );
        // set data
        chart.setData(data);
        // At most six x units are visible at once. Dragging is on and scaling is off, so longer
        // histories scroll sideways.
        chart.setVisibleXRangeMaximum(6);
        chart.getLegend().setEnabled(false);
        // Highlighting the chosen index also notifies the selection listener, so onValueSelected
        // can recolour the labels and centre on that point.
        chart.highlightValue(selectedIndex, 0);
    }

    /**
     * A null trend shows the no-exam placeholder. Otherwise the exam type name and formatted date
     * are shown, with the score appended only when the school config's isScore is true for this
     * exam.
     */
    void showTrendName(Trend examTrend) {
        if (examTrend == null) {
            trendNameView.setText("孩子还没有大考");
        } else if (!ExamPref.getSchoolConfig()
                .isScore(examTrend.getExamId())) {
            trendNameView.setText(
                    examTrend.getType().getName()
                            + DateUtils.formatDate(examTrend.getTime())
            );
        } else {
            trendNameView.setText(
                    examTrend.getType().getName()
                            + DateUtils.formatDate(examTrend.getTime())
                            + "，成绩：" + examTrend.getScoreS()
            );
        }
    }
}
