/*
 * Builds a demo score report only from bundled asset files, with no network requests. Each asset
 * is read as text and parsed into its entity by JsonUtils with a type token. The trend and
 * overview go into the SampleReportAdapter constructor, and the four analysis sections go in
 * through chained setters before the adapter is set on the list. A membership button is shown only
 * to users who are not members.
 */
package com.allalix.haofenshu.score.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.score.adapter.SampleReportAdapter;
import com.allalix.haofenshu.score.entity.BeatAnalysis;
import com.allalix.haofenshu.score.entity.ExamOverView;
import com.allalix.haofenshu.score.entity.OverAllAnalysis;
import com.allalix.haofenshu.score.entity.RankAnalysis;
import com.allalix.haofenshu.score.entity.SameLevelAnalysis;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.haofenshu.utils.SampleDataReader;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.networkmodule.util.JsonUtils;
import com.allalix.ui.YxTitleBar;

public class SampleScoreAnalysisActivity extends BaseActivity{
    private YxTitleBar titleBar;

    private RecyclerView recyclerView;
    private SampleReportAdapter analysisAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_analysis);
        initTitleBar();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Trend and overview are constructor arguments of the adapter, so they are parsed before
        // it is created.
        String trendJson = SampleDataReader.readAsset(this, "sampleReport/trend");
        Trend  trend = JsonUtils.fromJson(trendJson, new SampleTrendTypeToken(this).getType());

        String overviewJson = SampleDataReader.readAsset(this, "sampleReport/overview");
        ExamOverView  overview = JsonUtils.fromJson(overviewJson, new SampleOverviewTypeToken(this).getType());
        analysisAdapter = new SampleReportAdapter(this, trend, overview);
        String  allJson = SampleDataReader.readAsset(this, "sampleReport/overall");
        OverAllAnalysis allAnalysis = JsonUtils.fromJson(allJson, new OverallTypeToken(this).getType());

        String samelevel = SampleDataReader.readAsset(this, "sampleReport/samelevel");
        SameLevelAnalysis sameLevelAnalysis = JsonUtils.fromJson(samelevel, new SameLevelTypeToken(this).getType());

        String beatStr = SampleDataReader.readAsset(this, "sampleReport/beatanalysis");
        BeatAnalysis beatAnalysis = JsonUtils.fromJson(beatStr, new BeatTypeToken(this).getType());

        String rankStr = SampleDataReader.readAsset(this, "sampleReport/history_beat");
        RankAnalysis rankAnalysis = JsonUtils.fromJson(rankStr, new RankTypeToken(this).getType());

        // Each setter returns the adapter, which allows the chain; all four sections are attached
        // before setAdapter below.
        analysisAdapter.setOverAllAnalysis(allAnalysis)
                .setSameLevelAnalysis(sameLevelAnalysis)
                .setBeatAnalysis(beatAnalysis)
                .setRankAnalysis(rankAnalysis);

        recyclerView.setAdapter(analysisAdapter);

        View button = findViewById(R.id.btn_see_member);
        // Members get the button set to GONE so it takes no space; for others it is made visible
        // and wired to SeeMemberClickListener.
        if(UserPrefs.isMember()){
            button.setVisibility(View.GONE);
        }else{
            button.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_see_member).setOnClickListener(new SeeMemberClickListener(this));
        }
    }

    /**
     * The right button is hidden, so back, handled by SampleBackListener, is the title bar's only
     * action.
     */
    private void initTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new SampleBackListener(this));
        titleBar.hideRightButton();
    }
}
