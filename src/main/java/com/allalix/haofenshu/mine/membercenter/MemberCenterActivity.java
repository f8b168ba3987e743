/*
 * Shows a member center screen: a top card whose text, colors and background follow the stored
 * membership state, plus a marquee, usage counts, recent reviews and privilege tiles that open web
 * pages or the main screen. onCreate binds views with ButterKnife, starts the review load and
 * wires clicks through initView. Unless ShieldUtil.isShielded() is true, it also loads the marquee
 * and payment info and wires the tiles. Each onResume asks the payment and member-use presenters
 * again. Their callbacks store payment info and redraw through setMemberInfo, which a
 * ReChargeEvent arriving on EventBus also reruns.
 */
package com.allalix.haofenshu.mine.membercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.mine.presenter.GetLastExamIdPresenter;
import com.allalix.haofenshu.mine.presenter.MemberUserInfoPresenter;
import com.allalix.exam.score.ScoreTask;
import com.allalix.haofenshu.utils.PrefUtil;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.OpenVipUtil;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.hfs.mine.contract.UserCenterContract;
import com.allalix.hfs.mine.presenter.GetPaymentInfoPresenter;
import com.allalix.hfs.mine.task.PaymentsTask;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.FlipperMarqueeView;
import com.allalix.ui.ObservableScrollView;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.user.member.activity.DetailedReviewActivity;
import com.allalix.user.member.activity.MoneyCalculatorActivity;
import com.allalix.user.member.activity.PrivilegeListActivity;
import com.allalix.user.member.activity.UseReviewActivity;
import com.allalix.user.mine.presenter.RecentReviewPresenter;
import com.allalix.user.recharge.activity.RechargeActivity;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.activities.entity.MemberReview;
import com.allalix.yxrequest.marquee.entity.MarqueeInfo;
import com.allalix.yxrequest.userCenter.entity.MemberUseInfo;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path. The three
 * implemented view interfaces are the callback targets of the presenters held below.
 */
@Route(path = "/app/memberCenter")
public class MemberCenterActivity extends BaseActivity implements View.OnClickListener,
        UserCenterContract.MemberCenterView, PaymentContract.GetPaymentInfoView,
        GetLastExamIdPresenter.LastExamIdView {
    /**
     * Intent extra key: onCreate reads the ad id under it, and both recharge clicks forward that
     * id to RechargeActivity under the same key.
     */
    public static final String AD_ID = "ad_id";

    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.tv_member_pay_info)
    TextView mPayInfoTextView;

    @BindView(R.id.rl_member_center_bottom)
    RelativeLayout mBottomRl;
    @BindView(R.id.tv_member_center_bottom)
    TextView mBottomTv;
    @BindView(R.id.iv_mine_member_state)
    ImageView mMineMemberStateIv;
    @BindView(R.id.rl_top_container)
    RelativeLayout mTopContainerRl;
    @BindView(R.id.tv_look_introduce)
    TextView mLookIntroduceTv;
    @BindView(R.id.tv_member_recharge_btn)
    TextView mMemberRechargeBtnTv;
    @BindView(R.id.iv_money)
    ImageView mMoneyIv;
    @BindView(R.id.iv_privilege_list)
    ImageView mPrivilegeListIv;
    @BindView(R.id.iv_vip)
    ImageView mVipIv;
    @BindView(R.id.tv_member_time)
    TextView mMemberTimeTv;
    @BindView(R.id.tv_member_vip)
    TextView mMemberVipTv;
    @BindView(R.id.iv_member_center_user_head)
    ImageView mUserHeadIv;
    @BindView(R.id.sl_member_center)
    ObservableScrollView mObservableScrollView;
    @BindView(R.id.marquee)
    FlipperMarqueeView mFlipperMarqueeView;


    /**
     * Ad id from the launching Intent; null or empty means no extra is forwarded on recharge.
     */
    private String adId;
    /**
     * Height of the top card, measured in onWindowFocusChanged. It stays 0 until the window first
     * gains focus, so until then any downward scroll shows the bottom bar.
     */
    private int topContainerHeight;
    @BindView(R.id.is_vip_ll)
    LinearLayout mIsVipLl;
    @BindView(R.id.not_vip_ll)
    LinearLayout mNotVipLl;
    @BindView(R.id.tv_not_vip)
    TextView mNotVipTv;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mNotVipViewPager;

    /**
     * Rebuilt by setRedNumText each time member-use info arrives.
     */
    private SpannableStringBuilder redNumText;

    @BindView(R.id.tv_red_member_info)
    TextView mRedTextView;
    @BindView(R.id.ivRaise)
    View ivRaise;

    private boolean isMember;
    private RecentReviewPresenter recentReviewPresenter;
    @BindView(R.id.tv_all_review)
    TextView mAllReviewTv;
    @BindView(R.id.tv_average)
    TextView mAverageTv;
    /**
     * Purchase path captured once in onCreate and re-recorded on every onResume.
     */
    private String memberPath;


    /**
     * Created with this activity as its view; results come back through onGetMemberUseInfo.
     */
    private final MemberUserInfoPresenter memberUserInfoPresenter = new MemberUserInfoPresenter(this);
    /**
     * Assigned in initView, not at declaration, because onResume dereferences it.
     */
    private GetPaymentInfoPresenter paymentInfoPresenter;

    /**
     * Results come back through onGetLastExamId.
     */
    private final GetLastExamIdPresenter lastExamIdPresenter = new GetLastExamIdPresenter(this);


    /**
     * Builds the two-page pager shown to non-members: the first page holds the member privilege
     * tiles and the second the ordinary-user tiles. It runs on every non-member pass of
     * setMemberInfo, so each refresh inflates fresh pages and installs a new adapter.
     */
    private void setupNotVipPager() {
        List<View> pages = new ArrayList<>();
        View vipPrivilegeView = LayoutInflater.from(this).inflate(R.layout.fragment_is_vip_privilege, null);
        View notVipPrivilegeView = LayoutInflater.from(this).inflate(R.layout.fragment_not_vip_privilege, null);
        // One Intent is shared by every web-opening tile on both pages. Each click overwrites its
        // "url" extra just before startActivity, so the last click decides the URL that is sent.
        final Intent data = new Intent(this, WebViewActivity.class);
        RelativeLayout vipExaScore;
        RelativeLayout vipScoreAnalysis;
        RelativeLayout vipCtb;
        RelativeLayout vipIntelligenceExercise;
        RelativeLayout vipColumn;
        RelativeLayout vipLiveCourse;
        vipExaScore = vipPrivilegeView.findViewById(R.id.rl_exam_score);
        vipExaScore.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index"));
            startActivity(data);
        });
        vipScoreAnalysis =
                vipPrivilegeView.findViewById(R.id.rl_score_analysis);
        vipScoreAnalysis.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index"));
            startActivity(data);
        });
        vipCtb =
                vipPrivilegeView.findViewById(R.id.rl_ctb);
        vipCtb.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("questionPages/index/index"));
            startActivity(data);
        });
        vipIntelligenceExercise =
                vipPrivilegeView.findViewById(R.id.rl_intelligence_exercise);
        vipIntelligenceExercise.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("practicePages/index/index"));
            startActivity(data);
        });
        vipColumn =
                vipPrivilegeView.findViewById(R.id.rl_column);
        vipColumn.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("knowledgePages/paperDownload/index"));
            startActivity(data);
        });
        vipLiveCourse =
                vipPrivilegeView.findViewById(R.id.rl_live_course);
        // The live-course tile opens MainActivity on tab index 1 and closes this screen instead of
        // opening a web page.
        vipLiveCourse.setOnClickListener(view -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("launch_tab_key", 1);
            startActivity(intent);
            finish();
        });

        RelativeLayout notVipExaScore;
        RelativeLayout notVipScoreAnalysis;
        RelativeLayout notVipCtb;
        RelativeLayout notVipIntelligenceExercise;
        RelativeLayout notVipColumn;
        RelativeLayout notVipLiveCourse;
        notVipExaScore = notVipPrivilegeView.findViewById(R.id.rl_exam_score);
        notVipExaScore.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index"));
            startActivity(data);
        });
        notVipScoreAnalysis =
                notVipPrivilegeView.findViewById(R.id.rl_score_analysis);
        notVipScoreAnalysis.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index"));
            startActivity(data);
        });
        notVipCtb =
                notVipPrivilegeView.findViewById(R.id.rl_ctb);
        notVipCtb.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("questionPages/index/index"));
            startActivity(data);
        });
        notVipIntelligenceExercise =
                notVipPrivilegeView.findViewById(R.id.rl_intelligence_exercise);
        notVipIntelligenceExercise.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("practicePages/index/index"));
            startActivity(data);
        });
        notVipColumn =
                notVipPrivilegeView.findViewById(R.id.rl_column);
        notVipColumn.setOnClickListener(view -> {
            data.putExtra("url", Constants.buildMobileWebUrl("knowledgePages/paperDownload/index"));
            startActivity(data);
        });
        notVipLiveCourse =
                notVipPrivilegeView.findViewById(R.id.rl_live_course);
        notVipLiveCourse.setOnClickListener(view -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("launch_tab_key", 1);
            startActivity(intent);
            finish();
        });

        pages.add(vipPrivilegeView);
        pages.add(notVipPrivilegeView);
        // The pages are inflated up front and only attached or detached, so instantiateItem
        // returns the View itself as the page key. isViewFromObject can then match by identity.
        // titles must have as many entries as pages, because getPageTitle indexes it directly.
        mNotVipViewPager.setAdapter(new PagerAdapter() {
            String[] titles = new String[]{"会员专享", "普通用户"};

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter titles, so the custom view for tab
        // 0 has to be set after this call or it would be replaced.
        mTabLayout.setupWithViewPager(mNotVipViewPager);
        if (mTabLayout != null && mTabLayout.getTabAt(0) != null) {
            mTabLayout.getTabAt(0).setCustomView(createTabView("会员专享", R.drawable.vip_icon_tuijian));
        }
        // Each selection switches the pager to the matching page and logs a separate analytics
        // event per tab; unselect and reselect do nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == mTabLayout.getTabAt(0)) {
                    mNotVipViewPager.setCurrentItem(0);
                    UmengEvent.onEvent(MemberCenterActivity.this, "value_hyzx_Vhy_Bhyzx");
                }
                if (tab == mTabLayout.getTabAt(1)) {
                    mNotVipViewPager.setCurrentItem(1);
                    UmengEvent.onEvent(MemberCenterActivity.this, "value_hyzx_Vhy_Bptyh");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Wires the privilege tiles inside the R.id.vip_privilege block of the main layout. It is only
     * called when ShieldUtil.isShielded() is false, so shielded users get no tile handlers. Each click
     * builds its own Intent.
     */
    private void bindVipPrivilegeClicks() {
        RelativeLayout vipExaScore;
        RelativeLayout vipScoreAnalysis;
        RelativeLayout vipCtb;
        RelativeLayout vipIntelligenceExercise;
        RelativeLayout vipColumn;
        RelativeLayout vipLiveCourse;
        vipExaScore = findViewById(R.id.vip_privilege).findViewById(R.id.rl_exam_score);
        vipExaScore.setOnClickListener(view -> {
            Intent data = new Intent(this, WebViewActivity.class);
            data.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index"));
            startActivity(data);
        });
        vipScoreAnalysis =
                findViewById(R.id.vip_privilege).findViewById(R.id.rl_score_analysis);
        vipScoreAnalysis.setOnClickListener(view -> {
            Intent data = new Intent(this, WebViewActivity.class);
            data.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index"));
            startActivity(data);
        });
        vipCtb =
                findViewById(R.id.vip_privilege).findViewById(R.id.rl_ctb);
        vipCtb.setOnClickListener(view -> {
            Intent data = new Intent(this, WebViewActivity.class);
            data.putExtra("url", Constants.buildMobileWebUrl("questionPages/index/index"));
            startActivity(data);
        });
        vipIntelligenceExercise =
                findViewById(R.id.vip_privilege).findViewById(R.id.rl_intelligence_exercise);
        vipIntelligenceExercise.setOnClickListener(view -> {
            Intent data = new Intent(this, WebViewActivity.class);
            data.putExtra("url", Constants.buildMobileWebUrl("practicePages/index/index"));
            startActivity(data);
        });
        vipColumn =
                findViewById(R.id.vip_privilege).findViewById(R.id.rl_column);
        vipColumn.setOnClickListener(view -> {
            Intent data = new Intent(this, WebViewActivity.class);
            data.putExtra("url", Constants.buildMobileWebUrl("knowledgePages/paperDownload/index"));
            startActivity(data);
        });
        vipLiveCourse =
                findViewById(R.id.vip_privilege).findViewById(R.id.rl_live_course);
        vipLiveCourse.setOnClickListener(view -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("launch_tab_key", 1);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Registers this activity as the click handler for the back, recharge, privilege-list,
     * calculator, introduce and all-reviews views, and for the bottom bar. It then draws the card
     * from stored state and creates the payment presenter.
     */
    private void initView() {
        mBackIv.setOnClickListener(this);
        mMemberRechargeBtnTv.setOnClickListener(this);
        mBottomRl.setOnClickListener(this);
        mPrivilegeListIv.setOnClickListener(this);
        mMoneyIv.setOnClickListener(this);
        mLookIntroduceTv.setOnClickListener(this);
        mAllReviewTv.setOnClickListener(this);

        // Show the bottom bar once the top card has been scrolled past
        mObservableScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            int height = topContainerHeight;
            int showScrollHeight = height;
            // Strict comparison: with a card height of 480, y = 480 keeps the bar hidden and y =
            // 481 shows it.
            if (y > showScrollHeight) {
                mBottomRl.setVisibility(View.VISIBLE);
            } else {
                mBottomRl.setVisibility(View.GONE);
            }
        });
        setMemberInfo();
        paymentInfoPresenter = new GetPaymentInfoPresenter(this);
    }

    /**
     * Loads marquee lines on the schedulers from YxSchedulers.applySchedulers. Results that are
     * not successful are filtered out, so a failed load leaves the marquee unstarted. The
     * subscription goes through addDisposable.
     */
    public void getMemberMarquee() {
        ScoreTask scoreTask = new ScoreTask();
        addDisposable(scoreTask.getMarqueeInfos()
                .compose(YxSchedulers.applySchedulers())
                .filter(YxHttpResult::isSuccess)
                .subscribeWith(new YxSubscriber<YxHttpResult<List<MarqueeInfo>>>() {
                    @Override
                    public void call(YxHttpResult<List<MarqueeInfo>> marqueeResult) {
                        List<MarqueeInfo> marqueeInfos = marqueeResult.getData();
                        setMarqueeList(marqueeInfos);
                    }
                }));
    }

    /**
     * Fetches payment info and shows a countdown only when the member is about to expire.
     * Otherwise the countdown view's visibility is left as the layout set it.
     */
    public void getPaymemtionInfo() {
        PaymentsTask paymentTask = new PaymentsTask();
        addDisposable(paymentTask.getPaymentInfo()
                .filter(YxHttpResult::isSuccess)
                .subscribeWith(new YxSubscriber<YxHttpResult<RePaymentInfo>>() {
                    @Override
                    public void call(YxHttpResult<RePaymentInfo> repaymentInfo) {
                        if (repaymentInfo.getData().isMemberToBeExpire()) {
                            mPayInfoTextView.setVisibility(View.VISIBLE);
                            long end = repaymentInfo.getData().getLastMemberEnd();
                            long current = repaymentInfo.getData().getTimestamp();
                            long days = DateUtils.getDaysBetween(current, end);
                            // The count is inclusive of the current day: if
                            // DateUtils.getDaysBetween returns 2, the text shows 3 days.
                            days++;
                            mPayInfoTextView.setText("还有" + days + "天到期");
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click; each branch sets the target class it needs.
        int id = v.getId();
        Intent intent = new Intent();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_money:
                UmengEvent.onEvent(this, "value_hyzx_Bsqjsq");
                intent.setClass(this, MoneyCalculatorActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_privilege_list:
                UmengEvent.onEvent(this, "value_hyzx_Bhytqdb");
                intent.setClass(this, PrivilegeListActivity.class);
                startActivity(intent);
                break;
            // The bottom bar and the top recharge button run the same flow and differ only in the
            // analytics event id. An unbound student gets a dialog and returns before the path is
            // recorded or anything is started.
            case R.id.rl_member_center_bottom:
                UmengEvent.onEvent(this, "value_hyzx_Bkthy2");

                //没绑定学生
                if (!HfsApp.isBindStudent()) {
                    DialogUtil.showInfoDialog(this, "需要先绑定学生才能使用会员功能");
                    return;
                }
                intent.setClass(this, RechargeActivity.class);
                // Page index 0 is passed to RechargeActivity; the ad id is attached only when it
                // is non-empty.
                intent.putExtra("extra_page", 0);
                if (!TextUtils.isEmpty(adId)) {
                    intent.putExtra(AD_ID, adId);
                }

                BuyMemberPathHelp.recordPath(this, "wd_hyzx_kthy_click");
                startActivity(intent);
                break;
            case R.id.tv_all_review:
                UmengEvent.onEvent(this, "value_hyzx_Bqbpj");
                intent.setClass(this, UseReviewActivity.class);
                startActivity(intent);
                break;
            // Only shows a toast; no screen is opened.
            case R.id.tv_look_introduce:
                Toast.makeText(this, "特权介绍", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_member_recharge_btn:
                UmengEvent.onEvent(this, "value_hyzx_Bkthy1");
                //没绑定学生
                if (!HfsApp.isBindStudent()) {
                    DialogUtil.showInfoDialog(this, "需要先绑定学生才能使用会员功能");
                    return;
                }
                intent.setClass(this, RechargeActivity.class);
                intent.putExtra("extra_page", 0);
                if (!TextUtils.isEmpty(adId)) {
                    intent.putExtra(AD_ID, adId);
                }

                BuyMemberPathHelp.recordPath(this, "wd_hyzx_kthy_click");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventId("wd_hyzx_self_in");
        setContentView(R.layout.activity_member_center);
        // Must follow setContentView, since binding looks the ids up in the inflated layout;
        // ivRaise is used just below.
        ButterKnife.bind(this);
        ImageView ivVipIntroduce = findViewById(R.id.ivVipIntroduce);
        // HfsApp.showCourse() picks the introduce image and whether ivRaise is shown.
        if (HfsApp.showCourse()) {
            ivVipIntroduce.setImageResource(R.drawable.vip_introduce_hc);
            ivRaise.setVisibility(View.VISIBLE);
        } else {
            ivVipIntroduce.setImageResource(R.drawable.vip_introduce_hnc);
            ivRaise.setVisibility(View.GONE);
        }
        recentReviewPresenter = new RecentReviewPresenter(this);
        memberPath = BuyMemberPathHelp.getInstance().getPath();

        // Requests 3 recent reviews; the result is drawn by onGetMemberReview.
        recentReviewPresenter.loadRecentReview(3);
        adId = getIntent().getStringExtra(AD_ID);
        // initView creates paymentInfoPresenter, so it must run before onResume calls
        // paymentInfoPresenter.getPaymentInfo().
        initView();

        // Paired with unregister in onDestroy; while registered, onReChargeEvent receives
        // ReChargeEvent posts.
        EventBus.getDefault().register(this);

        // When shielded, a tip dialog is shown and both of its callbacks finish the activity. The
        // marquee, payment countdown and privilege tile handlers are then never set up, although
        // onResume still queries both presenters.
        if (ShieldUtil.isShielded()) {
            OpenVipUtil.showVipTip(this, false, () -> {
                finish();
                return Unit.INSTANCE;
            }, dialog -> {
                finish();
                return Unit.INSTANCE;
            }, "暂不支持使用该功能");
        } else {
            getMemberMarquee();
            getPaymemtionInfo();
            bindVipPrivilegeClicks();
        }
    }

    /**
     * Null or empty input leaves the marquee untouched. Entries with empty text are skipped, so a
     * list of only blank entries starts the marquee with an empty list.
     */
    public void setMarqueeList(List<MarqueeInfo> marqueeInfos) {
        if (!CommonUtils.isEmpty(marqueeInfos)) {
            List<String> marquees = new ArrayList<>();
            for (MarqueeInfo marquee : marqueeInfos) {
                String marqueeInfo = marquee.getInformation();
                if (!TextUtils.isEmpty(marqueeInfo)) {
                    marquees.add(marqueeInfo);
                }
            }
            mFlipperMarqueeView.startWithList(marquees, R.anim.member_marquee_bottom_in, R.anim.member_marquee_top_out);
        }
    }

    /**
     * Draws one of three card states from stored values: member when HfsCommonPref.isMember() is
     * true; otherwise a non-member state chosen by whether PrefUtil.c() is non-zero. It is called
     * from initView, after each payment-info answer and on ReChargeEvent, so it must stay safe to
     * run repeatedly.
     */
    public void setMemberInfo() {
        if (HfsCommonPref.isMember()) {
            mVipIv.setVisibility(View.VISIBLE);
            mNotVipTv.setVisibility(View.GONE);
            mIsVipLl.setVisibility(View.VISIBLE);
            mNotVipLl.setVisibility(View.GONE);
            mMemberRechargeBtnTv.setText("续费会员");
            mBottomTv.setText("续费会员");
            // The value is passed straight to DateUtils.formatDate for the expiry line.
            long memberEndTime = PrefUtil.c();
            mMemberTimeTv.setText("到期时间：" + DateUtils.formatDate(memberEndTime));
            // The student name is shown only when a student is bound; otherwise a fixed not-bound
            // text is shown. The non-zero non-member branch below does the same.
            if (HfsCommonPref.isBindStudent()) {
                mMemberVipTv.setText(StudentInfoSPCache.getStudentName());
            } else {
                mMemberVipTv.setText("未绑定学生");
            }
            mMemberRechargeBtnTv.setTextColor(ContextCompat.getColor(this, R.color.y11));
            mMineMemberStateIv.setImageResource(R.drawable.vip_icon_viphuiyuan);
            GlideUtil.loadImage(this, UserInfoSPCache.getAvatar(), R.drawable.bitmap_student, mUserHeadIv);
            mTopContainerRl.setBackgroundResource(R.drawable.vip_bg_hycard);
        } else {
            // Non-member branches get the pager, which is rebuilt on each call.
            setupNotVipPager();
            mVipIv.setVisibility(View.GONE);
            mNotVipTv.setVisibility(View.VISIBLE);
            mIsVipLl.setVisibility(View.GONE);
            mNotVipLl.setVisibility(View.VISIBLE);

            // A non-zero PrefUtil.c() selects the lapsed-membership texts; zero falls through to
            // the never-member texts.
            if (PrefUtil.c() != 0) {
                mMemberRechargeBtnTv.setText("点击开通会员");
                mBottomTv.setText("点击开通会员");
                mMemberTimeTv.setText("您的会员已过期");
                mTopContainerRl.setBackgroundResource(R.drawable.vip_bg_fhycard);
                if (HfsCommonPref.isBindStudent()) {
                    mMemberVipTv.setText(StudentInfoSPCache.getStudentName());
                } else {
                    mMemberVipTv.setText("未绑定学生");
                }
                mMemberRechargeBtnTv.setTextColor(ContextCompat.getColor(this, R.color.r12));
                mMineMemberStateIv.setImageResource(R.drawable.mine_icon_member_none);
                GlideUtil.loadImage(this, UserInfoSPCache.getAvatar(), R.drawable.bitmap_student, mUserHeadIv);
            } else {
                // In the never-member state, the top recharge button is disabled while
                // StudentInfoSPCache.getStudentName() is empty. The bottom bar stays clickable.
                if (StudentInfoSPCache.getStudentName().isEmpty()) {
                    mMemberRechargeBtnTv.setEnabled(false);
                    mMemberRechargeBtnTv.setTextColor(ContextCompat.getColor(this, R.color.r12));
                } else {
                    mMemberRechargeBtnTv.setTextColor(ContextCompat.getColor(this, R.color.r12));
                    mMemberRechargeBtnTv.setEnabled(true);
                }
                mMineMemberStateIv.setImageResource(R.drawable.mine_icon_member_none);
                GlideUtil.loadImage(this, UserInfoSPCache.getAvatar(), R.drawable.bitmap_student, mUserHeadIv);
                mMemberRechargeBtnTv.setText("点击开通会员");
                mMemberVipTv.setText("成为会员，快人一步");
                mBottomTv.setText("点击开通会员");
                mTopContainerRl.setBackgroundResource(R.drawable.vip_bg_fhycard);
                mMemberTimeTv.setText("掌握高效学习方法，每天不到1元");
            }
        }
    }

    /**
     * Undoes the registration from onCreate and clears the purchase path captured there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BuyMemberPathHelp.getInstance().clear();
    }


    /**
     * An empty id or "-1" means there is no exam to open and only a toast is shown. Otherwise the
     * exam web page opens with the id appended as an examId query parameter.
     */
    @Override
    public void onGetLastExamId(String examId) {
        if (TextUtils.isEmpty(examId) || examId.equals("-1")) {
            ToastUtils.showToast(this, "暂无考试");
        } else {
            Intent data = new Intent(this, WebViewActivity.class);
            data.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index") + "?examId=" + examId);
            startActivity(data);
        }
    }


    @Override
    public void onGetPaymentInfo(RePaymentInfo paymentInfo) {
        // The card is drawn from the stored member state (setMemberInfo): keep the answer there.
        HfsCommonPref.saveRePaymentInfo(paymentInfo);
        setMemberInfo();
    }

    /**
     * Presenter messages are shown as a toast as-is.
     */
    @Override
    public void onShowMessage(String showMessage) {
        ToastUtils.showToast(this, showMessage);
    }

    @Override
    public void onGetMemberUseInfo(MemberUseInfo memberUseInfo) {
        setRedNumText(memberUseInfo);
    }

    /**
     * Builds the usage line with both counts colored. The fixed prefix is 3 characters, and 4 more
     * characters sit between the counts, so the offsets follow from the digit lengths. For examSum
     * 12 and knowledgeSum 5, the spans cover [3,5) for "12" and [9,10) for "5". A negative count's
     * minus sign has length too and is colored with it.
     */
    public void setRedNumText(MemberUseInfo memberUseInfo) {
        int examSum = memberUseInfo.getAttendPaperCount();
        int knowledgeSum = memberUseInfo.getWeakKnowledgeCount();
        redNumText = new SpannableStringBuilder("已考试" + examSum + "科，累计" + knowledgeSum + "薄弱知识点，更多学习问题等你来消灭");
        redNumText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.r01)), 3, String.valueOf(examSum).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        redNumText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.r01)), String.valueOf(examSum).length() + 7, String.valueOf(examSum).length() + 7 + String.valueOf(knowledgeSum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRedTextView.setText(redNumText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent reChargeEvent) {
        setMemberInfo();
    }

    /**
     * Runs after onCreate on first start and again on each return. The payment answer then
     * refreshes the card through onGetPaymentInfo, which is how a purchase made on another screen
     * shows up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-records the path captured in onCreate every time the screen comes back; null means no
        // path was captured.
        if (memberPath != null) {
            BuyMemberPathHelp.recordPath(this, memberPath);
        }

        isMember = HfsCommonPref.isMember();
        paymentInfoPresenter.getPaymentInfo();
        memberUserInfoPresenter.getMemberUserInfo();
    }

    /**
     * The card has no height until layout is done, so it is measured once focus arrives. It is
     * re-measured every time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            topContainerHeight = mTopContainerRl.getHeight();
        }
    }

    /**
     * A null result leaves the review block as it was.
     */
    @Override
    public void onGetMemberReview(MemberReview result) {
        if (result != null) {
            showReview(result);
        }
    }

    /**
     * Inflates the tab layout with no parent, sets its text and the drawable resource passed as
     * id, and returns it for use as a tab's custom view.
     */
    private View createTabView(String title, int id) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_member_center, null);

        TextView tabText = view.findViewById(R.id.tabtext);
        tabText.setText(title);

        ImageView tabIcon = view.findViewById(R.id.tabicon);
        tabIcon.setImageResource(id);
        return view;
    }

    /**
     * Fills the rating header and rebuilds the review rows. The container is cleared first, so
     * repeated calls replace rows instead of adding to them.
     */
    private void showReview(final MemberReview memberReview) {
        TextView tvTotalReview = findViewById(R.id.tv_total_review);
        RatingBar ratingBar = findViewById(R.id.rb_member_center);
        final List<MemberReview.CommentsBean> commentsBeans = memberReview.getComments();
        tvTotalReview.setText("使用评价(" + memberReview.getTotal() + ")");
        ratingBar.setRating(memberReview.getAvgScore());
        mAverageTv.setText(memberReview.getAvgScore() + "分");
        LinearLayout llReview = findViewById(R.id.ll_three_review);
        llReview.removeAllViews();
        // A null comment list leaves just the header and an empty container.
        if (commentsBeans != null) {
            for (int i = 0; i < commentsBeans.size(); i++) {
                final MemberReview.CommentsBean commentsBean = commentsBeans.get(i);
                // Inflated against llReview but not attached, so the row keeps its layout params;
                // it is added explicitly at the end of the loop.
                View view = LayoutInflater.from(this).inflate(R.layout.view_add_review, llReview, false);
                TextView tvName = view.findViewById(R.id.tv_user_name);
                tvName.setText(commentsBean.getName());
                TextView tvTime = view.findViewById(R.id.tv_review_time);
                tvTime.setText(DateUtils.formatDate(commentsBean.getCommentTime()));
                TextView tvSchool = view.findViewById(R.id.tv_user_school);
                tvSchool.setText(commentsBean.getSchoolName());
                TextView tvReview = view.findViewById(R.id.tv_comment);
                tvReview.setText(commentsBean.getComment());
                // Each row opens the detail screen for its own comment; the final local is what
                // the lambda captures.
                view.setOnClickListener(view1 -> DetailedReviewActivity.actionStart(MemberCenterActivity.this, commentsBean));
                float score = commentsBean.getScore();
                RatingBar ratingBarReview = view.findViewById(R.id.item_rb);
                ratingBarReview.setRating(score);
                llReview.addView(view);
            }
        }
    }
}
