/*
 * Builds the score-raising summary for the newest exam that ExamManager returns. It shows a
 * grouped bar chart comparing that exam's grade beat rates with the previous exam, a text report
 * on how the rates moved, best and worst subject tips, and a list of weak knowledge points.
 * onCreate chooses the data layout or the empty layout once. initDataView then wires the views,
 * configures and fills the chart and report, and binds the tips and the weak-point list. The
 * weakKnowledgePoints field is shared state: it is read from WeakKnowledgeRepository, and when
 * that gives null a load is started through ExerciseService while the screen renders right away
 * with the placeholder.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.analysis.activity.AnalysisReportActivity;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.data.db.ExamManager;
import com.allalix.haofenshu.data.db.WeakKnowledgeRepository;
import com.allalix.haofenshu.utils.AppLogger;
import com.allalix.haofenshu.utils.ScoreUtils;
import com.allalix.haofenshu.utils.chart.PercentValueFormatter;
import com.allalix.haofenshu.raise.service.ExerciseService;
import com.allalix.haofenshu.raise.entity.WeakKnowledgePointInfo;
import com.allalix.haofenshu.score.entity.ExamInfo;
import com.allalix.haofenshu.score.entity.ScoreData;
import com.allalix.haofenshu.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaiseScoreSummaryDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RaiseScoreSummaryDetailActivity";
    public static final String WEAK_KNOWLEDGE_POINT_KEY = "weak_knowledge_point_key";
    public static final String EXAM_INFO_KEY = "exam_info_key";

    /**
     * Used in this class only to start the asynchronous weak-point load in onCreate.
     */
    private ExerciseService dataLoader = new ExerciseService();

    private TitleView titleView;

    private LayoutInflater inflater;
    private TextView goodSubjectName;
    private TextView badSubjectName;
    private Button analysisReportButton;
    private TextView helpView;
    private BarChart progressChart;
    private TextView progressSummary;
    private LinearLayout badPointContainer;
    private TextView tipView;

    /**
     * The first exam from getExamList(true). It stays null when that list is null or empty, which
     * is the case that sends onCreate to initEmptyView.
     */
    private ExamInfo examInfo;
    /**
     * Read by bindWeakPoints. A null or empty list makes it show the no-weak-knowledge placeholder
     * instead of rows.
     */
    List<WeakKnowledgePointInfo> weakKnowledgePoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_score_detail);

        inflater = LayoutInflater.from(this);

        // Element 0 is treated as the current exam, and bindChartData later looks up its
        // predecessor by this exam's time.
        List<ExamInfo> examInfos = ExamManager.getInstance().getExamList(true);
        if (examInfos != null && examInfos.size() != 0) {
            examInfo = examInfos.get(0);
            weakKnowledgePoints = WeakKnowledgeRepository.getInstance().getWeakKnowledgePoints();
            // Only a null list starts a load. An empty list from the repository is kept as is and
            // shown as the placeholder without fetching again.
            if (weakKnowledgePoints == null) {
                // The result goes to an ExamLoadCallback holding this activity, and initDataView
                // below runs without waiting for it.
                dataLoader.loadWeakKnowledgePoints().a(new ExamLoadCallback(this), bolts.i.b_3);
            }
            initDataView();
        } else {
            initEmptyView();
        }
    }

    /**
     * Used when there is no exam. The analysis button gets no click listener and is made
     * unclickable, and the subject-name, chart and summary views are never looked up. The
     * weak-point area shows only the placeholder layout.
     */
    private void initEmptyView() {
        titleView = (TitleView) findViewById(R.id.activity_raise_score_detail_title);
        titleView.setTitle("提分要点");
        titleView.addIconButton(R.drawable.nav_button_back1_bg, new BackClickListener(this));

        badPointContainer = (LinearLayout) findViewById(R.id.activity_raise_score_detail_bad_point_content_ll);
        analysisReportButton = (Button) findViewById(R.id.activity_raise_score_detail_analysis_report_btn);
        tipView = (TextView) findViewById(R.id.activity_raise_score_detail_tip_tv);

        helpView = (TextView) findViewById(R.id.activity_raise_score_detail_help_tv);
        helpView.setOnClickListener(this);
        tipView.setText("第一次使用需要等待考试后，好分数知道了你的知识弱项后才能查看。");
        analysisReportButton.setText("暂无分析报告");
        analysisReportButton.setClickable(false);

        badPointContainer.removeAllViews();
        View v = inflater.inflate(R.layout.layout_no_weak_knowledge, null);
        badPointContainer.addView(v);
    }

    /**
     * Every view field that the bind methods use is looked up here, so the binders cannot run
     * before this. setupProgressChart comes before bindChartData so the axes and the formatter are
     * in place when data is set.
     */
    private void initDataView() {
        titleView = (TitleView) findViewById(R.id.activity_raise_score_detail_title);
        titleView.setTitle("提分要点");

        titleView.addIconButton(R.drawable.nav_button_back1_bg, new BackClickListener2(this));

        goodSubjectName = (TextView) findViewById(R.id.activity_raise_score_detail_good_subject_name_tv);
        badSubjectName = (TextView) findViewById(R.id.activity_raise_score_detail_bad_subject_name_tv);
        analysisReportButton = (Button) findViewById(R.id.activity_raise_score_detail_analysis_report_btn);
        helpView = (TextView) findViewById(R.id.activity_raise_score_detail_help_tv);
        tipView = (TextView) findViewById(R.id.activity_raise_score_detail_tip_tv);
        progressSummary = (TextView) findViewById(R.id.activity_raise_score_detail_progress_summary_tv);
        badPointContainer = (LinearLayout) findViewById(R.id.activity_raise_score_detail_bad_point_content_ll);
        progressChart = (BarChart) findViewById(R.id.activity_raise_score_detail_progress_chart);

        setupProgressChart();
        bindChartData();

        helpView.setOnClickListener(this);
        analysisReportButton.setOnClickListener(this);

        bindSubjectSummary();
        bindWeakPoints();
    }

    /**
     * Makes the chart static, with touch, drag and pinch zoom off and no legend or right axis. The
     * left axis runs from 0 to 100 with six labels drawn through PercentValueFormatter; the later
     * setAxisMaximum(100f) call sets the final maximum.
     */
    private void setupProgressChart() {
        progressChart.setDescription("");
        progressChart.setPinchZoom(false);
        progressChart.setNoDataText("暂无数据");
        progressChart.setDrawBarShadow(false);
        progressChart.setTouchEnabled(false);
        progressChart.setDrawGridBackground(false);
        progressChart.setDragEnabled(false);

        XAxis xAxis = progressChart.getXAxis();
        // Skipping no labels keeps every subject name under its own bar group.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.r08));
        xAxis.setGridColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(0.5F);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);

        YAxis leftAxis = progressChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMaximum(110);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(getResources().getColor(R.color.r08));
        leftAxis.setGridColor(getResources().getColor(R.color.c04));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridLineWidth(0.5F);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);

        leftAxis.setLabelCount(6, false);
        leftAxis.setValueFormatter(new PercentValueFormatter());

        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setSpaceTop(0);

        YAxis rightAxis = progressChart.getAxisRight();
        rightAxis.setEnabled(false);

        progressChart.getLegend().setEnabled(false);
    }

    /**
     * Entries in both lists share one x index scheme: index 0 is the total and index i+1 is the
     * i-th subject of the current exam. If examInfo or its detail list is null or empty, nothing
     * is set, so the chart keeps its no-data text and the summary stays unchanged.
     */
    private void bindChartData() {
        ExamInfo lastExamInfo;
        Map<String, Float> risingScoreList = new HashMap<>();
        Map<String, Float> decliningScoreList = new HashMap<>();

        if (examInfo != null) {
            List<ScoreData> scoreDataList = examInfo.getDetailList();
            if (scoreDataList != null && scoreDataList.size() != 0) {
                // A null result sets the previous total bar and every previous subject bar to 0,
                // and selects the first-exam report and tip strings.
                lastExamInfo = ExamManager.getInstance().getPreviousExam(examInfo.getTime());

                ArrayList<String> xVals = new ArrayList<>();
                ArrayList<BarEntry> vals1 = new ArrayList<>();
                ArrayList<BarEntry> vals2 = new ArrayList<>();

                xVals.add("总分");
                vals2.add(new BarEntry(examInfo.getBeatGradeRate(), 0));

                String reportText = "";
                String scoreTip = "";
                if (lastExamInfo != null) {
                    vals1.add(new BarEntry(lastExamInfo.getBeatGradeRate(), 0));

                    //与上一次考试的年级击败率之差，超过5%视为有变化
                    float grade2 = examInfo.getBeatGradeRate() - lastExamInfo.getBeatGradeRate();
                    // Example: a current rate of 62.0 against a previous 70.5 gives -8.5, so the
                    // decline string is filled with the absolute value 8.5 plus % and the
                    // declining tip is added. A difference of exactly -5 or 5 falls in the steady
                    // branch.
                    if (grade2 < -5.0f) {
                        reportText += String.format(getString(R.string.all_subject_report_33), ScoreUtils.formatFloat(Math.abs(grade2), 1) + "%");
                        scoreTip += getString(R.string.all_subject_report_1_3);
                    } else if (grade2 >= -5.0f && grade2 <= 5.0f) {
                        reportText += String.format(getString(R.string.all_subject_report_32));
                        scoreTip += getString(R.string.all_subject_report_1_2);
                    } else {
                        scoreTip += getString(R.string.all_subject_report_1_1);
                        // Above 5 the bands are (5,10], (10,15] and over 15, and each picks a
                        // different praise phrase as the second format argument. For example, 72
                        // minus 60 gives 12, which lands in the middle band.
                        if (grade2 > 5 && grade2 <= 10) {
                            reportText += String.format(getString(R.string.all_subject_report_31), ScoreUtils.formatFloat(grade2, 1) + "%",
                                    "进步可喜喔！");
                        } else if (grade2 > 10 && grade2 <= 15) {
                            reportText += String.format(getString(R.string.all_subject_report_31), ScoreUtils.formatFloat(grade2, 1) + "%",
                                    "真是进步神速！");
                        } else {
                            reportText += String.format(getString(R.string.all_subject_report_31), ScoreUtils.formatFloat(grade2, 1) + "%",
                                    "简直是超音速！");
                        }
                    }
                } else {
                    vals1.add(new BarEntry(0, 0));

                    reportText += getString(R.string.all_subject_report_30);
                    scoreTip += getString(R.string.all_subject_report_1_4);
                }

                for (int i = 0; i < scoreDataList.size(); i++) {
                    ScoreData scoreData = scoreDataList.get(i);
                    xVals.add(scoreData.getSubject());
                    // Stays 0 when there is no previous exam or no previous subject with the same
                    // name, so such a subject's previous bar has zero height.
                    float lastScoreRate = 0;
                    vals2.add(new BarEntry(scoreData.getBeatGradeRate(), i + 1));

                    if (lastExamInfo != null) {
                        for (ScoreData lastExamData : lastExamInfo.getDetailList()) {
                            // Subjects are matched by name with TextUtils.equals, and the first
                            // match ends the inner loop.
                            if (TextUtils.equals(scoreData.getSubject(), lastExamData.getSubject())) {
                                lastScoreRate = lastExamData.getBeatGradeRate();
                                float grade = scoreData.getBeatGradeRate() - lastExamData.getBeatGradeRate();
                                // Uses the same ±5 threshold as the total, but only subjects
                                // outside it are recorded. Declines are stored as positive
                                // magnitudes: a drop from 40 to 31 stores 9.
                                if (grade < -5.0f) {
                                    decliningScoreList.put(scoreData.getSubject(), Math.abs(grade));
                                } else if (grade > 5) {
                                    risingScoreList.put(scoreData.getSubject(), grade);
                                }
                                break;
                            }
                        }
                    }
                    // Added after the matching so that vals1 gets exactly one entry per subject,
                    // at the same index as vals2, keeping each group's bars aligned.
                    vals1.add(new BarEntry(lastScoreRate, i + 1));
                }

                BarDataSet set1 = new BarDataSet(vals2, "本次排名");
                set1.setColor(getResources().getColor(R.color.y04));
                set1.setBarSpacePercent(33.3f);

                BarDataSet set2 = new BarDataSet(vals1, "前一次排名");
                set2.setColor(getResources().getColor(R.color.p01));
                set2.setBarSpacePercent(33.3f);

                ArrayList<BarDataSet> dataSets = new ArrayList<>();
                // The previous-exam set is added first, so within each group its bar comes before
                // the current exam's bar.
                dataSets.add(set2);
                dataSets.add(set1);

                BarData data = new BarData(xVals, dataSets);
                data.setGroupSpace(100f);
                data.setDrawValues(false);

                // Each of the rising and declining lines is added only when at least one subject
                // crossed the threshold in that direction.
                if (risingScoreList.size() > 0) {
                    reportText += "\n" + String.format(getString(R.string.all_subject_report_34), joinSubjectRates(risingScoreList, "科目提升了", "，"));
                }
                if (decliningScoreList.size() > 0) {
                    reportText += "\n" + String.format(getString(R.string.all_subject_report_35), joinSubjectRates(decliningScoreList, "科目下降了", "，"));
                }
                reportText += "\n好分数智能练习功能帮你精准定位薄弱知识点，提供针对性习题，效率加努力，才能更快进步。";

                progressSummary.setText(reportText);
                progressChart.setData(data);
                progressChart.invalidate();
            }
        }
    }

    /**
     * Rebuilds the container with one row per entry that has a non-empty knowledge list. Each row
     * shows the subject with its point count, the rounded sum of point scores (3.5 + 4.2 gives 8)
     * and the comma-joined point names. Null entries and entries with no points are skipped, so a
     * list holding only such entries leaves the container empty instead of showing the
     * placeholder. The method is final and package-visible, so code outside the class can invoke
     * it.
     */
    final void bindWeakPoints() {
        if (weakKnowledgePoints != null && weakKnowledgePoints.size() > 0) {
            badPointContainer.removeAllViews();

            for (int i = 0; i < weakKnowledgePoints.size(); i++) {
                View v = inflater.inflate(R.layout.raise_score_summary_bad_point_item, null);
                TextView subjectTv = (TextView) v.findViewById(R.id.raise_score_summary_bad_point_item_subject_tv);
                TextView scoreTv = (TextView) v.findViewById(R.id.raise_score_summary_bad_point_item_score_tv);
                TextView pointTv = (TextView) v.findViewById(R.id.raise_score_summary_bad_point_tv);

                WeakKnowledgePointInfo weakKnowledgePoint = weakKnowledgePoints.get(i);
                if (weakKnowledgePoint != null) {
                    List<WeakKnowledgePointInfo.KnowledgePoint> knowledgePoints = weakKnowledgePoint.getKnowledges();
                    if (knowledgePoints != null && knowledgePoints.size() != 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        float totalChance = 0;
                        float totalScore = 0;
                        for (int j = 0; j < knowledgePoints.size(); j++) {
                            WeakKnowledgePointInfo.KnowledgePoint point = knowledgePoints.get(j);
                            totalChance += point.getChance();
                            totalScore += point.getScore();
                            // Puts a comma between names but none after the last one.
                            if (j == knowledgePoints.size() - 1) {
                                stringBuffer.append(point.getName());
                            } else {
                                stringBuffer.append(point.getName() + ",");
                            }
                        }
                        subjectTv.setText(weakKnowledgePoint.getSubject() + ":" + knowledgePoints.size() + "个");
                        scoreTv.setText("中/高考占：" + Math.round(totalScore) + "分");
                        pointTv.setText(stringBuffer.toString());

                        // Tapping a row hands this entry to KnowledgeItemClickListener.
                        v.setOnClickListener(new KnowledgeItemClickListener(RaiseScoreSummaryDetailActivity.this, weakKnowledgePoint));
                        badPointContainer.addView(v);
                    }
                }
            }
        } else {
            badPointContainer.removeAllViews();
            View v = inflater.inflate(R.layout.layout_no_weak_knowledge, null);
            badPointContainer.addView(v);
        }
    }

    /**
     * Good and bad subject names come from index 0 and index 1 of ScoreUtils.getSubjectTips. The
     * tip text is chosen by the overall beat rate in the bands 85 to 100, 25 up to 85, and 0 up to
     * 25. A rate outside 0 to 100 leaves the tip text as the layout set it.
     */
    private void bindSubjectSummary() {
        if (examInfo != null) {
            String[] tip = ScoreUtils.getSubjectTips(examInfo.getDetailList(), examInfo.getBeatGradeRate());
            goodSubjectName.setText(tip[0]);
            badSubjectName.setText(tip[1]);

            AppLogger.debug(TAG, "年级击败率 == " + examInfo.getBeatGradeRate());
            //分数分析文字提示
            if (examInfo.getBeatGradeRate() >= 85 && examInfo.getBeatGradeRate() <= 100) {
                tipView.setText(getResources().getString(R.string.raise_score_summary_tip_1));
            } else if (examInfo.getBeatGradeRate() >= 25 && examInfo.getBeatGradeRate() < 85) {
                tipView.setText(getResources().getString(R.string.raise_score_summary_tip_2));
            } else if (examInfo.getBeatGradeRate() >= 0 && examInfo.getBeatGradeRate() < 25) {
                tipView.setText(getResources().getString(R.string.raise_score_summary_tip_3));
            }

        } else {
            tipView.setText("第一次使用需要等待考试后，好分数知道了你的知识弱项后才能查看。");
            analysisReportButton.setText("暂无分析报告");
            analysisReportButton.setClickable(false);
        }
    }

    /**
     * The report button has this listener only in the data layout, so its case runs only there.
     * The help text is wired in both layouts and opens a fixed help dialog. Before opening
     * AnalysisReportActivity with the current exam under extra_exam, an analytics event is
     * recorded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_raise_score_detail_analysis_report_btn:
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_improve_key_analysis_report");
                Intent intent = new Intent(this, AnalysisReportActivity.class);
                intent.putExtra("extra_exam", examInfo);
                startActivity(intent);
                break;

            case R.id.activity_raise_score_detail_help_tv:
                ScoreUtils.showHelpDialog(this, "薄弱知识点情况", "薄弱知识点是根据最近几年对考试概率和题目分数考试进行统计的结果");
                break;
        }
    }

    /**
     * Appends subject, desText and the rate passed through ScoreUtils.formatFloat with 1, followed
     * by %. The counter is compared with the map size so that split goes between entries but not
     * after the last one. Order follows HashMap key iteration, so the subject order in the
     * sentence is not fixed. A null or empty map gives an empty string.
     */
    private String joinSubjectRates(Map<String, Float> datas, String desText, String split) {
        StringBuilder text = new StringBuilder();
        if (datas != null && datas.size() > 0) {
            int i = 0;
            for (String subject : datas.keySet()) {
                i++;
                text.append(subject).append(desText).append(ScoreUtils.formatFloat(datas.get(subject), 1) + "%");
                if (i < datas.size()) {
                    text.append(split);
                }
            }
        }
        return text.toString();
    }
}
