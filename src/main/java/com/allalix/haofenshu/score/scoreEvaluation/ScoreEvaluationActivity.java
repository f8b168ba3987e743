/*
 * Shows one exam's score evaluation for a school message. onCreate binds the layout to an adapter
 * and a presenter, sizes the bar chart to the screen, reads the exam id, message id and list
 * position from the intent, and then asks the presenter to load data for that message and exam.
 * The presenter reports back through the view callbacks, which pass results to the adapter and
 * draw a band distribution chart with the user's band highlighted. Reading the message or
 * submitting sets RESULT_OK with the original position, so the caller can update that row.
 */
package com.allalix.haofenshu.score.scoreEvaluation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.router.annotation.Route;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityScoreEvaluationBinding;
import com.allalix.haofenshu.score.scoreReport.ScoreAnalysisActivity;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;
import com.allalix.yxrequest.messages.entity.ScoreEvaluationDetail;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The route parameter names match the EXTRA_ keys, so values passed through the router are read
 * back by the getIntent calls in onCreate.
 */
@Route(path = "notice/ScoreEvaluation", params = {"examId->String", "msgId->String", "position->int"})
public class ScoreEvaluationActivity extends BaseActivity implements ScoreEvaluationContract.ScoreEvaluationView {
    public static final String EXTRA_EXAM_ID = "examId";
    public static final String EXTRA_MSG_ID = "msgId";
    public static final String EXTRA_POSITION = "position";

    ActivityScoreEvaluationBinding binding;

    private ScoreEvaluationAdapter adapter;
    private ScoreEvaluationContract.ScoreEvaluationPresenter presenter;
    // Holds how many bars fit on one screen. It is set in onCreate before any data arrives, and a
    // value of zero or less leaves the chart's own visible range in place.
    private int maxVisibleCount;

    private String examId;
    private String msgId;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_score_evaluation);
        adapter = new ScoreEvaluationAdapter(this);
        presenter = new ScoreEvaluationPresenterImpl(this);

        binding.setActivity(this);
        binding.setAdapter(adapter);
        binding.setPresenter(presenter);
        binding.titleBar.setOnLeftButtonClickListener(view -> onBackClicked(view));
        setupChart(binding.barChart);
        // This must run before the presenter can deliver data, because renderChart reads
        // maxVisibleCount.
        computeVisibleCount();

        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        msgId = getIntent().getStringExtra(EXTRA_MSG_ID);
        // The position defaults to 0 when the extra is absent. It is only echoed back in the
        // activity result.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        presenter.loadData(msgId, examId);
    }

    private void onBackClicked(View title) {
        finish();
    }

    // 根据屏幕宽度计算一屏可显示的柱子数量
    void computeVisibleCount() {
        // Subtracts 38dp of margin from the screen width and divides by 25dp per bar with integer
        // division. For example, a 360px screen at density 1 gives (360 - 38) / 25 = 12 bars.
        int available = FormatUtils.getScreenWidth(this) - FormatUtils.dp2px(this, 38);
        maxVisibleCount = available / FormatUtils.dp2px(this, 25);
    }

    @Override
    public void showScoreEvaluation(ScoreEvaluationDetail scoreEvaluation) {
        adapter.setScoreEvaluation(scoreEvaluation);
        renderChart(binding.barChart, scoreEvaluation);
        // Only the text needs this guard, because the adapter receives null as is and renderChart
        // returns early on null.
        if (scoreEvaluation != null) {
            binding.totalScoreText.setText("总共" + FormatUtils.formatNumber(scoreEvaluation.getManfen()) + "分");
        }
    }

    @Override
    public void onEmpty() {
        adapter.showEmpty();
    }

    @Override
    public void onMessageDetail(SchoolMessageDetail response) {
        adapter.setMessageDetail(response);

        // A read request is sent only when the detail reports the message as unchecked, so an
        // already read message is not marked again.
        if (response != null && !response.isHasCheck()) {
            presenter.readMessage(response.getMessageId());
        }
    }

    @Override
    public void onSubmitSuccess() {
        adapter.markSubmitted();
        // The result carries the list position so the caller knows which entry was submitted.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_POSITION, position));
    }

    @Override
    public void showWeakPoints(List<WeakKnowledgePointInfo> weakPoints) {
        adapter.setWeakPoints(weakPoints);
    }

    @Override
    public void openAnalysis() {
        adapter.setAnalysisOpened(true);
        Intent intent = new Intent(this, ScoreAnalysisActivity.class);
        intent.putExtra("extra_examid", examId);
        startActivity(intent);
    }

    @Override
    public void markMessageRead() {
        Intent intent = new Intent();
        // Any receiver registered for this action gets the message type key "5". The result is
        // then set the same way as after a submit.
        intent.setAction("com.allalix.haofenshu.add.readMsg");
        intent.putExtra("push_msg_type_key", "5");
        sendBroadcast(intent);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_POSITION, position));
    }


    // Hides both Y axes, the X labels and the legend, and leaves only the X axis line and the
    // bars. Per-bar values are drawn above the bars through the formatter set in renderChart.
    private void setupChart(BarChart chart) {
        chart.setLogEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setNoDataText("暂无数据");
        chart.setMaxVisibleValueCount(60);
        chart.setHighlightPerTapEnabled(true);// 设置点击是否开启高亮效果
        chart.setTouchEnabled(true);// 设置所有图表是否可接受任何触摸手势
        chart.setScaleEnabled(false);
        chart.setDrawMarkers(true);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        // A minimum offset of zero lets the bars use the full view area with no extra padding.
        chart.setMinOffset(0);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE); // 设置X轴在图表中的位置
        xAxis.setAxisLineColor(getResources().getColor(R.color.r15)); // 设置x轴颜色
        xAxis.setAxisLineWidth(1f); // 设置x轴宽度
        xAxis.setDrawLabels(false); // 设置x轴上的label是否显示
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart.getAxisLeft(); // 设置图表左边的Y坐标轴
        leftAxis.setAxisMinimum(0f); // 设置y轴的最小值

        YAxis rightAxis = chart.getAxisRight();// 设置图表右边的Y坐标轴
        rightAxis.setEnabled(false);// 设置坐标轴不可用
        leftAxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);// 设置坐标轴图例不可见
    }

    public void renderChart(final BarChart chart, final ScoreEvaluationDetail detail) {
        if (detail == null) {
            return;
        }
        final List<Integer> grade = detail.getGrade();
        // The chart is skipped when there is no distribution, or when the list has no entry at
        // the user's band index.
        if (grade == null || grade.size() <= detail.getMyGrade()) {
            return;
        }

        ArrayList<Integer> colors = new ArrayList<>();
        // 条形图的值
        ArrayList<BarEntry> dataEntrys = new ArrayList<>();
        // Adds one bar per band, with x equal to the band index. The colors list is kept parallel
        // to the entries, so only the bar at myGrade gets p01 and every other bar gets y04.
        for (int i = 0; i < grade.size(); i++) {
            if (i == detail.getMyGrade()) {
                colors.add(getResources().getColor(R.color.p01)); // 当前分数高亮
            } else {
                colors.add(getResources().getColor(R.color.y04));
            }
            dataEntrys.add(new BarEntry(i, grade.get(i)));
        }
        BarDataSet set1;
        set1 = new BarDataSet(dataEntrys, "DataSet");
        set1.setDrawValues(true);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(0); // 设置点击高亮时阴影透明度
        set1.setValueTextColor(getResources().getColor(R.color.p01));
        set1.setValueTextSize(9f);
        // The formatter receives the detail so it can blank every value label except the one on
        // the user's band.
        set1.setValueFormatter((value, entry, index, viewPortHandler) -> formatBarValue(detail, value, entry, index, viewPortHandler));
        set1.setColors(colors);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.6f);// 设置Bar宽度大小
        chart.setData(data);

        // Limiting the visible range keeps each bar near 25dp wide. Any bands beyond that range
        // are reached by scrolling instead of being squeezed.
        if (maxVisibleCount > 0) {
            chart.setVisibleXRangeMaximum(maxVisibleCount);
        }
        // Scrolls the view over 400 ms so the user's band is centered, even when it lies outside
        // the first screen of bars.
        chart.centerViewToAnimated(detail.getMyGrade(), 0, YAxis.AxisDependency.LEFT, 400);
        chart.invalidate();
    }

    static String formatBarValue(ScoreEvaluationDetail detail, float value, Entry entry, int index, ViewPortHandler viewPortHandler) {
        // X values are integer band indexes stored as floats, so they are compared within 1e-7.
        // With myGrade 3, the entry at x 3.0 with value 11.6 prints "12人", and every other bar
        // prints an empty string.
        if (Math.abs(detail.getMyGrade() - entry.getX()) < 1e-7) {
            return Math.round(value) + "人"; // 当前分数显示数字
        } else {
            return ""; // 其它分数不显示
        }
    }
}
