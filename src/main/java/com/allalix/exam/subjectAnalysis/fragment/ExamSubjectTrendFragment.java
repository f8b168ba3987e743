/*
 * Draws one bar per exam paper from an analysis result, with the bar height set to that paper's
 * subject contribution and its colour set by the contribution's sign. onCreateView inflates the
 * layout once and calls initViews, which wires the tip icon and styles the chart in initChart.
 * setData then filters out null or empty input and passes the paper list to updateChart.
 * updateChart either builds the chart's first data set or swaps the entries of the existing one,
 * so repeated calls reuse the same BarDataSet. setData must run only after onCreateView, because
 * barChart is assigned in initViews.
 */
package com.allalix.exam.subjectAnalysis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.allalix.exam.R;
import com.allalix.exam.util.AnalysisMarkerView;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis.ExamPaperSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class ExamSubjectTrendFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "ExamSubjectTrendFragment";
    /**
     * Inflated view, kept so that a recreated view hierarchy reuses it instead of inflating and
     * initializing again.
     */
    private View rootView;
    private BarChart barChart;
    private ImageView tipIcon;

    private void initChart() {
        barChart.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.c01, null));

        // A negative top offset pulls the plot area upward, since the empty description leaves
        // nothing to show there.
        barChart.setExtraTopOffset(-20.f);
        barChart.setExtraBottomOffset(10.f);
        barChart.setExtraLeftOffset(10.f);
        barChart.setExtraRightOffset(10.f);

        barChart.setNoDataText("暂无数据");

        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);

        barChart.setScaleEnabled(false);
        barChart.setDrawGridBackground(false);

        // Tapping a bar shows its Y value rounded to two decimals in the marker.
        AnalysisMarkerView mv = new AnalysisMarkerView(getContext(), barChart){
            @Override
            public String getMarkerText(Entry entry) {
                return CommonUtils.formatDecimal(entry.getY(), 2);
            }
        };
        barChart.setMarker(mv);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);
        // Granularity 1 keeps grid lines on whole numbers, which are the bar positions 0, 1, 2 set
        // in updateChart; the blank formatter hides the indices, because subject names are drawn
        // as bar labels instead.
        xAxis.setLabelCount(6);
        xAxis.setGridColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1.0f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return "";
            }
        });

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setLabelCount(9);
        // The 25 percent padding above the maximum and below the minimum leaves room for the
        // subject labels drawn past the ends of positive and negative bars.
        leftAxis.setSpaceTop(25f);
        leftAxis.setSpaceBottom(25f);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridColor(getResources().getColor(R.color.c04));
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(getResources().getColor(R.color.c05));
        leftAxis.setZeroLineWidth(1f);
        // Only the zero line is labelled and every other tick is blank, so the axis marks the
        // split between positive and negative contributions without a scale; text size and colour
        // are set again on each label request.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                axis.setTextSize(14f);
                axis.setTextColor(getResources().getColor(R.color.c05));
                if(value == 0){
                    return "0";
                }else{
                    return "";
                }
            }
        });

        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
    }

    private void initViews() {
        tipIcon = (ImageView) rootView.findViewById(R.id.tip_iv);
        // The tip dialog has only a confirm button with no listener, so it simply closes.
        tipIcon.setOnClickListener(v -> {
            showTipDialog(R.string.subject_analysis_tip_02, getResources().getString(R.string.subject_analysis_title_02));
        });

        barChart = (BarChart) rootView.findViewById(R.id.bar_chart);
        initChart();
    }

    public static ExamSubjectTrendFragment getInstance() {
        return new ExamSubjectTrendFragment();
    }

    /**
     * Maps each paper to a bar at x equal to its list index, so x is later cast back to an int to
     * look up the subject name for that bar's label. For contributions of 3.2 and -1.5, the bars
     * are (0, 3.2) coloured y15 and (1, -1.5) coloured p01, and zero counts as positive. Colours
     * are added in the same order as the entries, so colour i belongs to bar i.
     */
    private void updateChart(List<ExamPaperSubjectInfo> papers) {
        //points
        List<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> points = new ArrayList<BarEntry>();
        for (int i = 0; i < papers.size(); i++){
            ExamPaperSubjectInfo ePSI = papers.get(i);
            BarEntry point = new BarEntry(i, ePSI.getSubjectContribution());
            points.add(point);

            if(ePSI.getSubjectContribution() >= 0){
                colors.add(getResources().getColor(R.color.y15));
            }else {
                colors.add(getResources().getColor(R.color.p01));
            }
        }

        // If a data set already exists, its entries, colors and label formatter are replaced and
        // the chart notified.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            ((BarDataSet) barChart.getData().getDataSetByIndex(0)).setValues(points);
            ((BarDataSet) barChart.getData().getDataSetByIndex(0)).setColors(colors);
            // The formatter is replaced on each update because it captures this call's papers
            // list; an older formatter would look up subjects in the previous list.
            barChart.getData().setValueFormatter(new ValueFormatter() {
                @Override
                public String getBarLabel(BarEntry barEntry) {
                    return papers.get((int)barEntry.getX()).getSubject();
                }
            });
            // The data's min and max must be recomputed before the chart recalculates its axes
            // from them, or the old value range would stay in use.
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();

        } else {
            //data
            BarDataSet set = new BarDataSet(points, "Values");
            set.setColors(colors);
            // Highlighting stays enabled so that taps still open the marker, while an alpha of
            // zero keeps the tapped bar from being shaded.
            set.setHighLightAlpha(0);
            set.setHighlightEnabled(true);
            set.setValueTextColor(getResources().getColor(R.color.c24));
            BarData data = new BarData(set);
            data.setValueTextSize(9f);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getBarLabel(BarEntry barEntry) {
                    return papers.get((int)barEntry.getX()).getSubject();
                }
            });
            // Bars take 0.8 of the unit spacing between x positions, leaving a gap between
            // neighbours.
            data.setBarWidth(0.8f);
            barChart.setData(data);
            barChart.invalidate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_subject_trend, container, false);
            initViews();
        }
        return rootView;
    }

    public void setData(ExamPaperAnalysis out){
        // Null input or an empty paper list returns early and leaves whatever the chart already
        // shows unchanged.
        if(null == out){
            return;
        }
        List<ExamPaperSubjectInfo> papers = out.getPapers();
        if(papers == null || papers.size() == 0){
            return;
        }
        updateChart(papers);
    }

    private void showTipDialog(@StringRes int tip, String title){
        DialogUtil.buildDialog(getContext(), tip, title).setConfirmButton(R.string.i_know, null).create().show();
    }

}
