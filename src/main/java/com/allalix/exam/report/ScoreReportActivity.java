/*
 * Shows one exam's score report and the paid analysis offer around it. onCreate binds views,
 * injects the consume API through ARouter, reads the exam id and starts the presenters. The
 * overview arrives in onGetExamOverView, which sets examType and calls setExamOverViewData. That
 * binds the scored or unscored layout and adds the locked or unlocked fragments by tag. On the
 * locked path the ticket result requests the type 503 overlay ad, whose button can buy the
 * analysis through buyRankAnalysis. A successful purchase, a rank-volume event or a vip recharge
 * event each call refreshOverView, which marks the overview visible, removes the locked fragments
 * and rebinds in place.
 */
package com.allalix.exam.report;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.enums.ProgressiveBadge;
import com.allalix.exam.enums.ScoreBadge;
import com.allalix.exam.rankAnalysis.RankAnalysisActivity;
import com.allalix.exam.report.contract.ScoreReportContract;
import com.allalix.exam.report.contract.ScoreViewPresenter;
import com.allalix.exam.report.contract.YltContract;
import com.allalix.exam.report.contract.YltPresenter;
import com.allalix.exam.report.fragment.GuideM1Fragment;
import com.allalix.exam.report.fragment.GuideM2Fragment;
import com.allalix.exam.report.fragment.GuideM3Fragment;
import com.allalix.exam.report.fragment.ReportDravotecFragment;
import com.allalix.exam.report.fragment.ReportKnowledgeFragment;
import com.allalix.exam.util.ExamUtils;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.event.UseRankVolumeEvent;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.utils.AdUtils;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.ParentJumpUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.hfs.view.WXAttentionFuDaoDialog;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.MarqueeTextView;
import com.allalix.ui.PercentImageView;
import com.allalix.ui.ProgressView;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.utils.StringUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxdnaui.NewDialog;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.marquee.entity.MarqueeInfo;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.enums.GradeRankClass;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/exam/report/ScoreReportActivity")
public class ScoreReportActivity extends BaseActivity implements ScoreReportContract.View, YltContract.View, AdContract.View {
    /**
     * Intent extra key for the exam id, read in onCreate and again in onNewIntent.
     * openRankAnalysis passes the same literal key on to RankAnalysisActivity.
     */
    public static final String EXTRA_EXAMID = "extra_examid";
    /**
     * Optional intent extra. When it is present and non-empty, buyRankAnalysis consumes the good
     * through consumeBySubject with this id instead of consumeByDataKey.
     */
    public static final String AD_ID = "ad_id";


    // Views the binding sets (ScoreReportActivity_ViewBinding) that the screen does not use itself.
    RatingBar rbStartLevel;
    View llRatingBar;
    View consScoreLevel;
    View ivNoticeTip;
    TextView tvScoreLevel;
    View ivScoreLevelTip;
    View tvNoShowS;
    RelativeLayout rlScore;

    /**
     * Root layout. onSignSuccess adds a temporary toast view to it and removes it 2000 ms later.
     */
    @BindView(R.id.rl_root)
    ConstraintLayout mRootRl;
    @BindView(R.id.yxTitleBar)
    YxTitleBar1a mTitleBar;
    @BindView(R.id.activity_rank_analysis_exam_title)
    TextView mTitle;
    @BindView(R.id.tv_exam_name)
    TextView mTvExamName;
    @BindView(R.id.tv_marquee)
    MarqueeTextView mTvMarquee;
    @BindView(R.id.iv_rank_medal)
    ImageView mIvRankMedal;
    @BindView(R.id.iv_progress_medal)
    ImageView mIvProgressMedal;
    /**
     * Score row. bindScoreData shows it and bindNoScoreData hides it.
     */
    @BindView(2131428362)
    LinearLayout mLlScore;
    @BindView(R.id.tv_mine_score)
    TextView mTvMineScore;
    @BindView(R.id.tv_all_score)
    TextView mTvAllScore;
    @BindView(R.id.ll_score_original)
    LinearLayout mLlScoreOriginal;
    @BindView(R.id.tv_mine_score_original)
    TextView mTvMineScoreOriginal;
    @BindView(R.id.tv_all_score_original)
    TextView mTvAllScoreOriginal;
    /**
     * In the scored layout its maximum is the full mark and its progress is the student's score.
     * In the unscored layout it is a fixed placeholder of 70 out of 100 in a single color.
     */
    @BindView(R.id.pv_score)
    ProgressView mProgressView;

    @BindView(R.id.ll_class_rank)
    LinearLayout mLlClassRank;
    @BindView(R.id.tv_class_rank_name)
    TextView mTvClassRankName;
    @BindView(R.id.tv_class_rank_num)
    TextView mTvClassRankNum;

    @BindView(R.id.ll_grade_rank)
    LinearLayout mLlGradeRank;
    @BindView(R.id.tv_grade_rank_name)
    TextView mTvGradeRankName;
    @BindView(R.id.tv_grade_rank_num)
    TextView mTvGradeRankNum;
    /**
     * Help icon for the class schooling-level row (class rank mode 4). Its click opens the level
     * dialog with rankLevel 1, the same as the grade help icon.
     */
    @BindView(R.id.activity_rank_analysis_help_tv)
    ImageView mHelpTv;
    @BindView(R.id.iv_grade_help_tv)
    ImageView mIvGradeHelpTv;

    @BindView(R.id.tv_class_rank_level)
    TextView mTvClassRankLevel;
    @BindView(R.id.iv_class_level_icon)
    ImageView mIvClassLevelIcon;
    @BindView(R.id.tv_grade_rank_level)
    TextView mTvGradeRankLevel;
    @BindView(R.id.iv_grade_level_icon)
    ImageView mIvGradeLevelIcon;

    @BindView(R.id.ll_class_ratio)
    LinearLayout mLlClassRatio;
    @BindView(R.id.tv_class_ratio)
    TextView mTvClassRatio;

    @BindView(R.id.ll_grade_ratio)
    LinearLayout mLlGradeRatio;
    @BindView(R.id.tv_grade_ratio)
    TextView mTvGradeRatio;
    @BindView(R.id.activity_score_report_scoreLayout)
    LinearLayout mScoreLayout;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.rv_score_subject_list)
    RecyclerView mSubjectRv;
    /**
     * Its left padding is reset to 8dp at the start of each bind. The ratio and level branches set
     * it back to 0, so the final padding depends on which branch ran last.
     */
    @BindView(R.id.tv_medal)
    TextView mMedalTv;
    @BindView(R.id.ll_marquee)
    LinearLayout mLlMarquee;
    @BindView(R.id.ll_member_marquee)
    LinearLayout mLlMemberMarquee;
    @BindView(R.id.tv_member_marquee)
    MarqueeTextView mTvMemberMarquee;
    /**
     * Holder for the fragment that showDravotecView adds. hideDravotecView hides it again.
     */
    @BindView(R.id.fl_dravotec)
    FrameLayout mDravotecLy;
    /**
     * Shared container: GuideM1Fragment goes here when the report is unlocked and GuideM2Fragment
     * when it is locked.
     */
    @BindView(R.id.fl_container1)
    FrameLayout mFragment1Ly;
    /**
     * Shared container: showM3Ly puts the report_dravotec fragment here and showKnowledgeView puts
     * the report_knowledge fragment here. Each show method also sets its visibility.
     */
    @BindView(R.id.fl_container2)
    FrameLayout mFragment2Ly;
    /**
     * Link to the recharge page. It is shown only on the locked path, for non-members, while
     * ShieldUtil.isShielded() is false.
     */
    @BindView(R.id.tv_member)
    TextView mMemberTv;
    @BindView(R.id.signature_iv)
    ImageView mSignatureIcon;
    @BindView(R.id.sign_tv)
    ImageView mSignTv;
    /**
     * Entry to the college recommendation flow. initYltRecommend shows it when the overview's
     * isYLT value is non-zero. Its click handler exists only after onGetYltExamReport has
     * delivered a flag.
     */
    @BindView(R.id.rl_go_recommended)
    RelativeLayout mRlGoRecommended;
    /**
     * Visible only when the app shows ads. Its children then slide in and out through the
     * transition set up in initLayoutTransition.
     */
    @BindView(R.id.rlContaincer)
    RelativeLayout mRlContaincer;

    /**
     * Opens the rank-level table (rankLevel 0). It is hidden for strong-base schools when degree
     * display is off.
     */
    @BindView(R.id.iv_class_radio)
    ImageView ivClassRadio;
    @BindView(R.id.iv_grade_radio)
    ImageView ivGradRadio;
    @BindView(R.id.tv_no_score_notice)
    TextView tvNoScoreNotice;
    @BindView(R.id.tv_no_show_rank)
    TextView tvNoShowRank;

    @BindView(R.id.ll_go_parent)
    LinearLayout mLlGoParent;
    /**
     * Floating image for ad type 703. dispatchTouchEvent hides it while a finger moves and shows
     * it again on release, as long as hasKefuAd is true.
     */
    @BindView(R.id.ivImageKefu)
    ImageView mIvImageKefu;


    /**
     * A single instance reused by blendColor on every scroll event.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * From the extra_isYlt extra, defaulting to true when absent. Here it is only handed to the
     * presenter.
     */
    private boolean isYlt;
    /**
     * The last overview the presenter delivered, or null before that. isVisible, the fragment
     * factories and refreshOverView read this field rather than a parameter. refreshOverView
     * mutates it in place before rebinding.
     */
    private ExamOverView examOverView;
    /**
     * Read once in onCreate from ExamPref. The bind methods also call
     * HfsCommonPref.getSchoolConfig() separately for the degree-display flag and the rank modes.
     */
    private SchoolConfig schoolConfig;
    /**
     * Reassigned each time the verification dialog is built. startCountdown returns without doing
     * anything while it is null.
     */
    private TextView verifyCodeTv;
    /**
     * True only after a non-empty type 703 list arrives while ads are enabled. It gates the
     * touch-driven hiding and showing of mIvImageKefu.
     */
    private boolean hasKefuAd = false;


    /**
     * Set by ARouter.getInstance().inject(this) in onCreate. buyRankAnalysis dereferences it, so
     * injection must run before any purchase.
     */
    @Autowired
    ConsumeActivityApi mConsumeActivityApi;

    private String examId;
    private String adId;
    /**
     * Created in onCreate. It loads the overview, the marquee, the ticket info and the sign
     * action, and it builds the score tip text.
     */
    private ScoreViewPresenter scoreViewPresenter;
    private YltPresenter yltPresenter;
    /**
     * Kept so that showYltDialog does not open a second copy while one is showing, and so the
     * dialog can be dismissed after verification or in onDestroy.
     */
    private NewDialog yltDialog;
    private FragmentManager fragmentManager;
    private RelativeLayout scoreReportDialogLy;
    private PercentImageView generateIv;
    private TextView skipTv;
    /**
     * Null until onGetGoodTicket stores a result, and it may stay null. While it is null, the
     * overlay's generate button ignores taps.
     */
    private CreditTickets creditTickets;
    /**
     * Assigned only from a non-empty type 503 list. The generate button reads only its first
     * element.
     */
    private List<AdData> adDatas;
    private AdPresenter adPresenter;
    /**
     * The running captcha countdown. The dialog's dismiss listener disposes it.
     */
    private Disposable countdownDisposable;
    private YxShareUtils shareUtils;
    private long resumeTime;//记录页面resume的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_report);
        // ButterKnife must bind before any @BindView field is used. mRlContaincer below and the
        // listeners in initTitleBar and initClickListeners all depend on it.
        ButterKnife.bind(this);
        // Fills mConsumeActivityApi through the generated
        // ScoreReportActivity$$ARouter$$Autowired.inject.
        ARouter.getInstance().inject(this);

        // The layout transition is installed only when ads are shown, because the container is
        // hidden otherwise.
        if (HfsApp.getInstance().isShowAd()) {
            initLayoutTransition();
            mRlContaincer.setVisibility(View.VISIBLE);
        } else {
            mRlContaincer.setVisibility(View.GONE);
        }
        initTitleBar();

        mTitle.setText(ExamPref.getStudentName() + "专属学情分析报告");
        schoolConfig = ExamPref.getSchoolConfig();
        // These overlay views are looked up directly rather than bound. They must be assigned
        // before initClickListeners attaches listeners to them.
        scoreReportDialogLy = findViewById(R.id.rl_score_report_dialog);
        generateIv = findViewById(R.id.iv_generate);
        skipTv = findViewById(R.id.tv_skip);
        initClickListeners();

        // examId has to be read before the presenter calls below, which pass it along. Later binds
        // also read schoolConfig settings keyed by it.
        examId = getIntent().getStringExtra(EXTRA_EXAMID);
        adId = getIntent().getStringExtra(AD_ID);
        isYlt = getIntent().getBooleanExtra("extra_isYlt", true);
        fragmentManager = getSupportFragmentManager();
        scoreViewPresenter = new ScoreViewPresenter(this);
        scoreViewPresenter.setYlt(isYlt);
        // The result comes back through onGetExamOverView, which drives the whole bind. A network
        // failure ends in showNoNetwork or showEmpty through the View contract.
        scoreViewPresenter.loadExamOverView(examId);
        scoreViewPresenter.loadMemberMarquee();

        adPresenter = new AdPresenter(this);
        // Type 703 is the floating image ad. Its outcome arrives in updateAds or getAdsFail with
        // the same type.
        adPresenter.loadAds(703);
        if (HfsCommonPref.isStudentClient()) {
            mLlGoParent.setVisibility(View.VISIBLE);
        } else {
            mLlGoParent.setVisibility(View.GONE);
        }

        // ShieldUtil.isShielded() overrides the pref above and always hides the parent link.
        if (ShieldUtil.isShielded()) {
            mLlGoParent.setVisibility(View.GONE);
        }

        // Needed for onUseRankVolumeEvent and onReChargeEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initLayoutTransition() {
        LayoutTransition transition = new LayoutTransition();
        mRlContaincer.setLayoutTransition(transition);
        // LayoutTransition supplies each animated child as the target of these null-target
        // animators. Children slide in from an offset of CommonUtils.dp2px(72f) and slide back out,
        // keeping the default durations.
        transition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "translationX", CommonUtils.dp2px(72f), 0f).setDuration(transition.getDuration(LayoutTransition.APPEARING)));
        transition.setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "translationX", 0f, CommonUtils.dp2px(72f)).setDuration(transition.getDuration(LayoutTransition.DISAPPEARING)));
    }

    private void initClickListeners() {
        // Does nothing until the ticket info has arrived. With no ads, the tap buys the analysis
        // directly. Otherwise the first ad's mode decides what happens. Mode 0 passes "hy102" to
        // BuyMemberPathHelp.recordPath and then buys. Mode 2 hides the overlay and routes by target
        // "2" or "8", unless ShieldUtil.isShielded() holds. Mode 3 hands the target to
        // WXUtil.copyAccountNameAndOpenWeChat.
        generateIv.setOnClickListener(v -> {
            if (creditTickets == null) {
                return;
            }
            if (!ListUtils.isEmpty(adDatas)) {
                AdData adData = adDatas.get(0);
                if (adData.getMode() == 0) {
                    BuyMemberPathHelp.recordPath(this, "hy102");
                    buyRankAnalysis();
                    UmengEvent.onEvent(context(), "exam_cjfxbg_ljsctc_Bljsc");
                    scoreReportDialogLy.setVisibility(View.GONE);
                    return;
                } else if (adData.getMode() == 2) {
                    scoreReportDialogLy.setVisibility(View.GONE);

                    if (ShieldUtil.isShielded()) {
                        return;
                    }
                    if (TextUtils.equals(adData.getTarget(), "2")) {
                        ARouter.getInstance().build("/app/memberCenter").navigation();
                    } else if (TextUtils.equals(adData.getTarget(), "8")) {
                        ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
                    }
                } else if (adData.getMode() == 3) {
                    WXUtil.copyAccountNameAndOpenWeChat(this,adData.getTarget());
                }
            } else
            {
                buyRankAnalysis();
                UmengEvent.onEvent(context(), "exam_cjfxbg_ljsctc_Bljsc");
                scoreReportDialogLy.setVisibility(View.GONE);
            }

        });

        // Only logs the event and hides the overlay if it is VISIBLE. Nothing is bought and no
        // route is opened.
        skipTv.setOnClickListener(v -> {
            UmengEvent.onEvent(context(), "exam_cjfxbg_ljsctc_Btg");
            if (scoreReportDialogLy.getVisibility() == View.VISIBLE) {
                scoreReportDialogLy.setVisibility(View.GONE);
            }
        });

        // Both ratio icons open the rank-level table (0) and both help icons open the
        // schooling-record table (1). The class and grade versions differ only in where they sit
        // on the page.
        ivClassRadio.setOnClickListener(v -> {
            showLevelDialog(0);
        });

        mHelpTv.setOnClickListener(v -> {
            showLevelDialog(1);
        });

        ivGradRadio.setOnClickListener(v -> {
            showLevelDialog(0);
        });

        mIvGradeHelpTv.setOnClickListener(v -> {
            showLevelDialog(1);
        });


        // Whether this row can be tapped at all was decided in onCreate: it is visible only on the
        // student client and only while not shielded.
        mLlGoParent.setOnClickListener(v -> {
            UmengEvent.onEvent(this, "exam_cjbg_Bydjzd");
            ParentJumpUtil.jumpToParentApp(context());
        });

    }

    /**
     * Builds a single-button dialog that lists LevelAdapter.createLevels(rankLevel) under a header
     * row. rankLevel 0 selects the rank-level title and header labels, and any other value selects
     * the schooling-record ones. Each Kotlin lambda returns Unit.INSTANCE because buildDialog and
     * setPositiveButton take Kotlin function types.
     */
    private void showLevelDialog(int rankLevel) {
        AfdDialogsKt.buildDialog(this, (dialogView2a) -> {
            View view = LayoutInflater.from(context()).inflate(R.layout.view_level_dialog, null, false);
            dialogView2a.setContentView(view);

            TextView titleTv = (TextView) dialogView2a.findViewById(R.id.titleTv);
            titleTv.setTextColor(getResources().getColor(R.color.c23));
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            titleTv.setGravity(Gravity.LEFT);


            // The header is inflated on its own and attached through setHeaderView, so it scrolls
            // as the first row of the list.
            View headerView = LayoutInflater.from(context()).inflate(R.layout.header_level_dialog, null, false);
            TextView tvName = (TextView) headerView.findViewById(R.id.tvName);
            TextView tvValue = (TextView) headerView.findViewById(R.id.tvValue);
            TextView tvDes = (TextView) view.findViewById(R.id.tvDes);
            // The description view in the content layout is hidden in both modes.
            tvDes.setVisibility(View.GONE);
            if (rankLevel == 0) {
                tvName.setText("等第");
                dialogView2a.setDialogTitle(getResources().getString(R.string.exam_level_rank_rules));
                tvValue.setText("对应排名（水平前%）");
            } else {
                dialogView2a.setDialogTitle(getResources().getString(R.string.exam_schooling_record_rules));
                tvName.setText("学历");
                tvValue.setText("班级击败率（%）");
            }
            RecyclerView rvLevel = (RecyclerView) view.findViewById(R.id.rvLevel);
            BaseQuickAdapter<LevelAdapter.LevelData, BaseViewHolder> adapter = new LevelAdapter();
            adapter.setNewData(LevelAdapter.Companion.createLevels(rankLevel));
            adapter.setHeaderView(headerView);
            rvLevel.setLayoutManager(new LinearLayoutManager(this));
            rvLevel.setAdapter(adapter);
            dialogView2a.setPositiveButton("我知道了", true, (titleDialog, againstButton) -> {
                return Unit.INSTANCE;
            });

            return Unit.INSTANCE;
        }).show();
    }

    /**
     * 打开大学推荐服务
     */
    private void openCollegeRecommend() {
        // Relative page path that Constants.buildWebUrl expands. For example, examId "e1" on a
        // non-student client gives collegeRecommend.html?examId=e1&role=2. The student client uses
        // role 1.
        String url = "collegeRecommend.html?examId=" + examId + "&role=" + (HfsApp.getInstance().isStudentClient() ? 1 : 2);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", Constants.buildWebUrl(url));
        startActivity(intent);
    }

    /**
     * Starts the bar transparent, with white back and share icons and a hidden title. It then lets
     * the scroll listener below fade the bar and swap the icons.
     */
    private void initTitleBar() {
        mTitleBar.getBottomView().setVisibility(View.GONE);
        mTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTitleBar.getLeftIconView().setImageResource(R.drawable.selector_back_white);
        mTitleBar.getRightIconView().setImageResource(R.drawable.ic_nav_icon_share_white);
        mTitleBar.getRightIconView().setOnClickListener(v -> share());
        mTitleBar.getRightView().setVisibility(View.GONE);
        mTitleBar.getTitleView().setVisibility(View.GONE);
        mTitleBar.getTitleView().setText(ExamPref.getStudentName() + "专属学情分析报告");
        int colorStart = getResources().getColor(R.color.transparent);
        int colorEnd = getResources().getColor(R.color.c01);
        // Scroll distance, 88dp converted to pixels, over which the bar fades from transparent to
        // the c01 color.
        final float end = CommonUtils.dp2px(88f);
        // One-element array so the lambda can change it. 1 means white icons with no title and 2
        // means dark icons with the title shown. Comparing against it means the images are swapped
        // only when the state crosses over, not on every scroll event.
        final int[] state = {1};
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // For example, if end is 264 px and scrollY is 132, fraction is 0.5 and the color is
            // halfway. From 212 px on, fraction is at least 0.8 and the dark icons and title
            // appear. Values above 1 are clamped in blendColor.
            float fraction = scrollY / end;
            mTitleBar.setBackgroundColor(blendColor(colorStart, colorEnd, fraction));
            if (fraction >= 0.8) {
                if (state[0] != 2) {
                    state[0] = 2;
                    mTitleBar.getLeftIconView().setImageResource(R.drawable.selector_back);
                    mTitleBar.getRightIconView().setImageResource(R.drawable.ic_nav_icon_share_black);
                    mTitleBar.getTitleView().setVisibility(View.VISIBLE);
                }
            } else {
                if (state[0] != 1) {
                    state[0] = 1;
                    mTitleBar.getLeftIconView().setImageResource(R.drawable.selector_back_white);
                    mTitleBar.getRightIconView().setImageResource(R.drawable.ic_nav_icon_share_white);
                    mTitleBar.getTitleView().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Creates YxShareUtils lazily and reuses it on later shares. After the user picks a platform,
     * it shares mScrollView together with a fixed message and title.
     */
    private void share() {
        UmengEvent.onEvent(this, "exam_cjbg_Bfx");
        if (shareUtils == null)
            shareUtils = new YxShareUtils(this);
        shareUtils.showShareBoard(share_media -> {
            onSharePlatformSelected(share_media);
            shareUtils.shareView("我是学霸还是学酥，哪科成绩优异，哪科需要提升，就在好分数全科分析报告。",
                    "我的专属全科报告", mScrollView);
        });

    }


    private void onSharePlatformSelected(SHARE_MEDIA share_media) {

    }

    /**
     * Spends the exam-analysis virtual good for this exam. Without an ad id it calls
     * consumeByDataKey, and with one it calls consumeBySubject carrying adId. On success it opens
     * RankAnalysisActivity and then unlocks the report in place. Any non-success result finishes
     * this activity. Each subscription is registered through addDisposable.
     */
    public void buyRankAnalysis() {
        UmengEvent.onEvent(this, "exam_cjbg_Bpmfx");
        if (TextUtils.isEmpty(adId)) {
            addDisposable(mConsumeActivityApi.consumeByDataKey(this, VirtualGoodCode.FUNCTION_EXAM_ANALYSIS,
                    examId).subscribeWith(new YxSubscriber<YxHttpResult>() {
                @Override
                public void onResult(YxHttpResult result) {
                    if (result.isSuccess()) {
                        openRankAnalysis();
                        refreshOverView();
                    } else {
                        finish();
                    }
                }
            }));
        } else {
            addDisposable(mConsumeActivityApi.consumeBySubject(this, VirtualGoodCode.FUNCTION_EXAM_ANALYSIS,
                    examId, null, null, adId).subscribeWith(new YxSubscriber<YxHttpResult>() {
                @Override
                public void onResult(YxHttpResult result) {
                    if (result.isSuccess()) {
                        openRankAnalysis();
                        refreshOverView();
                    } else {
                        finish();
                    }
                }
            }));
        }
    }

    /**
     * Removes M2, M3 and the dravotec fragment together, each only if present. The show methods add
     * a fragment only when its tag is absent, and M1 and M2 share fl_container1 while dravotec and
     * knowledge share fl_container2. This removal is what leaves those containers with only the
     * unlocked fragments after a refresh.
     */
    public void clearNoMemberFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment  fragmentM2 = fragmentManager.findFragmentByTag("GuideM2Fragment");
        if (fragmentM2 != null) {
            fragmentTransaction.remove(fragmentM2);
        }

        Fragment  fragmentM3 = fragmentManager.findFragmentByTag("GuideM3Fragment");
        if (fragmentM3 != null) {
            fragmentTransaction.remove(fragmentM3);
        }

        Fragment  fragmentAi = fragmentManager.findFragmentByTag("report_dravotec");
        if (fragmentAi != null) {
            fragmentTransaction.remove(fragmentAi);
        }

        // commitAllowingStateLoss lets this run even after the state has been saved.
        // executePendingTransactions applies the removals immediately, so the tag lookups in the
        // show methods during the following setExamOverViewData no longer find them.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only examId is replaced. The current overview, adId and the added fragments stay as they
        // are, and nothing is reloaded here.
        super.onNewIntent(intent);
        examId = intent.getStringExtra(EXTRA_EXAMID);
    }

    /**
     * The report counts as unlocked when the overview's visible value is 1 or 3, and
     * refreshOverView forces it to 1. A null overview counts as locked.
     */
    public boolean isVisible() {
        return examOverView != null && (examOverView.getVisible() == 1 || examOverView.getVisible() == 3);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengEvent.onEvent(this, "ks_xkfx_kfzx_show");
        // Records the time each time the screen returns to the foreground.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void showProgress(boolean show) {
        // The progress layout is looked up on each call rather than kept in a field.
        findViewById(R.id.rl_progress).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmpty() {
        findViewById(R.id.empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetwork() {
        // A new NoDataView is created and bound on every call.
        new NoDataView().bind(this).show();
    }


    @Override
    public ScoreViewPresenter getPresenter() {
        return scoreViewPresenter;
    }

    /**
     * Uses the bound student name only when both alternate-name prefs are on, and the regular
     * student name otherwise. It shares a link to download.html with the subject inserted into the
     * message.
     */
    @Override
    public void shareAdvantageSubject(String subject) {
        if (shareUtils == null)
            shareUtils = new YxShareUtils(this);
        String name = "";
        if (HfsCommonPref.isAlternateNameEnabled() && HfsCommonPref.hasAlternateName()) {
            name = ExamPref.getBoundStudentName();
        } else {
            name = ExamPref.getStudentName();
        }
        String des = name + "的" + subject + "成绩比同层次学生的平均分高。没错，这很好分数！";
        shareUtils.showShareBoard(share_media -> {
            shareUtils.share("好分数，让你的学习变的很酷！", des, R.drawable.share_app_icon,
                    Constants.buildWebUrl("download.html"));
        });
    }

    /**
     * A type 503 failure hides the purchase overlay and a type 703 failure hides the floating
     * image. Other types are ignored.
     */
    @Override
    public void getAdsFail(int type) {
        if (type == 503) {
            scoreReportDialogLy.setVisibility(View.GONE);
        }

        if (type == 703) {
            mIvImageKefu.setVisibility(View.GONE);
        }
    }

    /**
     * One callback serves both ad types, and each type's branch is checked independently. For type
     * 503 with a non-empty list, the overlay becomes INVISIBLE so that it takes its space while
     * the picture loads. Both Glide outcomes then make it VISIBLE, so a failed image still shows
     * the overlay. For type 703, only the floating image is affected.
     */
    @Override
    public void updateAds(List<AdData> ads, int type) {
        if (type == 503 && ads != null && ads.size() > 0) {
            adDatas = ads;
            // A mode 0 ad whose point cost and coin cost are both -1 stops here, before the
            // overlay is logged or shown. This reads creditTickets, which onGetGoodTicket stores
            // before requesting type 503.
            if (adDatas.get(0).getMode() == 0 && creditTickets.getPointCost() == -1 && creditTickets.getStudyCoinCostFloat() == -1) {
                return;
            }
            UmengEvent.onEvent(context(), "exam_cjfxbg_pljsctc");
            // While the overlay is INVISIBLE, onKeyDown does not block back (it checks VISIBLE)
            // and dispatchTouchEvent does not toggle the floating image (it checks GONE).
            scoreReportDialogLy.setVisibility(View.INVISIBLE);
            GlideUtil.loadImageWithListener(ScoreReportActivity.this, adDatas.get(0).getPicUrl(), generateIv, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    scoreReportDialogLy.setVisibility(View.VISIBLE);
                    // Returning false lets Glide continue with its normal handling of the target,
                    // so the image itself is still set into generateIv.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    scoreReportDialogLy.setVisibility(View.VISIBLE);
                    return false;
                }
            });

        }

        // If ads are disabled or the list is empty, hasKefuAd is cleared and the image hidden.
        // Otherwise AdUtils loads the ad into the visible image.
        if (type == 703) {
            if (!HfsApp.getInstance().isShowAd() || ads == null || ads.size() == 0)
            {
                hasKefuAd = false;
                mIvImageKefu.setVisibility(View.GONE);
                return;
            }
            hasKefuAd = true;
            mIvImageKefu.setVisibility(View.VISIBLE);
            AdUtils.Companion.create(ScoreReportActivity.this).loadAd(type, mIvImageKefu);
        }
    }


    @Override
    public void onGetGoodTicket(CreditTickets tickets) {
        // The tickets are stored before the null check, so the overlay button sees null and does
        // nothing. The overlay ad (type 503) is requested only for non-null tickets, and while
        // ShieldUtil.isShielded() holds, only when at least one ticket is owned.
        creditTickets = tickets;
        if (tickets == null) {
            return;
        }


        if (ShieldUtil.isShielded() && tickets.getOwningCount() < 1) {
            return;
        }

        adPresenter.loadAds(503);
    }

    @Override
    public void onGetExamOverView(ExamOverView examOverView) {
        // Stored first because isVisible, the fragment factories and refreshOverView read the
        // field, not the parameter.
        this.examOverView = examOverView;
        // examType is 1 for strong-base schools and 0 otherwise. It must be set before the bind,
        // because bindScoreData hides the progress badge when it is 1. openRankAnalysis and
        // goExamEvaluation pass it on.
        if (examOverView.isStrongBaseSchool()) {
            examType = 1;
        } else {
            examType = 0;
        }
        setExamOverViewData(examOverView);
    }

    @Override
    public void onGetMemberMarquee(List<MarqueeInfo> infos) {
        // Non-blank entries are joined with six spaces after each. If all are blank, the row is
        // left as it was. ShieldUtil.isShielded() hides it in every case.
        if (CommonUtils.isEmpty(infos)) {
            mLlMemberMarquee.setVisibility(View.GONE);
        } else {
            // For example, entries "A", "" and "B" produce "A      B      ", with the trailing
            // spaces kept.
            StringBuilder sb = new StringBuilder();
            for (MarqueeInfo info : infos) {
                String information = info.getInformation();
                if (!TextUtils.isEmpty(information)) {
                    sb.append(information);
                    sb.append("      ");
                }
            }
            if (sb.length() > 0) {
                mLlMemberMarquee.setVisibility(View.VISIBLE);
                mTvMemberMarquee.setMarqueeText(sb);
                mTvMemberMarquee.startScroll();
            }
        }

        if (ShieldUtil.isShielded()) {

            mLlMemberMarquee.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the overview as signed locally, so a later rebind through setExamOverViewData keeps
     * the signed state. It swaps the sign button for the signature icon and overlays a toast
     * layout for 2000 ms.
     */
    @Override
    public void onSignSuccess() {
        //签名成功
        examOverView.setSignStatus(1);
        setSignStatusView(true);
        View view = LayoutInflater.from(this).inflate(R.layout.signature_toast_layout, mRootRl,
                false);
        mRootRl.addView(view);
        // The removal is posted on the root view, so it runs on the UI thread after the delay.
        mRootRl.postDelayed(() -> mRootRl.removeView(view), 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses an open verification dialog before the EventBus subscription is removed and
        // the share helper is dropped.
        if (yltDialog != null) {
            yltDialog.dismiss();
        }

        EventBus.getDefault().unregister(this);
        if (shareUtils != null) {
            shareUtils = null;
        }
    }


    /**
     * The presenter builds the tip from the overview. Empty text leaves the marquee row as it was,
     * so it stays hidden unless something else showed it. closeTransform hides the row and stores
     * that choice for this exam.
     */
    private void setupMarquee() {
        String marqueeText = scoreViewPresenter.buildScoreTip(examOverView);
        if (!TextUtils.isEmpty(marqueeText)) {
            mLlMarquee.setVisibility(View.VISIBLE);
            mTvMarquee.setMarqueeText(marqueeText);
            mTvMarquee.startScroll();
        }

    }

    /**
     * Replaces the entry's click handler each time a flag arrives, including after verification in
     * onVerifyYltCaptcha. Flag 1 opens the recommendation page, 2 opens phone verification and 3
     * shows a not-yet-published toast. Any other value makes the click do nothing.
     */
    @Override
    public void onGetYltExamReport(Integer flag) {
        mRlGoRecommended.setOnClickListener(e -> {
            switch (flag) {
                case 1:
                    openCollegeRecommend();
                    break;

                case 2:
                    showYltDialog(this);
                    break;

                case 3:
                    ToastUtils.showToast(context(), "成绩未公布，请耐心等待");
                    break;
            }
        });


    }

    /**
     * 0 hides the entry. Any other value shows it, creates a new YltPresenter and requests the
     * flag, so every rebind through refreshOverView repeats the request with a fresh presenter.
     */
    private void initYltRecommend(int isYlt) {
        if (isYlt == 0) {
            //不显示大学推荐入口
            mRlGoRecommended.setVisibility(View.GONE);
        } else {
            //显示大学推荐入口
            mRlGoRecommended.setVisibility(View.VISIBLE);
            yltPresenter = new YltPresenter(this);
            yltPresenter.getYltExamReport(examId);
        }
    }

    /**
     * Scored layout. It fills the name, the marquee, the score against the full mark, the class
     * rank area and the two badges, then rebuilds the subject grid. Every rank view is reset
     * first, so each branch only shows what it uses. The grade rows are hidden here and are filled
     * only in the unscored layout.
     */
    private void bindScoreData(ExamOverView examOverView) {
        mTitleBar.getRightView().setVisibility(View.VISIBLE);
        mTvExamName.setText(examOverView.getName());
        setupMarquee();
        mLlScore.setVisibility(View.VISIBLE);
        tvNoScoreNotice.setVisibility(View.GONE);
        // The bar is scaled to the full mark. For example, a score of 540 out of 750 fills 72% of
        // it.
        mProgressView.setMaxProgress(examOverView.getManfen());
        mProgressView.setProgressColors(new int[]{ContextCompat.getColor(this, R.color.red_21),
                ContextCompat.getColor(this, R.color.r25)});
        mProgressView.setProgress(examOverView.getScore());
        mProgressView.setProgressColors(new int[]{ContextCompat.getColor(this, R.color.red_21),
                ContextCompat.getColor(this, R.color.r25)});
        mTvMineScore.setText(CommonUtils.formatNumber(examOverView.getScore()));
        mTvAllScore.setText("/" + CommonUtils.formatNumber(examOverView.getManfen()));
        // THREE_ONE_TWO and THREE_THREE modes also show the score before grading against its own
        // full mark, with a closing parenthesis after the total.
        if (examOverView.getMode() == ExamMode.THREE_ONE_TWO || examOverView.getMode() == ExamMode.THREE_THREE) {
            mLlScoreOriginal.setVisibility(View.VISIBLE);
            mTvMineScoreOriginal.setText(CommonUtils.formatNumber(examOverView.getScoreBeforeGrading()));
            mTvAllScoreOriginal.setText("/" + CommonUtils.formatNumber(examOverView.getManfenBeforeGrading()) + ")");
        } else {
            mLlScoreOriginal.setVisibility(View.GONE);
        }

        // 班级排名
        mLlClassRank.setVisibility(View.GONE);
        mLlClassRatio.setVisibility(View.GONE);
        mLlGradeRank.setVisibility(View.GONE);
        mLlGradeRatio.setVisibility(View.GONE);
        tvNoShowRank.setVisibility(View.GONE);
        mTvClassRankNum.setVisibility(View.VISIBLE);
        mHelpTv.setVisibility(View.GONE);
        mTvClassRankLevel.setVisibility(View.GONE);
        mIvClassLevelIcon.setVisibility(View.GONE);
        mLlClassRatio.setVisibility(View.GONE);
        // 8dp is the default left padding. The ratio, level and degree-off branches below set it
        // back to 0.
        mMedalTv.setPadding(CommonUtils.dp2px(8f), 0, 0, 0);
        mTvClassRankName.setCompoundDrawables(null, null, null, null);

        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        Drawable cupIcon = getResources().getDrawable(R.drawable.point_r25_4);
        cupIcon.setBounds(0, 0, cupIcon.getMinimumWidth(), cupIcon.getMinimumHeight());

        // 排名学历判断方案：班级、年级
        if (HfsCommonPref.getSchoolConfig().getIsRankDegreeShow()) {
            int classRank = HfsCommonPref.getSchoolConfig().getClassRank(examId); //班级排名
            // The school's class-rank mode for this exam picks the view. 5 shows the no-rank
            // notice, 2 a numeric rank, 3 the defeat ratio and 4 a schooling level with an avatar
            // icon. Any other value shows the number under a position label.
            switch (classRank) {
                case 5:
                    tvNoShowRank.setVisibility(View.VISIBLE);
                    break;
                default:
                    mLlClassRank.setVisibility(View.VISIBLE);
                    mTvClassRankName.setCompoundDrawables(cupIcon, null, null, null);
                    mTvClassRankName.setText("班级所处位置");
                    mTvClassRankNum.setText(String.valueOf(examOverView.getClassRank()));
                    break;
                case 2:
                    mLlClassRank.setVisibility(View.VISIBLE);
                    mTvClassRankName.setCompoundDrawables(cupIcon, null, null, null);
                    mTvClassRankName.setText("班级排名");
                    mTvClassRankNum.setText(String.valueOf(examOverView.getClassRank()));
                    break;
                case 3:
                    // The ratio row appears only when the ratio is not -1 and the config enables
                    // the class defeat ratio for this exam. Otherwise the class area stays empty.
                    float classDefeat = examOverView.getClassDefeatRatio();
                    if (classDefeat != -1 && schoolConfig.isClassDefeat(examId)) {
                        mLlClassRatio.setVisibility(View.VISIBLE);
                        SpannableStringBuilder spannableStringBuilder1 = ExamUtils.highlightBraces(getString(R.string.score_rank_ratio_class, classDefeat + "%"), getResources().getColor(R.color.r25), true);
                        mTvClassRatio.setText(spannableStringBuilder1);
                        mMedalTv.setPadding(0, 0, 0, 0);
                    }
                    break;
                case 4:
                    mLlClassRank.setVisibility(View.VISIBLE);
                    mTvClassRankName.setText("班级学历");
                    mMedalTv.setPadding(0, 0, 0, 0);
                    mTvClassRankNum.setVisibility(View.GONE);
                    mTvClassRankLevel.setVisibility(View.VISIBLE);
                    mIvClassLevelIcon.setVisibility(View.VISIBLE);
                    mHelpTv.setVisibility(View.VISIBLE);
                    classDefeat = examOverView.getClassDefeatRatio();
                    // Icon bands on the defeat ratio: up to 20, above 20 to 40, above 40 to 60,
                    // above 60 to 80, and above 80. For example, 55.5 falls in the third band, and
                    // -1 falls in the first.
                    mTvClassRankLevel.setText(ExamUtils.getSchoolingRecord(classDefeat));
                    if (classDefeat <= 20) {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_rs);
                    } else if (classDefeat > 20 && classDefeat <= 40) {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_xc);
                    } else if (classDefeat > 40 && classDefeat <= 60) {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_jr);
                    } else if (classDefeat > 60 && classDefeat <= 80) {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_gs);
                    } else {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_js);
                    }
                    break;
            }
        } else {
            // With degree display off, the class ratio row shows the overview's class rank part
            // inside score_rank_level_class. highlightBraces colors the braced part r25. The info
            // icon is hidden for strong-base schools.
            mLlClassRatio.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder1 = ExamUtils.highlightBraces
                    (getString(R.string.score_rank_level_class,
                            examOverView.getClassRankPart()),
                            getResources().getColor(R.color.r25), true);
            mTvClassRatio.setText(spannableStringBuilder1);
            if (examOverView.isStrongBaseSchool()) {
                ivClassRadio.setVisibility(View.GONE);
            } else {
                ivClassRadio.setVisibility(View.VISIBLE);
            }
            mMedalTv.setPadding(0, 0, 0, 0);
        }

        // The first badge is the score title and the second is the progress mark. An empty list
        // gives neither. The list is dereferenced directly, so the overview must supply a non-null
        // list.
        List<Integer> badges = examOverView.getBadge();
        Integer score = badges.isEmpty() ? null : badges.get(0);
        //全局成绩等第称号
        ScoreBadge scoreBadge = (score != null) ? ScoreBadge.getEnum(score) : ScoreBadge.NONE;
        if (scoreBadge == ScoreBadge.NONE) {
            mIvRankMedal.setVisibility(View.GONE);
        } else {
            mIvRankMedal.setVisibility(View.VISIBLE);
            mIvRankMedal.setImageResource(scoreBadge.getIcon());
        }
        //进步明显标识
        ProgressiveBadge progressiveBadge = badges.size() > 1 ? ProgressiveBadge.getEnum(badges.get(1)) : ProgressiveBadge.NONE;

        // examType 1 (strong-base school) hides the progress mark even when one is set.
        if (progressiveBadge == ProgressiveBadge.NONE || examType == 1) {
            mIvProgressMedal.setVisibility(View.GONE);
        } else {
            mIvProgressMedal.setVisibility(View.VISIBLE);
            mIvProgressMedal.setImageResource(progressiveBadge.getIcon());
        }
        mSubjectRv.setVisibility(View.VISIBLE);
        // The grid gets a new layout manager and adapter on every bind.
        setupSubjectList(examOverView);
    }

    /**
     * Unscored layout. When both the class and grade rank modes are 5, the whole score block is
     * hidden and nothing else is bound. Otherwise the score row is hidden, the bar shows a
     * placeholder, and the class area, grade area and badges are filled. The subject grid is
     * hidden.
     */
    private void bindNoScoreData(ExamOverView examOverView) {
        mTitleBar.getRightView().setVisibility(View.VISIBLE);
        mTvExamName.setText(examOverView.getName());
        if (schoolConfig.getClassRank(examId) == 5 && schoolConfig.getGradeRank(examId) == 5) {
            mScoreLayout.setVisibility(View.GONE);
            return;
        }
        mLlScore.setVisibility(View.GONE);
        // The no-score notice is hidden for strong-base schools and shown for all others.
        if (examOverView.isStrongBaseSchool()) {
            tvNoScoreNotice.setVisibility(View.GONE);

        } else {
            tvNoScoreNotice.setVisibility(View.VISIBLE);
        }


        // Placeholder bar: 70 out of 100, with both gradient colors set to r27 so it shows as one
        // color.
        mProgressView.setMaxProgress(100);
        mProgressView.setProgressColors(new int[]{ContextCompat.getColor(this, R.color.r27),
                ContextCompat.getColor(this, R.color.r27)});
        mProgressView.setProgress(70);

        // 班级排名
        mLlClassRank.setVisibility(View.GONE);
        mLlClassRatio.setVisibility(View.GONE);
        mLlGradeRank.setVisibility(View.GONE);
        tvNoShowRank.setVisibility(View.GONE);
        mLlGradeRatio.setVisibility(View.GONE);
        mTvClassRankNum.setVisibility(View.VISIBLE);
        mHelpTv.setVisibility(View.GONE);
        mIvGradeHelpTv.setVisibility(View.GONE);
        mIvGradeLevelIcon.setVisibility(View.GONE);
        mTvGradeRankLevel.setVisibility(View.GONE);

        mTvClassRankLevel.setVisibility(View.GONE);
        mIvClassLevelIcon.setVisibility(View.GONE);
        mLlClassRatio.setVisibility(View.GONE);
        mMedalTv.setPadding(CommonUtils.dp2px(8f), 0, 0, 0);
        mTvClassRankName.setCompoundDrawables(null, null, null, null);
        mTvGradeRankName.setCompoundDrawables(null, null, null, null);
        Drawable cupIcon = getResources().getDrawable(R.drawable.point_r25_4);
        Drawable cupIcon2 = getResources().getDrawable(R.drawable.point_y15_4);
        cupIcon.setBounds(0, 0, cupIcon.getMinimumWidth(), cupIcon.getMinimumHeight());
        cupIcon2.setBounds(0, 0, cupIcon2.getMinimumWidth(), cupIcon2.getMinimumHeight());

        // 排名学历判断方案：班级、年级
        if (HfsCommonPref.getSchoolConfig().getIsRankDegreeShow()) {
            int classRank = HfsCommonPref.getSchoolConfig().getClassRank(examId); //班级排名
            switch (classRank) {
                // Mode 5 shows nothing here, whereas the scored layout shows the no-rank notice.
                case 5:
                    break;
                default:
                    mLlClassRank.setVisibility(View.VISIBLE);
                    mTvClassRankName.setCompoundDrawables(cupIcon, null, null, null);
                    mTvClassRankName.setText("班级所处位置");
                    mTvClassRankNum.setText(String.valueOf(examOverView.getClassRank()));
                    break;
                case 2:
                    mTvClassRankName.setCompoundDrawables(cupIcon, null, null, null);
                    mLlClassRank.setVisibility(View.VISIBLE);
                    mTvClassRankName.setText("班级排名");
                    mTvClassRankNum.setText(String.valueOf(examOverView.getClassRank()));
                    break;
                case 3:
                    float classDefeat = examOverView.getClassDefeatRatio();
                    if (classDefeat != -1 && schoolConfig.isClassDefeat(examId)) {
                        mLlClassRatio.setVisibility(View.VISIBLE);
                        SpannableStringBuilder spannableStringBuilder1 = ExamUtils.highlightBraces(getString(R.string.score_rank_ratio_class, classDefeat + "%"), getResources().getColor(R.color.r25), true);
                        mTvClassRatio.setText(spannableStringBuilder1);
                        mMedalTv.setPadding(0, 0, 0, 0);
                    }
                    break;
                case 4:
                    mLlClassRank.setVisibility(View.VISIBLE);
                    mTvClassRankName.setText("班级学历");
                    mMedalTv.setPadding(0, 0, 0, 0);
                    mTvClassRankNum.setVisibility(View.GONE);
                    mTvClassRankLevel.setVisibility(View.VISIBLE);
                    mIvClassLevelIcon.setVisibility(View.VISIBLE);
                    mHelpTv.setVisibility(View.VISIBLE);
                    classDefeat = examOverView.getClassDefeatRatio();
                    mTvClassRankLevel.setText(ExamUtils.getSchoolingRecord(classDefeat));
                    if (classDefeat <= 20) {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_rs);
                    } else if (classDefeat > 20 && classDefeat <= 40) {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_xc);
                    } else if (classDefeat > 40 && classDefeat <= 60) {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_jr);
                    } else if (classDefeat > 60 && classDefeat <= 80) {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_gs);
                    } else {
                        mIvClassLevelIcon.setImageResource(R.drawable.avatar_img_js);
                    }
                    break;
            }
        } else {
            mLlClassRatio.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder1 = ExamUtils.highlightBraces(getString(R.string.score_rank_level_class, examOverView.getClassRankPart()), getResources().getColor(R.color.r25), true);
            mTvClassRatio.setText(spannableStringBuilder1);
            if (examOverView.isStrongBaseSchool()) {
                ivClassRadio.setVisibility(View.GONE);
            } else {
                ivClassRadio.setVisibility(View.VISIBLE);
            }
            mMedalTv.setPadding(0, 0, 0, 0);
        }

        /*****年级*****/
        int gradeRank = -1;
        // -1 and the empty string are only starting values. Both branches below assign all four
        // values.
        int gradeRankNum = -1;
        float gradeDefeat = -1;
        String gradeRankPart = "";


        // In WEN_LI mode the grade area takes the group rank mode, number, ratio and part from the
        // overview. In any other mode, including a null mode, the rank mode comes from the school
        // config and the values from the grade fields.
        if (examOverView.getMode() != null && examOverView.getMode() == ExamMode.WEN_LI) {
            gradeRank = examOverView.getGroupRankTyp();
            gradeRankNum = examOverView.getGroupRank();
            gradeDefeat = examOverView.getGroupDefeatRatio();
            gradeRankPart = examOverView.getGroupRankPart();
        } else {
            gradeRank = HfsCommonPref.getSchoolConfig().getGradeRank(examId); //年级排名
            gradeRankNum = examOverView.getGradeRank();
            gradeDefeat = examOverView.getGradeDefeatRatio();
            gradeRankPart = examOverView.getGradeRankPart();
        }

        if (HfsCommonPref.getSchoolConfig().getIsRankDegreeShow()) {
            // Same mapping as the class area: 2 shows the number, 3 the ratio when enabled, 4 a
            // schooling level, 5 nothing, and any other value the number under a position label.
            // The yellow dot icon is used here.
            switch (gradeRank) {
                case 2:
                    mLlGradeRank.setVisibility(View.VISIBLE);
                    mTvGradeRankName.setCompoundDrawables(cupIcon2, null, null, null);
                    mTvGradeRankName.setText("年级排名");
                    mTvGradeRankNum.setText(String.valueOf(gradeRankNum));
                    break;
                case 3:
                    if (gradeDefeat != -1 && schoolConfig.isGradeDefeat(examId)) {
                        mLlGradeRatio.setVisibility(View.VISIBLE);
                        SpannableStringBuilder spannableStringBuilder2 = ExamUtils.highlightBraces(getString(R.string.score_rank_ratio_grade, gradeDefeat + "%"), getResources().getColor(R.color.r25), true);
                        mTvGradeRatio.setText(spannableStringBuilder2);
                        mMedalTv.setPadding(0, 0, 0, 0);
                    }
                    break;
                case 4:
                    mLlGradeRank.setVisibility(View.VISIBLE);
                    mTvGradeRankName.setText("年级学历");
                    mMedalTv.setPadding(0, 0, 0, 0);
                    mTvGradeRankNum.setVisibility(View.GONE);
                    mTvGradeRankLevel.setVisibility(View.VISIBLE);
                    mIvGradeLevelIcon.setVisibility(View.VISIBLE);
                    mIvGradeHelpTv.setVisibility(View.VISIBLE);
                    // Uses the same five icon bands as the class level, applied to the grade or
                    // group ratio chosen above.
                    mTvGradeRankLevel.setText(ExamUtils.getSchoolingRecord(gradeDefeat));
                    if (gradeDefeat <= 20) {
                        mIvGradeLevelIcon.setImageResource(R.drawable.avatar_img_rs);
                    } else if (gradeDefeat > 20 && gradeDefeat <= 40) {
                        mIvGradeLevelIcon.setImageResource(R.drawable.avatar_img_xc);
                    } else if (gradeDefeat > 40 && gradeDefeat <= 60) {
                        mIvGradeLevelIcon.setImageResource(R.drawable.avatar_img_jr);
                    } else if (gradeDefeat > 60 && gradeDefeat <= 80) {
                        mIvGradeLevelIcon.setImageResource(R.drawable.avatar_img_gs);
                    } else {
                        mIvGradeLevelIcon.setImageResource(R.drawable.avatar_img_js);
                    }
                    break;
                case 5:
                    break;
                default:
                    mLlGradeRank.setVisibility(View.VISIBLE);
                    mTvGradeRankName.setCompoundDrawables(cupIcon2, null, null, null);
                    mTvGradeRankName.setText("年级所处位置");
                    mTvGradeRankNum.setText(String.valueOf(gradeRankNum));
                    break;
            }
        } else {
            mLlGradeRatio.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder1 = ExamUtils.highlightBraces(getString(R.string.score_rank_level_grade, gradeRankPart), getResources().getColor(R.color.r25), true);
            mTvGradeRatio.setText(spannableStringBuilder1);
            if (examOverView.isStrongBaseSchool()) {
                ivGradRadio.setVisibility(View.GONE);
            } else {
                ivGradRadio.setVisibility(View.VISIBLE);
            }
            mMedalTv.setPadding(0, 0, 0, 0);
        }


        List<Integer> badges = examOverView.getBadge();
        Integer score = badges.isEmpty() ? null : badges.get(0);
        //全局成绩等第称号
        ScoreBadge scoreBadge = (score != null) ? ScoreBadge.getEnum(score) : ScoreBadge.NONE;
        if (scoreBadge == ScoreBadge.NONE) {
            mIvRankMedal.setVisibility(View.GONE);
        } else {
            mIvRankMedal.setVisibility(View.VISIBLE);
            mIvRankMedal.setImageResource(scoreBadge.getIcon());
        }
        //进步明显标识
        ProgressiveBadge progressiveBadge = badges.size() > 1 ? ProgressiveBadge.getEnum(badges.get(1)) : ProgressiveBadge.NONE;

        // Unlike the scored layout, examType does not hide the progress mark here.
        if (progressiveBadge == ProgressiveBadge.NONE) {
            mIvProgressMedal.setVisibility(View.GONE);
        } else {
            mIvProgressMedal.setVisibility(View.VISIBLE);
            mIvProgressMedal.setImageResource(progressiveBadge.getIcon());
        }

        mSubjectRv.setVisibility(View.GONE);
    }

    /**
     * Every bind goes through here, including a refresh. isScore picks the scored or unscored
     * layout. The unlocked path shows M1 and the knowledge view. The locked path passes the
     * analysis goods code to the presenter, shows M2 and M3, and shows the dravotec view unless
     * HfsCommonPref.A() and B() are both true.
     */
    public void setExamOverViewData(ExamOverView examOverView) {
        // A null overview returns before any view is touched.
        if (examOverView == null) return;
        initYltRecommend(examOverView.getIsYLT());
        if (schoolConfig.isScore(examId)) {
            bindScoreData(examOverView);
        } else {
            bindNoScoreData(examOverView);
        }

        // isVisible reads the field, not the parameter. onGetExamOverView and refreshOverView both
        // store the overview before calling here.
        if (isVisible()) {
            mMemberTv.setVisibility(View.GONE);
            showM1Ly(examOverView.getGradeRankClass());
            showKnowledgeView();

        } else {
            if (ShieldUtil.isShielded()) {
                mMemberTv.setVisibility(View.GONE);
            } else {
                mMemberTv.setVisibility(!ExamPref.isMember() ? View.VISIBLE : View.GONE);
            }

            // Ticket loading starts only on the locked path. Its result in onGetGoodTicket may
            // then request the type 503 overlay ad.
            scoreViewPresenter.loadGoodTicket(VirtualGoodCode.FUNCTION_EXAM_ANALYSIS);
            showM2Ly(examOverView.getGradeRankClass());
            showM3Ly();

            if (HfsCommonPref.isAlternateNameEnabled() && HfsCommonPref.hasAlternateName()) {
                //两项偏好均开启时不显示
            } else {
                showDravotecView();
            }
        }
        // Sign state is applied last, on both paths.
        setSignStatusView(examOverView.getSignStatus() == 1);
    }

    public void showDravotecView() {
        mDravotecLy.setVisibility(View.VISIBLE);
        // This lookup uses the "GuideM3Fragment" tag and places the fragment in fl_dravotec, not in
        // fl_container2.
        GuideM3Fragment fragmentM3 = (GuideM3Fragment) fragmentManager.findFragmentByTag("GuideM3Fragment");
        if (fragmentM3 == null) {
            fragmentM3 = GuideM3Fragment.newInstance(examId, examOverView);
            fragmentManager.beginTransaction().add(mDravotecLy.getId(), fragmentM3, "GuideM3Fragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Logs the event, hides fl_dravotec, and removes the fragment tagged report_dravotec if one
     * has been added.
     */
    public void hideDravotecView() {
        UmengEvent.onEvent(this, "exam_cjbg_Bgbafd");
        mDravotecLy.setVisibility(View.GONE);
        ReportDravotecFragment fragmentDravotec = (ReportDravotecFragment) fragmentManager.findFragmentByTag("report_dravotec");
        if (fragmentDravotec != null) {
            fragmentManager.beginTransaction().remove(fragmentDravotec).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }


    /**
     * Adds GuideM1Fragment to fl_container1 only when no fragment with that tag exists. Later
     * binds keep the first instance with its original arguments.
     */
    public void showM1Ly(GradeRankClass gradeRankClass) {
        GuideM1Fragment fragment = (GuideM1Fragment) fragmentManager.findFragmentByTag("GuideM1Fragment");
        if (fragment == null) {
            fragment = GuideM1Fragment.newInstance(examId, gradeRankClass);
            fragmentManager.beginTransaction().add(mFragment1Ly.getId(), fragment, "GuideM1Fragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Follows the same add-once rule in fl_container1. clearNoMemberFragment removes it on unlock,
     * before M1 is added there.
     */
    public void showM2Ly(GradeRankClass gradeRankClass) {
        GuideM2Fragment fragment = (GuideM2Fragment) fragmentManager.findFragmentByTag("GuideM2Fragment");
        if (fragment == null) {
            fragment = GuideM2Fragment.newInstance(examId, examOverView, gradeRankClass);
            fragmentManager.beginTransaction().add(mFragment1Ly.getId(), fragment, "GuideM2Fragment").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public void showM3Ly() {
        // Shown only when the school config allows sign-up, ExamPref.shouldShow passes for the key
        // "score" plus examId, and CommonSPCache.shouldShowReportDravotec() holds. Otherwise the
        // second container is hidden.
        if (schoolConfig.isFudaoSignUpShow() && ExamPref.shouldShow(FUDAO_SCORE + examId) && CommonSPCache.shouldShowReportDravotec()) {
            mFragment2Ly.setVisibility(View.VISIBLE);
            UmengEvent.onEvent(this, "ks_cjbg_zsckmsan_show");
            ReportDravotecFragment fragment = (ReportDravotecFragment) fragmentManager.findFragmentByTag("report_dravotec");
            if (fragment == null) {
                fragment = ReportDravotecFragment.newInstance(examId);
                fragmentManager.beginTransaction().add(mFragment2Ly.getId(), fragment, "report_dravotec").commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        } else {
            mFragment2Ly.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the knowledge fragment once, built from the overview current at that time.
     */
    public void showKnowledgeView() {
        // Shares fl_container2 with the dravotec fragment that clearNoMemberFragment removes.
        mFragment2Ly.setVisibility(View.VISIBLE);
        ReportKnowledgeFragment fragment = (ReportKnowledgeFragment) fragmentManager.findFragmentByTag("report_knowledge");
        if (fragment == null) {
            fragment = ReportKnowledgeFragment.newInstance(examOverView);
            fragmentManager.beginTransaction().add(mFragment2Ly.getId(), fragment, "report_knowledge").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }


    /**
     * A two-column grid with focus and nested scrolling turned off, so the outer NestedScrollView
     * scrolls it as part of the page. Auto-measure lets it take the height of its content.
     */
    private void setupSubjectList(ExamOverView examOverView) {
        mSubjectRv.setFocusable(false);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setAutoMeasureEnabled(true);
        mSubjectRv.setLayoutManager(layoutManager);
        mSubjectRv.setHasFixedSize(true);
        mSubjectRv.setNestedScrollingEnabled(false);
        ItemScoreSubjectAdapter adapter = new ItemScoreSubjectAdapter(this, examId);
        adapter.setExamOverView(examOverView);
        mSubjectRv.setAdapter(adapter);
    }

    /**
     * Clamps the ratio: 0 or below returns from, and 1 or above returns to. In between,
     * ArgbEvaluator interpolates each channel. For example, 0.5 from fully transparent to an
     * opaque color gives roughly half alpha.
     */
    private int blendColor(int from, int to, float ratio) {
        if (ratio <= 0) {
            return from;
        } else if (ratio >= 1) {
            return to;
        }
        return (int) argbEvaluator.evaluate(ratio, from, to);
    }

    /**
     * Unlocks the report in place. Setting visible to 1 makes isVisible true. The locked fragments
     * are removed next, because the show methods add only when their tag is absent. The rebind
     * then adds M1 and the knowledge view.
     */
    void refreshOverView() {
        examOverView.setVisible(1);
        //移除非会员展示的Fragment
        clearNoMemberFragment();
        setExamOverViewData(examOverView);
    }

    /**
     * Passes examId and the examType set in onGetExamOverView.
     */
    void openRankAnalysis() {
        Intent intent = new Intent(this, RankAnalysisActivity.class);
        intent.putExtra("extra_examid", examId);
        intent.putExtra("examType", examType);
        startActivity(intent);
    }

    /**
     * 显示大学推荐验证对话框
     */
    public void showYltDialog(BaseActivity activity) {
        // A dialog that is already showing is left alone. Otherwise a new one is built on each
        // call.
        if (yltDialog != null && yltDialog.isShowing()) {
            return;
        }
        // Send-code passes the trimmed phone number to the presenter, and enter passes the phone
        // and the code. Both do nothing while yltPresenter is null. The result arrives in
        // onGetYltCaptcha or onVerifyYltCaptcha.
        yltDialog = AfdDialogsKt.buildCustomDialog(activity, dialogView2d -> {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_ylt_schools_recommended, null, false);
            dialogView2d.setContentView(contentView);
            EditText phoneEt = contentView.findViewById(R.id.et_phone);
            //关闭按钮
            contentView.findViewById(R.id.iv_dismiss).setOnClickListener(e ->
                    dialogView2d.getDialog().dismiss());
            // Touches outside the dialog do not close it.
            dialogView2d.getDialog().setCanceledOnTouchOutside(false);

            EditText codeEt = contentView.findViewById(R.id.et_verify_code);
            verifyCodeTv = contentView.findViewById(R.id.tv_verify_code);
            verifyCodeTv.setOnClickListener(e -> {
                String phone = phoneEt.getText().toString().trim();
                if (yltPresenter != null) {
                    yltPresenter.sendCaptcha(phone);
                }
            });
            contentView.findViewById(R.id.btn_come_in).setOnClickListener(e -> {
                String phone = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                if (yltPresenter != null) {
                    yltPresenter.verifyCaptcha(phone, code);
                }
            });

            dialogView2d.setOnDismissListener(titleDialog -> {
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
            });
            return Unit.INSTANCE;
        });
        yltDialog.show();
    }


    /**
     * Starts the 60-second resend countdown once the presenter reports that the code was sent.
     */
    @Override
    public void onGetYltCaptcha() {
        startCountdown();
    }

    /**
     * After verification it closes the dialog, opens the recommendation page and requests the flag
     * again, so the entry's click handler is rebuilt from the new flag.
     */
    @Override
    public void onVerifyYltCaptcha() {
        if (yltDialog != null) {
            yltDialog.dismiss();
        }
        openCollegeRecommend();
        yltPresenter.getYltExamReport(examId);
    }

    /**
     * 家长专属辅导印章
     */
    @OnClick(R.id.sign_tv)
    void parentSign() {
        // A successful sign comes back through onSignSuccess.
        scoreViewPresenter.sign(examId);
    }

    /**
     * Signed shows the signature icon. Unsigned shows the sign button, but only on non-student
     * clients.
     */
    void setSignStatusView(boolean status) {
        if (status) {
            mSignatureIcon.setVisibility(View.VISIBLE);
            mSignTv.setVisibility(View.GONE);
        } else {
            mSignatureIcon.setVisibility(View.GONE);
            //学生端不显示专属辅导印章按钮
            boolean visible = !HfsApp.getInstance().isStudentClient();
            mSignTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens ExamEvaluationActivity with the exam id and examType under that activity's own key
     * names.
     */
    @OnClick(2131428311)
    void goExamEvaluation() {
        UmengEvent.onEvent(this, "exam_cjbg_Bxz");
        Intent intent = new Intent(this, ExamEvaluationActivity.class);
        intent.putExtra("exam_id", examId);
        intent.putExtra("exam_type", examType);
        startActivity(intent);
    }

    /**
     * Records path hy103 before routing to the recharge page.
     */
    @OnClick(R.id.tv_member)
    void goMember() {
        UmengEvent.onEvent(context(), "exam_cjbg_fdan_Bkthy");
        BuyMemberPathHelp.recordPath(this, "hy103");
        ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
    }

    /**
     * 0 or 1, set in onGetExamOverView and read by bindScoreData, openRankAnalysis and
     * goExamEvaluation.
     */
    private int examType = 0;
    /**
     * Prefix that showM3Ly joins with examId to form the ExamPref.shouldShow key.
     */
    private static final String FUDAO_SCORE = "score";

    /**
     * intervalRange(0, 61, 0, 1 s) emits 0 through 60, one value per second, with the first
     * emitted at once. Each tick shows 60 minus the value. For example, the tick 25 seconds in
     * shows 35 seconds with the button disabled. The final tick (60) re-enables it with the resend
     * text.
     */
    private void startCountdown() {
        if (verifyCodeTv == null) {
            return;
        }
        long count = 61;

        // observeOn moves each tick to the main thread, because the label and its enabled state
        // are changed there. addDisposable also tracks the subscription.
        countdownDisposable = Flowable.intervalRange(0L, count,
                0L,
                1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    aLong = 60 - aLong;
                    if (aLong == 0) {
                        verifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.r25));
                        verifyCodeTv.setText("重新获取验证码");
                        verifyCodeTv.setEnabled(true);
                    } else {
                        verifyCodeTv.setEnabled(false);
                        verifyCodeTv.setTextColor(ContextCompat.getColor(this, R.color.c06));
                        verifyCodeTv.setText(aLong + "秒" + "   ");
                    }
                });
        addDisposable(countdownDisposable);
    }


    /**
     * Delivered on the main thread. Using a rank volume opens the analysis and unlocks the report,
     * the same as a successful purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUseRankVolumeEvent(UseRankVolumeEvent event) {
        openRankAnalysis();
        refreshOverView();
    }

    /**
     * Only a recharge event of type "vip" unlocks the report. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        if (TextUtils.equals(event.getType(), "vip")) {
            refreshOverView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so that its share flow can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Only requestCode 999 combined with resultCode 111 opens a WXAttentionFuDaoDialog.
        if (requestCode == 999 && resultCode == 111) {
            WXAttentionFuDaoDialog dialog = new WXAttentionFuDaoDialog(this, 1, null);
            dialog.show();
        }
    }

    @OnClick(R.id.iv_close)
    public void closeTransform() {
        // Hides the marquee and both of its tips for this exam.
        mLlMarquee.setVisibility(View.GONE);
        ExamPref.hideScoreTip(examId);
        ExamPref.hidePublishingTip(examId);
    }

    /**
     * Back is consumed while the purchase overlay is VISIBLE, so the overlay has to be closed with
     * skip or the generate button. An INVISIBLE overlay, whose image is still loading, does not
     * block back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && scoreReportDialogLy.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Delegates to the knowledge fragment. It returns false when that fragment has not been added,
     * as on the locked path.
     */
    @Override
    public boolean haveKnowledges(String moudleName) {
        ReportKnowledgeFragment fragmentKnowledgle = (ReportKnowledgeFragment) fragmentManager.findFragmentByTag("report_knowledge");
        if (fragmentKnowledgle != null) {
            return fragmentKnowledgle.haveKnowledges(moudleName);
        }
        return false;

    }


    /**
     * While the overlay is GONE and a type 703 ad exists, a moving finger hides the floating image
     * and lifting it shows the image again. The event is passed on to the superclass in every
     * case, so the views still receive the touch.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                if (scoreReportDialogLy.getVisibility() == View.GONE && hasKefuAd)
                {
                    mIvImageKefu.setVisibility(View.GONE);

                }
                break;
            case MotionEvent.ACTION_UP:
                if (scoreReportDialogLy.getVisibility() == View.GONE && hasKefuAd)
                {
                    mIvImageKefu.setVisibility(View.VISIBLE);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
