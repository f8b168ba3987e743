/*
 * Builds the knowledge base home screen from four sections: an auto-scrolling ad banner, a
 * horizontal row of recently updated exam papers, a raise book list and a two-column grid of exam
 * question counts. onCreate wires every view and adapter first and only then starts the requests,
 * because each response callback writes into those adapters and layouts. initData shows one
 * progress indicator and fires three KnowledgeHomePresenter requests plus an AdPresenter ad
 * request. Each home callback dismisses the progress, fills its adapter and toggles its no-data or
 * "more" layouts. Banner page selections and clicks are logged through HfsCommonPref, and a click
 * then opens the ad's target.
 */
package com.allalix.hfs.knowledge.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.download.DownloadManagerActivity;
import com.allalix.hfs.knowledge.exampaper.activity.ExamPaperActivity;
import com.allalix.hfs.knowledge.exampaper.adapter.ExamPaperLastUpdateAdapter;
import com.allalix.hfs.knowledge.examquestion.activity.ExamQuestionActivity;
import com.allalix.hfs.knowledge.examquestion.adapter.ExamQuestionAdapter;
import com.allalix.hfs.knowledge.raisebook.activity.RaiseBookActivity;
import com.allalix.hfs.knowledge.raisebook.adapter.RaiseBookOverViewAdapter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.YxTitleBar3;
import com.allalix.yxdnaui.YxTitleBar3a;
import com.allalix.yxrequest.ad.entity.AdUpdteType;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperLastUpdateInfo;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;
import com.allalix.yxrequest.tikuApi.entity.RaiseBookOverView;

import java.util.List;

/**
 * 知识库主页
 */
@Route(path = "/knowledge/index/KnowledgeBaseActivity")
public class KnowledgeBaseActivity extends BaseActivity implements KnowledgeHomeContract.View, AdContract.View {

    private KnowledgeHomePresenter homePresenter;

    private ExamQuestionAdapter examQuestionAdapter;
    //习题练习 学科习题数量显示--无数据页面
    private LinearLayout examQuestionNoDataLayout;
    //历年真题 最近更新试卷
    private RecyclerView lastUpdateRecyclerView;
    private ExamPaperLastUpdateAdapter examPaperAdapter;
    // 最近更新试卷无数据
    private LinearLayout examPaperNoDataLayout;
    // 提升计划列表
    private RecyclerView raiseBookRecyclerView;
    private RaiseBookOverViewAdapter raiseBookAdapter;
    //无提升计划时显示
    private LinearLayout noRaiseBookLayout;
    /**
     * Entry to the full raise book screen. It is shown only while the overview holds at least one
     * paper.
     */
    private View raiseBookMoreLayout;

    private RecyclerView examQuestionRecyclerView;

    private TextView lastUpdateSizeText;

    /**
     * Period read from KnowledgePref in initData. It is sent with both the recent-paper request
     * and the question-count request.
     */
    private String savedKnowledgeKey;
    private String savedVersion;

    private AutoScrollViewPager adViewPager;
    private CirclePageIndicator pageIndicator;
    /**
     * Replaced by a new adapter each time showBanners receives a non-empty list.
     */
    private BannerAdapter bannerAdapter;

    private FrameLayout bannerLayout;

    private AdPresenter adPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_base);
        // Views must exist before initData runs, because its requests report back into these
        // adapters and layouts.
        initViews();
        initData();
        setEventId("zsk_home_self_in");
    }

    private void initViews() {
        YxTitleBar3a yxTitleBar3 = (YxTitleBar3a) findViewById(R.id.title);
        // Tapping the right title text opens the download manager.
        yxTitleBar3.getRightTitleView().setOnClickListener(this::openDownloadManager);
        yxTitleBar3.getRightTitleView().setTextColor(ContextCompat.getColor(this, R.color.c12));
        initBannerViews();
        initLastUpdateView();
        initRaiseBookView();
        initExamQuestionView();
    }

    private void initBannerViews() {
        bannerLayout = findViewById(R.id.banner_layout);
        // 横幅宽度为屏幕宽度，高度按 996:210 的比例计算
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth(this);
        // Integer division truncates the height. A 1080 px wide screen gets 1080 * 210 / 996 = 227
        // px (227.7 truncated).
        layoutParams.height = layoutParams.width * 210 / 996;
        bannerLayout.setLayoutParams(layoutParams);
        adViewPager = findViewById(R.id.ad_auto_scroll_pager);
        pageIndicator = findViewById(R.id.indicator);
    }


    private void initLastUpdateView() {
        lastUpdateRecyclerView = findViewById(R.id.last_update_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Recently updated papers scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lastUpdateRecyclerView.setLayoutManager(layoutManager);
        lastUpdateRecyclerView.setNestedScrollingEnabled(false);

        examPaperAdapter = new ExamPaperLastUpdateAdapter(this);
        examPaperNoDataLayout = findViewById(R.id.exam_paper_no_data_ll);
        // The no-data layout is registered as the adapter's empty view. The failure callback also
        // makes it visible directly.
        examPaperAdapter.setEmptyView(examPaperNoDataLayout);
        lastUpdateRecyclerView.setAdapter(examPaperAdapter);

        lastUpdateSizeText = findViewById(R.id.last_update_size_tv);
        View examPaperMoreBtn = findViewById(R.id.exam_paper_more_tv);
        examPaperMoreBtn.setOnClickListener((view) -> {
            openExamPaperList();
        });
    }

    private void initRaiseBookView() {
        raiseBookRecyclerView = findViewById(R.id.raise_book_recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        raiseBookRecyclerView.setNestedScrollingEnabled(false);
        raiseBookRecyclerView.setLayoutManager(llm);
        raiseBookAdapter = new RaiseBookOverViewAdapter(this);
        raiseBookAdapter.setSource(1001);
        raiseBookRecyclerView.setAdapter(raiseBookAdapter);
        // This layout and raiseBookMoreLayout are always toggled as a pair by the overview
        // callbacks.
        noRaiseBookLayout = findViewById(R.id.no_raise_book_ll);

        raiseBookMoreLayout = findViewById(R.id.raise_book_more_ll);
        // Goes through openRaiseBook, which refuses to open the screen while no child is bound.
        raiseBookMoreLayout.setOnClickListener((v) -> openRaiseBook());

    }

    private void initExamQuestionView() {
        examQuestionRecyclerView = findViewById(R.id.exam_question_recycler_view);
        examQuestionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        examQuestionRecyclerView.setNestedScrollingEnabled(false);
        examQuestionAdapter = new ExamQuestionAdapter(this);
        examQuestionNoDataLayout = findViewById(R.id.exam_question_no_data_ll);
        examQuestionAdapter.setEmptyView(examQuestionNoDataLayout);
        examQuestionRecyclerView.setAdapter(examQuestionAdapter);
    }

    private void initData() {
        // Placeholder count shown until the recent-paper response arrives. It stays in place if
        // that request fails.
        lastUpdateSizeText.setText("最近更新 0套");
        loadSavedKnowledgeKey();
        homePresenter = new KnowledgeHomePresenter(this);
        adPresenter = new AdPresenter(this);
        // One progress indicator covers three requests. Whichever home callback arrives first
        // dismisses it, and the later ones dismiss it again. The ad request does not touch it.
        showProgress();
        homePresenter.loadLastUpdateExamPaper(savedKnowledgeKey, savedVersion);
        // Requests page index 0 with 3 results per page, following the parameter order of
        // loadRaiseBookOverView.
        homePresenter.loadRaiseBookOverView(3, 0);
        homePresenter.loadExamQuestionNum(savedKnowledgeKey);
        adPresenter.loadAds(104);

    }

    private void openDownloadManager(View view) {
        UmengEvent.onEvent(context(), "kb_zsk_Bxzgl");
        startActivity(new Intent(this, DownloadManagerActivity.class));
    }


    public void startExamQuestion() {
        startActivity(new Intent(this, ExamQuestionActivity.class));
    }

    private void loadSavedKnowledgeKey() {
        savedKnowledgeKey = KnowledgePref.getPeriod();
    }

    private void openExamPaperList() {
        UmengEvent.onEvent(this, "kb_zsk_Bgdsj");
        startActivity(new Intent(this, ExamPaperActivity.class));
    }

    private void openRaiseBook() {
        UmengEvent.onEvent(this, "kb_zsk_Bgdwjzt");
        // Without a bound child, shows a toast and does not open the screen. The text is
        // bind_child on the parent client and bind_student otherwise.
        if (!KnowledgePref.isChildBound()) {
            ToastUtils.show(this, getString(HfsApp.getInstance().isParentClient() ?
                    R.string.bind_child : R.string.bind_student));
            return;
        }
        startActivity(new Intent(this, RaiseBookActivity.class));
    }


    @Override
    public void onGetExamQuestionSubjectNumSuccessfully(ExamQuestion examQuestion) {
        dismissProgress();
        // A null payload with a success code leaves the grid as it was.
        if (examQuestion != null) {
            examQuestionAdapter.setQuestion(examQuestion);
        }
    }

    @Override
    public void onGetExamQuestionSubjectNumFailed(YxHttpResult response) {
        dismissProgress();
    }


    @Override
    public void onGetLastUpdateExamPaperSuccessfully(ExamPaperLastUpdateInfo lastUpdateInfo) {
        dismissProgress();
        if (lastUpdateInfo != null) {
            // The label is capped at 30. A total of 45 shows 30 sets; a total of 12 shows 12.
            if (lastUpdateInfo.getTotalNum() >= 30) {
                lastUpdateSizeText.setText("最近更新 30套");
            } else {
                lastUpdateSizeText.setText("最近更新 " + lastUpdateInfo.getTotalNum() + "套");
            }

            examPaperAdapter.setPapers(lastUpdateInfo.getExampapers());
        }
    }

    @Override
    public void onGetLastUpdateExamPaperFailed(YxHttpResult response) {
        dismissProgress();
        // The count label keeps the text it already had.
        examPaperNoDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetRaiseBookOverViewSuccessfully(RaiseBookOverView raiseBookOverView) {
        dismissProgress();
        if (raiseBookOverView != null) {
            // A non-empty list hides the no-data layout and shows the "more" entry; a null or
            // empty list does the reverse. Either way the list, even when null, is handed to the
            // adapter.
            if (raiseBookOverView.getExampapers() != null && raiseBookOverView.getExampapers().size() != 0) {
                noRaiseBookLayout.setVisibility(View.GONE);
                raiseBookMoreLayout.setVisibility(View.VISIBLE);

            } else {
                noRaiseBookLayout.setVisibility(View.VISIBLE);
                raiseBookMoreLayout.setVisibility(View.GONE);

            }
            raiseBookAdapter.setData(raiseBookOverView.getExampapers());

        }

    }

    @Override
    public void onGetRaiseBookOverViewFailed(YxHttpResult response) {
        // Only result code 2 shows the server message as a toast. Every failure, including the
        // synthesized code -1 for a missing response, shows the no-data state.
        if (response.getCode() == 2) {
            ToastUtils.show(this, response.getMsg());
        }
        dismissProgress();
        noRaiseBookLayout.setVisibility(View.VISIBLE);
        raiseBookMoreLayout.setVisibility(View.GONE);

    }

    @Override
    public void updateAds(List<AdData> ad, int type) {
        // The type argument is not used; every update rebuilds the banner.
        showBanners(ad);
    }

    @Override
    public void getAdsFail(int code) {

    }


    protected void showBanners(List<AdData> ads) {
        // A null or empty list hides the whole banner area.
        if (ads != null && ads.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerAdapter = new BannerAdapter(this, ads);
            bannerAdapter.setOnBannerClickListener(this::onBannerClick);
            // Sets auto-scroll to every 3000 ms. The pager is configured before its adapter is
            // set, and auto-scroll starts only after the indicator is bound.
            adViewPager.setInterval(3000L);
            adViewPager.setAutoScrollDurationFactor(4.0);
            adViewPager.setAdapter(bannerAdapter);
            pageIndicator.setViewPager(adViewPager);
            adViewPager.startAutoScroll();
            // The indicator is hidden when there is a single ad, since one page has nothing to
            // page between.
            pageIndicator.setVisibility(ads.size() > 1 ? View.VISIBLE : View.GONE);

            adViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The guard returns early for a position beyond the list captured for this
                    // banner, so ads.get cannot throw.
                    if (ads == null || ads.size() <= position) {
                        return;
                    }
                    // Each selected page logs a SHOW record with the ad's id and material id.
                    HfsCommonPref.recordAdsLog(ads.get(position).getId(), ads.get(position).getMateriaId(),
                            AdUpdteType.SHOW.getValue());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    public void onBannerClick(AdData data) {
        // The CLICK record is written before navigation, so it is logged even when no intent comes
        // back.
        HfsCommonPref.recordAdsLog(data.getId(), data.getMateriaId(), AdUpdteType.CLICK.getValue());
        Intent intent = adPresenter.getAdIntent(this, data);
        // A null intent from the ad presenter means the click is only logged.
        if (intent != null) {
            startActivity(intent);
        }
    }

}
