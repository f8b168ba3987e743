/*
 * Shows the summary tab of a joint-exam report: an auto-scrolling pager of rank cards, three
 * overview text lines and a bar chart of student counts per score band. onCreate reads the
 * arguments set by newInstance. The first onCreateView inflates and binds the layout and builds
 * the card pager, which also creates the presenter and requests the analysis for examId. The
 * presenter answers through onGetAssociateAnalysis, which fills the texts from both the report and
 * the analysis and then binds the chart, configuring it on first use. An analysis with no groups
 * instead asks the hosting AssociatedNewActivity to hide its stage.
 */
package com.allalix.exam.associated;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;

import com.allalix.exam.associated.adapter.AssociatedScore;
import com.allalix.exam.associated.adapter.AssociatedScorePagerAdapter;
import com.allalix.exam.associated.presenter.AssociatedContract;
import com.allalix.exam.associated.presenter.AssociatedReportPresenter;
import com.allalix.exam.util.AnalysisMarkerView;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.LianKaoAnalysis;
import com.allalix.yxrequest.v3.exam.entity.LianKaoReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总Tab总览Fragment
 */

public class AssociatedAllFragment extends BaseFragment implements AssociatedContract.AssociatedReportView {
    @BindView(R.id.subViewPager)
    AutoScrollViewPager mSubViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.tv_overview1)
    TextView mTvOverview1;
    @BindView(R.id.tv_overview2)
    TextView mTvOverview2;
    @BindView(R.id.tv_overview3)
    TextView mTvOverview3;
    @BindView(R.id.chart)
    BarChart mChart;
    private String examId;
    /**
     * Supplies the rank strings for the cards, plus the score, raise score and raise rank used in
     * the overview texts.
     */
    private LianKaoReport report;
    /**
     * Kept across view re-creation, so the layout is inflated and the pager built only once per
     * fragment instance; later onCreateView calls return this same view.
     */
    private View rootView;
    private AssociatedReportPresenter presenter;
    /**
     * Latest analysis delivered by the presenter.
     */
    private LianKaoAnalysis analysis;
    private ExamMode examMode;
    /**
     * Set to true once setupChart has configured mChart, so later bindChartData calls skip
     * configuration; stays false if mChart was null at that time.
     */
    private boolean chartReady = false;

    /**
     * The report and the mode travel as Serializable arguments, so both types must be serializable
     * for the Bundle.
     */
    public static AssociatedAllFragment newInstance(String examId, LianKaoReport report, ExamMode examMode) {
        AssociatedAllFragment fragment = new AssociatedAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putSerializable("liankaoReport", report);
        bundle.putSerializable("examMode", examMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examId = getArguments().getString("examId");
        report = (LianKaoReport) getArguments().getSerializable("liankaoReport");
        examMode = (ExamMode) getArguments().getSerializable("examMode");
    }

    /**
     * Holds the binding from the latest onCreateView; onDestroyView releases it, which nulls the
     * view fields.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first creation the layout is bound here so setupSubViewPager can use the views, then
        // bound again below so unbinder holds a live binding. On re-creation only the second bind
        // runs and restores the fields that the last unbind cleared.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_all_associated, container, false);
            ButterKnife.bind(this, rootView);
            setupSubViewPager();
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The card title and unit depend on the school config's rank type for this exam. Type 3 is a
     * beat rate with unit "%", type 2 a position and type 4 a grade; any other type leaves the
     * title and unit empty. isAll selects the whole-system wording. Example: type 3, score "85",
     * isAll false gives value "85", unit "%" and the plain beat-rate title.
     */
    private AssociatedScore buildScoreItem(String score, boolean isAll) {
        String title = "";
        String val = score;
        int associatedScoreType = ExamPref.getSchoolConfig().getRankType(examId, "config_type_lian_kao_report");
        String unit = "";
        switch (associatedScoreType) {
            case 3:
                unit = "%";
                title = isAll ? "你的本次考试全系击败率为" : "你的本次考试击败率为";
                break;
            case 2:
                title = isAll ? "你的本次考试全系所处位置" : "你的本次考试所处位置为";
                break;
            case 4:
                title = isAll ? "你的本次考试全系所处等第为" : "你的本次考试所处等第为";
                break;
        }
        return new AssociatedScore(title, val, examId, unit);
    }

    private void setupSubViewPager() {
        List<AssociatedScore> items = new ArrayList<>();
        if (report != null) {
            // THREE_ONE_TWO mode shows two cards, the group rank under the plain title and then
            // the overall rank under the whole-system title. Other modes show a single
            // overall-rank card. A null report gives an empty pager.
            boolean isManyClass = (examMode == ExamMode.THREE_ONE_TWO);
            if (isManyClass) {
                items.add(buildScoreItem(report.getGroupRankS(), false));
                items.add(buildScoreItem(report.getRankS(), true));
            } else {
                items.add(buildScoreItem(report.getRankS(), false));
            }
        }
        AssociatedScorePagerAdapter adapter = new AssociatedScorePagerAdapter(requireActivity(), items);
        // Cards change every 3000 ms, and each scroll animation is slowed by a factor of 4.
        mSubViewPager.setInterval(3000L);
        mSubViewPager.setAutoScrollDurationFactor(4.0);
        mSubViewPager.setAdapter(adapter);
        // With exactly one card the page dots are hidden; with zero cards or two cards they stay
        // visible.
        mIndicator.setVisibility(items.size() == 1 ? View.GONE : View.VISIBLE);
        mIndicator.setViewPager(mSubViewPager);
        mSubViewPager.startAutoScroll();
        // The presenter exists only after the first view creation, so the analysis is requested
        // once per fragment instance.
        presenter = new AssociatedReportPresenter(this);
        requestAnalysis();
    }

    private void requestAnalysis() {
        presenter.getAssociateAnalysis(examId);
    }

    @Override
    public void onGetAssociateReport(LianKaoReport liankaoReport) {

    }

    @Override
    public void onGetAssociateAnalysis(LianKaoAnalysis liankaoAnalysis) {
        this.analysis = liankaoAnalysis;
        // A null or empty groups list hides the stage in the host activity and skips both the
        // texts and the chart; the cast requires that host to be an AssociatedNewActivity.
        if (analysis.getGroups() == null || analysis.getGroups().size() == 0) {
            ((AssociatedNewActivity) getActivity()).hiddenStage();
            return;
        }

        // These fields are null after onDestroyView's unbind, so a late answer skips the texts;
        // bindChartData still runs and relies on its own mChart checks.
        if (mTvOverview1 != null && mTvOverview2 != null && mTvOverview3 != null) {
            Spanned spannedOverview1;
            // A score string that parses to -2 selects the variant that omits the score; any other
            // value is shown alongside the band range.
            if (CommonUtils.parseFloat(report.getMyScoreS(), 0) != -2f) {
                spannedOverview1 = Html.fromHtml(getContext().getResources().getString(R.string.associated_overview1, report.getMyScoreS(), getMyRangeText(analysis)));
            } else {
                spannedOverview1 = Html.fromHtml(getContext().getResources().getString(R.string.associated_overview_pb,  getMyRangeText(analysis)));
            }
            mTvOverview1.setText(spannedOverview1);

            mTvOverview2.setText(Html.fromHtml(getContext().getResources().getString(R.string.associated_overview2, String.valueOf(getMyStuNum(analysis)))));
            // When my band is the last group, the fixed text replaces the raise line. For example,
            // with 5 groups myIndex 4 shows the fixed text, while myIndex 2 shows raiseScore and
            // raiseRank.
            if (liankaoAnalysis.getMyIndex() == (liankaoAnalysis.getGroups().size() - 1)) {
                mTvOverview3.setText(getContext().getResources().getString(R.string.associated_overview_3_2));
            } else {
                mTvOverview3.setText(Html.fromHtml(getContext().getResources().getString(R.string.associated_overview3_1, CommonUtils.formatNumber(report.getRaiseScore()), String.valueOf(report.getRaiseRank()))));
            }
        }
        bindChartData(liankaoAnalysis);
    }

    /**
     * The marker and x-axis label formatters capture the analysis passed here. Because
     * configuration runs only once, later binds still label bars from this first analysis object.
     */
    private void setupChart(final LianKaoAnalysis analysis) {
        if (mChart != null) {
            mChart.setDrawBarShadow(false);
            mChart.setDrawValueAboveBar(true);
            Description description = new Description();
            description.setText("");
            mChart.setDescription(description);
            mChart.setNoDataText("暂无数据");
            mChart.setMarker(new AnalysisMarkerView(getContext(), mChart) {
                @Override
                public String getMarkerText(Entry e) {
                    // Each bar's x value is its group index, so the entry's x maps back to its
                    // group, and an index out of range gives an empty marker. Example: a bar at x
                    // 2 with y 15 shows group 2's min-max and 15 students.
                    int idx = (int) e.getX();
                    List<LianKaoAnalysis.GroupsBean> groups = analysis.getGroups();
                    if (ListUtils.isEmpty(groups) || groups.size() <= idx || idx < 0) {
                        return "";
                    } else {
                        LianKaoAnalysis.GroupsBean item = groups.get(idx);
                        return "分数段：" + item.getMin() + "-" + CommonUtils.formatNumber(item.getMax()) + "\n学生数：" + CommonUtils.formatNumber(e.getY());
                    }
                }
            });
            // 上方绘制x轴值的总数
            mChart.setMaxVisibleValueCount(60);
            mChart.setHighlightPerTapEnabled(true);
            mChart.setTouchEnabled(true);//可触摸
            mChart.setScaleEnabled(false);//不支持缩放，只能点击显示所选的点的信息
            mChart.setDrawMarkers(true);
            mChart.setPinchZoom(false);
            mChart.setDrawGridBackground(false);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(9f);
            xAxis.setTextColor(getResources().getColor(R.color.r08));
            xAxis.setGridColor(getResources().getColor(R.color.c04));
            xAxis.setAxisLineColor(getResources().getColor(R.color.c05));
            xAxis.setAxisLineWidth(1f);
            xAxis.setGridLineWidth(0.5f);
            xAxis.setDrawAxisLine(true);
            // Granularity 1 keeps the labels on whole indices, one for each bar.
            xAxis.setGranularity(1f);
            xAxis.setDrawGridLines(true);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    // The axis value is a group index; for example, value 1 with a group min of 80
                    // gives "80分". Negative or out-of-range values stay blank.
                    if (value < 0) {
                        return "";
                    }
                    List<LianKaoAnalysis.GroupsBean> groups = analysis.getGroups();
                    if (ListUtils.isEmpty(groups) || groups.size() <= value) {
                        return "";
                    } else {
                        return groups.get((int) value).getMin() + "分";
                    }
                }
            });

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTextSize(9f);
            leftAxis.setTextColor(getResources().getColor(R.color.r08));
            leftAxis.setGridColor(getResources().getColor(R.color.c04));
            leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));
            // Aims for 6 labels without forcing the exact count.
            leftAxis.setLabelCount(6, false);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setAxisLineWidth(1f);
            leftAxis.setGridLineWidth(0.5f);
            leftAxis.setDrawGridLines(true);
            leftAxis.setSpaceTop(0f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // The Y axis counts students from zero with no headroom above the tallest bar.
            leftAxis.setAxisMinimum(0f);
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return CommonUtils.formatNumber(value) + "人";
                }
            });
            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setEnabled(false);
            Legend legend = mChart.getLegend();
            legend.setEnabled(false);
            chartReady = true;
        }
    }

    /**
     * Builds one bar per group at x equal to its index, with height stuNum. The bar at myIndex is
     * coloured r25 and the rest y04. The colours list is filled in the same order as the entries,
     * so setColors matches them one to one.
     */
    private void bindChartData(final LianKaoAnalysis analysis) {
        List<LianKaoAnalysis.GroupsBean> list = analysis.getGroups();
        if (!chartReady) {
            setupChart(analysis);
        }
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == analysis.getMyIndex()) {
                colors.add(getResources().getColor(R.color.r25));
            } else {
                colors.add(getResources().getColor(R.color.y04));
            }
            values.add(new BarEntry(i, list.get(i).getStuNum()));
        }

        BarDataSet barDataSet;

        barDataSet = new BarDataSet(values, "DataSet");
        barDataSet.setDrawValues(false);
        barDataSet.setHighlightEnabled(true);
        // Alpha 0 means tapping a bar shows the marker without tinting the bar.
        barDataSet.setHighLightAlpha(0);
        barDataSet.setColors(colors);
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Each bar fills 0.78 of its unit slot, leaving gaps between bars.
        data.setBarWidth(0.78f);
        // When the view has been unbound the built data is dropped.
        if (mChart != null) {
            mChart.setData(data);
            mChart.invalidate();
        }
    }


    /**
     * 获取我所在的分数段字符串
     */
    private String getMyRangeText(final LianKaoAnalysis analysis) {
        // Returns min, a dash, then max through formatNumber, all for the group at myIndex; this
        // assumes myIndex is a valid index into groups.
        return analysis.getGroups().get(analysis.getMyIndex()).getMin() + "-" + CommonUtils.formatNumber(analysis.getGroups().get(analysis.getMyIndex()).getMax());
    }

    /**
     * 获取我所在分数段的考生数
     */
    private int getMyStuNum(final LianKaoAnalysis analysis) {
        return analysis.getGroups().get(analysis.getMyIndex()).getStuNum();
    }

    @Override
    public void showError() {
        // Only the chart reacts to an error; the cards and the overview texts are left as they
        // are.
        if (mChart != null){
            mChart.setNoDataText("暂无数据");
            mChart.setNoDataTextColor(getResources().getColor(R.color.c13));
            mChart.invalidate();
        }
    }
}
