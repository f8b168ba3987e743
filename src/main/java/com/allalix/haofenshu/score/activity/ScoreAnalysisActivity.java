/*
 * Shows the all-subject score analysis for one exam, chosen by the exam id in the launching
 * intent. Loading is a chain: the exam's trend comes from TrendCache or the trend request, then
 * its overview from OverviewCache or the overview request, then showAnalysis builds the list
 * adapter. When the overview's visible value is 1 or 3, four analysis requests follow. Every
 * request is tagged with an action string, and onHttpSuccess/onHttpError dispatch on that tag,
 * caching each result by examId before updating the adapter. A recharge event of type "vip"
 * re-runs the overview request, which rebuilds the adapter.
 */
package com.allalix.haofenshu.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.umeng.socialize.sso.UMSsoHandler;
import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.busness.impl.AnalysisCache2;
import com.allalix.haofenshu.busness.impl.OverviewCache;
import com.allalix.haofenshu.busness.impl.TrendCache;
import com.allalix.haofenshu.common.UrlBuilder;
import com.allalix.haofenshu.common.YXServerAPI;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.haofenshu.mine.entity_v2.UserPrivilegeManager;
import com.allalix.haofenshu.score.adapter.ScoreAnalysisAdapter;
import com.allalix.haofenshu.score.entity.BeatAnalysis;
import com.allalix.haofenshu.score.entity.ExamOverView;
import com.allalix.haofenshu.score.entity.ExamTrends;
import com.allalix.haofenshu.score.entity.OverAllAnalysis;
import com.allalix.haofenshu.score.entity.RankAnalysis;
import com.allalix.haofenshu.score.entity.SameLevelAnalysis;
import com.allalix.yxrequest.exam.entity.Trend;
import com.allalix.haofenshu.university.share.ShareController;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.networkmodule.request.RequestBuilder;
import com.allalix.networkmodule.request.RequestSender;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.YxTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreAnalysisActivity extends BaseActivity {

    /**
     * Intent key for the exam id string read in onCreate; every cache lookup and URL in this
     * screen uses that id.
     */
    public static final String EXTRA_EXAM_ID = "extra_examid";
    /**
     * 考试id
     */
    private String examId;

    /**
     * 考试趋势
     */
    private Trend trend;

    /**
     * 考试概览
     */
    ExamOverView examOverview;

    /**
     * Released and nulled in onDestroy; onActivityResult reaches through it to the SSO handler.
     */
    ShareController shareHelper;

    RecyclerView recyclerView;

    /**
     * Built in showAnalysis; updateOverview and the analysis callbacks dereference it, so they
     * must not run before showAnalysis.
     */
    private ScoreAnalysisAdapter adapter;

    private YxTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_analysis);
        // Saves a TRUE flag under this key each time the screen opens.
        UserPrivilegeManager.getInstance().save("key_member_upgrade_exam_score", Boolean.TRUE,this);
        // Must come before loading, because showAnalysis and updateOverview call
        // titleBar.hideRightButton().
        initTitleBar();

        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts the trend, then overview, then analysis chain; each step goes to the network only
        // on a cache miss.
        loadTrend();
        // VIP users never see the member button; others get it with a click handler.
        if(UserPrefs.isVip()){
            findViewById(R.id.btn_see_member).setVisibility(View.GONE);
        }else{
            findViewById(R.id.btn_see_member).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_see_member).setOnClickListener(new SeeMemberClickListener(this));
        }
        // Needed for onReChargeEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        // Only the "vip" type refreshes; requestOverview's success path calls showAnalysis, which
        // replaces the adapter with one for the new overview.
        if(TextUtils.equals(event.type, "vip")) {
            requestOverview();
        }
    }

    /**
     * 加载考试趋势
     */
    private void loadTrend() {
        // A null trend means a cache miss; the trend request refills the cache and onHttpSuccess
        // looks the exam up again.
        trend = TrendCache.getInstance().getTrend(examId);
        if (trend == null) {
            setProgressVisible(true);
            requestTrend();
        } else {
            loadOverview();
        }
    }

    private void requestTrend() {
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        // The trends URL takes no exam id, so the response holds a list of trends rather than this
        // exam's alone.
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, YXServerAPI.examTrendsUrl));
        request.setResultType(new TrendTypeToken(this).getType());
        // The "trend" tag routes the response to the matching branch of onHttpSuccess and
        // onHttpError.
        RequestSender.get(App.a(), request, "trend", this);
    }

    /**
     * 加载考试概览
     */
    private void loadOverview() {
        // A cache hit skips the network and builds the list at once; a miss shows the progress
        // page until the "overview" callback.
        examOverview = OverviewCache.getInstance().getOverview(examId);

        if (examOverview == null) {
            setProgressVisible(true);
            requestOverview();
        } else {
            setProgressVisible(false);
            showAnalysis();
        }
    }

    /**
     * 展示全科分析
     */
    private void showAnalysis() {
        // A fresh adapter on every call, so a second overview response swaps out the whole list.
        adapter = new ScoreAnalysisAdapter(this, trend, examOverview);
        // For visible values 1 and 3, cached analyses fill the adapter first (any of them may be
        // null on a first visit), then all four are requested again; for any other value, no
        // analysis is requested and the share button is removed.
        if(examOverview.getVisible() == 1 || examOverview.getVisible() == 3){
            OverAllAnalysis overAllAnalysis = AnalysisCache2.getInstance().getOverAll(examId);
            SameLevelAnalysis sameLevelAnalysis = AnalysisCache2.getInstance().getSameLevel(examId);
            BeatAnalysis beatAnalysis = AnalysisCache2.getInstance().getBeat(examId);
            RankAnalysis rankAnalysis = AnalysisCache2.getInstance().getRank(examId);
            adapter.setOverAll(overAllAnalysis).setSameLevel(sameLevelAnalysis).setBeat(beatAnalysis).setRank(rankAnalysis);
            showProgressDialog(R.string.progressloading);
            requestOverAll();
            requestSameLevel();
            requestBeat();
            requestRank();
            showShareButton("我是学霸还是学酥，哪科成绩优异，哪科需要提升，就在好分数全科分析报告。", "我的专属全科报告");
        }else{
            titleBar.hideRightButton();
        }
        recyclerView.setAdapter(adapter);
    }



    private void requestOverview() {
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        // Replaces the first literal {examId} in the template, e.g. a/{examId}/b with id 42
        // becomes a/42/b; the id is a replacement string, so any $ or backslash in it is treated
        // as a group reference or escape.
        String url = YXServerAPI.examOverviewUrl.replaceFirst("\\{examId\\}", examId);
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, url));

        request.setResultType(new OverviewTypeToken(this).getType());
        RequestSender.get(App.a(), request, "overview", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    /**
     * Sets a new overview on the existing adapter instead of rebuilding it, and unlike
     * showAnalysis it fills in no cached analyses first.
     */
    public void updateOverview(ExamOverView examOverView) {
        adapter.setOverview(examOverView);
        if(examOverView.getVisible() == 1 || examOverView.getVisible() == 3){
            requestOverAll();
            requestSameLevel();
            requestBeat();
            requestRank();
            showShareButton("我是学霸还是学酥，哪科成绩优异，哪科需要提升，就在好分数全科分析报告。", "我的专属全科报告");
        }else{
            titleBar.hideRightButton();
        }
    }

    private void initTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(new TitleLeftClickListener(this));
    }

    private void requestOverAll() {
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.examOverAllAnalysisUrl.replaceFirst("\\{examId\\}", examId);
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, url));

        request.setResultType(new OverAllTypeToken(this).getType());
        RequestSender.get(App.a(), request, "overAll", this);
    }

    private void requestSameLevel() {
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.examSameLevelAnalysisUrl.replaceFirst("\\{examId\\}", examId);
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, url));

        request.setResultType(new SameLevelTypeToken(this).getType());
        RequestSender.get(App.a(), request, "sameLevel", this);
    }

    private void requestBeat() {
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        String url = YXServerAPI.examBeatAnalysisUrl.replaceFirst("\\{examId\\}", examId);
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, url));

        request.setResultType(new BeatTypeToken(this).getType());
        RequestSender.get(App.a(), request, "beat", this);
    }

    private void requestRank() {
        RequestBuilder request = new RequestBuilder(UserPrefs.getToken());
        // The rank section is loaded from the history-beat URL; its response arrives under the
        // "rank" tag.
        String url = YXServerAPI.examHistoryBeatAnalysisUrl.replaceFirst("\\{examId\\}", examId);
        request.setUrl(UrlBuilder.build(YXServerAPI.URLTYPE.HAOFENSHU, url));

        request.setResultType(new RankTypeToken(this).getType());
        RequestSender.get(App.a(), request, "rank", this);
    }

    @Override
    public <T> void onHttpSuccess(String action, YxHttpResult<T> result) {
        super.onHttpSuccess(action, result);
        // Branches are checked in turn against the action tag; at most one matches per response.
        if (TextUtils.equals(action, "trend")) {
            ExamTrends examTrends = (ExamTrends) result.getData();
            List<Trend> list = examTrends.getTrends();
            // The whole list is cached, but only the first trend's exam gets the overview carried
            // in this response. If that exam is this one, loadOverview hits the cache; otherwise
            // it sends its own overview request.
            TrendCache.getInstance().saveTrends(list);
            if(list!=null&&list.size()>0){
                OverviewCache.getInstance().saveOverview(list.get(0).getExamId(), examTrends.getExamOverview());
            }
            // Posts a refresh event with false so other subscribers can react to the new trend and
            // overview data.
            EventBus.getDefault().post(new ScoreRefreshEvent(false));

            // If this examId is not in the fresh list, loading stops here and the no-network page
            // is shown.
            trend = TrendCache.getInstance().getTrend(examId);
            // If this exam is missing from the new list, loading stops here and the no-network
            // page is shown.
            if (trend != null) {
                loadOverview();
            } else {
                setProgressVisible(false);
                setNoNetworkVisible(true);
            }
        }
        if (TextUtils.equals(action, "overview")) {
            setProgressVisible(false);
            examOverview = (ExamOverView) result.getData();
            // A success with no data is treated like a failure: the no-network page appears and
            // nothing is cached.
            if (examOverview == null) {
                setNoNetworkVisible(true);
                return;
            }
            OverviewCache.getInstance().saveOverview(examId, examOverview);
            EventBus.getDefault().post(new ScoreRefreshEvent(false));
            showAnalysis();
        }
        // Each analysis result is cached under examId before it is put into the adapter, so the
        // cached read in showAnalysis finds it next time; it then redraws its own position (1, 2,
        // 5) or, for beat, the whole list.
        if (TextUtils.equals("overAll", action)) {
            OverAllAnalysis overAllAnalysis = (OverAllAnalysis) result.getData();
            AnalysisCache2.getInstance().saveOverAll(examId, overAllAnalysis);
            adapter.setOverAll(overAllAnalysis);
            adapter.refreshItem(1);
        }
        if (TextUtils.equals("sameLevel", action)) {
            SameLevelAnalysis sameLevelAnalysis = (SameLevelAnalysis) result.getData();
            AnalysisCache2.getInstance().saveSameLevel(examId, sameLevelAnalysis);
            adapter.setSameLevel(sameLevelAnalysis);
            adapter.refreshItem(2);
        }
        if (TextUtils.equals("beat", action)) {
            BeatAnalysis beatAnalysis = (BeatAnalysis) result.getData();
            AnalysisCache2.getInstance().saveBeat(examId, beatAnalysis);
            adapter.setBeat(beatAnalysis);
            adapter.refreshAll();
        }
        if (TextUtils.equals("rank", action)) {
            RankAnalysis rankAnalysis = (RankAnalysis) result.getData();
            AnalysisCache2.getInstance().saveRank(examId, rankAnalysis);
            adapter.setRank(rankAnalysis);
            adapter.refreshItem(5);
        }
    }

    @Override
    public void onHttpError(String action, YxHttpResult result) {
        super.onHttpError(action, result);
        // Failures of the four analysis requests change nothing on the page; only trend and
        // overview failures show the no-network page.
        if (TextUtils.equals(action, "overview")||TextUtils.equals(action, "trend")) {
            setProgressVisible(false);
            setNoNetworkVisible(true);
        }
    }

    private void setNoNetworkVisible(boolean visible) {
        // Full-page overlays are switched with GONE, not INVISIBLE, so a hidden one takes up no
        // layout space.
        findViewById(R.id.rl_no_network_pager).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setProgressVisible(boolean visible) {
        findViewById(R.id.rl_progress_pager).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showShareButton(String content, String title) {
        // The click listener carries the share text and title given here.
        titleBar.setRightButton(R.drawable.nav_button_share_selector, new ShareClickListener(this, content, title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 将授权结果交给SSO处理 */
        try {
            // A null anywhere in this chain, including an unset shareHelper, raises the
            // NullPointerException that the catch below only prints.
            UMSsoHandler ssoHandler = shareHelper.getController().getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null)
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}
