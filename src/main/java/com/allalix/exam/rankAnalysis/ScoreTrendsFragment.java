/*
 * Shows a student's score history across exams as a line chart with five visible x units, either
 * as beat-rate percentages or as grade rank parts depending on the school's rank type. Callers
 * pass the list to setBeatTrends; if the view is not yet bound, the list is kept and applyTrends
 * draws it later from onCreateView. refreshChart turns each trend into one chart entry indexed by
 * its position in the list. It also wires two arrow buttons that page the view five points at a
 * time, and updateArrowStates enables or disables them from the current leftmost index.
 */
package com.allalix.exam.rankAnalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;

import com.allalix.hfs.ExamRateHelper;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.utils.AxisValueFormatter.GradeScoreFormatter;
import com.allalix.hfs.utils.AxisValueFormatter.PercentValueFormatter;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.ScoreTrend;

import java.util.ArrayList;
import java.util.List;

public class ScoreTrendsFragment extends BaseFragment {


    public static final String TAG = "ScoreTrendsFragment";

    @BindView(R.id.trendChart)
    LineChart mTrendChart;
    @BindView(R.id.trendLeftIv)
    ImageView mTrendLeftIv;
    @BindView(R.id.trendRightTv)
    ImageView mTrendRightTv;

    /**
     * Number of x units the chart shows at once; also the paging step for the arrows and the
     * offset used to start the view at the newest trends.
     */
    private static final int VISIBLE_COUNT = 5;
    /**
     * Trend list in display order, where index i becomes x value i; the click handlers and axis
     * formatter read it, so it must be non-null once refreshChart has run.
     */
    private List<ScoreTrend> trends;
    /**
     * Set by initChart so that refreshChart configures the chart only if onCreateView has not
     * already done it.
     */
    private boolean chartInitialized = false;
    /**
     * Kept across view recreation so the same inflated layout is rebound instead of inflated
     * again.
     */
    private View rootView;
    private String examId;
    private boolean isSample;
    private boolean isFromAll;
    Unbinder unbinder;
    private SchoolConfig schoolConfig;

    /**
     * Applies fixed styling: no touch, drag or zoom, no legend or description, and only the left y
     * axis. The y range depends on isGradeMode, so examId should already be read in onCreate.
     */
    private void initChart(){
        LineChart chart=mTrendChart;
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(0);
        Description emptyDes=new Description();
        emptyDes.setText("");
        chart.setDescription(emptyDes);
        chart.setNoDataText("暂无数据");

        // disable touch gestures
        chart.setTouchEnabled(false);

        // disable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        YAxis leftAxis=chart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setTextSize(9);
        leftAxis.setTextColor(getResources().getColor(R.color.c24));
        leftAxis.setGridColor(getResources().getColor(R.color.c04));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.c04));
        // Percent mode spans 0 to 110 with six labels; grade mode spans 0 to 22 with five labels
        // at least 5 apart.
        if (!isGradeMode()) {
            leftAxis.setLabelCount(5 + 1, false);
            leftAxis.setAxisMaximum(110);
        } else {
            leftAxis.setLabelCount(5, false);
            leftAxis.setAxisMaximum(22);
            leftAxis.setGranularity(5);
        }
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(!isGradeMode() ? new PercentValueFormatter()
            : new GradeScoreFormatter());
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis=chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(9);
        xAxis.setTextColor(getResources().getColor(R.color.c24));
        xAxis.setGridColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineWidth(1);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setDrawAxisLine(true);
        // Granularity 1 keeps x labels on whole indices, matching the integer x value given to
        // each entry.
        xAxis.setGranularity(1);
        xAxis.setDrawGridLines(true);
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(5);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chartInitialized = true;
    }

    /**
     * True for every rank type except 2, which selects percent mode; the type is read from the
     * stored school config for this exam on each call.
     */
    private boolean isGradeMode() {
        int type = HfsCommonPref.getSchoolConfig().getRankType(examId, "config_type_grade");
        return type != 2 || type == 4;
    }

    private void refreshChart() {
        if (!chartInitialized) {
            initChart();
        }

        final LineChart chart = this.mTrendChart;
        // Both listeners are replaced on every refresh; each reads the chart's current lowest
        // visible x and truncates it to an index.
        mTrendLeftIv.setOnClickListener(v -> {

            int pos = (int) chart.getLowestVisibleX();
            // Moves back a full page, or to 0 if less than a page remains, and does nothing at 0.
            // Example: leftmost 7 moves to 2; leftmost 3 moves to 0.
            if (pos>VISIBLE_COUNT) {
                chart.moveViewToX(pos - VISIBLE_COUNT );
                updateArrowStates(pos - VISIBLE_COUNT);
            } else if (pos>0&&pos<=VISIBLE_COUNT) {
                chart.moveViewToX(0);
                updateArrowStates(0);
            }
        });
        mTrendRightTv.setOnClickListener(v -> {

            int pos = (int) chart.getLowestVisibleX();
            // end lies four places right of the leftmost index, and the view moves there only
            // while later points exist. Example: with 12 trends and leftmost 0, end 4 is below 11,
            // so the view moves to 4; from 4 it moves to 8, and updateArrowStates then disables
            // the right arrow because 8 + 5 reaches 11.
            int end = pos + VISIBLE_COUNT - 1;
            if (end < trends.size() - 1) {
                chart.moveViewToX(pos + VISIBLE_COUNT - 1);
                updateArrowStates(end);
            }
        });

        // One entry per trend, with x equal to the list index so the x-axis formatter can map x
        // back to that trend's date.
        final List<Entry> entries = new ArrayList<>();
        if (!isGradeMode()) {
            for (int i = 0; i < trends.size(); i++) {
                ScoreTrend item = trends.get(i);
                float rate = item.getBeatRate();
                // outside the overall view, arts/science exams use the group's beat rate when present
                if (!isFromAll && item.getMode() == ExamMode.WEN_LI) {
                    if (item.getGroupBeat() > 0) {
                        rate = item.getGroupBeat();
                    }
                }
                entries.add(new Entry(i, rate));

            }
        } else {
            ExamRateHelper.ExtraData data;
            for (int i = 0; i < trends.size(); i++) {
                ScoreTrend item = trends.get(i);
                float data1;
                String rankPart;
                // Uses the same group condition as percentage mode to pick the y value. The label
                // text comes from the same rank part as the y value, with null becoming "".
                if (!isFromAll && item.getMode() == ExamMode.WEN_LI && item.getGroupBeat() > 0) {
                    data1 = ExamRateHelper.getRankPartValue(
                        item.getGroupClassRankPart());
                    rankPart = item.getGroupClassRankPart();
                } else {
                    data1 = ExamRateHelper.getRankPartValue(
                        item.getRankPart());
                    rankPart = item.getRankPart();
                }
                // ExtraData keeps the y value, the overall beat rate and the label text on the
                // entry, and the point formatter below reads the label back.
                data = new ExamRateHelper.ExtraData(data1, item.getBeatRate(),
                    rankPart == null ? "" : rankPart);
                entries.add(new Entry(i, data1, data));

            }
        }

        chart.getXAxis()
            .setValueFormatter(new ValueFormatter() {

                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    // Returns an empty label for x outside the list; otherwise the x value is
                    // truncated to an index and that trend's time is formatted as a date.
                    if (trends == null || trends.size() <= value || value < 0) {
                        return "";
                    }
                    return DateUtils.formatDate(trends.get((int) value)
                        .getTime());
                }
            });

        LineDataSet set = new LineDataSet(entries, "DataSet 1");
        set.setColor(getResources().getColor(R.color.r01));
        set.setValueFormatter(new ValueFormatter() {

            @Override
            public String getPointLabel(Entry entry) {
                // Percent mode shows y to one decimal place followed by %; grade mode shows the
                // rank part text stored in ExtraData, or nothing if none is attached.
                if (!isGradeMode()) {
                    return CommonUtils.formatDecimal(entry.getY(), 1) + "%";
                } else {
                    if (entry.getData() != null && entry
                        .getData() instanceof ExamRateHelper.ExtraData) {
                        return ((ExamRateHelper.ExtraData)entry.getData()).rankPart;
                    }
                    return "";
                }
            }
        });
        set.setCircleColor(getResources().getColor(R.color.r01));
        set.setCircleHoleColor(0xffffffff);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setLineWidth(1);
        set.setDrawCircleHole(true);
        set.setDrawValues(true);
        set.setDrawFilled(true);
        // Alpha 51 out of 255 draws the area under the line at about 20% opacity.
        set.setFillAlpha(51);
        set.setCircleRadius(3f);
        set.setCircleHoleRadius(2f);

        set.setFillColor(getResources().getColor(R.color.r01));
        set.setValueTextColor(getResources().getColor(R.color.c22));
        set.setValueTextSize(9f);
        set.setDrawHighlightIndicators(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set);
        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // set data
        chart.setData(data);
        // Starts the view at size - 1 - 5 so the newest points show. Example: 12 trends start at
        // 6. With six or fewer trends the start is zero or negative, so the left arrow is
        // disabled; with 3 trends it passes -3, and -3 + 5 reaches 2, so the right arrow is
        // disabled too.
        chart.setVisibleXRangeMaximum(VISIBLE_COUNT);
        chart.moveViewToX(trends.size() - 1 - VISIBLE_COUNT);
        updateArrowStates(trends.size() - 1 - VISIBLE_COUNT);
    }


    /**
     * Stores the three values in the fragment arguments under the keys that onCreate reads back.
     */
    public static ScoreTrendsFragment newInstance(String examId,
        boolean isSample, boolean isFromAll) {
        Bundle args = new Bundle();
        args.putString("examId", examId);
        args.putBoolean("isSample", isSample);
        args.putBoolean("isFromAll", isFromAll);
        ScoreTrendsFragment fragment = new ScoreTrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Draws a list that was stored before the view existed; onCreateView calls it after initChart.
     */
    void applyTrends() {
        if (!CommonUtils.isEmpty(trends)) {
            setBeatTrends(trends);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            examId = getArguments().getString("examId");
            isSample = getArguments().getBoolean("isSample");
            isFromAll = getArguments().getBoolean("isFromAll");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the first time; later calls reuse the cached layout.
        if (rootView == null) {
            rootView = inflater
                .inflate(R.layout.layout_score_trends, container, false);
        }
        // Binding is redone on each view creation. onDestroyView unbinds, which nulls the view
        // fields, so setBeatTrends skips drawing while no view is bound.
        unbinder=ButterKnife.bind(this, rootView);
        schoolConfig = ExamPref.getSchoolConfig();
        // Runs on every new view, so refreshChart does not repeat the setup afterwards.
        initChart();
        applyTrends();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Always stores the list. It draws only if the parent fragment is added, this view is bound
     * and the list is non-empty, and otherwise applyTrends draws later. A parent fragment is required, or
     * getParentFragment() returns null and this throws.
     */
    public void setBeatTrends(List<ScoreTrend> trends) {
        this.trends=trends;
        if (!getParentFragment().isAdded() || mTrendChart == null) {
            return;
        }
        if (!CommonUtils.isEmpty(this.trends)) {
            refreshChart();
        }

    }

    /**
     * Enables both arrows, then disables left when pos is 0 or less and right when pos + 5 reaches
     * the last index. Example: with 10 trends and pos 4, left stays on, and 9 >= 9 turns right
     * off.
     */
    private void updateArrowStates(int pos) {
        mTrendRightTv.setEnabled(true);
        mTrendLeftIv.setEnabled(true);
        if (pos <= 0) {
            mTrendLeftIv.setEnabled(false);
        }
        if (pos + VISIBLE_COUNT >= trends.size() - 1) {
            mTrendRightTv.setEnabled(false);
        }
    }

    @OnClick(R.id.trendsTipIv)
    void showTip() {
        // Chooses the tip text with the same mode test that shapes the chart.
        int tipRes = !isGradeMode() ? R.string.rank_analysis_score_trends_tip_old
                : R.string.rank_analysis_score_trends_tip;

        DialogUtil.createBuilder(getContext(), tipRes, "成绩趋势图")
            .setPositiveButton(R.string.i_know, null).create().show();
    }
}
