/*
 * Shows where a student's result falls among score bands or levels for an exam. It draws a bar
 * chart of grade-wide student counts per group, shows the student's own band with its grade and
 * class counts, and runs an auto-scrolling pager of score cards. Arguments written by newInstance
 * are read back in onCreate, and onCreateView binds the views, configures the chart and replays
 * any analysis already received. setGroupBean stores the analysis, fills the texts and picks the
 * score-stage or level chart. Chart data is only set from setGroupBean, after groupAnalysis is
 * stored, so the marker and axis-label callbacks can look groups up by bar index.
 */
package com.allalix.exam.rankAnalysis;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.allalix.exam.R;

import com.allalix.exam.util.AnalysisMarkerView;
import com.allalix.exam.util.ExamUtils;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;

import java.util.ArrayList;
import java.util.List;

public class SameGroupFragment extends BaseFragment {

    public static final String TAG = "SameGroupFragment";

    @BindView(R.id.mineScoreTv)
    TextView mMineScoreTv;
    @BindView(R.id.subViewPager)
    AutoScrollViewPager mSubViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.scorePagerFl)
    FrameLayout mScorePagerFl;
    @BindView(R.id.groupTipIv)
    ImageView mGroupTipIv;

    @BindView(R.id.gradeGroupChart)
    BarChart mGradeGroupChart;
    @BindView(R.id.mineScoreSectionTv)
    TextView mMineScoreSectionTv;
    @BindView(R.id.mineScoreSectionDesTv)
    TextView mMineScoreSectionDesTv;
    @BindView(R.id.gradeStudentTv)
    TextView mGradeStudentTv;
    @BindView(R.id.classStudentTv)
    TextView mClassStudentTv;
    @BindView(R.id.sample_tab_iv)
    ImageView mSampleTabIv;

    private View         rootView;
    private Unbinder     unbinder;
    /**
     * Set by initChart; the chart methods call initChart only while this is false, but
     * onCreateView calls it unconditionally for every newly bound view.
     */
    private boolean      chartInitialized = false;
    /**
     * 是否为样卷
     */
    private boolean      isSample;
    /**
     * 考试模式
     */
    private ExamMode     examMode         = ExamMode.OHTER;
    /**
     * 阅卷方式
     */
    private int          gradingType;
    /**
     * The last analysis passed to setGroupBean. It is kept so refreshGroupBean can redraw after
     * the view is recreated, and so getMarkerText and getXLabel can map a bar's x index back to
     * its group.
     */
    private SameGroupAnalysis groupAnalysis;
    private String       examId;
    private boolean isFromAll;

    /**
     * Configures the chart once per bound view. Scaling and pinch zoom are off while taps still
     * highlight bars. The left axis starts at 0 with about 6 labels suffixed "人", the right axis
     * and legend are hidden, and x labels come from getXLabel.
     */
    private void initChart() {
        mGradeGroupChart.setDrawBarShadow(false);
        mGradeGroupChart.setDrawValueAboveBar(true);

        Description description = new Description();
        description.setText("");
        mGradeGroupChart.setDescription(description);
        mGradeGroupChart.setNoDataText("暂无数据");

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        AnalysisMarkerView markerView = new AnalysisMarkerView(getContext(), mGradeGroupChart) {
            @Override
            public String getMarkerText(Entry entry) {
                // Delegates to the fragment so the marker text is built from the current
                // groupAnalysis rather than from anything captured at setup.
                return SameGroupFragment.this.getMarkerText(entry);
            }
        };
        // set the marker to the chart
        mGradeGroupChart.setMarker(markerView);
        mGradeGroupChart.setMaxVisibleValueCount(60);
        mGradeGroupChart.setHighlightPerTapEnabled(true);

        mGradeGroupChart.setTouchEnabled(true);
        mGradeGroupChart.setScaleEnabled(false);
        mGradeGroupChart.setDrawMarkers(true);
        mGradeGroupChart.setPinchZoom(false);

        mGradeGroupChart.setDrawGridBackground(false);

        XAxis xAxis = mGradeGroupChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.c24));
        xAxis.setGridColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setDrawAxisLine(true);
        // A granularity of 1 keeps x labels on whole numbers, matching the bar positions 0, 1, 2…
        // created from the group indexes.
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The cast truncates the axis value, so label value 2.0 maps to groups.get(2);
                // getXLabel returns an empty string for indexes outside the list.
                return getXLabel((int) value);
            }
        });

        YAxis leftAxis = mGradeGroupChart.getAxisLeft();
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(getResources().getColor(R.color.c24));
        leftAxis.setGridColor(getResources().getColor(R.color.c04));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawGridLines(true);
        // With no top padding and a minimum of 0, the axis spans exactly 0 to its maximum; the
        // score-stage chart adds its own headroom through setAxisMaximum.
        leftAxis.setSpaceTop(0f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return CommonUtils.formatNumber(value) + "人";
            }
        });

        YAxis rightAxis = mGradeGroupChart.getAxisRight();
        rightAxis.setEnabled(false);

        mGradeGroupChart.getLegend().setEnabled(false);

        chartInitialized = true;
    }

    /**
     * Builds one bar per group at x = index, with height equal to its grade student count. The
     * student's own group is colored p01 and the others y15. Example: counts [3, 7, 2] with own
     * index 1 give colors [y15, p01, y15] and an axis maximum of 8.
     */
    private void showScoreStageChart(List<SameGroupAnalysis.Group> groups) {
        if (!chartInitialized) initChart();

        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();

        float max = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (i == groupAnalysis.getMyGradeIndex()) {
                colors.add(getResources().getColor(R.color.p01));
            } else {
                colors.add(getResources().getColor(R.color.y15));
            }
            max = Math.max(groups.get(i).getGradeStuNum(), max);
            values.add(new BarEntry(i, groups.get(i).getGradeStuNum()));
        }
        // When every count is 0, max stays 0 and no axis maximum is set by this call.
        if (max > 0) {
            // The extra 1 keeps the tallest bar from reaching the top edge, since the axis has no
            // top spacing.
            mGradeGroupChart.getAxisLeft().setAxisMaximum(max + 1);
        }
        BarDataSet set1 = new BarDataSet(values, "DataSet");
        set1.setDrawValues(false);
        set1.setHighlightEnabled(true);
        // Alpha 0 makes the highlight tint invisible, so a tap only brings up the marker and
        // leaves the bar's color unchanged.
        set1.setHighLightAlpha(0);
        set1.setColors(colors);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.78f);
        mGradeGroupChart.setData(data);
        // Highlighting the own bar (data set 0) shows its marker as soon as the chart loads; a
        // negative index leaves nothing highlighted.
        if (groupAnalysis != null && groupAnalysis.getMyGradeIndex() >= 0)
            mGradeGroupChart.highlightValue(groupAnalysis.getMyGradeIndex(), 0);
        mGradeGroupChart.invalidate();
    }

    /**
     * Same bar layout as the score-stage chart, but every bar is y04, nothing is highlighted, and
     * no axis maximum is set here.
     */
    private void showLevelChart(List<SameGroupAnalysis.Group> groups) {
        if (!chartInitialized) initChart();

        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < groups.size(); i++) {
            colors.add(getResources().getColor(R.color.y04));
            values.add(new BarEntry(i, groups.get(i).getGradeStuNum()));
        }

        BarDataSet set1 = new BarDataSet(values, "DataSet");
        set1.setDrawValues(false);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(0);
        set1.setColors(colors);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.78f);
        mGradeGroupChart.setData(data);
        mGradeGroupChart.invalidate();
    }

    /**
     * The bundle keys written here must match the ones read in onCreate; examMode travels as a
     * Serializable.
     */
    public static SameGroupFragment newInstance(boolean isSample, ExamMode examMode,
                                            int gradingType, String examId, boolean isFromAll) {
        SameGroupFragment fragment = new SameGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSample", isSample);
        bundle.putSerializable("examMode", examMode);
        bundle.putInt("gradingType", gradingType);
        bundle.putBoolean("isFromAll", isFromAll);
        bundle.putString("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    void refreshGroupBean() {
        if (groupAnalysis != null) {
            setGroupBean(groupAnalysis);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        Bundle bundle = getArguments();
        isSample = bundle.getBoolean("isSample");
        examMode = (ExamMode) bundle.getSerializable("examMode");
        gradingType = bundle.getInt("gradingType");
        examId = bundle.getString("examId");
        isFromAll = bundle.getBoolean("isFromAll");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView and reused, but it is bound again each
        // time because onDestroyView unbinds the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_score_group, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        if (isSample) {
            mSampleTabIv.setVisibility(View.VISIBLE);
        }
        // Reapplies the chart setup to the newly bound chart field even when chartInitialized is
        // already true.
        initChart();
        // Pushes an analysis that arrived earlier, or before the view existed, into the freshly
        // bound views.
        refreshGroupBean();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; rootView itself is kept for reuse.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto scroll runs only while the fragment is resumed; onResume starts it again.
        mSubViewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSubViewPager.startAutoScroll();
    }

    /**
     * Stores the analysis first, so that if the parent fragment is not yet added and the method
     * returns early, refreshGroupBean can replay it from onCreateView. The order is: score text,
     * then score cards, then own-group details, then the chart. Bound views are used directly
     * after the parent check.
     */
    public void setGroupBean(SameGroupAnalysis groupAnalysis) {
        this.groupAnalysis = groupAnalysis;
        if (!getParentFragment().isAdded()) {
            return;
        }
        mMineScoreTv.setText("赋分成绩：" + groupAnalysis.getScoreS());
        if (isSample) {
            // Sample papers build their score cards with getScoreListAlt, and all other exams use
            // getScoreList.
            scoreBeans = ExamUtils.getScoreListAlt(groupAnalysis, examMode, examId, isFromAll);
        } else {
            scoreBeans = ExamUtils.getScoreList(groupAnalysis, examMode, examId, isFromAll);
        }
        setScoreBeens(scoreBeans);

        int myIndex = groupAnalysis.getMyGradeIndex();
        List<SameGroupAnalysis.Group> groups = groupAnalysis.getGroups();
        // Stops with the chart and own-band texts untouched when there are no groups or the own
        // index is past the end. Example: 5 groups with myIndex 5 returns here, after the score
        // text and cards were already updated.
        if (ListUtils.isEmpty(groups) || groups.size() <= myIndex) return;
        // A negative index means no own band: the chart is drawn with nothing highlighted and the
        // own band's counts are left unchanged.
        if (myIndex < 0) {
            if (groupAnalysis.isScoreStage()) {
                showScoreStageChart(groups);
            } else {
                showLevelChart(groups);
            }
            return;
        }
        SameGroupAnalysis.Group selfGroup = groups.get(myIndex);

        // Prefixing with "" turns the counts into strings for setText; an int passed directly
        // would be treated as a resource id.
        String gradeStuNum = "" + selfGroup.getGradeStuNum();
        String classStuNum = "" + selfGroup.getClassStuNum();

        mGradeStudentTv.setText(gradeStuNum);
        mClassStudentTv.setText(classStuNum);

        if (groupAnalysis.isScoreStage()) {
            // Example: min 90 and max 100 give "90-100"; only max goes through formatNumber, and
            // min is concatenated as it is.
            String text = selfGroup.getMin() + "-" + CommonUtils.formatNumber(selfGroup.getMax());
            mMineScoreSectionTv.setText(text);
            mMineScoreSectionDesTv.setText("分数段");
            showScoreStageChart(groups);

        } else {
            mMineScoreSectionTv.setText(selfGroup.getLevel());
            mMineScoreSectionDesTv.setText("档位");
            showLevelChart(groups);
        }
    }

    /**
     * Card list produced in setGroupBean and handed to the pager.
     */
    List<MineScoreBean> scoreBeans;

    /**
     * Hides the whole pager frame for a null or empty list. Otherwise it creates a new adapter on
     * every call, sets a 3000 ms interval and hides the indicator when there is only one card.
     */
    public void setScoreBeens(List<MineScoreBean> scoreBeans) {
        if (CommonUtils.isEmpty(scoreBeans)) {
            mScorePagerFl.setVisibility(View.GONE);
        } else {
            mScorePagerFl.setVisibility(View.VISIBLE);
            SubPagerAdapter adapter = new SubPagerAdapter(scoreBeans);
            mSubViewPager.setInterval(3000);
            mSubViewPager.setAutoScrollDurationFactor(4);
            mSubViewPager.setAdapter(adapter);
            mIndicator.setVisibility(scoreBeans.size() == 1 ? View.GONE : View.VISIBLE);
            mIndicator.setViewPager(mSubViewPager);
        }
    }

    /**
     * The dialog text is the analysis-specific tip, or empty when no analysis has arrived yet,
     * followed by a rank-type tip. Rank type 4 picks rank_analysis_score_group_tip, and any other
     * value picks the _old variant.
     */
    @OnClick(R.id.groupTipIv)
    void showTip() {
        String typeTip;
        int rankType = HfsCommonPref.getSchoolConfig().getRankType(examId, "config_type_grade");
        String tip = "";
        if (groupAnalysis != null) {
            if (groupAnalysis.isScoreStage()) {
                tip = getString(R.string.rank_analysis_score_group_tip_1);
            } else {
                tip = getString(R.string.rank_analysis_score_group_tip_2);
            }
        }
        if (rankType != 4) {
            typeTip = getString(R.string.rank_analysis_score_group_tip_old);
        } else {
            typeTip = getString(R.string.rank_analysis_score_group_tip);
        }
        DialogUtil.createDialogBuilder(getContext(), tip + typeTip, "成绩分布图")
                .setPositiveButton(R.string.i_know, null)
                .create()
                .show();
    }

    @NonNull
    private String getMarkerText(Entry e) {
        int x = (int) e.getX();
        String text = "";
        List<SameGroupAnalysis.Group> groups = groupAnalysis.getGroups();
        if (groups.size() <= x || x < 0) return text;

        SameGroupAnalysis.Group group = groups.get(x);

        if (groupAnalysis.isScoreStage()) {
            text = "分数段：" + group.getMin() + "-" + CommonUtils.formatNumber(group.getMax()) +
                    "\n学生数：" + CommonUtils.formatNumber(e.getY());
        } else {
            text = "档位：" + group.getLevel() + "\n学生数：" + CommonUtils.formatNumber(e.getY());
        }
        return text;
    }

    /**
     * Score-stage bars are labelled with the band minimum plus "分", and level bars with the level
     * name. A null level is shown as the literal "NULL", and out-of-range indexes get an empty
     * label.
     */
    private String getXLabel(int x) {
        String text = "";
        if (x < 0) return text;
        List<SameGroupAnalysis.Group> groups = groupAnalysis.getGroups();
        if (groups.size() <= x) {
            return text;
        }
        SameGroupAnalysis.Group group = groups.get(x);

        if (groupAnalysis.isScoreStage()) {
            return group.getMin() + "分";
        } else {
            if (group.getLevel() != null) {
                return group.getLevel();
            } else {
                return "NULL";
            }
        }
    }

}
