/*
 * Shows a grouped bar chart that compares the previous and current beat rate for the total score
 * and for each subject, with a text summary of the change below it. onCreate reads the exam id
 * from the intent, loads the school config, sets up the views and chart, then starts a request
 * whose data goes to showTrend. showTrend turns the total and per-subject value pairs into two bar
 * data sets on shared x positions. It builds the x-axis labels in the same pass, so labels and
 * bars line up. It also sorts out which changes exceed five points for the summary, and
 * joinSubjects turns those into text.
 */
package com.allalix.haofenshu.score.scoreReport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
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
import com.allalix.yxrequest.exam.entity.RankAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChangeTrendActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the exam id that onCreate reads into examId.
     */
    public static final String extraExamId = "extra_examid";
    private String           examId;

    private BarChart         chart;
    private Context          context;
    private TextView summaryView;

    /**
     * Read by the chart marker each time a bar is tapped, so it must be set before the user can
     * touch the chart.
     */
    private SchoolConfig schoolConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordEvent("ks_bhqs_self_in");
        setContentView(R.layout.item_score_analysis_progress);
        setTitle(R.id.title);
        examId = getIntent().getStringExtra(extraExamId);
        // context has to be assigned before initViews, because configChart reads colors through
        // it.
        context = this;
        schoolConfig = AppConfig.getSchoolConfig();
        // Views are bound before loadData so that showTrend can use chart and summaryView when the
        // response arrives.
        initViews();
        loadData();
    }

    private TextView tipView;

    private void initViews() {
        summaryView = findViewById(R.id.tv_progress_summary);
        tipView = findViewById(R.id.tv_tip_content);
        setTipWithIcon(tipView);
        chart = findViewById(R.id.chart_progress);
        configChart(chart);
    }

    private void setTipWithIcon(TextView tv) {
        // A drawable from resources starts with empty bounds, so the next line sizes it to its
        // intrinsic width and height to make it visible inside a span.
        Drawable drawable = getResources().getDrawable(R.drawable.analysis_icon_wen);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        float textSpacing = 0;
        if (tv.getLineCount() > 1) {
            // getLineSpacingExtra exists only from API 16; on older devices the spacing stays 0.
            if (Build.VERSION.SDK_INT >= 16) {
                textSpacing = tv.getLineSpacingExtra();
            }
        }
        DrawableSpan span = new DrawableSpan(drawable, textSpacing);
        // The four placeholder characters are covered by the span, so the icon is drawn in their
        // place and the tip text follows after a space.
        String icon = "icon";
        SpannableStringBuilder builder = new SpannableStringBuilder(icon);
        builder.setSpan(span, 0, icon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" " + getResources().getString(R.string.analysis_progress_tip));
        tv.setText(builder);
    }

    private void loadData() {
        // Each emitted result's data is handed to showTrend, which ignores a null payload.
        addSubscription(new ScoreApi().g(examId).compose(ObservableTransformers.applySchedulers()).filter(ResultFilter.create())
                .subscribe(new HttpObserver<YxHttpResult<RankAnalysis>>() {
                    @Override public void onNext(YxHttpResult<RankAnalysis> t) {
                        showTrend(chart, t.getData());
                    }
                }));

    }

    private void configChart(BarChart mChart) {
        // no description text
        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);

        // The marker text depends on the third BarEntry argument set in showTrend: 0 marks the
        // previous bar and 1 marks the current one.
        mChart.setMarker(new ChartMarkerView(context) {
            @Override public String getText(Entry e) {

                Integer index = (Integer) e.getData();
                // When the school shows grade beat rates, the value is shown as a percentage (e.g.
                // 72.5 becomes "72.5%"); otherwise it is formatted as a score.
                String score = schoolConfig.isGradeDefeat()?FormatUtils.format(e.getY())+"%":ScoreFormatter.format(e.getY());
                return (index == 0 ? "前次：" : "本次：") + score;
            }
        });
        mChart.setPinchZoom(false);
        mChart.setNoDataText("暂无数据");
        mChart.setDrawBarShadow(false);
        mChart.setTouchEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawMarkers(true);
        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(false);// 是否可以拖动
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(context.getResources().getColor(R.color.r08));
        xAxis.setGridColor(context.getResources().getColor(R.color.c04));
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.c05));
        xAxis.setAxisLineWidth(1f);
        xAxis.setGranularity(1f);
        xAxis.setGridLineWidth(0.5f);
        // Together with the label formatter and a maximum of labels.size(), this keeps the groups
        // between 0 and the label count.
        xAxis.setAxisMinimum(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setCenterAxisLabels(true);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMaximum(110f);
        leftAxis.setTextSize(9f);
        leftAxis.setTextColor(context.getResources().getColor(R.color.r08));
        leftAxis.setGridColor(context.getResources().getColor(R.color.c04));
        leftAxis.setAxisLineColor(context.getResources().getColor(R.color.c05));
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);

        leftAxis.setLabelCount(6,false);
        leftAxis.setAxisMinimum(0);
        // This call comes after the earlier maximum of 110, so the axis ends at 100, matching beat
        // rates given as percentages.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setSpaceTop(0f);
        mChart.getAxisRight().setEnabled(false);

        mChart.getLegend().setEnabled(false);
    }

    private void showTrend(BarChart barChartView, RankAnalysis rankAnalysis) {
        if (rankAnalysis != null) {

            // Both maps are keyed by subject name. down stores the size of the drop as a positive
            // number.
            Map<String,Float> up = new HashMap<>();//上升的科目
            Map<String,Float> down = new HashMap<>();//下降的科目

            ArrayList<BarEntry> yLast = new ArrayList<>();//上一次
            ArrayList<BarEntry> yThis = new ArrayList<>();//这一次
            Float[] totalBeat = rankAnalysis.getTotalBeat();
            // Index 0 of each pair is the previous value and index 1 the current one. The total
            // always takes x position 0.
            yLast.add(new BarEntry(0, totalBeat[0],0));
            yThis.add(new BarEntry(0, totalBeat[1],1));

            Map<String, Float[]> subjectBeat = rankAnalysis.getSubjectBeat();
            // Bars and labels both follow this iterator's order, so subject i lands at x = i + 1
            // and labels index i + 1.
            Iterator<Map.Entry<String, Float[]>> iterator = subjectBeat.entrySet().iterator();
            final List<String> labels = new ArrayList<>();
            labels.add("总分");//第一个是总分

            int index = 0;

            while (iterator.hasNext()) {
                Map.Entry<String, Float[]> next = iterator.next();
                Float[] value = next.getValue();

                labels.add( next.getKey());//标签label

                yLast.add(new BarEntry(index+1, value[0],0));
                yThis.add(new BarEntry(index+1, value[1],1));

                // 获取上升和下降的科目
                if(value[0] != -1){
                    // For example, previous 40 and current 52 give 12, which is above 5, so the
                    // subject goes into up with 12. A change of exactly ±5 lands in neither map.
                    Float sy = value[1] - value[0];

                    if(sy > 5){
                        up.put(next.getKey(),sy);
                    }else if (sy < -5){
                        down.put(next.getKey(),Math.abs(sy));
                    }
                }
                index++;
            }


            barChartView.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The axis can ask for fractional or out-of-range positions. Values outside
                    // [0, size) get no label, and the cast truncates, so 1.6 shows label 1.
                    if(value >=0 && value<labels.size()){
                        return labels.get((int)value);
                    }
                    return "";
                }
            });
            // One axis unit per label, so the maximum equals the number of groups.
            barChartView.getXAxis().setAxisMaximum(labels.size());
            barChartView.getXAxis().setLabelCount(labels.size());



            // y轴的数据集合
            BarDataSet barLastDataSet = new BarDataSet(yLast, "前次击败率");
            barLastDataSet.setColor(context.getResources().getColor(R.color.p01));
            barLastDataSet.setHighLightAlpha(0);
            barLastDataSet.setHighlightEnabled(true);
            barLastDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            BarDataSet barThisDataSet = new BarDataSet(yThis, "本次击败率");
            barThisDataSet.setColor(context.getResources().getColor(R.color.y04));
            barThisDataSet.setHighLightAlpha(0);
            barThisDataSet.setHighlightEnabled(true);
            barThisDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);


            // The previous set is added first, so it is drawn on the left within each group.
            BarData barData = new BarData(barLastDataSet, barThisDataSet);
            barData.setDrawValues(false);

            float barSpace = 0.125f;
            float barWidth = 0.25f;

            // 每组有两个bar，组间距与柱宽相同
            barData.setBarWidth(barWidth);
            // With a group space of 0, MPAndroidChart gives each group a width of (0.25 + 0.125) ×
            // 2 = 0.75, starting at x = 0.
            barData.groupBars(0, barWidth, barSpace);
            barChartView.setData(barData); // 设置数据
            barChartView.invalidate();



            String summary = "";
            // 根据用户的提升情况，显示以下信息
            if(totalBeat[0] == -1){//没有前次总分的结果
                summary += context.getString(R.string.all_subject_report_30);
            }else{
                // Thresholds are checked from largest to smallest, so a gain of 12 matches the >10
                // branch, not >5. Exactly 15 also falls there, and a gain of exactly 5 falls to
                // the neutral message.
                Float up_sy = totalBeat[1] - totalBeat[0];
                if(up_sy > 15){
                    summary += context.getString(R.string.all_subject_report_31,Math.round(up_sy)+"%","简直是超音速！");
                }else if(up_sy > 10){
                    summary += context.getString(R.string.all_subject_report_31,Math.round(up_sy)+"%","真是进步神速！！");
                }else if(up_sy > 5){
                    summary += context.getString(R.string.all_subject_report_31,Math.round(up_sy)+"%","进步可喜呦！");
                }else if(up_sy < -5){
                    // Math.round runs before abs, so a drop of 7.5 rounds to -7 and is shown as
                    // "7%".
                    summary += context.getString(R.string.all_subject_report_33,Math.abs(Math.round(up_sy))+"%");
                }else {
                    summary += context.getString(R.string.all_subject_report_32);

                }
            }

            // Subject lines are added only when some subject moved by more than five points, each
            // on its own line after the total message.
            if(up.size() > 0){
                summary += "\n" + context.getString(R.string.all_subject_report_34,joinSubjects(up,"科目提升了","，"));
            }

            if(down.size() > 0){
                summary += "\n" + context.getString(R.string.all_subject_report_35,joinSubjects(down,"科目下降了","，"));
            }

            summaryView.setText(summary);
        }
    }

    /**
     * 科目使用特定符号连接 eg  数学提升了10%，英语提升了5%
     */
    private String joinSubjects(Map<String,Float> subjects, String before,String split){
        StringBuilder sb = new StringBuilder();

        // A null or empty map gives an empty string.
        if(subjects != null && subjects.size()>0){
            int i = 0;
            Set<String> keySet = subjects.keySet();
            // The order follows the map's key iteration. For the HashMaps passed from showTrend,
            // that order is unspecified, so subjects may appear in any order.
            for(String key:keySet){
                i++;
                Float beat = subjects.get(key);
                sb.append(key)
                        .append(before).append(Math.round(beat)+"%");
                // The separator goes between entries only, so there is none after the last
                // subject.
                if(i < subjects.size()){
                    sb.append(split);
                }
            }
        }
        return sb.toString();
    }

}
