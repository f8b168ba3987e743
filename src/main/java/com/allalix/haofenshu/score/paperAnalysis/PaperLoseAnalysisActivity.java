/*
 * Shows where a student lost points on one exam paper, in three sections: a table of points by
 * question type with a totals row, lost points per difficulty level with a generated text summary,
 * and a grouped bar chart comparing the student's and the grade's scoring rate for each question.
 * onCreate reads the exam id, paper id and beat rate from the launching intent, sets up the views
 * and the chart's fixed styling, then loadData gets the analysis. It takes the analysis from
 * PaperAnalysisStore when present, otherwise it requests it over the network. Both paths store it
 * in the analysis field and call bindData, which fills all three sections from that one object.
 */
package com.allalix.haofenshu.score.paperAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.local.PaperAnalysisStore;
import com.allalix.haofenshu.utils.chart.ChartValueFormatter;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.RequestTransformers;
import com.allalix.networkmodule.enums.QuestionLevel;
import com.allalix.yxrequest.exam.entity.PaperQuestionAnalysis;

import java.util.ArrayList;
import java.util.List;

public class PaperLoseAnalysisActivity extends BaseActivity {
    /**
     * Intent keys a caller fills before starting this screen; a missing beat rate defaults to 0,
     * which puts showSummary in its lowest band (below 20).
     */
    public static final String EXTRA_EXAM_ID = "extra_exam_id";
    public static final String EXTRA_PAPER_ID = "extra_paper_id";
    public static final String EXTRA_PAPER_BEAT_RATE = "extra_paper_beat_rate";

    private YxTitleBar titleBar;
    private LinearLayout questionTypeContent;
    private TextView easyLoseText;
    private TextView mediumLoseText;
    private TextView hardLoseText;
    private BarChart barChart;
    private TextView diffLoseSummary;

    private String paperId;
    private String examId;
    private float beatRate;

    /**
     * Set either from the local store or by a successful request; every show method reads it and
     * expects it to be non-null by the time bindData runs.
     */
    private PaperQuestionAnalysis analysis;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("ks_stsffx_self_in");
        this.setContentView(R.layout.activity_paper_lose_analysis);

        Intent intent = getIntent();

        this.examId = intent.getStringExtra(EXTRA_EXAM_ID);
        this.paperId = intent.getStringExtra(EXTRA_PAPER_ID);
        this.beatRate = intent.getFloatExtra(EXTRA_PAPER_BEAT_RATE, 0f);

        // Views must be found before loadData, because a cached analysis is bound synchronously
        // and writes into them straight away.
        initViews();
        loadData();
    }

    private void initViews() {
        initTitleBar();
        questionTypeContent = (LinearLayout) findViewById(R.id.question_type_content_ll);
        easyLoseText = (TextView) findViewById(R.id.easy_question_lose_tv);
        mediumLoseText = (TextView) findViewById(R.id.medium_question_lose_tv);
        hardLoseText = (TextView) findViewById(R.id.hard_question_lose_tv);
        barChart = (BarChart) findViewById(R.id.bar_chart);
        diffLoseSummary = (TextView) findViewById(R.id.tv_diff_lose_summary);

        initChart();
    }

    private void initChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setNoDataText("暂无数据");
        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);
        // Value labels stay drawn as long as fewer entries than this are visible, so they show
        // even on long papers.
        barChart.setMaxVisibleValueCount(1000);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineWidth(1f);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setTextSize(9f);
        // With minimum 0, granularity 1 and centred labels, the label for group i sits under the
        // middle of the span [i, i+1) that groupBars gives it in showBarChart.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setTextColor(getResources().getColor(R.color.r08));


        YAxis leftAxis = barChart.getAxisLeft();
        // Both axes run to 110 rather than 100, which leaves room for the value label drawn above
        // a bar that reaches 100.
        leftAxis.setAxisMaximum(110f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(6, false);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(getResources().getColor(R.color.r08));
        leftAxis.setValueFormatter(new ChartValueFormatter());

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setAxisMaximum(110f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setTextSize(9f);
        rightAxis.setGridColor(getResources().getColor(R.color.c04));
        rightAxis.setAxisLineColor(getResources().getColor(R.color.c04));
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setGridLineWidth(0.5f);
        rightAxis.setTextColor(getResources().getColor(R.color.r08));
        rightAxis.setLabelCount(6, false);
        rightAxis.setValueFormatter(new ChartValueFormatter());

        barChart.getLegend().setEnabled(false);
    }

    private void initTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }


    private void loadData() {
        // Use the locally stored analysis if present, otherwise request it
        analysis = PaperAnalysisStore.getInstance().getPaperQuestionAnalysis(paperId);

        // On a cache hit the data is bound at once. A fetched result is only kept in the field and
        // is not written back to the store here.
        if (analysis == null) {
            fetchData();
        } else {
            bindData();
        }
    }

    private void bindData() {
        showQuestionTypeStats();
        showLevelStats();
        showBarChart();
    }

    /**
     * doAfterTerminate hides the progress indicator on both success and error. Only onSuccess is
     * handled, so after a failed request analysis stays null and nothing is bound.
     */
    private void fetchData() {
        showProgress(R.string.progressloading);
        addSubscription(new PaperAnalysisRequest().getPaperQuestionAnalysis(examId, paperId)
                .compose(ObservableTransformers.applySchedulers())
                .compose(RequestTransformers.handleResult())
                .doAfterTerminate(() -> hideProgress())
                .subscribe(new HttpObserver<YxHttpResult<PaperQuestionAnalysis>>() {
                    @Override
                    public void onSuccess(YxHttpResult<PaperQuestionAnalysis> result) {
                        analysis = result.getData();
                        bindData();
                    }

                }));
    }

    /**
     * Fills the easy, medium and hard lost-point texts and picks the level with the most lost
     * points for the summary. A level missing from the list leaves its text unchanged. An empty or
     * null list returns before showSummary, so the summary is never built without a maxStat.
     */
    private void showLevelStats() {
        List<PaperQuestionAnalysis.QuestionLevelStat> levelStats = analysis.getQuestionLevelStat();
        if (levelStats == null || levelStats.size() == 0) {
            return;
        }

        PaperQuestionAnalysis.QuestionLevelStat maxStat = null;
        for (PaperQuestionAnalysis.QuestionLevelStat stat : levelStats) {
            if (maxStat == null) {
                maxStat = stat;
            } else if (!(maxStat.lost > stat.lost)) {
                maxStat = stat;
            }

            if (stat.level == QuestionLevel.EASY) {
                easyLoseText.setText(FormatUtils.formatNumber(stat.lost));
            }

            if (stat.level == QuestionLevel.MIDDLE) {
                mediumLoseText.setText(FormatUtils.formatNumber(stat.lost));
            }

            if (stat.level == QuestionLevel.DIFFICULT) {
                hardLoseText.setText(FormatUtils.formatNumber(stat.lost));
            }
        }

        showSummary(maxStat);
    }


    private void showBarChart() {
        final List<PaperQuestionAnalysis.QuestionDetail> details = analysis.getQuestionDetail();
        List<BarEntry> yVals1 = new ArrayList<>();
        List<BarEntry> yVals2 = new ArrayList<>();

        // Details are added in reverse, so x = 0 holds the last detail. The formatter below undoes
        // the same reversal: with 3 details, x = 0 is labelled with details[2].
        for (int i = 0; i < details.size(); i++) {
            PaperQuestionAnalysis.QuestionDetail detail = details.get(details.size() - 1 - i);
            yVals1.add(new BarEntry(i, detail.gradeRate));
            yVals2.add(new BarEntry(i, detail.myRate));
        }

        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Centred labels can pass fractional values such as 0.5; the cast truncates that
                // to 0, and anything outside [0, size) gets an empty label.
                if (details.size() > value && value >= 0) {
                    return FormatUtils.formatQuestionName(details.get(details.size() - 1 - (int) value).shortName);
                }
                return "";
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barChart.getLayoutParams();
        // Height grows 40dp per question plus 40dp of margin, for example 5 questions give 240dp,
        // and is then capped at 9999 pixels after conversion.
        int height = FormatUtils.dp2px(this, yVals1.size() * 40 + 40);
        height = height > 9999 ? 9999 : height;
        params.height = height;
        barChart.setLayoutParams(params);

        BarDataSet set1 = new BarDataSet(yVals1, "年级得分率");
        set1.setDrawValues(true);
        set1.setHighlightEnabled(false);
        set1.setColor(getResources().getColor(R.color.p01));
        set1.setValueTextColor(getResources().getColor(R.color.r12));
        set1.setValueTextSize(9f);
        set1.setValueFormatter(new ChartValueFormatter());

        BarDataSet set2 = new BarDataSet(yVals2, "我的得分率");
        set2.setDrawValues(true);
        set2.setHighlightEnabled(false);
        set2.setColor(getResources().getColor(R.color.y04));
        set2.setValueTextColor(getResources().getColor(R.color.r12));
        set2.setValueTextSize(9f);
        set2.setValueFormatter(new ChartValueFormatter());

        List<IBarDataSet> dataSets = new ArrayList<>();
        // The student's set is added first, so in each group the student's bar is drawn to the
        // left of the grade's bar.
        dataSets.add(set2);
        dataSets.add(set1);

        BarData data = new BarData(dataSets);

        data.setValueTextSize(10f);

        // Group width is groupSpace + 2 × (barWidth + barSpace) = 0.25 + 2 × 0.375 = 1.0. Each
        // question therefore fills exactly one x unit, which matches granularity 1 and an axis
        // maximum equal to the question count.
        float groupSpace = 0.25f;
        float barSpace = 0.125f;
        float barWidth = 0.25f;

        data.setBarWidth(barWidth);

        data.groupBars(0f, groupSpace, barSpace);
        barChart.getXAxis().setLabelCount(details.size());
        barChart.getXAxis().setAxisMaximum(details.size());
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * The opening sentence depends on the beat rate band. At 80 or above it uses 3_1, and below 20
     * it uses 3_5. In between it follows the level with the most lost points, for example 50 with
     * a MIDDLE maxStat gives 3_3. maxStat is read only in that middle band.
     */
    private void showSummary(PaperQuestionAnalysis.QuestionLevelStat maxStat) {
        List<PaperQuestionAnalysis.QuestionDetail> details = analysis.getQuestionDetail();
        String str = "";

        if (beatRate >= 80) {
            str += getString(R.string.single_subject_report_3_1);
        } else if (beatRate >= 20) {
            switch (maxStat.level) {
                case EASY:
                    str += getString(R.string.single_subject_report_3_2);
                    break;
                case MIDDLE:
                    str += getString(R.string.single_subject_report_3_3);
                    break;
                case DIFFICULT:
                    str += getString(R.string.single_subject_report_3_4);
                    break;
                default:
                    break;
            }
        } else {
            str += getString(R.string.single_subject_report_3_5);
        }

        List<String> easyName = new ArrayList<>();
        List<String> diffName = new ArrayList<>();

        // Easy questions scored at 25 or below and difficult questions scored at 75 or above are
        // listed by short name. Medium questions never appear in the summary.
        for (PaperQuestionAnalysis.QuestionDetail questionDetail : details) {
            switch (questionDetail.level) {
                case EASY:
                    if (questionDetail.myRate <= 25) {
                        easyName.add(questionDetail.shortName);
                    }
                    break;
                case DIFFICULT:
                    if (questionDetail.myRate >= 75) {
                        diffName.add(questionDetail.shortName);
                    }
                    break;
                default:
                    break;
            }

        }

        if (easyName.size() > 0) {
            str += FormatUtils.join(easyName, '、') + getString(R.string.single_subject_report_3_6);
        }

        if (diffName.size() > 0) {
            str += FormatUtils.join(diffName, '、') + getString(R.string.single_subject_report_3_7);
        }

        // The closing sentence is appended whatever the earlier parts produced.
        str += getString(R.string.single_subject_report_3_8);
        diffLoseSummary.setText(str);
    }

    private void showQuestionTypeStats() {
        // The container is cleared first, so binding again does not duplicate rows. If the list is
        // empty, the section is left blank with no totals row.
        questionTypeContent.removeAllViews();
        List<PaperQuestionAnalysis.QuestionTypeStat> typeStats = analysis.getQuestionTypeStat();
        if (typeStats == null || typeStats.size() <= 0) {
            return;
        }

        LayoutInflater inflater;
        float totalLoseScore = 0;
        float totalScore = 0;
        float totalRealScore = 0;
        View view;
        for (PaperQuestionAnalysis.QuestionTypeStat typeStat : typeStats) {
            inflater = LayoutInflater.from(this);
            // Inflating with attachToRoot false applies the container's layout params without
            // adding the row; it is added explicitly after it is filled.
            view = inflater.inflate(R.layout.item_report_question_type, questionTypeContent, false);

            float loseScore = typeStat.lost;
            float totalTypeScore = typeStat.total;
            // Scored points are total minus lost, for example total 30 and lost 12 give 18. Each
            // row's three figures are also summed into the totals row below.
            float realTypeScore = totalTypeScore - loseScore;

            TextView typeText = (TextView) view.findViewById(R.id.tv_question_type);
            typeText.setText(typeStat.type);
            TextView totalScoreTv = (TextView) view.findViewById(R.id.tv_total_score);
            totalScoreTv.setText(FormatUtils.formatNumber(totalTypeScore) + "分");
            TextView loseScoreTv = (TextView) view.findViewById(R.id.tv_lose_score);
            loseScoreTv.setText(FormatUtils.formatNumber(loseScore) + "分");
            TextView realScoreTv = (TextView) view.findViewById(R.id.tv_real_score);
            realScoreTv.setText(FormatUtils.formatNumber(realTypeScore) + "分");

            totalScore += totalTypeScore;
            questionTypeContent.addView(view);

            totalRealScore += realTypeScore;
            totalLoseScore += loseScore;
        }

        // Summary row with the totals over all question types
        view = LayoutInflater.from(this).inflate(R.layout.item_report_question_type, questionTypeContent, false);
        TextView typeText = (TextView) view.findViewById(R.id.tv_question_type);
        typeText.setText("合计");
        TextView totalScoreTv = (TextView) view.findViewById(R.id.tv_total_score);
        totalScoreTv.setText(FormatUtils.formatNumber(totalScore) + "分");
        TextView loseScoreTv = (TextView) view.findViewById(R.id.tv_lose_score);
        loseScoreTv.setText(FormatUtils.formatNumber(totalLoseScore) + "分");
        TextView realScoreTv = (TextView) view.findViewById(R.id.tv_real_score);
        realScoreTv.setText(FormatUtils.formatNumber(totalRealScore) + "分");

        questionTypeContent.addView(view);
    }

}
