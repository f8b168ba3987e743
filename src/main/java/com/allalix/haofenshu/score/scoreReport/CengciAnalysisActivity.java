/*
 * Shows where a student's total exam score falls among score bands. The exam id, overview and an
 * optional overall analysis come from the intent, and scoreInterval is derived from the full
 * marks. If no analysis was passed, it is fetched through ScoreApi, and showAnalysis then draws
 * the bar chart, sets the summary sentence and fills a two-column grid with whichever statistics
 * are present. Band 0 covers 0 to scoreInterval, and band n from 1 up covers scoreInterval + (n -
 * 1) * 20 to that plus 20. The marker text, the X labels and the summary range all use this
 * mapping.
 */
package com.allalix.haofenshu.score.scoreReport;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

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
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ItemScoreAnalysisGradeBinding;
import com.allalix.haofenshu.score.ScoreApi;
import com.allalix.haofenshu.score.subjectReport.SubjectReportAdapter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.ChartMarkerView;
import com.allalix.haofenshu.view.latex.DrawableSpan;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.exam.entity.ExamOverView;
import com.allalix.yxrequest.exam.entity.OverAllAnalysis;

import java.util.ArrayList;
import java.util.List;

public class CengciAnalysisActivity extends BaseActivity {
    public static final String EXTRA_EXAM_ID = "extra_examid";
    public static final String EXTRA_EXAM_OVERVIEW = "extra_exam_overview";
    public static final String EXTRA_EXAM_OVERALL = "extra_exam_overall";

    private ItemScoreAnalysisGradeBinding binding;
    private BarChart chart;
    private RecyclerView recyclerView;
    private String examId;
    private ExamOverView examOverview;
    private SubjectReportAdapter adapter;
    private OverAllAnalysis overAllAnalysis;
    /**
     * This is the upper bound of band 0: 40% of full marks, rounded down to a multiple of 20. For
     * 150 full marks, 60 / 20 = 3, giving 60. For 120 full marks, 48 / 20 = 2.4, which floors to 2
     * and gives 40.
     */
    private int scoreInterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEvent("ks_ccpm_self_in");
        binding = DataBindingUtil.setContentView(this, R.layout.item_score_analysis_grade);

        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        examOverview = (ExamOverView) getIntent().getSerializableExtra(EXTRA_EXAM_OVERVIEW);
        overAllAnalysis = (OverAllAnalysis) getIntent().getSerializableExtra(EXTRA_EXAM_OVERALL);
        // examOverview must be present in the intent, because getManfen is called on it directly.
        // The interval is set before showAnalysis, which relies on it for labels and ranges.
        scoreInterval = (int) Math.floor(examOverview.getManfen() * 0.4 / 20) * 20;

        binding.setActivity(this);
        binding.setOverview(examOverview);

        initViews();
        // The network load happens only when the caller did not pass a ready analysis.
        if (overAllAnalysis == null) {
            loadOverAllAnalysis();
        } else {
            showAnalysis();
        }
    }

    private void loadOverAllAnalysis() {
        ScoreApi scoreApi = new ScoreApi();
        // Results whose data is null are filtered out, so showAnalysis is not called for them and
        // the chart stays empty.
        addSubscription(scoreApi.getOverAllAnalysis(examId).compose(ObservableTransformers.applySchedulers())
                .filter(result -> result.getData() != null)
                .subscribe(new HttpObserver<YxHttpResult<OverAllAnalysis>>() {
                    @Override
                    public void onSuccess(YxHttpResult<OverAllAnalysis> response) {
                        overAllAnalysis = response.getData();
                        showAnalysis();
                    }
                }));
    }

    private void onBackClicked(View title) {
        finish();
    }

    public void initViews() {
        binding.titleBar.setOnLeftButtonClickListener(view -> onBackClicked(view));
        recyclerView = binding.recyclerView;
        // Two columns mean each grid row holds two statistic items, which is what the height rules
        // in showAnalysis assume.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SubjectReportAdapter(this);
        recyclerView.setAdapter(adapter);

        chart = binding.barChart;
        chart.setFocusable(true);
        setupChart(chart);
    }

    /**
     * Builds the tip text with an icon in front. The four characters "icon" are replaced by the
     * drawable span, and the following space separates it from the tip string.
     */
    public CharSequence buildTipText() {
        Drawable drawable = getResources().getDrawable(R.drawable.analysis_icon_wen);
        // 设置边界大小
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The drawable is given its intrinsic size as bounds so the span has a size to draw and
        // measure.
        drawable.setBounds(0, 0, width, height);

        float lineSpacingExtra = 0;
        // The extra line spacing is passed to the span only when the tip already wraps to more
        // than one line. getLineSpacingExtra needs API 16 or later.
        if (binding.tipText.getLineCount() > 1 && Build.VERSION.SDK_INT >= 16) {
            lineSpacingExtra = binding.tipText.getLineSpacingExtra();
        }
        DrawableSpan drawableSpan = new DrawableSpan(drawable, lineSpacingExtra);
        SpannableString spanText = new SpannableString("icon " + getResources().getString(R.string.analysis_grade_group_tip));
        spanText.setSpan(drawableSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Requires overAllAnalysis to have a grade list that includes the myGrade index. Both
     * renderChart and buildSummaryText index into that list.
     */
    private void showAnalysis() {
        if (overAllAnalysis == null) {
            return;
        }

        renderChart(chart, overAllAnalysis);

        List<String> dataList = new ArrayList<>();
        String summaryText = buildSummaryText();
        binding.setSummary(summaryText);
        // -2 表示没有该项数据
        if (overAllAnalysis.getGradeHighest() != -2.0F) {
            dataList.add("年级最高分：" + FormatUtils.formatNumber(overAllAnalysis.getGradeHighest()));
        }

        if (overAllAnalysis.getClassHighest() != -2.0F) {
            dataList.add("班级最高分：" + FormatUtils.formatNumber(overAllAnalysis.getClassHighest()));
        }

        if (overAllAnalysis.getClassAvg() != -2.0F) {
            dataList.add("班级平均分：" + FormatUtils.formatNumber(overAllAnalysis.getClassAvg()));
        }

        if (overAllAnalysis.getGradeAvg() != -2.0F) {
            dataList.add("年级平均分：" + FormatUtils.formatNumber(overAllAnalysis.getGradeAvg()));
        }

        if (overAllAnalysis.getClassRank() != -2.0F) {
            dataList.add("班级排名：" + FormatUtils.formatNumber(overAllAnalysis.getClassRank()));
        }

        if (overAllAnalysis.getGradeRank() != -2.0F) {
            dataList.add("年级排名：" + FormatUtils.formatNumber(overAllAnalysis.getGradeRank()));
        }
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        int tipsSize = dataList.size();
        // The grid height follows the number of two-column rows: 1–2 items get one row (41dp), 3–4
        // items get two rows (81dp), and every other count, including 0, gets 121dp.
        if (tipsSize < 3 && tipsSize > 0) {
            params.height = FormatUtils.dp2px(this, 41);
        } else if (tipsSize >= 3 && tipsSize < 5) {
            params.height = FormatUtils.dp2px(this, 81);
        } else {
            params.height = FormatUtils.dp2px(this, 121);
        }
        recyclerView.setLayoutParams(params);
        adapter.setItems(dataList);
        // Refreshes all bindings so the summary set above and the overview are redrawn.
        binding.notifyChange();
    }


    private void setupChart(BarChart chart) {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setNoDataText("暂无数据");
        // The marker shows the score range and student count of the tapped bar, using the same
        // band mapping as the X labels.
        chart.setMarker(new ChartMarkerView(this) {
            @Override
            public String getMarkerText(Entry entry) {
                int x = (int) entry.getX();
                String text;
                if (x == 0) {
                    text = "分数段：" + 0 + "-" + (scoreInterval) + "\n" + "学生数：" + FormatUtils.formatNumber(entry.getY());
                } else {
                    // For example, with scoreInterval 60 and x = 2, pos is 80 and the marker reads
                    // "80-100".
                    int pos = scoreInterval + (x - 1) * 20;
                    text = "分数段：" + pos + "-" + (pos + 20) + "\n" + "学生数：" + FormatUtils.formatNumber(entry.getY());
                }
                return text;
            }
        });
        chart.setMaxVisibleValueCount(60);
        chart.setHighlightPerTapEnabled(true);// 设置点击是否开启高亮效果
        chart.setTouchEnabled(true);// 设置所有图表是否可接受任何触摸手势
        chart.setScaleEnabled(false);
        chart.setDrawMarkers(true);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        //设置 X 轴显示的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.r08));
        xAxis.setGridColor(getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(getResources().getColor(R.color.c05)); // 设置x轴颜色
        xAxis.setAxisLineWidth(1f); // 设置x轴宽度
        xAxis.setGridLineWidth(0.5f);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f);
        // 绘制X轴网格线
        xAxis.setDrawGridLines(true);
        xAxis.setValueFormatter((value, axis) -> formatScoreLabel(value, axis));
        YAxis leftAxis = chart.getAxisLeft(); // 设置图表左边的Y坐标轴
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(getResources().getColor(R.color.r08));
        leftAxis.setGridColor(getResources().getColor(R.color.c04));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        // Asks for about six Y labels without forcing the exact count, so the library can choose
        // rounder steps.
        leftAxis.setLabelCount(6, false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setSpaceTop(0f); // 数据范围上方
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // 标签显示在图表外侧
        leftAxis.setAxisMinimum(0f); // 设置y轴的最小值
        leftAxis.setValueFormatter((value, axis) -> formatCountLabel(value, axis));

        YAxis rightAxis = chart.getAxisRight();// 设置图表右边的Y坐标轴
        rightAxis.setEnabled(false);// 设置坐标轴不可用

        Legend legend = chart.getLegend();
        legend.setEnabled(false);// 设置坐标轴图例不可见
    }

    /**
     * X 轴 lable
     */
    final String formatScoreLabel(float value, AxisBase axis) {
        // Each label shows the lower bound of its band. Negative positions are left blank, x = 0
        // shows "0分", and with scoreInterval 60, x = 3 gives (3 - 1) * 20 + 60 = "100分".
        if (value < 0) {
            return "";
        } else if (value == 0) {
            return "0分";
        } else {
            return ((int) value - 1) * 20 + scoreInterval + "分";
        }
    }

    /**
     * Y 轴 lable
     */
    static String formatCountLabel(float value, AxisBase axis) {
        // Y values are student counts, so each label gets the "人" suffix.
        return FormatUtils.formatNumber(value) + "人";
    }

    /**
     * Builds one bar per band, with the user's band in p01 and the others in y04. Values above the
     * bars are turned off, so counts appear only in the tap marker. The grade list must not be
     * null.
     */
    private void renderChart(BarChart chart, OverAllAnalysis overAllAnalysis) {
        List<Integer> grade = overAllAnalysis.getGrade();

        ArrayList<Integer> colors = new ArrayList<>();
        // 条形图的值
        ArrayList<BarEntry> dataEntrys = new ArrayList<>();
        for (int i = 0; i < grade.size(); i++) {
            if (i == overAllAnalysis.getMyGrade()) {
                colors.add(getResources().getColor(R.color.p01)); // 当前分数高亮
            } else {
                colors.add(getResources().getColor(R.color.y04));
            }
            dataEntrys.add(new BarEntry(i, grade.get(i)));
        }
        BarDataSet dataSet;
        dataSet = new BarDataSet(dataEntrys, "DataSet");
        dataSet.setDrawValues(false); // 是否绘制柱状图上的文字

        dataSet.setHighlightEnabled(true);
        dataSet.setHighLightAlpha(0); // 设置点击高亮时阴影透明度
        dataSet.setColors(colors);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.78f);// 设置Bar宽度大小
        chart.setData(data);

        chart.invalidate();
    }


    private String buildSummaryText() {
        // The count is the number of students in the user's band, read by index, so myGrade must
        // lie within the grade list.
        String count = "" + overAllAnalysis.getGrade().get(overAllAnalysis.getMyGrade());
        // With myGrade 0, the range is 0 to scoreInterval. With myGrade 2 and scoreInterval 60, it
        // is (2 - 1) * 20 + 60 = 80 to 2 * 20 + 60 = 100, which matches the marker for that bar.
        String minScore = "" + (overAllAnalysis.getMyGrade() == 0 ? 0 : (overAllAnalysis.getMyGrade() - 1) * 20 + scoreInterval);
        String maxScore = "" + (overAllAnalysis.getMyGrade() * 20 + scoreInterval);
        String range = minScore + "-" + maxScore;
        // gradeDefeat is either ready tier text containing "档", shown as is, or a number that is
        // parsed as a percentage. Parsing text that is neither throws NumberFormatException.
        if (overAllAnalysis.getGradeDefeat().contains("档")) {
            return "本次考试总分位于年级" + overAllAnalysis.getGradeDefeat();
        } else {
            float defeat = Float.parseFloat(overAllAnalysis.getGradeDefeat());
            return buildRankText(defeat, range, count);
        }
    }

    private String buildRankText(float defeat, String range, String count) {
        String text = "";
        // The AppConfig flag chooses between a sentence with the band range and count, and a tier
        // letter only. In the detailed mode, a value outside 0–100 leaves the text empty.
        if (AppConfig.isShowRankDetail()) {
            if (defeat >= 80 && defeat <= 100) {
                text = "你的成绩非常优秀，与你同处" + range + "分数段的学霸共有" + count + "人。";
            } else if (defeat >= 20 && defeat < 80) {
                text = "你处于学生密集的分数段，与你同处" + range + "分数段的学生共有" + count + "人。";
            } else if (defeat >= 0 && defeat < 20) {
                text = "你的成绩亟待提高，与你同处" + range + "分数段的学生共有" + count + "人。";
            }
        } else {
            text = buildGradeLevel(defeat);
        }
        return text;
    }

    private String buildGradeLevel(float defeat) {
        String grade;
        // Each upper bound is inclusive. 20 gives E, 20.5 gives D, 80 gives B, 80.1 gives A, and
        // any negative value gives E.
        if (defeat <= 20) {
            grade = "E档";
        } else if (defeat <= 40) {
            grade = "D档";
        } else if (defeat <= 60) {
            grade = "C档";
        } else if (defeat <= 80) {
            grade = "B档";
        } else {
            grade = "A档";
        }
        return "你本次考试总分位于年级" + grade;
    }
}
