/*
 * Shows one exam paper's joint-exam report: the student's rank line, three summary sentences and a
 * bar chart of how many students fall into each score band. onCreateView inflates the layout once
 * and calls requestData. The presenter's report callback fills the rank and then asks for the
 * score-band analysis, whose callback fills the summaries and the chart. The analysis callback
 * reads the overview saved by the report callback, so that fixed order of requests must be kept.
 * View fields are null-checked because callbacks may arrive after the views are unbound.
 */
package com.allalix.exam.associated;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;

import com.allalix.exam.associated.presenter.AssociatedContract;
import com.allalix.exam.associated.presenter.AssociatedSinglePresenter;
import com.allalix.exam.util.AnalysisMarkerView;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.exam.entity.LianKaoAnalysis;
import com.allalix.yxrequest.v3.exam.entity.LianKaoSingleOverview;
import com.allalix.yxrequest.v3.exam.entity.PaperBrief;

import java.util.ArrayList;
import java.util.List;

public class AssociatedSingleFragment extends BaseFragment implements AssociatedContract.AssociatedSingleView {

    @BindView(R.id.tv_my_rank)
    TextView mTvMyRank;
    @BindView(R.id.tv_overview1)
    TextView mTvOverview1;
    @BindView(R.id.tv_overview2)
    TextView mTvOverview2;
    @BindView(R.id.tv_overview3)
    TextView mTvOverview3;
    @BindView(R.id.chart)
    BarChart mChart;
    @BindView(R.id.your_rank)
    TextView mYourRank;
    private String examId;
    private PaperBrief paperBrief;
    private ExamMode examMode;
    private View rootView;
    private AssociatedSinglePresenter presenter;
    /**
     * Saved by onGetAssociateSingleReport and read later in onGetAssociateSingleAnalysis for the
     * raise score and raise rank.
     */
    private LianKaoSingleOverview singleOverview;
    private LianKaoAnalysis analysis;

    /**
     * 是否曾经初始化过Chart，在Chart Data设置之前先做初始化
     */
    private boolean chartInitialized = false;

    /**
     * Chooses between showing the rank and showing a lock icon, based on the school config for
     * this exam, and then renders the result through setRankText.
     */
    private void updateRank(LianKaoSingleOverview single) {
        /* 检查学校配置，决定显示rank或lock*/
        String rank = "";
        String unit = "";
        boolean lock = false;
        SchoolConfig config = ExamPref.getSchoolConfig();
        // The rank is shown only when the school config enables joint-exam rank reporting for this
        // exam id.
        if (config.isLiankaoReportRank(this.examId)) {
            rank = single.getRankS();

            // The rank type sets the label prefix: 2 is position, 3 is beat rate and 4 is grade.
            // Any other type clears the label but still shows the rank value.
            switch (config.getRankType(examId, "config_type_lian_kao_report")){
                case 2:
                    mYourRank.setText("你的本次考试所处位置为");
                    break;
                case 3:
                    mYourRank.setText("你的本次考试击败率为");
                    // Only beat rate gets a unit. For example, rankS "85" with type 3 is shown as
                    // "85%".
                    unit = "%";
                    break;
                case 4:
                    mYourRank.setText("你的本次考试所处等第为");
                    break;
                default:
                    mYourRank.setText("");
                    break;
            }
        } else {
            rank = "";
            lock = true;
        }

        setRankText(mTvMyRank,rank,lock,unit);

        // The click listener is attached only in the locked case. Tapping then shows the
        // no-service dialog in place of a rank.
        if (lock) {
            mTvMyRank.setOnClickListener(v -> showNoServiceDialog("所处位置"));
        }


    }

    /**
     * Assumes getMyIndex is a valid index into a non-empty groups list. The analysis callback
     * checks for empty groups before calling this.
     */
    private int getMyGroupStuNum(LianKaoAnalysis analysis) {
        List<LianKaoAnalysis.GroupsBean> groups = analysis.getGroups();
        //我的index
        int myIndex = analysis.getMyIndex();
        return groups.get(myIndex).getStuNum();
    }

    /**
     * Runs once, guarded by chartInitialized. The marker and the x-axis formatter capture the
     * analysis passed on that first call, not later ones.
     */
    private void initChart(LianKaoAnalysis analysis) {
        if (mChart != null) {
            mChart.setDrawBarShadow(false);
            mChart.setDrawValueAboveBar(true);
            Description description = new Description();
            description.setText("");
            mChart.setDescription(description);
            mChart.setNoDataText("暂无数据");
            mChart.setMarker(new AnalysisMarkerView(getContext(), mChart) {
                @Override
                public String getMarkerText(Entry e) {
                    // 第几根柱
                    int xIndex = (int) e.getX();
                    List<LianKaoAnalysis.GroupsBean> groups = analysis.getGroups();
                    // x的范围最大为 EChart数据的size-1
                    if (ListUtils.isEmpty(groups) || groups.size() <= xIndex || xIndex < 0) {
                        return "";
                    }
                    // 分数段--如：140-150
                    LianKaoAnalysis.GroupsBean analysisDatum = groups.get(xIndex);
                    // For example, a band with min 120, max 130 and a bar value of 35 gives the
                    // band range line followed by the student-count line, with max and count
                    // formatted by CommonUtils.formatNumber.
                    return "分数段：" + analysisDatum.getMin() + "-" + CommonUtils.formatNumber(analysisDatum.getMax()) + "\n" +
                            "学生数：" + CommonUtils.formatNumber(e.getY());
                }
            });
            // Above 60 entries the chart library stops drawing values. Values are disabled on the
            // data set in any case.
            final int count = 60;
            mChart.setMaxVisibleValueCount(count);
            mChart.setHighlightPerTapEnabled(true);
            // 缩放-滑动
            mChart.setTouchEnabled(true);
            mChart.setScaleEnabled(false);
            mChart.setDrawMarkers(true);
            mChart.setPinchZoom(false);
            mChart.setDrawGridBackground(false);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(9f);
            xAxis.setTextColor(getResources().getColor(R.color.r08));
            xAxis.setGridColor(getResources().getColor(R.color.c04));
            xAxis.setAxisLineColor(getResources().getColor(R.color.c05));
            xAxis.setAxisLineWidth(1f);
            xAxis.setGridLineWidth(0.5f);
            xAxis.setDrawAxisLine(true);
            // A granularity of 1 keeps x labels on whole numbers, so each label maps to exactly
            // one bar index.
            xAxis.setGranularity(1f);
            xAxis.setDrawGridLines(true);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    if (value < 0) {
                        return "";
                    }
                    List<LianKaoAnalysis.GroupsBean> groups = analysis.getGroups();
                    // The float value is compared against the list size. For example, 5.0 with 5
                    // groups returns "", while 4.0 labels the last band with its min score.
                    if (ListUtils.isEmpty(groups) || groups.size() <= value) {
                        return "";
                    }
                    return groups.get((int) value).getMin() + "分";
                }
            });

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTextSize(9f);
            leftAxis.setTextColor(getResources().getColor(R.color.r08));
            leftAxis.setGridColor(getResources().getColor(R.color.c04));
            leftAxis.setAxisLineColor(getResources().getColor(R.color.c05));
            leftAxis.setLabelCount(6, false);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setAxisLineWidth(1f);
            leftAxis.setGridLineWidth(0.5f);
            leftAxis.setDrawGridLines(true);
            // With zero top space and the minimum pinned at 0, the y-axis runs from 0 people up to
            // the tallest bar.
            leftAxis.setSpaceTop(0);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    return CommonUtils.formatNumber(value) + "人";
                }
            });
            mChart.getAxisRight().setEnabled(false);
            mChart.getLegend().setEnabled(false);
            // Set only after the chart exists. If mChart is null, setChartData tries to initialize
            // again on the next call.
            chartInitialized = true;
        }
    }

    /**
     * Builds one bar per score band, using the band index as x and its student count as y, and
     * highlights the student's own band in a different color.
     */
    private void setChartData(LianKaoAnalysis analysis) {
        List<LianKaoAnalysis.GroupsBean> groups = analysis.getGroups();
        if (!chartInitialized) {
            initChart(analysis);
        }
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();

        // 5. 往Y值集合属性里面存数据
        for (int i = 0; i < groups.size(); i++) {
            //我的位置
            if (i == analysis.getMyIndex()) {
                colors.add(getResources().getColor(R.color.r25));
            } else {
                colors.add(getResources().getColor(R.color.y04));
            }
            // Using the index as x is what lets the marker and the axis formatter look the band up
            // with groups.get(x).
            values.add(new BarEntry(i, groups.get(i).getStuNum()));
        }

        // 6. y轴的数值集合加入一个BarDataSet对象, 参数可以是任意字符串
        BarDataSet set1 = new BarDataSet(values, "DataSet");
        // 不显示顶部数值
        set1.setDrawValues(false);
        // 高亮指示
        set1.setHighlightEnabled(true);
        // 高亮透明度
        set1.setHighLightAlpha(0);
        set1.setColors(colors);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        // 7. 要在图表中显示数据，需将所有 DataSet 对象包装在 BarData 对象中
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // 8. mChart.setData()通过一个 BarData 对象显示图表的(最终)数据。
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // A bar width of 0.78 of each x unit leaves a gap between neighbouring bands.
        data.setBarWidth(0.78f);

        if (mChart != null) {
            mChart.setData(data);
            mChart.invalidate();
        }
    }

    /**
     * Creates the presenter and starts the chain. The report request comes first, and its callback
     * issues the analysis request.
     */
    private void requestData() {
        presenter = new AssociatedSinglePresenter(this);
        // The third argument is 1 for the 3-1-2 and arts/science exam modes and 0 for all other
        // modes.
        if (examMode == ExamMode.THREE_ONE_TWO || examMode == ExamMode.WEN_LI) {
            presenter.requestSingleReport(examId, paperBrief.getPaperId(), 1);
        } else {
            presenter.requestSingleReport(examId, paperBrief.getPaperId(), 0);
        }
    }

    /**
     * Passes the exam id, paper and mode through the arguments bundle, where onCreate reads them
     * back under the same keys.
     */
    public static AssociatedSingleFragment newInstance(String examId, PaperBrief exam, ExamMode examMode) {
        AssociatedSingleFragment fragment = new AssociatedSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examId", examId);
        bundle.putSerializable("paper", exam);
        bundle.putSerializable("examMode", examMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examId = getArguments().getString("examId");
        paperBrief = (PaperBrief) getArguments().getSerializable("paper");
        examMode = (ExamMode) getArguments().getSerializable("examMode");
    }

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView is cached, so a recreated view reuses the same layout and the data request is
        // not sent again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_single_associated, container, false);
            ButterKnife.bind(this, rootView);
            requestData();
        }
        // Binds on every view creation, because onDestroyView unbinds and that nulls the view
        // fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onGetAssociateSingleAnalysis(LianKaoAnalysis lianKaoAnalysis) {
        analysis = lianKaoAnalysis;
        // With no score bands there is nothing to show. The host activity, which must be an
        // AssociatedNewActivity for this cast, hides this stage and the method returns before any
        // UI is filled.
        if(analysis.getGroups() == null || analysis.getGroups().size() == 0){
            ((AssociatedNewActivity)getActivity()).hiddenStage();
            return;
        }

        if (mTvOverview1 != null && mTvOverview2 != null && mTvOverview3 != null) {
            mTvOverview1.setText(Html.fromHtml(getContext().getResources().getString(R.string.associated_overview1, analysis.getMyScoreS(), getMyRangeText(analysis))));
            mTvOverview2.setText(Html.fromHtml(getContext().getResources().getString(R.string.associated_overview2, getMyGroupStuNum(analysis) + "")));
            // When the student is already in the last band, a fixed sentence is shown. Otherwise
            // the sentence is filled with the raise score and raise rank from singleOverview.
            if(analysis.getMyIndex() == analysis.getGroups().size() - 1){
                mTvOverview3.setText(getContext().getResources().getString(R.string.associated_overview_3_2));
            }else{
                mTvOverview3.setText(Html.fromHtml(getContext().getResources().getString(R.string.associated_overview3_1, CommonUtils.formatNumber(singleOverview.getRaiseScore()), singleOverview.getRaiseRank() + "")));
            }
        }

        setChartData(lianKaoAnalysis);
    }

    @Override
    public void onGetAssociateSingleReport(LianKaoSingleOverview lianKaoSingleOverview) {
        singleOverview = lianKaoSingleOverview;
        if (mTvMyRank != null) {
            updateRank(lianKaoSingleOverview);
        }
        // The analysis is requested only after the report has arrived, so singleOverview is set
        // before onGetAssociateSingleAnalysis reads it.
        presenter.requestSingleAnalysis(examId, paperBrief.getPaperId());
    }

    @Override
    public void showError() {
        // The chart is redrawn so its no-data text shows in color c13.
        if (mChart != null) {
            mChart.setNoDataText("暂无数据");
            mChart.setNoDataTextColor(getResources().getColor(R.color.c13));
            mChart.invalidate();
        }
    }

    /**
     * Formats the student's own band as min, a dash and max. For example, min 120 and max 130 give
     * "120-130", with max formatted by CommonUtils.formatNumber.
     */
    private String getMyRangeText(LianKaoAnalysis lianKaoAnalysis) {
        return lianKaoAnalysis.getGroups().get(lianKaoAnalysis.getMyIndex()).getMin() + "-" + (CommonUtils.formatNumber(lianKaoAnalysis.getGroups().get(lianKaoAnalysis.getMyIndex()).getMax()));
    }


    /**
     * Shows the same no-service message for every type passed in.
     */
    private void showNoServiceDialog(String type){
        DialogUtil.showMessage(getActivity(),"你所在学校暂无此服务");
    }

    /**
     * A locked rank clears the text and shows the lock drawable. An unlocked rank shows the rank
     * plus its unit and removes the background, with a null unit treated as empty.
     */
    private void setRankText(TextView mTvRank,String rank,boolean lock,String unit){
        if(mTvRank!=null){
            if(lock){
                mTvRank.setText("");
                mTvRank.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.exam_icon_suo_new));
            }else{
                mTvRank.setText(rank+(unit==null?"":unit));
                mTvRank.setBackgroundDrawable(null);

            }

        }
    }

}
