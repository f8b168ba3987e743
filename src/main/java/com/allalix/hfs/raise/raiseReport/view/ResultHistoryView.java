/*
 * Shows a history of exercise results as a scrollable line chart of practised knowledge-point
 * counts, with a summary and a list of per-knowledge-point star ratings. setupContent configures
 * the chart, and showResults stores the records that both the chart entries and the x-axis labels
 * read by index, so an entry's x value is its record index. initViews puts the view in its empty
 * state and showResults reverses it. Selecting a chart point and tapping the more icon or the
 * before/after radio buttons are passed to an optional OnResultHistoryClickListener, while
 * showKnowledgePoints and showSummary fill the lower panels from whatever data the caller
 * supplies.
 */
package com.allalix.hfs.raise.raiseReport.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.R2;
import com.allalix.hfs.raise.view.ScoreMarkerView;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own chart selection listener, registered in setupContent, so every chosen point
 * passes through onValueSelected.
 */
public class ResultHistoryView extends AbstractHistoryView implements OnChartValueSelectedListener {

    @BindView(R2.id.exercise_result_no_data_tv)
    View mEmptyView;

    /**
     * The list last given to showResults; entry i of the chart and the x-axis label at i both come
     * from element i.
     */
    private List<ExerciseResultItem> records;

    @BindView(R2.id.linechart)
    LineChart mLineChart;
    @BindView(R2.id.exercise_result_knowledge_point_container_ll)
    LinearLayout mKnowledgePointContainerLl;
    @BindView(R2.id.exercise_result_more_iv)
    ImageView mKnowledgePointMoreIv;
    @BindView(R2.id.knowledge_detail_title_rl)
    RelativeLayout mKnowledgePointTitleRl;
    @BindView(R2.id.knowledge_point_before_rb)
    RadioButton mKnowledgePointBeforeRb;
    @BindView(R2.id.knowledge_point_after_rb)
    RadioButton mKnowledgePointAfterRb;

    /**
     * May be null, in which case chart selections still scroll the chart but clicks and selections
     * are not reported.
     */
    private OnResultHistoryClickListener clickListener;

    @BindView(R2.id.exercise_result_knowledge_count_tv)
    TextView mTvKnowledgeCount;
    @BindView(R2.id.exercise_result_can_raise_tv)
    TextView mTvRaiseScore;

    public ResultHistoryView(@NonNull Context context) {
        super(context);
    }

    public ResultHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultHistoryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupContent() {
        // Registering this view as the listener is what routes point taps to onValueSelected.
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setBackgroundColor(Color.TRANSPARENT);

        Description description = new Description();
        // An empty description text keeps the chart's default description label from being drawn.
        description.setText("");
        mLineChart.setDescription(description);

        // no text when there is no data
        mLineChart.setNoDataText("");

        ScoreMarkerView markerView = new ScoreMarkerView(getContext(), R.drawable.circle_r01_10dp);
        mLineChart.setMarker(markerView);

        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // enable dragging, disable scaling
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.resetAxisMinimum();
        // With the left axis hidden, showResults still sets its maximum, which sets the vertical
        // scale of the line without drawing any axis.
        leftAxis.setEnabled(false);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x-axis labels on whole values, matching the integer record indices
        // used as entry x positions.
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(ResourcesCompat.getColor(getResources(), R.color.c05, null));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {

                // The formatter reads records each time labels are drawn, so labels follow the
                // latest list; an x value outside the list, e.g. 5 with four records, gets an
                // empty label.
                if (ListUtils.isValidIndex(records, (int) value)) {
                    return records.get((int) value).getTime();
                }

                return "";

            }
        });
        xAxis.setTextSize(9);
        xAxis.setTextColor(ResourcesCompat.getColor(getResources(), R.color.r08, null));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        mLineChart.animateY(1000, Easing.EaseInCubic);

    }

    /**
     * 练习结果
     */
    public void showResults(@NonNull List<ExerciseResultItem> res) {
        // Reverses initViews: the empty-state view is hidden and the chart shown.
        mEmptyView.setVisibility(View.INVISIBLE);
        mLineChart.setVisibility(VISIBLE);

        records = res;
        // Each record becomes an Entry at x = its index and y = its practised knowledge-point
        // count, e.g. counts 3, 8, 5 give points (0,3), (1,8), (2,5).
        List<Entry> entries = ListUtils.map(records,
                (position, item) -> new Entry(position, item.getPracticeKnowledgeCount()));

        int maxCount = ListUtils.maxOf(records, ExerciseResultItem::getPracticeKnowledgeCount);
        // The top of the value range sits 10 above the highest count, e.g. a maximum of 25 gives
        // an axis maximum of 35, so the highest point and its value label stay below the top edge.
        mLineChart.getAxisLeft().setAxisMaximum(maxCount + 10);

        LineDataSet dataSet = new LineDataSet(entries, "DataSet 1");

        dataSet.setColor(getResources().getColor(R.color.o06));
        dataSet.setCircleColor(getResources().getColor(R.color.r20));
        dataSet.setCircleHoleColor(getResources().getColor(R.color.c01));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawCircleHole(true);
        dataSet.setDrawValues(true);
        dataSet.setDrawFilled(true);
        // 51 of 255 gives the area under the line about 20 percent opacity.
        dataSet.setFillAlpha(51);
        dataSet.setCircleRadius(3f);
        dataSet.setCircleHoleRadius(2f);
        dataSet.setFillColor(getResources().getColor(R.color.r01_20));
        dataSet.setValueTextSize(9f);
        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setValueTextColor(getResources().getColor(R.color.r12));
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                // Point labels show the y value through CommonUtils.formatNumber instead of the
                // chart's default float formatting.
                return CommonUtils.formatNumber(entry.getY());
            }
        });
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighLightColor(getResources().getColor(R.color.o05_30));

        List<ILineDataSet> iLineDataSet = new ArrayList<>();
        iLineDataSet.add(dataSet);

        LineData lineData= new LineData(iLineDataSet);
        mLineChart.setData(lineData);
        // Limits the visible window to an x span of 4, so at most five consecutive records show at
        // once and older ones are reached by dragging.
        mLineChart.setVisibleXRangeMaximum(4);

        mLineChart.getLegend().setEnabled(false);

        // Highlights the newest record, the last index in data set 0, so its marker shows when the
        // chart first appears.
        mLineChart.highlightValue(records.size() - 1, 0);

        // Redraws the chart with the new data and settings.
        mLineChart.invalidate();

    }

    /**
     * 练习结果：知识点详情
     */
    public void showKnowledgePoints(@Nullable List<ExerciseResultItem.KnowledgeInfo> list, boolean more, boolean beforePractice) {
        // An empty list clears any earlier rows and hides the container, the more icon and the
        // title row together.
        if (ListUtils.isEmpty(list)) {
            mKnowledgePointContainerLl.removeAllViews();
            mKnowledgePointContainerLl.setVisibility(GONE);
            mKnowledgePointMoreIv.setVisibility(GONE);
            mKnowledgePointTitleRl.setVisibility(GONE);
            return;
        }

        // Old rows are removed first so that repeated calls, e.g. after toggling more or
        // before/after, do not stack rows.
        mKnowledgePointContainerLl.removeAllViews();
        mKnowledgePointContainerLl.setVisibility(VISIBLE);
        mKnowledgePointMoreIv.setVisibility(VISIBLE);
        mKnowledgePointTitleRl.setVisibility(VISIBLE);

        // The radio button matching beforePractice is checked and given the c01 text colour, the
        // other one r07, so the selection and colours always agree with the ratings shown below.
        if (beforePractice) {
            mKnowledgePointBeforeRb.setChecked(true);
            mKnowledgePointBeforeRb.setTextColor(getResources().getColor(R.color.c01));
            mKnowledgePointAfterRb.setTextColor(getResources().getColor(R.color.r07));
        } else {
            mKnowledgePointAfterRb.setChecked(true);
            mKnowledgePointAfterRb.setTextColor(getResources().getColor(R.color.c01));
            mKnowledgePointBeforeRb.setTextColor(getResources().getColor(R.color.r07));
        }
        if (list == null) {
            return;
        }

        int count = 0;

        // With more set every item is shown and the icon switches to its less image; otherwise at
        // most five are shown, e.g. 8 items give 5 rows and 3 items give 3.
        if (more) {
            count = list.size();
            mKnowledgePointMoreIv.setImageResource(R.drawable.raise_score_knowledge_point_less);
        } else {
            count = list.size() >= 5? 5 : list.size();
            mKnowledgePointMoreIv.setImageResource(R.drawable.raise_score_knowledge_point_more);
        }

        for (int i = 0; i < count; i++) {
            ExerciseResultItem.KnowledgeInfo info = list.get(i);
            // Inflating with a null parent drops the layout params of the row's XML root, so the
            // row gets the container's default LinearLayout params when added.
            View knowledgePointView = LayoutInflater.from(getContext()).inflate(R.layout.layout_knowledge_point_level, null);
            TextView levelNameTv = knowledgePointView.findViewById(R.id.knowledge_point_name_tv);
            RatingBar ratingBar = knowledgePointView.findViewById(R.id.iv_diffcult);
            levelNameTv.setText(info.getKnowledgeName());
            if (beforePractice) {
                // Levels are halved for the rating bar, e.g. level 7 becomes 3.5 stars; the before
                // or after level is picked by the same flag as the radio buttons.
                ratingBar.setRating(info.getLevelBefore() / 2f);
            } else {
                ratingBar.setRating(info.getLevelAfter() / 2f);
            }
            mKnowledgePointContainerLl.addView(knowledgePointView);
        }
    }


    public void showSummary(@Nullable ExerciseResultItem item) {
        // With no item both summary fields show "0" rather than keeping values from an earlier
        // result.
        if (item == null) {
            mTvKnowledgeCount.setText(String.valueOf(0));
            mTvRaiseScore.setText(String.valueOf(0));
        } else {
            mTvKnowledgeCount.setText(String.valueOf(item.getPracticeKnowledgeCount()));
            // The raise value goes through CommonUtils.formatNumber, while the knowledge count is
            // shown as a plain integer.
            mTvRaiseScore.setText(CommonUtils.formatNumber(item.getCanRaise()));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_result_history;
    }

    @Override
    protected int getMonthRadioBtnId() {
        return R.id.exercise_result_month_rb;
    }

    @Override
    protected int getWeekRadioBtnId() {
        return R.id.exercise_result_week_rb;
    }

    /**
     * Resets to the no-data state: the empty view shows, the chart becomes invisible, and the
     * knowledge-point panel is cleared and hidden.
     */
    public void initViews() {
        mEmptyView.setVisibility(VISIBLE);
        mLineChart.setVisibility(INVISIBLE);
        mKnowledgePointContainerLl.removeAllViews();
        mKnowledgePointContainerLl.setVisibility(GONE);
        mKnowledgePointMoreIv.setVisibility(GONE);
        mKnowledgePointTitleRl.setVisibility(GONE);
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The entry x is the record index set in showResults, so it can be passed on as a position
        // in the records list.
        int position = (int) e.getX();
        // Scrolls the visible window so that the chosen point sits in the middle of it.
        mLineChart.centerViewTo(position, 0, YAxis.AxisDependency.LEFT);
        mLineChart.postInvalidate();

        if (clickListener != null) {
            clickListener.onChartPointSelected(position);
        }
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * The three ids are the only views wired to this method, so the final else only runs for some
     * other view.
     */
    @OnClick({R2.id.exercise_result_more_iv, R2.id.knowledge_point_before_rb, R2.id.knowledge_point_after_rb})
    void onClick(View v) {
        // Without a listener, taps on the more icon and the radio buttons do nothing here.
        if (null == clickListener) {
            return;
        }

        int id = v.getId();

        if (id == R.id.exercise_result_more_iv) {
            clickListener.onMoreClicked();
        } else if (id == R.id.knowledge_point_before_rb) {
            // The before button reports true and the after button false, matching the
            // beforePractice flag of showKnowledgePoints.
            clickListener.onRangeChanged(true);
        } else if (id == R.id.knowledge_point_after_rb) {
            clickListener.onRangeChanged(false);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public void setOnResultHistoryClickListener(OnResultHistoryClickListener l) {
        clickListener = l;
    }

    /**
     * onChartPointSelected is called from onValueSelected, and the other two methods are called
     * from onClick.
     */
    public interface OnResultHistoryClickListener {

        /**
         * 点击了 图表的某个点
         *
         * @param position 用户在图表中选择的点的 index
         */
        void onChartPointSelected(int position);

        /**
         * 切换了 知识点升降情况 栏 的 练习前 / 练习后
         *
         * @param before 切换后，
         *             true => 练习前
         *             false => 练习后
         */
        void onRangeChanged(boolean before);

        /**
         * 点击了 知识点升降情况 的 more 按钮
         */
        void onMoreClicked();
    }

}
