/*
 * Fragment that charts a student's exam results per subject against one of up to three comparison
 * scopes: same score band, class or grade. setData turns an ExamPaperAnalysis into one
 * ExamSubjectAnalysisItemData per scope and then selects the class scope. After that, the
 * CheckItemView tab callbacks change rankType and redraw. Each redraw passes the selected scope's
 * data to drawRadarChart, which plots the overall value against per-subject beat rates or
 * rank-part values, and to showBarChart, which plots the scope average against the student's own
 * score. The school config loaded in onCreate decides whether the score-band scope exists, whether
 * averages are shown, and whether class and grade use rank parts instead of percentages.
 */
package com.allalix.exam.subjectAnalysis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.subjectAnalysis.CheckItemView;
import com.allalix.exam.subjectAnalysis.bean.ExamSubjectAnalysisItemData;
import com.allalix.exam.util.AnalysisMarkerView;
import com.allalix.hfs.ExamRateHelper;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * 显示考试优势劣势分析，图形化显示
 */
public class ExamAdvDisadvAnalysisFragment extends BaseFragment implements View.OnClickListener, CheckItemView.OnItemClickListener {

    public static final String FRAGMENT_TAG = "ExamAdvDisadvAnalysisFragment";

    /**
     * Scope identifiers stored in rankType. They are local tags and are separate from the rank
     * type value the config returns through rankTypeGetter.
     */
    private static final int RANK_STAGE = 1001;
    private static final int RANK_CLASS = 1002;
    private static final int RANK_GRADE = 1003;
    private boolean sampleMode;
    private String examId;
    private ImageView mTipIV;
    private CheckItemView mCitemCI;
    private TextView mTotalBeatRateTV; //总击败率
    private TextView mSingleBeatRateTV;//单科击败率
    private RadarChart mBeatARC;  //雷达图
    private TextView mScoreTV;
    private BarChart mScoreBC;
    private View mAvgScoreRL;
    private SchoolConfig mConfig;
    /**
     * Currently selected scope. It starts at class and only the three tab callbacks change it.
     */
    private int rankType = RANK_CLASS;
    private View mRootView;
    /**
     * Set by initRadarChart and initBarChart. The draw methods re-run the matching init only while
     * these flags are false.
     */
    private boolean radarInit;
    private boolean barInit;
    /**
     * Per-scope chart data built by setData. stageData is only built when the config enables
     * score-band ranking; otherwise it stays null.
     */
    private ExamSubjectAnalysisItemData stageData;
    private ExamSubjectAnalysisItemData gradeData;
    private ExamSubjectAnalysisItemData classData;
    /**
     * Returns the config rank type for the selected scope, looked up under a scope-specific key. A
     * result of 4 with the class or grade scope puts the charts into rank-part mode: texts show
     * rank-part strings and the radar axis runs from 0 to 20. It reads mConfig and examId, so it
     * is only usable after onCreate.
     */
    private Function0<Integer> rankTypeGetter = () -> {
        // The stage key is the fallback, used for RANK_STAGE and for any other value of rankType.
        String key = "config_type_stage";
        if (rankType == RANK_CLASS) {
            key = "config_type_class";
        } else if (rankType == RANK_GRADE) {
            key = "config_type_grade";
        }
        int ranktype = mConfig.getRankType(examId, key);
        if (ranktype == 1) {
            ranktype = 4; //排名类型1按等第处理
        }
        return ranktype;
    };

    /**
     * The argument keys written here must match the ones read back in onCreate.
     */
    public static ExamAdvDisadvAnalysisFragment getInstance(String examId, boolean isSample) {
        ExamAdvDisadvAnalysisFragment fragment = new ExamAdvDisadvAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSample", isSample);
        bundle.putString("examId", examId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the tip icon is handled. The tip text depends on the rank type of the scope that is
        // selected at the moment of the tap.
        if (i == R.id.tip_iv) {
            int rankType = rankTypeGetter.invoke();
            // Rank-part mode (4) uses the newer tip text and any other type uses the older one.
            // The score-band paragraph is appended only when score-band ranking is enabled.
            String tip = getString(rankType != 4 ? R.string.subject_analysis_tip_011_old : R.string.subject_analysis_tip_011);
            if (mConfig.isStageRank(examId)) {
                tip = tip + getString(R.string.subject_analysis_tip_012);
            }
            tip = tip + getString(R.string.subject_analysis_tip_013);
            showTipDialog(tip, getResources().getString(R.string.subject_analysis_title_01));
        }
    }

    private void showTipDialog(String msg, String title) {
        DialogUtil.createBuilder(getContext(), msg, title).setPositiveButton(R.string.i_know, null).create().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Config and arguments are loaded here because rankTypeGetter and every chart method read
        // mConfig and examId.
        mConfig = ExamPref.getSchoolConfig();
        sampleMode = bundle.getBoolean("isSample");
        examId = bundle.getString("examId");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept, so a later onCreateView returns the same view and initViews
        // plus the chart setup run once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_exam_adv_disadv_analysis, container, false);
            initViews();
        }
        return mRootView;
    }


    @Override
    public void onLeftItemClick() {
        // The left tab is the score-band scope when score-band ranking exists. Otherwise
        // buildSameGroupData labelled it as class, and it maps to the class scope.
        if (mConfig.isStageRank(examId)) {
            rankType = RANK_STAGE;
            UmengEvent.onEvent(getActivity(), "exam_cjbg_xkfx_Btfsd");
            showStageAnalysis(isCurrentTypeAvg());
        } else {
            rankType = RANK_CLASS;
            UmengEvent.onEvent(getActivity(), "exam_cjbg_xkfx_Bbj");
            showClassAnalysis(isCurrentTypeAvg());
        }
    }

    @Override
    public void onMiddleItemClick() {
        // The middle tab exists only in the three-tab layout, where it is the class scope.
        rankType = RANK_CLASS;
        UmengEvent.onEvent(getActivity(), "exam_cjbg_xkfx_Bbj");
        showClassAnalysis(isCurrentTypeAvg());
    }

    @Override
    public void onRightItemClick() {
        rankType = RANK_GRADE;
        UmengEvent.onEvent(getActivity(), "exam_cjbg_xkfx_Bnj");
        showGradeAnalysis(isCurrentTypeAvg());
    }

    /**
     * Decides whether the average bar chart may be shown for the selected scope. For the
     * score-band scope this is the same flag that enables the scope itself.
     */
    private boolean isCurrentTypeAvg() {
        if (rankType == RANK_CLASS) {
            return mConfig.isClassAvg(examId);
        } else if (rankType == RANK_STAGE) {
            return mConfig.isStageRank(examId);
        } else {
            return mConfig.isGradeAvg(examId);
        }
    }


    /**
     * Binds the views and registers this fragment as both the click listener and the tab listener;
     * onCreateView calls it once.
     */
    private void initViews() {
        mTipIV = mRootView.findViewById(R.id.tip_iv);
        mTipIV.setOnClickListener(this);
        mCitemCI = mRootView.findViewById(R.id.check_item);
        mCitemCI.setOnItemClickListener(this);
        mTotalBeatRateTV = mRootView.findViewById(R.id.total_beat_rate_tv);
        mSingleBeatRateTV = mRootView.findViewById(R.id.single_beat_rate_tv);
        mBeatARC = mRootView.findViewById(R.id.beat_analysis_radar);
        initRadarChart();
        mScoreTV = mRootView.findViewById(R.id.score_tv);
        mScoreBC = mRootView.findViewById(R.id.score_chart);
        mAvgScoreRL = mRootView.findViewById(R.id.avg_score_rl);
        initBarChart();

        // Sample mode only reveals a marker image; data handling is unchanged.
        if (sampleMode) {
            mRootView.findViewById(R.id.sample_tab_iv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * One-time radar styling. Touch is disabled, so the radar never shows a highlight. The web
     * alpha of 0x21 on the 0–255 scale is about 13% opacity.
     */
    private void initRadarChart() {
        Description description = new Description();
        description.setText("");
        mBeatARC.setDescription(description); //不显示描述
        mBeatARC.setNoDataText("暂无数据");
        mBeatARC.setTouchEnabled(false);
        mBeatARC.setWebLineWidth(1f);
        mBeatARC.setWebLineWidthInner(0.5f);
        mBeatARC.setWebAlpha(0x21);
        mBeatARC.animateXY(1400, 1400, Easing.EaseInOutQuad, Easing.EaseInOutQuad);
        XAxis xAxis = mBeatARC.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.c10));
        xAxis.setGridColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        // Granularity 1 keeps axis positions on whole numbers, which the label formatter in
        // drawRadarChart uses as indexes into the subject list.
        xAxis.setGranularity(1f);
        YAxis yAxis = mBeatARC.getYAxis();
        yAxis.setGridColor(getResources().getColor(R.color.c04));
        yAxis.setGridLineWidth(0.5f);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        // This minimum of 0, together with the maximum set by applyYAxisLimits, fixes the radar
        // range so it does not grow with the data.
        yAxis.setSpaceTop(0);

        yAxis.setEnabled(true);
        yAxis.setDrawLabels(false);
        yAxis.setAxisMinimum(0);

        mBeatARC.getLegend().setEnabled(false);


        radarInit = true;
    }

    private void initBarChart() {
        Description description = new Description();
        description.setText("");
        mScoreBC.setDescription(description);
        mScoreBC.setNoDataText("暂无数据");
        // Placeholder marker that showBarChart replaces on every draw with one using the scope
        // label. Entry data 0 marks the average bar, and any other value marks the student's own
        // bar.
        mScoreBC.setMarker(new AnalysisMarkerView(getContext(), mScoreBC) {
            @Override
            public String getMarkerText(Entry e) {
                int tag = (int) e.getData();
                return (tag == 0 ? "同组：" : "我的：") + CommonUtils.formatNumber(e.getY());
            }

        });
        mScoreBC.setPinchZoom(false);
        mScoreBC.setDrawBarShadow(false);
        mScoreBC.setDrawGridBackground(false);

        // Drag and scaling are off but tap highlighting stays on, so tapping a bar still shows the
        // marker.
        mScoreBC.setDragEnabled(false);
        mScoreBC.setTouchEnabled(true);
        mScoreBC.setHighlightPerTapEnabled(true);

        mScoreBC.setScaleEnabled(false);


        XAxis xAxis = mScoreBC.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.c24));

        xAxis.setGridColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        // Starting the axis at 0 with centred labels lines up with the groupBars call at x 0 in
        // showBarChart.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis leftAxis = mScoreBC.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(getResources().getColor(R.color.c24));
        leftAxis.setGridColor(getResources().getColor(R.color.c04));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setSpaceTop(0);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mScoreBC.getAxisRight();
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);

        mScoreBC.getLegend().setEnabled(false);

        barInit = true;
    }

    /**
     * 设置数据
     */
    public void setData(ExamPaperAnalysis mainExamData) {
        // Must run after onCreateView, since it uses mRootView, mBeatARC and mCitemCI. A null
        // argument leaves the screen unchanged.
        if (mainExamData == null) {
            return;
        }
        // Missing papers count as two subjects. With two or fewer subjects the radar and its
        // header are hidden, so a null paper list and a list of size 2 both hide it.
        int subjectCnt = mainExamData.getPapers() == null ? 2 : mainExamData.getPapers().size();
        if (subjectCnt <= 2) {
            mRootView.findViewById(R.id.beat_analysis_in_rl).setVisibility(View.GONE);
            mBeatARC.setVisibility(View.GONE);
        }

        // buildSameGroupData also sets the tab count and the left label, so it must run before any
        // tab is selected.
        buildSameGroupData(mainExamData);

        buildGradeData(mainExamData);
        buildClassData(mainExamData);
        // Both branches end on the class scope. With three tabs the middle tab is chosen and its
        // label is also passed to mCitemCI.onClick; with two tabs the left tab already means
        // class.
        if (mConfig.isStageRank(examId)) {
            onMiddleItemClick();
            mCitemCI.onClick(mCitemCI.middleText);
        } else {
            onLeftItemClick();
        }
    }

    /**
     * Label used in the bar marker. It differs from getRankLabel only for the score-band scope and
     * the fallback.
     */
    private String getSameGroupLabel() {
        if (rankType == RANK_STAGE) {
            return "同组";
        }
        if (rankType == RANK_CLASS) {
            return "班级";
        }
        if (rankType == RANK_GRADE) {
            return "年级";
        }
        return "同组";
    }

    /**
     * Prefix for the radar headline, the bar header and the average dataset label.
     */
    private String getRankLabel() {
        if (rankType == RANK_STAGE) {
            return "同分数段";
        }
        if (rankType == RANK_CLASS) {
            return "班级";
        }
        if (rankType == RANK_GRADE) {
            return "年级";
        }
        return "同分数段";
    }

    /**
     * Grade data keeps rank parts both overall and per subject for rank-part mode. A null or empty
     * paper list gives an empty subject list, which both chart methods treat as nothing to chart.
     */
    private void buildGradeData(ExamPaperAnalysis mainExamData) {
        gradeData = new ExamSubjectAnalysisItemData();
        gradeData.setBeatRate(mainExamData.getExamGradeBeat());

        gradeData.setGradeRankPart(mainExamData.getGradeRankPart());
        gradeData.setSubject(mainExamData.getGradeWeakAdvantage());

        List<ExamPaperAnalysis.ExamPaperSubjectInfo> list = mainExamData.getPapers();
        List<ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData> itemList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ExamPaperAnalysis.ExamPaperSubjectInfo subInfo = list.get(i);
                ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData ii = new ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData();
                ii.setBeatRate(subInfo.getGradeBeat());
                ii.setScore(subInfo.getScore());
                ii.setAdv(subInfo.getGradeAvg());
                ii.setManfen(subInfo.getManfen());
                ii.setSubject(subInfo.getSubject());
                ii.setGradeRankPart(subInfo.getGradeRankPart());
                itemList.add(ii);
            }
        }
        gradeData.setSubjectList(itemList);
    }

    /**
     * Besides building stageData, this configures the tab control. It uses two tabs with class on
     * the left when score-band ranking is off, and three tabs with the score band on the left when
     * it is on. Score-band items carry no rank part, which is consistent with rank-part mode never
     * applying to this scope.
     */
    private void buildSameGroupData(ExamPaperAnalysis mainExamData) {
        if (!mConfig.isStageRank(examId)) {
            mCitemCI.setItemCount(2);
            mCitemCI.setLeftText("班级");
            return;
        }
        mCitemCI.setLeftText("同分数段");

        mCitemCI.setItemCount(3);
        stageData = new ExamSubjectAnalysisItemData();
        stageData.setBeatRate(mainExamData.getExamSameGroupBeat());
        stageData.setSubject(mainExamData.getSameGroupWeakAdvantage());
        List<ExamPaperAnalysis.ExamPaperSubjectInfo> list = mainExamData.getPapers();
        List<ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData> itemList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ExamPaperAnalysis.ExamPaperSubjectInfo subInfo = list.get(i);
                ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData ii = new ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData();
                ii.setBeatRate(subInfo.getSameGroupBeat());
                ii.setScore(subInfo.getScore());
                ii.setAdv(subInfo.getSameGroupAvg());
                ii.setManfen(subInfo.getManfen());
                ii.setSubject(subInfo.getSubject());
                itemList.add(ii);
            }
        }
        stageData.setSubjectList(itemList);
    }

    /**
     * Each show method redraws both charts from the same scope data.
     */
    private void showStageAnalysis(boolean isAvg) {
        drawRadarChart(stageData);
        showBarChart(stageData, isAvg);
    }

    /**
     * Mirrors buildGradeData but takes the class beat rates, class averages and class rank parts.
     */
    private void buildClassData(ExamPaperAnalysis mainExamData) {
        classData = new ExamSubjectAnalysisItemData();
        classData.setBeatRate(mainExamData.getExamClassBeat());

        classData.setClassRankPart(mainExamData.getClassRankPart());
        classData.setSubject(mainExamData.getClassWeakAdvantage());

        List<ExamPaperAnalysis.ExamPaperSubjectInfo> list = mainExamData.getPapers();
        List<ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData> itemList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ExamPaperAnalysis.ExamPaperSubjectInfo subInfo = list.get(i);
                ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData ii = new ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData();
                ii.setBeatRate(subInfo.getClassBeat());
                ii.setScore(subInfo.getScore());
                ii.setAdv(subInfo.getClassAvg());
                ii.setManfen(subInfo.getManfen());
                ii.setSubject(subInfo.getSubject());
                ii.setClassRankPart(subInfo.getClassRankPart());
                itemList.add(ii);
            }
        }
        classData.setSubjectList(itemList);
    }

    private void showClassAnalysis(boolean isAvg) {
        drawRadarChart(classData);
        showBarChart(classData, isAvg);
    }

    private void showGradeAnalysis(boolean isAvg) {
        drawRadarChart(gradeData);
        showBarChart(gradeData, isAvg);
    }

    /**
     * In rank-part mode for class or grade, the axis gets five forced labels at steps of 5 up to
     * 20, giving 0, 5, 10, 15 and 20 with the minimum of 0 set in initRadarChart. Otherwise the
     * axis goes up to 100 with about six labels, for percentages.
     */
    private void applyYAxisLimits(YAxis yAxis) {
        int rankType = rankTypeGetter.invoke();
        if (rankType == 4 && this.rankType != RANK_STAGE) {
            yAxis.setLabelCount(5, true);
            yAxis.setAxisMaximum(20);
            yAxis.setGranularity(5f);
        } else {
            yAxis.setLabelCount(6, false);
            yAxis.setAxisMaximum(100);
        }
    }

    /**
     * Draws two overlaid radar sets: a flat polygon at the scope's overall value, and the
     * per-subject values. It also sets the two headline texts.
     */
    private void drawRadarChart(ExamSubjectAnalysisItemData item) {
        if (item == null) {
            return;
        }
        if (!radarInit) {
            initRadarChart();
        }
        List<RadarEntry> entries = new ArrayList<>();   //同级击败率
        List<RadarEntry> entries2 = new ArrayList<>();  //单科击败率
        float beatRate = 0;
        // In rank-part mode the overall value is the number ExamRateHelper derives from the class
        // or grade rank part. Otherwise it is the scope's beat rate.
        if (rankType != RANK_STAGE && rankTypeGetter.invoke() == 4) {
            // 班级或者年级排名
            if (rankType == RANK_CLASS) {
                beatRate = ExamRateHelper.getRankPartValue(item.getClassRankPart());
            } else if (rankType == RANK_GRADE) {
                beatRate = ExamRateHelper.getRankPartValue(item.getGradeRankPart());
            }
        } else {
            beatRate = item.getBeatRate();
        }

        String rankTxt = "";
        if (rankTypeGetter.invoke() == 4 && rankType != RANK_STAGE) {
            if (rankType == RANK_CLASS) {
                rankTxt = "等第为:" + item.getClassRankPart();
                mTotalBeatRateTV.setText(getRankLabel() + rankTxt);
                mSingleBeatRateTV.setText("单科等第");

            } else if (rankType == RANK_GRADE) {
                rankTxt = "等第为:" + item.getGradeRankPart();
                mTotalBeatRateTV.setText(getRankLabel() + rankTxt);
                mSingleBeatRateTV.setText("单科等第");
            }

        } else {
            // The percentage headline joins getRankLabel, the beat-rate caption, the formatted
            // rate and a percent sign.
            rankTxt = CommonUtils.formatNumber(beatRate, 1) + "%";
            mTotalBeatRateTV.setText(getRankLabel() + "击败率:" + rankTxt);
            mSingleBeatRateTV.setText("单科击败率");
        }


        List<ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData> list = item.getSubjectList();
        // The headline texts are set before this check, so an empty subject list updates them but
        // leaves the radar holding its previous data.
        if (list == null || list.size() == 0) {
            return;
        }
        // Keying by subject name means a repeated name keeps only the last item, and axis order
        // follows HashMap iteration rather than paper order. entries, entries2 and xLables are
        // filled in one loop, so index i refers to the same subject in all three.
        Map<String, ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData> subMapInfo = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData ii = list.get(i);
            subMapInfo.put(ii.getSubject(), ii);
        }
        final List<String> xLables = new ArrayList<>();   //雷达图x轴显示科目
        for (Map.Entry<String, ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData> entry : subMapInfo.entrySet()) {
            // Giving every axis the same overall value draws a regular polygon that the
            // per-subject values are compared against.
            entries.add(new RadarEntry(beatRate)); //同级击败率

            ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData subInfo = entry.getValue();
            if (rankTypeGetter.invoke() == 4 && rankType != RANK_STAGE) {
                if (rankType == RANK_CLASS) {
                    String cr = subInfo.getClassRankPart();
                    // The rank-part string is stored as entry data so the value formatter can
                    // print it instead of the number.
                    entries2.add(new RadarEntry(ExamRateHelper.getRankPartValue(cr), cr));
                } else if (rankType == RANK_GRADE) {
                    String gr = subInfo.getGradeRankPart();
                    entries2.add(new RadarEntry(ExamRateHelper.getRankPartValue(gr), gr));
                }

            } else {
                entries2.add(new RadarEntry(subInfo.getBeatRate())); //单科击败率
            }

            xLables.add(entry.getKey());
        }


        mBeatARC.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // Positions outside the subject list get an empty label instead of an index error.
                if ((xLables.size() <= value) || value < 0) {
                    return "";
                }
                String label = xLables.get((int) value);
                if (label != null) {
                    return label.substring(0, Math.min(label.length(), 4));  //科目名最多显示4个字符
                }
                return "";
            }

        });

        // Limits are reapplied on every draw because switching scope can switch between percentage
        // and rank-part mode.
        applyYAxisLimits(mBeatARC.getYAxis());

        RadarDataSet set1 = new RadarDataSet(entries, "同分数段击败率");
        set1.setColor(getResources().getColor(R.color.r09));
        set1.setFillColor(getResources().getColor(R.color.r09));
        set1.setDrawFilled(true);
        set1.setLineWidth(1.5f);
        set1.setDrawHighlightIndicators(false);

        // Value labels are drawn only for the per-subject set.
        set1.setDrawValues(false);

        RadarDataSet set2 = new RadarDataSet(entries2, "单科击败率");
        set2.setColor(getResources().getColor(R.color.r01));
        set2.setFillColor(getResources().getColor(R.color.r01));
        set2.setDrawFilled(true);
        set2.setDrawHighlightIndicators(false);
        set2.setLineWidth(1.5f);
        set2.setDrawValues(true);
        set2.setValueTextColor(getResources().getColor(R.color.r25));

        set2.setValueFormatter(new ValueFormatter() {

            @Override
            public String getRadarLabel(RadarEntry radarEntry) {
                String rt = "";
                // In rank-part mode this prints the string stored in the entry data, or an empty
                // string if there is none. Otherwise it prints the number formatted the same way
                // as the headline, followed by a percent sign.
                if (rankTypeGetter.invoke() == 4 && rankType != RANK_STAGE) {
                    if (radarEntry.getData() != null && radarEntry.getData() instanceof String) {
                        rt = (String) radarEntry.getData();
                    }
                } else {
                    rt = CommonUtils.formatNumber(radarEntry.getValue(), 1) + "%";
                }
                return rt;
            }
        });

        // set1 is added first, so the per-subject set is drawn over the flat one.
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);

        data.setValueTextSize(9f);

        mBeatARC.setData(data);
        mBeatARC.invalidate();
    }

    /**
     * Shows the grouped bar chart only when the scope has averages enabled and the config score
     * type is 2; otherwise the chart and its header are hidden. A null item or an empty subject
     * list returns without changing visibility.
     */
    private void showBarChart(ExamSubjectAnalysisItemData item, boolean isAvg) {
        int scoreType = mConfig.getScoreType(examId);
        if (!isAvg || scoreType != 2) {
            mAvgScoreRL.setVisibility(View.GONE);
            mScoreBC.setVisibility(View.GONE);
            return;
        }
        if (item == null) {
            return;
        }
        List<ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData> subjectList = item.getSubjectList();
        if (CommonUtils.isEmpty(subjectList)) {
            return;
        }
        mAvgScoreRL.setVisibility(View.VISIBLE);
        mScoreBC.setVisibility(View.VISIBLE);

        final List<ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData> subjects = subjectList;

        if (!barInit) {
            initBarChart();
        }

        String lab = getRankLabel() + "平均分";
        mScoreTV.setText(lab);
        BarChart barChart = mScoreBC;
        List<BarEntry> avgScores = new ArrayList<>();
        List<BarEntry> scores = new ArrayList<>();
        if (subjects == null || subjects.size() == 0) {
            return;
        }
        // The marker is replaced each time so that its label follows the current scope.
        barChart.setMarker(null);
        barChart.setMarker(new AnalysisMarkerView(getContext(), barChart) {

            @Override
            public String getMarkerText(Entry e) {
                int tag = (int) e.getData();
                return (tag == 0 ? getSameGroupLabel() + "：" : "我的：")
                        + CommonUtils.formatNumber(e.getY());
            }
        });

        // Each group is one unit wide and groups start at 0, so subject i spans x from i to i+1
        // and the axis ends at the subject count.
        barChart.getXAxis().setAxisMaximum(subjects.size());
        barChart.getXAxis().setLabelCount(subjects.size());

        for (int i = 0; i < subjects.size(); i++) {
            ExamSubjectAnalysisItemData.ExamSubjectAnalysisItemScoreData info = subjects.get(i);
            // The third BarEntry argument is the tag the marker reads: 0 for the scope average and
            // 1 for the student's score.
            avgScores.add(new BarEntry(i, info.getAdv(), 0));
            scores.add(new BarEntry(i, info.getScore(), 1));
        }
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                if ((value < 0) || (subjects.size() <= value)) {
                    return "";
                }
                return subjects.get((int) value).getSubject();
            }
        });

        // Dataset order fixes the bar order inside each group: the average comes first and the
        // student's score second.
        BarDataSet set1 = new BarDataSet(avgScores, getRankLabel() + "平均分");
        set1.setColor(getResources().getColor(R.color.p01));
        // Highlighting stays enabled so taps show the marker, but an alpha of 0 means no highlight
        // overlay is painted.
        set1.setHighLightAlpha(0);
        set1.setHighlightEnabled(true);

        BarDataSet set2 = new BarDataSet(scores, "我的分数");
        set2.setColor(getResources().getColor(R.color.y04));
        set2.setHighLightAlpha(0);

        set2.setHighlightEnabled(true);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData data = new BarData(dataSets);

        // groupBars takes the group space before the bar space, so the call below uses 0.25 as
        // group space and 0.125 as bar space. Each group is then 2 × (0.25 + 0.125) + 0.25 = 1.0
        // wide, exactly one x unit per subject to match the axis range. Changing these values
        // breaks that fit.
        float barWidth = 0.25f;
        float groupSpace = 0.125f;

        data.setBarWidth(barWidth); // x2 dataset
        data.setDrawValues(false);
        data.groupBars(0f, barWidth, groupSpace);

        mScoreBC.setData(data);
        mScoreBC.invalidate();
    }

}
