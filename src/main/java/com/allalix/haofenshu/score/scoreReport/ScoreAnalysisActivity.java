/*
 * Shows one exam's score analysis report as a list of sections. onCreate binds the layout and view
 * model, reads the exam id and asks the presenter to load the report. The presenter answers
 * through setTrend and onOverViewLoaded, and the latter builds the adapter in bindReport.
 * bindReport uses whatever trend is stored at that moment, so setTrend must come first for its
 * trend to reach the adapter. When the overview's visibility is 1 or 3, the adapter is seeded from
 * AnalysisCache and three requests then refresh the overall, rank and same-level sections at
 * adapter positions 1, 2 and 3. A "vip" recharge event on EventBus reloads the report through the
 * presenter.
 */
package com.allalix.haofenshu.score.scoreReport;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityScoreAnalysisBinding;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.mine.entity.MemberManager;
import com.allalix.haofenshu.mine.membercenter.MemberCenterActivity;
import com.allalix.haofenshu.score.ScoreAnalysisPresenterImpl;
import com.allalix.haofenshu.score.ScoreApi;
import com.allalix.haofenshu.score.contract.ScoreAnalysisPresenter;
import com.allalix.haofenshu.score.contract.ScoreAnalysisView;
import com.allalix.haofenshu.data.cache.AnalysisCache;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ShareHelper;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxrequest.exam.entity.ExamOverView;
import com.allalix.yxrequest.exam.entity.ExamPaper;
import com.allalix.yxrequest.exam.entity.OverAllAnalysis;
import com.allalix.yxrequest.exam.entity.RankAnalysis;
import com.allalix.yxrequest.exam.entity.SameLevelAnalysis;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoreAnalysisActivity extends BaseActivity implements ScoreAnalysisView {

    /**
     * Intent extra key for the exam id string, which is read once in onCreate and used for every
     * request, cache lookup and AppConfig flag.
     */
    public static final String EXTRA_EXAM_ID = "extra_examid";


    //view
    private RecyclerView recyclerView;
    /**
     * Assigned only in bindReport, so showOverView and the three load callbacks need bindReport to
     * have run first.
     */
    private ReportAdapter reportAdapter;
    private YxTitleBar titleBar;

    //数据
    private ScoreApi repository = new ScoreApi();
    /**
     * Created on the first share tap and set back to null in onDestroy.
     */
    private ShareHelper shareHelper;
    private String examId;
    private ScoreAnalysisViewModel viewModel;
    private Trend trend;
    private ExamOverView overView;
    private ScoreAnalysisPresenter presenter;

    private ActivityScoreAnalysisBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page-entry analytics event before the layout is set.
        recordEvent("ks_cjbg_self_in");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_score_analysis);
        viewModel = new ScoreAnalysisViewModel();
        binding.setHandler(this);
        binding.setViewModel(viewModel);
        MemberManager.getInstance().observe("key_member_upgrade_exam_score", true, this);

        recyclerView = binding.recyclerView;
        titleBar = binding.titleBar;
        titleBar.setOnLeftButtonClickListener(this::onBackClick);
        // If the extra is absent this is null, and it is passed on unchanged to the presenter, the
        // cache and the requests.
        examId = getIntent().getStringExtra(EXTRA_EXAM_ID);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        presenter = new ScoreAnalysisPresenterImpl(this);
        // Results come back through the ScoreAnalysisView callbacks below, not as a return value.
        presenter.loadScoreAnalysis(examId);
        // Registration comes after the presenter is assigned, so onReChargeEvent can always use
        // it.
        EventBus.getDefault().register(this);
    }

    private void onBackClick(View v) {
        finish();
    }

    public void openMemberCenter() {
        MobclickAgent.onEvent(this, "click_analysis_score_understand_member");
        startActivity(new Intent(this, MemberCenterActivity.class));
    }

    /**
     * Clears the converted-score flag in the view model and stores a per-exam flag in AppConfig
     * keyed by examId.
     */
    public void onMemberUpgraded() {
        viewModel.setTransScoreEnabled(false);
        AppConfig.setVipExamScore(true, examId);
    }

    /**
     * Runs on the main thread, so the presenter call and the UI updates it causes stay on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        // TextUtils.equals treats a null type as no match, so only an exact "vip" triggers a
        // reload.
        if (TextUtils.equals(event.type, "vip")) {
            // Uses the two-argument overload with true, unlike the first load in onCreate.
            presenter.loadScoreAnalysis(examId, true);
        }
    }

    public void showOverView(ExamOverView overView) {
        reportAdapter.setOverView(overView);
        // 报告可见时才加载各项分析
        if (overView.getVisible() == 1 || overView.getVisible() == 3) {
            loadOverAllAnalysis();
            loadSameLevelAnalysis();
            loadRankAnalysis();
            setShareButton("我是学霸还是学酥，哪科成绩优异，哪科需要提升，就在好分数全科分析报告。", "我的专属全科报告");
        } else {
            titleBar.c();
        }
    }

    /**
     * 加载总体分析
     */
    private void loadOverAllAnalysis() {
        // The filter drops responses with null data, so onSuccess never gets null and the section
        // keeps whatever it showed before, such as a cached value.
        addSubscription(repository.getOverAllAnalysis(examId)
                .compose(ObservableTransformers.<YxHttpResult<OverAllAnalysis>>applySchedulers())
                .filter(result -> result.getData() != null)
                .subscribe(new HttpObserver<YxHttpResult<OverAllAnalysis>>() {
                    @Override
                    public void onSuccess(YxHttpResult<OverAllAnalysis> overAllAnalysisYxHttpResult) {
                        reportAdapter.setOverAllAnalysis(overAllAnalysisYxHttpResult.getData());
                        // Position 1 is the overall-analysis section, so only that row is redrawn.
                        reportAdapter.notifyItemChanged(1);
                    }
                }));
    }

    private void loadRankAnalysis() {
        addSubscription(repository.getRankAnalysis(examId)
                .compose(ObservableTransformers.<YxHttpResult<RankAnalysis>>applySchedulers())
                .filter(result -> result.getData() != null)
                .subscribe(new HttpObserver<YxHttpResult<RankAnalysis>>() {
                    @Override
                    public void onSuccess(YxHttpResult<RankAnalysis> rankAnalysisYxHttpResult) {
                        reportAdapter.setRankAnalysis(rankAnalysisYxHttpResult.getData());
                        // Position 2 holds the rank section.
                        reportAdapter.notifyItemChanged(2);
                    }
                }));
    }

    private void loadSameLevelAnalysis() {
        addSubscription(repository.getSameLevelAnalysis(examId)
                .compose(ObservableTransformers.<YxHttpResult<SameLevelAnalysis>>applySchedulers())
                .filter(result -> result.getData() != null)
                .subscribe(new HttpObserver<YxHttpResult<SameLevelAnalysis>>() {
                    @Override
                    public void onSuccess(YxHttpResult<SameLevelAnalysis> sameLevelAnalysisYxHttpResult) {
                        reportAdapter.setSameLevelAnalysis(sameLevelAnalysisYxHttpResult.getData());
                        // Position 3 holds the same-level section.
                        reportAdapter.notifyItemChanged(3);
                    }
                }));
    }

    /**
     * Collects the subjects of papers whose transScore is 1, unless AppConfig hides converted
     * scores for this exam. For example, math with 1 and English with 0 give subjects [math] and
     * the flag true; when hidden, the list stays empty and the flag false.
     */
    private void bindReport() {
        List<String> subjects = new ArrayList<>();
        boolean vipExamScore = false;
        if (!AppConfig.isTransScoreHidden(examId)) {
            vipExamScore = false;
            for (ExamPaper paper : overView.getPapers()) {
                if (paper.getTransScore() == 1) {
                    subjects.add(paper.getSubject());
                    vipExamScore = true;
                }
            }
        }
        viewModel.setTransScoreEnabled(vipExamScore);
        viewModel.setSubjects(subjects);
        // A new adapter is built on every onOverViewLoaded, so a reload after a recharge replaces
        // the old one.
        reportAdapter = new ReportAdapter(this, trend, overView);
        recyclerView.setAdapter(reportAdapter);

        if (overView.getVisible() == 1 || overView.getVisible() == 3) {
            // Cached sections are shown at once and then replaced when the requests below succeed.
            OverAllAnalysis overAllAnalysis = AnalysisCache.getInstance().getOverAll(examId);
            RankAnalysis rankAnalysis = AnalysisCache.getInstance().getRank(examId);
            SameLevelAnalysis sameLevelAnalysis = AnalysisCache.getInstance().getSameLevel(examId);
            reportAdapter.setOverAllAnalysis(overAllAnalysis)
                    .setSameLevelAnalysis(sameLevelAnalysis).setRankAnalysis(rankAnalysis);
            loadOverAllAnalysis();
            loadSameLevelAnalysis();
            loadRankAnalysis();
            setShareButton("我是学霸还是学酥，哪科成绩优异，哪科需要提升，就在好分数全科分析报告。", "我的专属全科报告");
        } else {
            titleBar.c();
        }
    }

    @Override
    public void setTrend(Trend trend) {
        this.trend = trend;
    }

    @Override
    public void onOverViewLoaded(ExamOverView examOverView) {
        this.overView = examOverView;
        bindReport();
    }

    @Override
    public void setNoNetworkVisible(boolean visible) {
        // Looks the view up on each call; the pager view comes from the layout, not from the
        // binding.
        findViewById(R.id.rl_no_network_pager).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        findViewById(R.id.rl_progress_pager).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The click lambda captures title and description, so every tap shares the same text.
     */
    private void setShareButton(String title, String description) {
        titleBar.b(R.drawable.nav_button_share_selector, v -> shareReport(title, description, v));
    }

    /**
     * Lazily creates the helper, logs the share click and registers a ready listener; nothing is
     * shared until ShareHelper calls that listener with a platform.
     */
    private void shareReport(String shareTitle, String shareContent, View v) {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        MobclickAgent.onEvent(this,"click_analysis_score_share");
        shareHelper.setOnReadyListener(media -> shareToPlatform(shareTitle, shareContent, media));
    }

    private void shareToPlatform(String title, String description, SHARE_MEDIA share_media) {
        // Passes the title, the description and the recyclerView to ShareHelper.share.
        shareHelper.share(title, description, recyclerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the share SDK receives the results of
        // the screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
        if (shareHelper != null) {
            shareHelper = null;
        }
    }
}
