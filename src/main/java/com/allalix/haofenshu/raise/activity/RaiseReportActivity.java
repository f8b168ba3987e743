/*
 * Shows a practice-record and score-raise report in three data-bound sections: horizontally
 * scrolling error-exercise count cards, intelligent-exercise count cards with per-difficulty
 * progress bars, and a line chart of practiced knowledge counts whose selected point drives a list
 * of knowledge-point ratings. onCreate builds the views, creates RaiseReportPresenter, and then
 * asks it for every section's data. Results come back through the RaiseCountView,
 * RaiseDataCallback and ExerciseResultCallback methods. Each of these stores the list in a field,
 * fills the adapter or chart, and shows the last item. The view model holds the displayed counts.
 * The binding receives this activity, so its public open and select methods are reachable from the
 * layout. The fields selectedIndex, knowledgeExpanded and isLevelBefore are shared by the chart
 * and tab handlers and decide which knowledge rows and which ratings appear.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityRaiseReportBinding;
import com.allalix.haofenshu.mine.activity.MentionFenActivity;
import com.allalix.haofenshu.raise.adapter.ErrorExerciseAdapter;
import com.allalix.haofenshu.raise.adapter.IntelligentExerciseAdapter;
import com.allalix.haofenshu.raise.contract.RaiseReportContract;
import com.allalix.haofenshu.raise.listener.ExerciseResultCallback;
import com.allalix.haofenshu.raise.listener.RaiseDataCallback;
import com.allalix.haofenshu.raise.viewmodel.RaiseReportViewModel;
import com.allalix.haofenshu.raise.presenter.RaiseReportPresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.view.ChartMarkerView2;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;
import com.allalix.utils.FormatUtils;
import com.allalix.yxrequest.raise.entity.ErrorExerciseCountItem;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem.KnowledgeInfo;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem;
import com.allalix.yxrequest.raise.entity.IntelligentExerciseCountItem.DifficultyInfo;
import com.allalix.yxrequest.raise.entity.KnowledgePointSizeDetail;

import java.util.ArrayList;
import java.util.List;

public class RaiseReportActivity extends BaseActivity implements OnChartValueSelectedListener,
        RaiseReportContract.RaiseCountView, RaiseDataCallback, ExerciseResultCallback {

    /**
     * Type values passed to the presenter. In every tab pair, selecting the first tab requests
     * TAB_TYPE_SECOND and selecting the second tab requests TAB_TYPE_FIRST.
     */
    public static final int TAB_TYPE_FIRST = 1;
    public static final int TAB_TYPE_SECOND = 2;

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    /**
     * Marks selectedIndex as having no chart point chosen; showSelectedKnowledgeList ignores any
     * index outside the current list, including this one.
     */
    public static final int INVALID_INDEX = -1;


    private RaiseReportPresenter mPresenter;

    private ActivityRaiseReportBinding mBinding;
    private RaiseReportViewModel mViewModel;

    private YxTitleBar mTitleBar;

    private RecyclerView mErrorRecyclerView;
    private LinearLayoutManager mErrorLayoutManager;
    private ErrorExerciseAdapter mErrorAdapter;
    /**
     * Last list delivered for the error section. Each callback replaces it whole, even with null.
     */
    private List<ErrorExerciseCountItem> errorItems;


    private RadioButton mErrorFirstTab;
    private RadioButton mErrorSecondTab;

    private RecyclerView mIntelligentRecyclerView;
    private LinearLayoutManager mIntelligentLayoutManager;
    private IntelligentExerciseAdapter mIntelligentAdapter;
    /**
     * Last list delivered for the intelligent section. Each callback replaces it whole, even with
     * null.
     */
    private List<IntelligentExerciseCountItem> intelligentItems;


    /**
     * Cleared and refilled with one row per difficulty each time showIntelligentCounts runs.
     */
    private LinearLayout mDifficultyContainer;

    private RadioButton mResultFirstTab;
    private RadioButton mResultSecondTab;

    /**
     * Chart source. Item i is drawn at x = i, so the axis formatter and onValueSelected both look
     * items up by that x value.
     */
    private List<ExerciseResultItem> exerciseResultItems;


    private LineChart mScoreChart;

    private LinearLayout mKnowledgeContainer;
    private ImageView mKnowledgeExpandIcon;
    private RelativeLayout mKnowledgeMoreLayout;

    private RadioButton mTrendSecondTab;
    private RadioButton mTrendFirstTab;
    private RadioButton mLevelBeforeTab;
    private RadioButton mLevelAfterTab;


    /**
     * Chart point last picked by the user. It stays INVALID_INDEX until onValueSelected runs, so
     * until then the expand and level tabs change nothing on screen.
     */
    private int selectedIndex = INVALID_INDEX;
    /**
     * When false, showKnowledgeList cuts the list to at most five rows.
     */
    private boolean knowledgeExpanded = false;
    /**
     * Chooses whether the rating bars show each knowledge point's before level or its after level.
     */
    private boolean isLevelBefore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordPage("lx_lxjlytfbg_self_in");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_raise_report);

        mViewModel = new RaiseReportViewModel();

        // The binding needs the activity and the view model before initViews reads child views
        // from it.
        mBinding.setActivity(this);
        mBinding.setViewModel(mViewModel);

        initViews();
        // The presenter must exist before loadData, because every load goes through it. initViews
        // only touches views, so it can run first.
        mPresenter = new RaiseReportPresenter(this);
        loadData();

    }

    private void initViews() {
        initTitleBar();


        initErrorSection();
        initIntelligentSection();
        initScoreChart();
    }



    private void initTitleBar() {
        mTitleBar = mBinding.titleBar;
        mTitleBar.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        mTitleBar.setTitle("练习记录和提分报告");
    }

    private void initErrorSection() {
        mErrorRecyclerView = mBinding.errorRecyclerView;
        mErrorAdapter = new ErrorExerciseAdapter(this);
        mErrorLayoutManager = new LinearLayoutManager(this);
        // Horizontal card strip. Together with stackFromEnd below, the strip is laid out from its
        // end, and the callbacks then scroll to the last card.
        mErrorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mErrorRecyclerView.setLayoutManager(mErrorLayoutManager);
        mErrorAdapter.setCallback(this);
        mErrorRecyclerView.setAdapter(mErrorAdapter);

        mErrorLayoutManager.setStackFromEnd(true);

        mErrorFirstTab = mBinding.errorFirstTab;
        mErrorSecondTab = mBinding.errorSecondTab;

        // A checked tab gets text color c01 and its partner r07; every select method repeats this
        // pairing.
        mErrorFirstTab.setChecked(true);
        mErrorFirstTab.setTextColor(getResources().getColor(R.color.c01));
        mErrorSecondTab.setTextColor(getResources().getColor(R.color.r07));



    }

    private void initIntelligentSection() {
        mIntelligentRecyclerView = mBinding.intelligentRecyclerView;
        mIntelligentLayoutManager = new LinearLayoutManager(this);
        mIntelligentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIntelligentRecyclerView.setLayoutManager(mIntelligentLayoutManager);
        mIntelligentAdapter = new IntelligentExerciseAdapter(this);
        mIntelligentRecyclerView.setAdapter(mIntelligentAdapter);

        mIntelligentLayoutManager.setStackFromEnd(true);

        // Card taps come back through onIntelligentCountSelected.
        mIntelligentAdapter.setCallback(this);

        mDifficultyContainer = mBinding.difficultyContainer;

        mResultSecondTab = mBinding.resultSecondTab;
        mResultFirstTab = mBinding.resultFirstTab;

        mResultFirstTab.setChecked(true);
        mResultFirstTab.setTextColor(getResources().getColor(R.color.c01));
        mResultSecondTab.setTextColor(getResources().getColor(R.color.r07));


    }


    private void initScoreChart() {
        mScoreChart = mBinding.scoreChart;

        // Tapping a point calls onValueSelected, which stores the index, centers the chart on it,
        // and refills the result panel.
        mScoreChart.setOnChartValueSelectedListener(this);

        mScoreChart.setDrawGridBackground(false);
        mScoreChart.setBackgroundColor(Color.TRANSPARENT);

        // An empty description and empty no-data text hide the library's default labels.
        Description description = new Description();
        description.setText("");
        mScoreChart.setDescription(description);

        mScoreChart.setNoDataText("");

        ChartMarkerView2 mv = new ChartMarkerView2(this, R.drawable.circle_r01_10dp);
        mScoreChart.setMarker(mv);

        mScoreChart.setTouchEnabled(true);
        mScoreChart.setDragEnabled(true);
        // Dragging is on and scaling is off. Since renderTrendChart limits the visible x range,
        // dragging is the way to reach points that are off screen.
        mScoreChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mScoreChart.setPinchZoom(false);

        YAxis leftAxis = mScoreChart.getAxisLeft();

        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        // The left axis is hidden but still sets the vertical range; renderTrendChart later sets
        // its maximum.
        leftAxis.setStartAtZero(false);
        leftAxis.setEnabled(false);

        YAxis rightAxis = mScoreChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis mXAxis = mScoreChart.getXAxis();
        mXAxis.setDrawAxisLine(true);
        mXAxis.setDrawGridLines(false);
        mXAxis.setAxisLineColor(getResources().getColor(R.color.c05));
        mXAxis.setTextSize(9);
        // Granularity 1 keeps labels on whole x values, and each whole value maps to one list
        // index.
        mXAxis.setGranularity(1);
        mXAxis.setTextColor(getResources().getColor(R.color.r08));
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {

                // Maps an axis value to the time of the item at that index. A null list or a value
                // outside 0..size-1 gives an empty label; for example, with three items x=3 yields
                // "".
                return exerciseResultItems != null && v < exerciseResultItems.size() && v >= 0 ? exerciseResultItems.get((int) v).getTime() : "";
            }
        });

        mScoreChart.animateY(1000, Easing.EasingOption.EaseInCubic);

        mKnowledgeContainer = mBinding.knowledgeContainer;
        mKnowledgeExpandIcon = mBinding.knowledgeExpandIcon;
        mKnowledgeMoreLayout = mBinding.knowledgeMoreLayout;

        mTrendSecondTab = mBinding.trendSecondTab;
        mTrendFirstTab = mBinding.trendFirstTab;

        // Initial checked states for the trend and level tab pairs. isLevelBefore starts true to
        // match the checked before tab.
        mTrendFirstTab.setChecked(true);
        mTrendFirstTab.setTextColor(getResources().getColor(R.color.c01));
        mTrendSecondTab.setTextColor(getResources().getColor(R.color.r07));

        mLevelBeforeTab = mBinding.levelBeforeTab;
        mLevelAfterTab = mBinding.levelAfterTab;

        mLevelBeforeTab.setChecked(true);
        mLevelBeforeTab.setTextColor(getResources().getColor(R.color.c01));
        mLevelAfterTab.setTextColor(getResources().getColor(R.color.r07));

    }


    private void loadData() {
        // Error and intelligent counts start with type TAB_TYPE_SECOND and the trend with
        // TAB_TYPE_FIRST, all on page 1. The knowledge totals load last.
        loadErrorCounts(TAB_TYPE_SECOND, 1);
        loadIntelligentCounts(TAB_TYPE_SECOND, 1);
        loadExerciseResults(TAB_TYPE_FIRST, 1);
        loadCachedStats();

    }

    /**
     * Cached totals from AppConfig appear at once, and loadStats then asks the presenter for fresh
     * ones. An empty cached string leaves that view-model field untouched.
     */
    private void loadCachedStats() {
        String total = AppConfig.getPracticeKnowledgeTotal();
        if (!TextUtils.isEmpty(total)) {
            mViewModel.practiceKnowledgeTotal.set(total);
        }

        String left = AppConfig.getLeftWeakKnowledge();
        if (!TextUtils.isEmpty(left)) {
            mViewModel.leftWeakKnowledge.set(left);
        }
        loadStats();
    }

    private void loadExerciseResults(int type, int page) {
        // Each load helper makes three presenter calls: the section's data load with the given
        // type and false, then one count or result request for TAB_TYPE_SECOND flagged as a first
        // run and one for TAB_TYPE_FIRST flagged as a later run. The callbacks below branch on
        // that flag.
        mPresenter.loadTrendData(type, page, false);

        requestExerciseResults(TAB_TYPE_SECOND, page, true);
        requestExerciseResults(TAB_TYPE_FIRST, page, false);


    }

    private void loadIntelligentCounts(int type, int page) {
        mPresenter.loadResultData(type, page, false);

        requestIntelligentCounts(TAB_TYPE_SECOND, page, true);
        requestIntelligentCounts(TAB_TYPE_FIRST, page, false);
    }

    private void loadErrorCounts(int type, int page) {
        mPresenter.loadErrorData(type, page, false);
        requestErrorCounts(TAB_TYPE_SECOND, page, true);
        requestErrorCounts(TAB_TYPE_FIRST, page, false);


    }

    public void openExercisedKnowledgeDetails() {
        MobclickAgent.onEvent(this, "click_improve_report_exercised_knowledge_details");//点击提分报告中的已训练知识点详情
        // Both knowledge detail screens open WeakKnowledgeListActivity; only the weak_type_key
        // extra differs, 10003 here and 10002 in openWeakKnowledgeDetails.
        Intent intent = new Intent(this, WeakKnowledgeListActivity.class);
        intent.putExtra("weak_type_key", 10003);
        startActivity(intent);
    }

    public void openWeakKnowledgeDetails() {
        MobclickAgent.onEvent(this, "click_improve_report_weak_knowledge_details");//点击提分报告中的剩余薄弱知识点详情
        Intent intent = new Intent(this, WeakKnowledgeListActivity.class);
        intent.putExtra("weak_type_key", 10002);
        startActivity(intent);
    }

    public void openIntelligentHistory() {
        MobclickAgent.onEvent(this, "click_intelligence_exercise_more_information_record");//点击提分报告中的智能训练知识点详情
        Intent intent = new Intent(this, IntelligentPracticeHistoryActivity.class);
        startActivity(intent);
    }

    public void openImprovePlan() {
        MobclickAgent.onEvent(this, "click_intelligence_exercise_join_improve_plan_start");//点击提分报告中的加入提分计划
        Intent intent = new Intent(this, MentionFenActivity.class);
        startActivity(intent);
    }

    /**
     * Each tab select method checks its tab, swaps the two text colors, and reloads page 1 through
     * the request helpers, which pass true as the third presenter argument.
     */
    public void selectErrorFirstTab() {
        mErrorFirstTab.setChecked(true);

        mErrorFirstTab.setTextColor(getResources().getColor(R.color.c01));
        mErrorSecondTab.setTextColor(getResources().getColor(R.color.r07));

        requestErrorData(TAB_TYPE_SECOND, 1);

    }

    public void selectErrorSecondTab() {
        mErrorSecondTab.setChecked(true);

        mErrorSecondTab.setTextColor(getResources().getColor(R.color.c01));
        mErrorFirstTab.setTextColor(getResources().getColor(R.color.r07));
        requestErrorData(TAB_TYPE_FIRST, 1);
    }

    public void selectResultFirstTab() {
        mResultFirstTab.setChecked(true);
        mResultFirstTab.setTextColor(getResources().getColor(R.color.c01));
        mResultSecondTab.setTextColor(getResources().getColor(R.color.r07));

        requestResultData(TAB_TYPE_SECOND, 1);
    }

    public void selectResultSecondTab() {
        mResultSecondTab.setChecked(true);
        mResultSecondTab.setTextColor(getResources().getColor(R.color.c01));
        mResultFirstTab.setTextColor(getResources().getColor(R.color.r07));

        requestResultData(TAB_TYPE_FIRST, 1);
    }

    /**
     * When selectedIndex is a valid position in exerciseResultItems, meaning a chart point has
     * been selected, the list is rebuilt for that point with the new expanded state.
     */
    public void toggleKnowledgeExpand() {
        // The flag is flipped before the redraw so that showKnowledgeList reads the new state.
        if (knowledgeExpanded) {
            knowledgeExpanded = false;
            showSelectedKnowledgeList();
        } else {
            knowledgeExpanded = true;
            showSelectedKnowledgeList();
        }
    }

    public void selectTrendSecondTab() {
        mTrendSecondTab.setChecked(true);
        mTrendSecondTab.setTextColor(getResources().getColor(R.color.c01));
        mTrendFirstTab.setTextColor(getResources().getColor(R.color.r07));

        requestTrendData(TAB_TYPE_FIRST, 1);
    }

    public void selectTrendFirstTab() {
        mTrendFirstTab.setChecked(true);
        mTrendFirstTab.setTextColor(getResources().getColor(R.color.c01));
        mTrendSecondTab.setTextColor(getResources().getColor(R.color.r07));

        requestTrendData(TAB_TYPE_SECOND, 1);
    }

    /**
     * Same selection rule as toggleKnowledgeExpand. Only the ratings change; the expanded state is
     * kept.
     */
    public void selectLevelBeforeTab() {
        // The flag is set before the redraw for the same reason; the rows are rebuilt only if a
        // chart point is selected.
        isLevelBefore = true;
        mLevelBeforeTab.setChecked(true);
        mLevelBeforeTab.setTextColor(getResources().getColor(R.color.c01));
        mLevelAfterTab.setTextColor(getResources().getColor(R.color.r07));

        showSelectedKnowledgeList();
    }

    public void selectLevelAfterTab() {
        isLevelBefore = false;
        mLevelAfterTab.setChecked(true);
        mLevelAfterTab.setTextColor(getResources().getColor(R.color.c01));
        mLevelBeforeTab.setTextColor(getResources().getColor(R.color.r07));
        showSelectedKnowledgeList();
    }

    private void showSelectedKnowledgeList() {
        // This bounds check stops a stale selection from indexing a list that has since been
        // replaced by a shorter or null one.
        if (exerciseResultItems != null && selectedIndex >= 0 && selectedIndex < exerciseResultItems.size()) {
            showKnowledgeList(exerciseResultItems.get(selectedIndex));
        }
    }

    private void requestTrendData(int type, int page) {
        // Tab requests pass true as the last argument, while the onCreate load helpers pass false
        // for the same presenter methods.
        mPresenter.loadTrendData(type, page, true);

    }

    private void requestResultData(int type, int page) {
        mPresenter.loadResultData(type, page, true);
    }

    private void requestErrorData(int type, int page) {
        mPresenter.loadErrorData(type, page, true);
    }

    /**
     * Builds one entry per item, with x as the list index and y as the practiced knowledge count,
     * and tracks the largest count. For example, counts 3, 8, 5 give entries (0,3), (1,8), (2,5),
     * a maximum of 8, and a left-axis top of 18.
     */
    private void renderTrendChart() {
        // A null or empty list returns before touching the chart, so the previous chart and result
        // panel stay as they were.
        if (exerciseResultItems == null || exerciseResultItems.size() == 0) {
            return;
        }

        ArrayList<Entry> values = new ArrayList<>();
        int maxPracticeKnowledgeCount = 0;
        for (int i = 0; i < exerciseResultItems.size(); i++) {
            ExerciseResultItem item = exerciseResultItems.get(i);
            if (item.getPracticeKnowledgeCount() > maxPracticeKnowledgeCount) {
                maxPracticeKnowledgeCount = item.getPracticeKnowledgeCount();
            }
            float val = item.getPracticeKnowledgeCount();
            values.add(new Entry(i, val));
        }

        mViewModel.setMaxPracticeCount(maxPracticeKnowledgeCount);
        // Adding 10 to the maximum leaves room above the highest point for its value label.
        mScoreChart.getAxisLeft().setAxisMaximum(maxPracticeKnowledgeCount + 10);

        LineDataSet set1;

        // A new data set on every call replaces the chart's data entirely rather than appending to
        // it.
        set1 = new LineDataSet(values, "DataSet 1");


        set1.setColor(getResources().getColor(R.color.o06));
        set1.setCircleColor(getResources().getColor(R.color.r20));
        set1.setCircleColorHole(getResources().getColor(R.color.c01));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setLineWidth(1.5f);
        set1.setDrawCircleHole(true);
        set1.setDrawValues(true);
        set1.setDrawFilled(true);
        // A fill alpha of 0x33 is 51 of 255, about 20 percent opacity.
        set1.setFillAlpha(0x33);
        set1.setCircleRadius(3f);
        set1.setCircleHoleRadius(2f);
        set1.setFillColor(getResources().getColor(R.color.r01_20));
        set1.setValueTextSize(9);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setValueTextColor(getResources().getColor(R.color.r12));
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Value labels above the points are formatted the same way as the raise score in
                // showExerciseResult.
                return FormatUtils.formatScore(v);
            }
        });

        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setHighLightColor(getResources().getColor(R.color.o05_30));

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        mScoreChart.setData(data);

        // Limits the visible span to 4 x units, so longer histories need dragging to reach their
        // older points.
        mScoreChart.setVisibleXRangeMaximum(4);
        mScoreChart.getLegend().setEnabled(false);//关闭图例显示

        // Highlights the last point (x = size - 1, data set 0), and the line after next shows that
        // item's details, so the chart opens on the final entry.
        mScoreChart.highlightValue(exerciseResultItems.size() - 1, 0);
        mScoreChart.invalidate();

        showExerciseResult(exerciseResultItems.get(exerciseResultItems.size() - 1));

    }

    /**
     * Moves the viewport so that selectedIndex sits in the middle. Called from onValueSelected
     * after the index is stored; the guard skips it when there is no data.
     */
    private void centerChartOnSelection() {
        if (exerciseResultItems == null || exerciseResultItems.size() == 0) {
            return;
        }
        mScoreChart.centerViewTo(selectedIndex, 0, YAxis.AxisDependency.LEFT);
        mScoreChart.postInvalidate();
    }


    /**
     * Thin wrappers around the presenter; the boolean is echoed back as isFirstRun in the matching
     * callback.
     */
    private void requestErrorCounts(int type, int page, boolean isFirstRun) {
        mPresenter.loadErrorCounts(type, page, isFirstRun);
    }

    private void requestIntelligentCounts(int type, int page, boolean isFirstRun) {
        mPresenter.loadIntelligentCounts(type, page, isFirstRun);
    }

    private void requestExerciseResults(int type, int page, boolean isFirstRun) {
        mPresenter.loadExerciseResults(type, page, isFirstRun);
    }

    private void loadStats() {
        mPresenter.loadStats();
    }

    @Override
    public void onErrorCountSelected(int position, ErrorExerciseCountItem item) {
        // The adapter is told which card is selected, and that card's counts replace the three
        // figures in the view model.
        mErrorAdapter.setSelected(position);
        showErrorCounts(item);
    }

    private void showErrorCounts(ErrorExerciseCountItem item) {
        // A null item leaves the previously shown counts in place.
        if (item == null) {
            return;
        }
        mViewModel.cuotiUsageCount.set(String.valueOf(item.getCuotiUsageCount()));
        mViewModel.masterCuotiCount.set(String.valueOf(item.getMasterCuotiCount()));
        mViewModel.addNoteCount.set(String.valueOf(item.getAddNoteCount()));

    }

    @Override
    public void onIntelligentCountSelected(int position, IntelligentExerciseCountItem item) {
        // Marks the tapped card and rebuilds the total and the difficulty rows for it.
        mIntelligentAdapter.setSelected(position);
        showIntelligentCounts(item);
    }

    private void showIntelligentCounts(IntelligentExerciseCountItem item) {
        if (item == null) {
            return;
        }
        // The total count is formatted into the intelligent_exercise_total_count string resource.
        mViewModel.intelligentTotalCount.set(getString(R.string.intelligent_exercise_total_count, item.getPracticeQuestionCount()));
        // 难度区域
        mDifficultyContainer.removeAllViews();
        List<DifficultyInfo> infos = item.getDifficultyInfos();
        // When infos is null or empty, the container stays cleared and its top margin is left
        // unchanged.
        if (infos != null && infos.size() > 0) {
            int maxQuestionCount = maxQuestionCount(infos);
            for (int i = 0; i < infos.size(); i++) {
                DifficultyInfo info = infos.get(i);
                // Difficulties with zero questions get no row. This also keeps the percent
                // calculation below from dividing by zero.
                if (info.getQuestionCount() != 0) {
                    View v = LayoutInflater.from(this).inflate(R.layout.layout_intelligent_exercise_difficulty_count, null);
                    TextView tvDifficulty = (TextView) v.findViewById(R.id.difficulty_tv);
                    LinearLayout lvTotal = (LinearLayout) v.findViewById(R.id.total_progress_ll);
                    ImageView ivRight = (ImageView) v.findViewById(R.id.right_progress_iv);
                    TextView tvCount = (TextView) v.findViewById(R.id.count_tv);
                    tvDifficulty.setText(difficultyLabel(info.getDifficulty()));

                    // total bar width scales with this difficulty's share of the largest question count
                    ViewGroup.LayoutParams layoutParams = lvTotal.getLayoutParams();
                    // Scales the inflated bar width by this difficulty's share of the largest
                    // count. For example, a maximum of 10, this count 4 and an inflated width of
                    // 200px give 80px.
                    layoutParams.width = (int) (((float) info.getQuestionCount() / maxQuestionCount) * layoutParams.width);
                    lvTotal.setLayoutParams(layoutParams);

                    // The fraction of this difficulty's questions answered right; for example, 3
                    // of 4 gives 0.75.
                    float percent = (float) info.getRightCount() / info.getQuestionCount();

                    ViewGroup.LayoutParams rightLayoutParams = ivRight.getLayoutParams();
                    // The right-answer bar is that fraction of the total bar; for example, 0.75 of
                    // 80px gives 60px.
                    rightLayoutParams.width = (int) (layoutParams.width * percent);
                    ivRight.setLayoutParams(rightLayoutParams);

                    tvCount.setText(info.getRightCount() + "/" + info.getQuestionCount());

                    mDifficultyContainer.addView(v);
                }

            }
            // When every difficulty had zero questions no rows exist, and the container gets a 9dp
            // top margin; otherwise the margin is 0. The cast requires the container's parent to
            // be a LinearLayout.
            if (mDifficultyContainer.getChildCount() == 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDifficultyContainer.getLayoutParams();
                params.topMargin = FormatUtils.dp2px(this, 9);
                mDifficultyContainer.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDifficultyContainer.getLayoutParams();
                params.topMargin = 0;
                mDifficultyContainer.setLayoutParams(params);
            }
        }
    }



    private void showExerciseResult(ExerciseResultItem item) {
        if (item == null) {
            return;
        }

        // Fills the practiced count and the formatted raise score for this item, then rebuilds its
        // knowledge rows.
        mViewModel.practiceKnowledgeCount.set(String.valueOf(item.getPracticeKnowledgeCount()));
        mViewModel.canRaiseScore.set(FormatUtils.formatScore(item.getCanRaise()));

        showKnowledgeList(item);
    }

    private void showKnowledgeList(ExerciseResultItem item) {
        // Rows are always rebuilt from the item, so the expand and level state in effect at call
        // time decide what appears.
        List<KnowledgeInfo> infos = item.getKnowledgeInfos();
        if (infos != null && infos.size() > 0) {
            mKnowledgeContainer.removeAllViews();
            mKnowledgeContainer.setVisibility(View.VISIBLE);
            mKnowledgeExpandIcon.setVisibility(View.VISIBLE);
            mKnowledgeMoreLayout.setVisibility(View.VISIBLE);

            // collapsed list shows at most five knowledge points
            int itemCount;
            if (knowledgeExpanded) {
                itemCount = infos.size();
                mKnowledgeExpandIcon.setImageResource(R.drawable.raise_score_knowledge_point_less);
            } else {
                // Collapsed mode shows the smaller of the list size and 5. For example, 8 infos
                // give 5 rows collapsed and 8 rows expanded.
                itemCount = infos.size() < 5 ? infos.size() : 5;
                mKnowledgeExpandIcon.setImageResource(R.drawable.raise_score_knowledge_point_more);
            }
            for (int i = 0; i < itemCount; i++) {
                KnowledgeInfo info = infos.get(i);
                View v = LayoutInflater.from(this).inflate(R.layout.layout_knowledge_point_level, null);
                TextView tvKnowledgePointName = (TextView) v.findViewById(R.id.knowledge_point_name_tv);
                RatingBar ratingBar = (RatingBar) v.findViewById(R.id.iv_diffcult);
                tvKnowledgePointName.setText(info.getKnowledgeName());

                if (isLevelBefore) {
                    // Levels are halved onto the rating bar; the float cast keeps the half, so
                    // level 7 shows 3.5.
                    ratingBar.setRating((float) info.getLevelBefore() / 2);
                } else {
                    ratingBar.setRating((float) info.getLevelAfter() / 2);
                }

                mKnowledgeContainer.addView(v);
            }
        } else {
            // With no knowledge infos, the container, expand icon and more layout are all hidden.
            // The old rows are not removed, only hidden.
            mKnowledgeContainer.setVisibility(View.GONE);
            mKnowledgeExpandIcon.setVisibility(View.GONE);
            mKnowledgeMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 for a null or empty list or when every count is 0. The caller divides by it only
     * for rows with a nonzero count, and for those the result is at least that count.
     */
    private int maxQuestionCount(List<DifficultyInfo> infos) {
        int maxCount = 0;
        if (infos != null && infos.size() != 0) {
            for (int i = 0; i < infos.size(); i++) {
                DifficultyInfo info = infos.get(i);
                if (info.getQuestionCount() > maxCount) {
                    maxCount = info.getQuestionCount();
                }
            }
        }
        return maxCount;
    }

    /**
     * Difficulties 1 to 5 map to their labels; any other value gives an empty label.
     */
    private String difficultyLabel(int difficult) {
        String label = "";
        switch (difficult) {
            case 1:
                label = "容易";
                break;
            case 2:
                label = "较易";
                break;
            case 3:
                label = "中等";
                break;
            case 4:
                label = "较难";
                break;
            case 5:
                label = "困难";
                break;
        }
        return label;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Entries were created with integer x values, so the cast recovers the list index exactly.
        selectedIndex = (int) e.getX();

        Logger.d("RaiseScoreReportFragment", "index == " + selectedIndex);

        centerChartOnSelection();
        // Shows the tapped item's counts and knowledge rows, using the current expand and level
        // state.
        showExerciseResult(exerciseResultItems.get(selectedIndex));
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * On the first run, a null list requests again with the same type and page. On later
     * runs, the view model receives the list even when it is null or empty, while the adapter
     * keeps its old data.
     */
    @Override
    public void onErrorCountsLoaded(List<ErrorExerciseCountItem> extraItems, int type, int page, boolean isFirstRun) {
        if (isFirstRun) {
            errorItems = extraItems;
            // On a first run, a non-null but empty list neither retries nor updates the view
            // model.
            if (errorItems != null && errorItems.size() > 0) {
                mErrorAdapter.setData(errorItems);

                mViewModel.setErrorCounts(errorItems);
                // Scrolling to and showing the last item makes its counts the default display.
                mErrorLayoutManager.scrollToPosition(errorItems.size() - 1);
                showErrorCounts(errorItems.get(errorItems.size() - 1));
            } else if (errorItems == null) {
                requestErrorCounts(type, page, true);
            }

        } else {
            errorItems = extraItems;
            if (errorItems != null && errorItems.size() > 0) {
                mErrorAdapter.setData(errorItems);
                mErrorLayoutManager.scrollToPosition(errorItems.size() - 1);
                showErrorCounts(errorItems.get(errorItems.size() - 1));
            }

            mViewModel.setErrorCounts(errorItems);
        }
    }

    @Override
    public void onErrorCountsResult(YxHttpResult<List<ErrorExerciseCountItem>> extraResult, boolean isFirstRun) {

        // Only a result with code 0 on a first run is applied. Failure codes, a null result, later
        // runs and empty data all leave the section unchanged.
        if (extraResult != null && extraResult.getCode() == 0) {
            if (isFirstRun) {
                errorItems = extraResult.getData();
                if (errorItems != null && errorItems.size() > 0) {
                    mErrorAdapter.setData(errorItems);
                    mErrorLayoutManager.scrollToPosition(errorItems.size() - 1);
                    showErrorCounts(errorItems.get(errorItems.size() - 1));
                    mViewModel.setErrorCounts(errorItems);
                }
            }

        }

    }

    @Override
    public void onIntelligentCountsLoaded(List<IntelligentExerciseCountItem> extraItems, int type, int page, boolean isFirstRun) {
        // Mirrors onErrorCountsLoaded: the first run retries on a null list, and later
        // runs always pass the list to the view model.
        if (isFirstRun) {
            intelligentItems = extraItems;
            if (intelligentItems != null && intelligentItems.size() > 0) {
                mIntelligentAdapter.setData(intelligentItems);
                mViewModel.setIntelligentCounts(intelligentItems);
                mIntelligentLayoutManager.scrollToPosition(intelligentItems.size() - 1);

                showIntelligentCounts(intelligentItems.get(intelligentItems.size() - 1));

            } else if (intelligentItems == null) {
                requestIntelligentCounts(type, page, true);
            }
        } else {
            intelligentItems = extraItems;
            if (intelligentItems != null && intelligentItems.size() > 0) {

                mIntelligentAdapter.setData(intelligentItems);
                mIntelligentLayoutManager.scrollToPosition(intelligentItems.size() - 1);
                showIntelligentCounts(intelligentItems.get(intelligentItems.size() - 1));

            }
            mViewModel.setIntelligentCounts(intelligentItems);

        }

    }

    @Override
    public void onIntelligentCountsResult(YxHttpResult<List<IntelligentExerciseCountItem>> extraResult, boolean isFirstRun) {
        if (extraResult != null && extraResult.getCode() == 0) {
            // As with the error section, only a code-0 first run is applied. onDataLoaded still
            // runs on that path even when the list is empty.
            if (isFirstRun) {
                intelligentItems = extraResult.getData();
                if (intelligentItems != null && intelligentItems.size() > 0) {
                    mIntelligentAdapter.setData(intelligentItems);

                    mViewModel.setIntelligentCounts(intelligentItems);
                    mIntelligentLayoutManager.scrollToPosition(intelligentItems.size() - 1);
                    showIntelligentCounts(intelligentItems.get(intelligentItems.size() - 1));
                }

                onDataLoaded();

            }

        }

    }

    @Override
    public void onExerciseResultsLoaded(List<ExerciseResultItem> extraItems, int type, int page, boolean isFirstRun) {
        // A non-null list counts as delivered even when empty; renderTrendChart then returns
        // early. Only a null list on a first run triggers a retry.
        if (isFirstRun) {
            exerciseResultItems = extraItems;
            if (exerciseResultItems != null) {
                renderTrendChart();
            } else {
                requestExerciseResults(type, page, true);
            }
        } else {
            exerciseResultItems = extraItems;
            if (exerciseResultItems != null) {
                renderTrendChart();
            }

        }
    }

    @Override
    public void onExerciseResultsResult(YxHttpResult<List<ExerciseResultItem>> extraResult, boolean isFirstRun) {
        // Only a code-0 first run is applied; renderTrendChart itself returns early on null or
        // empty data.
        if (extraResult.getCode() == 0) {
            if (isFirstRun) {
                exerciseResultItems = extraResult.getData();
                renderTrendChart();
            }

        }
    }

    @Override
    public void onKnowledgeStatsResult(YxHttpResult<KnowledgePointSizeDetail> extraResult) {

        // A success with data updates only the view model and does not write the cache. A failure
        // code shows the server message, then sets both values to 0 in the view model and in
        // AppConfig. A null result does the same without any message. A success with null data
        // changes nothing.
        if (extraResult != null) {
            if (extraResult.getCode() == 0) {
                KnowledgePointSizeDetail data = extraResult.getData();
                if (data != null) {
                    mViewModel.leftWeakKnowledge.set(String.valueOf(data.getLeftWeakKnowledge()));
                    mViewModel.practiceKnowledgeTotal.set(String.valueOf(data.getPracticeKnowledgeTotal()));
                }
            } else {
                extraResult.showMessage(RaiseReportActivity.this);
                mViewModel.leftWeakKnowledge.set(String.valueOf(0));
                mViewModel.practiceKnowledgeTotal.set(String.valueOf(0));
                AppConfig.saveLeftWeakKnowledge(String.valueOf(0));
                AppConfig.savePracticeKnowledgeTotal(String.valueOf(0));
            }
        } else {
            mViewModel.leftWeakKnowledge.set(String.valueOf(0));
            mViewModel.practiceKnowledgeTotal.set(String.valueOf(0));
            AppConfig.saveLeftWeakKnowledge(String.valueOf(0));
            AppConfig.savePracticeKnowledgeTotal(String.valueOf(0));
        }

    }


}
