/*
 * Runs a score-report screen that compares one student's exam results with a same-level group,
 * using two charts and two text summaries. onCreate reads the exam id, overview and trend from the
 * intent and styles both charts. It then starts two independent requests, and either may finish
 * first. The same-level result fills a grouped bar chart of group average against own score for
 * each paper, then writes a strengths and weaknesses summary taken from the overview. The beat
 * result fills a radar chart of each subject's beat rate against the total beat rate, writes its
 * own summary and appends the total rate to its label. Both paths read the trend level and the
 * school config, so those must be set before the requests start.
 */
package com.allalix.haofenshu.score.scoreReport;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.score.ScoreApi;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.haofenshu.view.ChartMarkerView;
import com.allalix.haofenshu.view.latex.DrawableSpan;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.exam.entity.BeatAnalysis;
import com.allalix.yxrequest.exam.entity.ExamOverView;
import com.allalix.yxrequest.exam.entity.ExamPaper;
import com.allalix.yxrequest.exam.entity.SameLevelAnalysis;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 同层次比较：页面逻辑
 */

public class SameLevelActivity extends BaseActivity {

    /**
     * Intent extra keys. The overview and trend extras are read as Serializable objects, and
     * onCreate dereferences the overview at once, so a caller must always supply it.
     */
    public static final String EXTRA_EXAM_ID = "extra_examid";
    public static final String EXTRA_EXAM_OVERVIEW = "extra_exam_overview";
    public static final String EXTRA_EXAM_TREND = "extra_exam_trend";

    /**
     * Source of the two analysis requests. Their subscriptions are handed to BaseActivity through
     * addSubscription.
     */
    private ScoreApi scoreRepository = new ScoreApi();

    private TextView summaryText;//同组比较总结

    //同组比分柱形图
    private BarChart sameLevelChart;

    //击败情况总结
    private TextView totalBeatRate;//参加考试学生的总击败率
    private TextView tipContent;//同组比较提示
    private TextView tipRadarContent; //雷达图tip

    private RadarChart radarChart; //击败率雷达图
    private TextView radarSummary; //雷达图击败总结
    private LinearLayout rankContent;

    private SchoolConfig schoolConfig;

    private String examId;
    private ExamOverView examOverview;

    private int axisMax;

    /**
     * Its getLevel() picks the summary wording in both show methods, with brackets at 80 or more,
     * 20 or more, and below 20. It must be non-null by the time either response arrives.
     */
    private Trend trend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackEvent("ks_xkyl_self_in");
        setContentView(R.layout.item_score_analysis_samelevel);
        setTitle(R.id.title);

        schoolConfig = AppConfig.getSchoolConfig();
        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        examOverview = (ExamOverView) getIntent().getSerializableExtra(EXTRA_EXAM_OVERVIEW);
        trend = ((Trend) getIntent().getSerializableExtra(EXTRA_EXAM_TREND));
        axisMax = (int) Math.floor(examOverview.getManfen()
                * 0.4 / 20) * 20;
        // Views and chart styling are set up before any load starts, so the response callbacks
        // always find configured charts to fill.
        initViews();

        loadSameLevelAnalysis();
        loadBeatAnalysis();
    }


    private void initViews() {
        summaryText = (TextView) findViewById(R.id.tv_samelevel_summary);
        sameLevelChart = (BarChart) findViewById(R.id.chart_same_level);

        totalBeatRate = (TextView) findViewById(R.id.tv_total_beat_rate);
        tipContent = (TextView) findViewById(R.id.tv_tip_content);
        tipRadarContent = (TextView) findViewById(R.id.tv_tip_content_01);

        // The leading space separates the text from the icon span that setTipWithIcon inserts in
        // front of it.
        setTipWithIcon(tipContent, String.format(
                " %s", getResources().getString(R.string.analysis_same_level_tip)));
        setTipWithIcon(tipRadarContent, String.format(
                " %s", getResources().getString(R.string.analysis_radar_tip)));

        radarChart = (RadarChart)findViewById(R.id.chart_radar_rank);
        radarSummary = (TextView)findViewById(R.id.tv_radar_summary);
        rankContent = ((LinearLayout) findViewById(R.id.ll_rank_content));

        initBarChart(sameLevelChart);
        initRadarChart(radarChart);
    }

    //为带行间距的TextView添加图标（如果文字没超过一行则不带行间距）
    private void setTipWithIcon(TextView textView, String text){
        // Bounds are set to the drawable's intrinsic size, because a span draws nothing for a
        // drawable whose bounds are empty.
        Drawable imgDrawable = getResources().getDrawable(R.drawable.analysis_icon_wen);
        imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
        // The plain text is set first so the view can measure it. The post below runs after
        // layout, when getLineCount() is reliable; before layout it reports 0.
        textView.setText(text);
        textView.post(() -> {
            float lineSpacingExtra = 0f;
            // Extra spacing is passed to the span only for multi-line text. getLineSpacingExtra()
            // exists only from JELLY_BEAN, so older devices always get 0.
            if(textView.getLineCount() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                lineSpacingExtra = textView.getLineSpacingExtra();
            }
            DrawableSpan span = new DrawableSpan(imgDrawable, lineSpacingExtra);
            // The four placeholder characters of "icon" are all covered by the span (0 to 4), so
            // the drawable shows in their place and the real text follows.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("icon");
            stringBuilder.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(text);
            textView.setText(stringBuilder);
        });
    }

    private void loadSameLevelAnalysis() {
        // The filter drops responses whose data is null, so showSameLevelAnalysis is reached only
        // with a non-null analysis from this path.
        addSubscription(scoreRepository.getSameLevelAnalysis(examId)
                .compose(ObservableTransformers.<YxHttpResult<SameLevelAnalysis>>transformer())
                .filter(result -> result.getData() != null) // 过滤掉无数据的结果
                .subscribe(new HttpObserver<YxHttpResult<SameLevelAnalysis>>() {

                    @Override
                    public void onResult(YxHttpResult<SameLevelAnalysis> yxHttpResult) {
                        showSameLevelAnalysis(sameLevelChart, yxHttpResult.getData());
                    }
                }));
    }

    private void loadBeatAnalysis() {
        // Null data is filtered out here too, so showBeatAnalysis can call getSubjectBeat() on a
        // real object.
        addSubscription(scoreRepository.getBeatAnalysis(examId)
                .compose(ObservableTransformers.<YxHttpResult<BeatAnalysis>>transformer())
                .filter(result -> result.getData() != null) // 过滤掉无数据的结果
                .subscribe(new HttpObserver<YxHttpResult<BeatAnalysis>>() {
                    @Override
                    public void onResult(YxHttpResult<BeatAnalysis> yxHttpResult) {
                        showBeatAnalysis(radarChart, yxHttpResult.getData());
                    }
                }));
    }

    //同组比较BarChart的基本设置
    private void initBarChart(BarChart barChart) {

        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);
        barChart.setNoDataText("暂无数据");
        barChart.setMarker(new ChartMarkerView(this) {
            @Override
            public String getMarkerText(Entry e) {
                // Each entry's data is the tag set in showSameLevelAnalysis: 0 marks the
                // group-average bar and 1 marks the student's own bar. The tap marker therefore
                // labels the value as group or own.
                int type = (int) e.getData();
                return (type==0?"同组：":"我的：") + FormatUtils.formatNumber(e.getY());
            }
        });

        // 禁用双指缩放
        barChart.setPinchZoom(false);

        // 不绘制柱形阴影
        barChart.setDrawBarShadow(false);

        // 不绘制网格背景
        barChart.setDrawGridBackground(false);

        // Dragging and scaling are off while touch and tap highlight stay on, so a tap only shows
        // the marker and never moves the chart.
        barChart.setDragEnabled(false);
        barChart.setTouchEnabled(true);//是否启用图表触摸交互

        barChart.setHighlightPerTapEnabled(true);

        barChart.setScaleEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.r08));
        xAxis.setGridColor(getResources().getColor(R.color.c04));//网格颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.c05));//x轴颜色
        xAxis.setAxisLineWidth(1f);//x轴宽度
        xAxis.setGridLineWidth(0.5f);//网格宽度

        xAxis.setDrawAxisLine(true);//是否绘制轴线
        xAxis.setDrawGridLines(true);//设置x轴上每个点对应的线
        // Starting the x axis at 0 with granularity 1 and centred labels matches groupBars(0, ...)
        // in showSameLevelAnalysis. There, group i fills the range i to i+1.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);//设置标签居中
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴标签的位置

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);//设置y轴上每个点对应的线
        // Asks for about six labels, but false lets the library pick round steps instead of
        // forcing exactly six.
        leftAxis.setLabelCount(6, false);//设置y轴数据的数量
        leftAxis.setTextSize(9f);//y轴数值文字大小
        leftAxis.setTextColor(getResources().getColor(R.color.r08));
        leftAxis.setGridColor(getResources().getColor(R.color.c04));//网格颜色
        leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));//y轴颜色
        leftAxis.setAxisLineWidth(1f);//y轴宽度
        leftAxis.setGridLineWidth(0.5f);//网格宽度

        leftAxis.setDrawAxisLine(true);//设置y轴线
        leftAxis.setDrawGridLines(true);//设置y轴的网格线
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMinimum(0f);//保证y轴起点为0

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
    }

    //击败情况雷达图基本设置
    private void initRadarChart(RadarChart radarChart) {

        Description description = new Description();
        description.setText("");
        radarChart.setDescription(description);
        radarChart.setNoDataText("暂无数据");

        // The radar chart is display-only, which is why its data sets turn highlight indicators
        // off.
        radarChart.setTouchEnabled(false);
        radarChart.setWebLineWidth(1f);//设置蜘蛛图的线的宽度
        radarChart.setWebLineWidthInner(0.5f);
        radarChart.setWebAlpha(33);//设置网线透明度
        radarChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.r08));
        xAxis.setGridColor(getResources().getColor(R.color.c04));//网格颜色
        xAxis.setAxisLineColor(getResources().getColor(R.color.c05));//x轴颜色
        xAxis.setAxisLineWidth(1f);//x轴宽度
        xAxis.setGridLineWidth(0.5f);//网格宽度

        xAxis.setDrawAxisLine(true);//是否绘制轴线
        xAxis.setDrawGridLines(true);//设置x轴上每个点对应的线
        xAxis.setGranularity(1f);

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setLabelCount(6, false);//设置y轴数据的数量
        // A fixed 0–100 range puts both radar data sets on the same scale. A subject's polygon
        // point can then be compared directly with the total-rate ring.
        yAxis.setAxisMaximum(100f);//设置y轴上最大值为100
        yAxis.setAxisMinimum(0f);

        yAxis.setGridColor(getResources().getColor(R.color.c04));//网格颜色
        yAxis.setGridLineWidth(0.5f); //网格宽度
        yAxis.setDrawAxisLine(false); // 是否绘制y轴线
        yAxis.setDrawGridLines(true); // 设置y轴的网格线
        yAxis.setSpaceTop(0f);
        // Disabling the y axis hides its labels. The web lines configured above still draw the
        // rings.
        yAxis.setEnabled(false);//设置标签关闭

        Legend legend = radarChart.getLegend();
        legend.setEnabled(false);
    }

    private void showBeatAnalysis(RadarChart radarChart, BeatAnalysis beatAnalysis) {

        // The rank section is only ever shown here, when there are three or more subjects.
        // Otherwise it keeps whatever visibility the layout gives it.
        if (beatAnalysis.getSubjectBeat().size() >= 3) { //分析科目不少于3门才显示
            rankContent.setVisibility(View.VISIBLE);
        }

        List<String> subjectWeakList = new ArrayList<>();
        List<String> subjectAdvantageList = new ArrayList<>();

        List<String> advantageRateList = new ArrayList<>(); //优势科目与总击败率之差，保留整数位
        List<String> weakRateList = new ArrayList<>(); //劣势科目与总击败率之差，保留整数位

        ArrayList<RadarEntry> totalRadarEntry = new ArrayList<>();
        ArrayList<RadarEntry> subjectRadarEntry = new ArrayList<>();

        // The total beat rate is added once per subject below, so the first data set draws a
        // regular polygon, a constant ring, for the subject values to be read against.
        float totalBeat = beatAnalysis.getTotalBeat();
        // Radar axis order follows the map's entry-set iteration order. The subjects list is
        // filled in that same order, so axis index n names the subject of entry n.
        Iterator<Map.Entry<String, Float>> it = beatAnalysis.getSubjectBeat().entrySet().iterator();

        int i = 0;

        List<String> subjects = new ArrayList<>();

        while(it.hasNext()){
            Map.Entry<String, Float> entry = it.next();
            totalRadarEntry.add(new RadarEntry(totalBeat));
            subjectRadarEntry.add(new RadarEntry(entry.getValue()));


            subjects.add(entry.getKey());

            // A subject is an advantage when it beats the total by 10 or more, and a weakness when
            // it trails by 10 or more. For example, with a total of 70, a subject at 85 gives 15,
            // recorded as "15%". A subject at 58.4 gives -11.6, recorded as "12%" after abs and
            // round. Anything strictly between -10 and 10 is recorded in neither list.
            float diff = (entry.getValue() - totalBeat);

            if (diff >= 10) { //diff 不小于10
                advantageRateList.add(Math.round(diff)+"%");
                subjectAdvantageList.add(entry.getKey());
            } else if (diff <= -10) {
                weakRateList.add(Math.round(Math.abs(diff))+"%");
                subjectWeakList.add(entry.getKey());
            }++i;
        }

        // The formatter captures the subjects list, so an x value is mapped back to that subject's
        // name.
        radarChart.getXAxis().setValueFormatter((value, axis) -> formatIndexLabel(subjects, value, axis));

        RadarDataSet radarDataSet1 = new RadarDataSet(totalRadarEntry, "总成绩年级排名击败率");
        radarDataSet1.setColor(getResources().getColor(R.color.r09));
        radarDataSet1.setFillColor(getResources().getColor(R.color.r09));
        radarDataSet1.setDrawFilled(true);
        radarDataSet1.setLineWidth(1.5f);
        radarDataSet1.setDrawHighlightIndicators(false);
        // Only the subject data set draws value labels. Labelling the total ring would repeat one
        // number on every axis.
        radarDataSet1.setDrawValues(false);

        RadarDataSet radarDataSet2 = new RadarDataSet(subjectRadarEntry, "单科年级排名击败率");
        radarDataSet2.setColor(getResources().getColor(R.color.r01));
        radarDataSet2.setFillColor(getResources().getColor(R.color.r01));
        radarDataSet2.setDrawFilled(true);
        radarDataSet2.setDrawHighlightIndicators(false);
        radarDataSet2.setLineWidth(1.5f);
        radarDataSet2.setDrawValues(true);
        // Value labels use the same grade-defeat switch as the total beat rate text, so the chart
        // and the text agree in format.
        radarDataSet2.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) ->
                formatPercent(value, entry, dataSetIndex, viewPortHandler));

        ArrayList<IRadarDataSet> radarDataSets = new ArrayList<>();
        radarDataSets.add(radarDataSet1);
        radarDataSets.add(radarDataSet2);
        RadarData radarData = new RadarData(radarDataSets);
        radarData.setValueTextSize(9f);

        radarChart.setData(radarData);
        radarChart.invalidate();

        //数据加载完成后，给出各科击败情况的总结，描述具体的各科情况
        String beatSummaryText = "";

        // With no subject 10 points away from the total, the trend level alone picks one of three
        // balanced-result strings.
        if (subjectAdvantageList.size() == 0 && subjectWeakList.size() == 0) {
            if (trend.getLevel() >= 80){
                beatSummaryText += getString(R.string.all_subject_report_43);
            }else if (trend.getLevel() >= 20){
                beatSummaryText += getString(R.string.all_subject_report_44);
            }else {
                beatSummaryText += getString(R.string.all_subject_report_45);
            }
        } else {
            if (subjectAdvantageList.size() > 0) {
                // Subject names and their rates were appended in the same branch, so joining both
                // lists with '、' keeps each name at the same position as its rate. The _1 string
                // is the single-subject wording.
                if (subjectAdvantageList.size() == 1) {
                    beatSummaryText += getString(R.string.all_subject_report_41_1, FormatUtils.join(subjectAdvantageList, '、'),FormatUtils.join(advantageRateList, '、'));
                } else{
                    beatSummaryText += getString(R.string.all_subject_report_41, FormatUtils.join(subjectAdvantageList, '、'),  FormatUtils.join(advantageRateList, '、'));
                }

            }

            // The weakness sentence is appended after the advantage one, so both can appear in one
            // summary.
            if (subjectWeakList.size() > 0) {
                if (subjectWeakList.size() == 1) {
                    beatSummaryText += getString(R.string.all_subject_report_42_1, FormatUtils.join(subjectWeakList, '、'),  FormatUtils.join(weakRateList, '、'));
                }else{
                    beatSummaryText += getString(R.string.all_subject_report_42, FormatUtils.join(subjectWeakList, '、'),  FormatUtils.join(weakRateList, '、'));
                }
            }
        }

        radarSummary.setText(beatSummaryText);

        //判断是否确认年级击败率
        if (schoolConfig.isGradeDefeat()) {
            // The result is appended to the label text the view already holds. With grade defeat
            // on, the rate shows one decimal plus "%", for example 72.35 becomes "72.4%" if
            // formatDecimal rounds. With it off, ScoreFormatter formats the value instead.
            totalBeatRate.setText(totalBeatRate.getText().toString() + "：" + FormatUtils.formatDecimal(totalBeat, 1) + "%");
        } else {
            totalBeatRate.setText(totalBeatRate.getText().toString() + "：" + ScoreFormatter.format(totalBeat));
        }
    }

    /**
     * 展示同组比较柱形图
     */
    private void showSameLevelAnalysis(BarChart barChart, SameLevelAnalysis sameLevelAnalysis) {
        // Besides the analysis, this needs the overview's paper list. It returns without touching
        // the chart when any of them is missing.
        if (sameLevelAnalysis == null || examOverview == null || examOverview.getPapers() == null){
            return;
        }

        List<ExamPaper> examPapers = examOverview.getPapers();

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();

        Map<String, Float> map= sameLevelAnalysis.getSameGroupSubAvgMap();

        // One x unit per paper. With 5 papers, the axis runs from 0 to 5 with five labels.
        barChart.getXAxis().setAxisMaximum(examPapers.size());
        barChart.getXAxis().setLabelCount(examPapers.size());
        for (int i = 0; i < examPapers.size(); i++) {

            ExamPaper examPaper =  examPapers.get(i);

            // A paper whose subject is missing from the group-average map, or every paper when the
            // map is null, gets a 0-height group bar. Every paper still keeps one bar in each set,
            // so the grouping stays aligned.
            if (map != null && map.containsKey(examPaper.getSubject())) {
                float avg = map.get(examPaper.getSubject());
                yVals1.add(new BarEntry(i, avg, 0));//同组平均分
            } else {
                yVals1.add(new BarEntry(i, 0, 0));//同组平均分
            }

            // Data tag 1 tells the marker this bar is the student's score. The group bar above
            // carries tag 0.
            yVals2.add(new BarEntry(i, examPaper.getScore(), 1));//本次分数

        }


        // The formatter captures the paper list, so axis values map back to subject names through
        // subjectLabel.
        barChart.getXAxis().setValueFormatter((value, axis) -> subjectLabel(examPapers, value, axis));

        BarDataSet set1 = new BarDataSet(yVals1, "同组平均分");
        set1.setColor(getResources().getColor(R.color.p01));
        // A highlight alpha of 0 keeps a tapped bar from being tinted, while highlight stays
        // enabled so the marker still appears.
        set1.setHighLightAlpha(0);//设置被选中的bar的透明度
        set1.setHighlightEnabled(true);

        BarDataSet set2 = new BarDataSet(yVals2, "本次分数");
        set2.setColor(getResources().getColor(R.color.y04));
        set2.setHighLightAlpha(0);
        set2.setHighlightEnabled(true);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData data = new BarData(dataSets);
        // These sizes make each group exactly one x unit wide. Two bars give 2 × (0.25 + 0.125) =
        // 0.75, and adding the 0.25 group space gives 1.0. That matches the axis maximum of the
        // paper count and granularity 1.
        float barWidth = 0.25f;//每个柱形的宽度
        float groupSpace = 0.25f;//每组柱形之间的间隔
        float barSpace = 0.125f;//同组柱形之间的间隔
        data.setBarWidth(barWidth);
        data.setDrawValues(false);  //是否显示柱形头顶上的文字
        // groupBars starting at x = 0 moves the bars of paper i into the range i to i+1 and must
        // run after setBarWidth. Together with centred axis labels, each subject name sits under
        // its own pair of bars.
        data.groupBars(0.0f, groupSpace, barSpace);
        barChart.setData(data);
        barChart.invalidate(); //刷新

        //总结展示
        List<List<String>> weakAdvantage = examOverview.getWeakAdvantage();
        // Index 0 holds the weak subjects and index 1 the advantage subjects. The outer list must
        // have at least two elements, but either inner list may be null, which is treated like an
        // empty one.
        List<String> weak = weakAdvantage.get(0);
        List<String> advantage = weakAdvantage.get(1);

        String beatSummaryText = "";

        // As in the radar summary, a balanced result is worded by trend level alone, using the 80
        // and 20 brackets.
        if((advantage == null || advantage.size() == 0) && (weak == null || weak.size() == 0)) {
            // 均衡
            if (trend.getLevel() >= 80){
                beatSummaryText += getString(R.string.all_subject_report_53);
            }else if (trend.getLevel() >= 20){
                beatSummaryText += getString(R.string.all_subject_report_54);
            }else {
                beatSummaryText += getString(R.string.all_subject_report_58);
            }
        } else {

            if(advantage != null && advantage.size() > 0) {
                // 有优势科目
                if (trend.getLevel() >= 80){
                    beatSummaryText += getString(R.string.all_subject_report_51, FormatUtils.join(advantage, '、'));
                }else if (trend.getLevel() >= 20){
                    beatSummaryText += getString(R.string.all_subject_report_55, FormatUtils.join(advantage, '、'));
                }else {
                    beatSummaryText += getString(R.string.all_subject_report_59, FormatUtils.join(advantage, '、'));
                }
            }

            if(weak != null && weak.size() > 0) {
                // 有劣势科目
                if (trend.getLevel() >= 80){
                    // The weakness sentence also reports the score the student could gain, through
                    // formatNumber, and the rank they could rise, taken from the overview.
                    beatSummaryText += getString(R.string.all_subject_report_52, FormatUtils.join(weak, '、'), FormatUtils.formatNumber(examOverview.getCanRiseScore()), examOverview.getCanRiseRank());
                }else if (trend.getLevel() >= 20){
                    beatSummaryText += getString(R.string.all_subject_report_56, FormatUtils.join(weak, '、'), FormatUtils.formatNumber(examOverview.getCanRiseScore()), examOverview.getCanRiseRank());
                }else {
                    beatSummaryText += getString(R.string.all_subject_report_5a, FormatUtils.join(weak, '、'), FormatUtils.formatNumber(examOverview.getCanRiseScore()), examOverview.getCanRiseRank());
                }
            }
        }

        summaryText.setText(beatSummaryText);
    }

    /**
     * value is a float axis position, and the cast truncates it, so 2.5 names paper 2. Negative
     * values or values at or past the paper count give an empty label.
     */
    static String subjectLabel(List<ExamPaper> examPapers, float value, AxisBase axis) {
        if (value < 0 || examPapers.size() <= value) {
            return "";
        }

        return examPapers.get((int) value).getSubject();
    }

    /**
     * Applies the same bounds rule as subjectLabel to a plain list of names. For example, with 4
     * subjects a value of 4 or of -1 yields "".
     */
    static String formatIndexLabel(List<String> labels, float value, AxisBase axis) {

        return labels.size() <= value || value < 0 ? "" : labels.get((int) value);
    }

    /**
     * Only the value is used. The other parameters exist to fit the library's formatter signature.
     */
    private String formatPercent(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return schoolConfig.isGradeDefeat()
                ? FormatUtils.formatDecimal(value, 1) + "%" : ScoreFormatter.format(value);
    }
}
