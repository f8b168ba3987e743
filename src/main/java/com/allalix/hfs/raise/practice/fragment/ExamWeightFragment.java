/*
 * Shows a knowledge point's exam statistics: its importance level, average score and average
 * share, plus two five-year charts of frequency and weight by region. The id arrives through the
 * argument bundle, and initData hands it to an ExamWeightPresenter with this fragment as the view.
 * onGotKnowledgeExamWeight stores content, statistics and regions in fields before the two render
 * methods read them. A bottom dialog lists the regions and, on confirm, switches the region label
 * and the weight chart to the chosen one; a separate help dialog explains importance.
 */
package com.allalix.hfs.raise.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.raise.KnowledgeImportanceUtil;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.practice.adapter.RegionSelectAdapter;
import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.raise.practice.presenter.ExamWeightPresenter;
import com.allalix.hfs.raise.practice.view.ExamFrequency5YearView;
import com.allalix.hfs.raise.practice.view.ExamWeight5YearView;
import com.allalix.hfs.utils.RecyclerViewUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.dialog.YxBottomDialog;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

import java.util.ArrayList;
import java.util.List;

public class ExamWeightFragment extends KnowledgeDetailFragment implements KnowledgeDetailContract.ExamWeightView {
    private View rootView;
    private String knowledgeId;
    private ExamWeight5YearView examWeightChart;
    private ExamFrequency5YearView examFrequencyChart;
    private TextView currRegionView;
    private KnowledgeContent.Statistics statistics;
    private List<KnowledgeContent.Region> regions;
    private KnowledgeContent content;
    private View scrollView;
    private TextView avgScoreView;
    private TextView avgProportionView;
    private YxAlertDialog explainDialog;
    private YxBottomDialog regionDialog;
    private RecyclerView regionRecycler;

    public static ExamWeightFragment newInstance(String knowledgeId) {
        ExamWeightFragment fragment = new ExamWeightFragment();
        Bundle bundle = new Bundle();
        // The key is spelled "konwledgeId" here and in onCreate, and both spellings must stay
        // identical or the id read back is null.
        bundle.putString("konwledgeId", knowledgeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getScrollableView() {
        return this.scrollView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            knowledgeId = getArguments().getString("konwledgeId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned on later calls. Views are therefore
        // bound, and the request sent, once per fragment instance rather than every time the view
        // is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_exam_weight, container, false);
            initViews();
            initData();
        }
        return rootView;
    }

    private void initViews() {
        scrollView = rootView.findViewById(R.id.scrollView);
        currRegionView = rootView.findViewById(R.id.curr_region);
        examFrequencyChart = rootView.findViewById(R.id.exam_frequency_chart);
        examWeightChart = rootView.findViewById(R.id.exam_weight_chart);
        rootView.findViewById(R.id.region_select).setOnClickListener(this::onRegionSelectClick);
        rootView.findViewById(R.id.importance_help).setOnClickListener((v) -> showImportanceExplain());
        avgScoreView = rootView.findViewById(R.id.avg_score);
        avgProportionView = rootView.findViewById(R.id.avg_proportion);
    }

    private void renderExamFrequency() {
        List<KnowledgeContent.Year> years = statistics.getYears();
        List<KnowledgeContent.Year> yearList = new ArrayList<>();
        if (years != null && years.size() > 0) {
            // Takes at most the first five entries and adds them in reverse. With seven years, i
            // runs from 5 down to 1 and adds indices 4,3,2,1,0; with three years it adds 2,1,0. A
            // null or empty list passes an empty list to both charts.
            for (int i = 5 > years.size() ? years.size() : 5; i > 0; i--) {
                yearList.add(years.get(i - 1));
            }
        }
        examFrequencyChart.setYears(yearList);
        // The weight chart gets the same reversed years plus all regions, so setCurrRegion can
        // later switch which region it shows.
        examWeightChart.setYearsAndRegions(yearList, regions);
    }

    private void renderStatistics() {
        TextView importanceView = rootView.findViewById(R.id.tv_importance);
        importanceView.setText(KnowledgeImportanceUtil.getImportanceText(content.getImportance()));
        // Reads content and statistics, so it must run only after onGotKnowledgeExamWeight has
        // assigned both. The region label starts at the first region, which is also the one the
        // region dialog preselects.
        avgProportionView.setText(CommonUtils.formatNumber(statistics.getAvgProportion()) + "%");
        avgScoreView.setText(CommonUtils.formatNumber(statistics.getAvgScore()) + "");
        if (this.regions != null && regions.size() > 0) {
            String firstRegion = this.regions.get(0).getRegion();
            currRegionView.setText(firstRegion);
        }
    }

    private void onRegionSelectClick(View view) {
        showRegionSelectBS();
    }

    private void showImportanceExplain() {
        // Built on the first tap and reused afterwards, so later taps only show the same dialog
        // again.
        if (explainDialog == null) {
            explainDialog = new YxAlertDialog.Builder(getContext())
                    .setView(View.inflate(getContext(), R.layout.view_explain_knowledge_inportance, null))
                    .setTitle("知识点重要度")
                    .setPositiveButton(R.string.knowed, null)
                    .create();
        }
        explainDialog.show();
    }

    private void initData() {
        new ExamWeightPresenter(this).loadExamWeight(knowledgeId);
    }

    @Override
    public void onGotKnowledgeExamWeight(YxHttpResult<KnowledgeContent> response) {
        // content is assigned even when the reply fails. Statistics, regions and the charts change
        // only when the reply succeeds with non-null statistics; otherwise the page keeps its
        // current state.
        content = response.getData();
        if (response.isSuccess() && content != null && content.getStatistics() != null) {
            statistics = content.getStatistics();
            regions = statistics.getRegions();
            renderStatistics();
            renderExamFrequency();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showRegionSelectBS() {
        // The dialog is built once, from the regions known at that moment. With no regions the
        // method returns before building anything, so a tap before data arrives does nothing and
        // the next tap tries again.
        if (regionDialog == null) {
            ArrayList<String> region = new ArrayList<>();
            if (regions == null || regions.size() == 0) {
                return;
            } else {
                for (KnowledgeContent.Region region1 : regions) {
                    region.add(region1.getRegion());
                }
            }
            YxBottomDialog.Builder builder = new YxBottomDialog.Builder(getActivity());

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_bottom_list, null);
            regionRecycler = (RecyclerView) view.findViewById(R.id.recycle_dialog_bottom);
            regionRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            RegionSelectAdapter adapter = new RegionSelectAdapter(getActivity(), region, regions.get(0).getRegion());
            regionRecycler.setAdapter(adapter);
            // Passes 7 as the visible-item limit for the region list.
            RecyclerViewUtils.limitVisibleItems(regionRecycler, adapter, 7);
            builder.setContentView(view)
                    .setTitle(R.string.region)
                    .setCancelable(true)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (di, i) -> {
                        UmengEvent.onEvent(getContext(), "kb_zsdxq_ksqz_Bxzdq");
                        String selectedRegion = adapter.getSelectedRegion();
                        currRegionView.setText(selectedRegion);
                        examWeightChart.setCurrRegion(selectedRegion);
                    });
            regionDialog = builder.create();
        }
        regionDialog.show();
    }


}
