/*
 * Renders a live course's detail page and drives sign-up from it. onCreate sets up the presenters
 * and loadCourseData requests the course detail, red packets and two ad slots; the presenter
 * answers through showCourseDetail, setOutlines, updateAds and related callbacks. showCourseDetail
 * seeds serverTime from the server timestamp, starts the per-second outline timer, builds the
 * three tabs and fills the header. Sign-up runs from a click through a conflict check
 * (setCourseConflict) to startSignUp, which either sends a pay order in shield mode or opens the
 * order or customer-service path. When playType is not NO, a CourseLiveHelper video moves between
 * the header, a small floating container and a full-screen container as the user scrolls or
 * toggles full screen.
 */
package com.allalix.live.gensee.activity;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.button.YxButton;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.membercenter.enums.UseStudyCoin;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.BuyPathHelp;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.WXUtil;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.adapter.CourseIntroductionAdapter;
import com.allalix.live.gensee.base.CourseListener;
import com.allalix.live.gensee.base.LiveOrderBaseActivity;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.entity.CourseLiveInfo;
import com.allalix.live.gensee.fragment.CourseIntroductionFragment;
import com.allalix.live.gensee.fragment.CourseOutLineFragment;
import com.allalix.live.gensee.fragment.CourseTeacherIntroductionFragment;
import com.allalix.live.gensee.helper.CourseLiveHelper;
import com.allalix.live.gensee.helper.CoursePlayType;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveCourseIntroPresenter;
import com.allalix.live.gensee.utils.CoursePriceHelper;
import com.allalix.live.gensee.utils.RedpacketHelper;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.live.gensee.view.JoinGroupDialog;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.entity.CombinationCourseDetail;
import com.allalix.yxrequest.lives.entity.CourseConflict;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;
import com.allalix.yxrequest.lives.entity.LivesPublicCourse;
import com.allalix.yxrequest.lives.entity.PayCourseDetail;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：直播课程详情页
 */
@Route(path = "/live/activity/course_intro")
public class CourseIntroductionActivity extends BaseCourseIntroductionActivity
        implements CourseListener, LiveContract.LiveCourseIntroView, AdContract.View {
    /**
     * Tab pages, created once by initViewPager in the order introduction, outline, teacher; index
     * 1 is read back as the outline fragment.
     */
    ArrayList<BaseFragment> fragments;
    /**
     * Set in showCourseDetail and null until then, which is why isAlreadySignedUp and the
     * full-screen callback test it for null.
     */
    CourseDetail courseDetail;
    List<String> tabTitles;
    /**
     * Course sessions from setOutlines; sign-up clicks refuse to proceed while this is null or
     * empty.
     */
    List<CourseOutline> outlines;
    /**
     * Index into outlines of the first session whose end time is after serverTime; setOutlines
     * sets it and the outline timer advances it.
     */
    int currentOutlineIndex;
    /**
     * Per-second timer from startOutlineTimer; any running instance is disposed before a new one
     * starts.
     */
    Disposable outlineTimerDisposable;
    /**
     * Created only when playType is not NO, so every use outside initLivePlayer guards against
     * null.
     */
    CourseLiveHelper liveHelper;
    /**
     * Floating player container used once the header has scrolled out of view.
     */
    RelativeLayout smallLiveContainer;
    /**
     * Full-screen player container; it also receives fullSignUpView when the course is not signed
     * up.
     */
    RelativeLayout fullLiveContainer;
    ImageView smallCloseIv;
    ImageView fullCloseIv;
    /**
     * Overlay inflated once in initViews and added to fullLiveContainer whenever full screen is
     * entered for an unsigned course.
     */
    View fullSignUpView;
    YxButton fullSignUpBtn;
    /**
     * Stays false until the player's onReady fires; until then the scroll listener only recolors
     * the title bar and never moves the video.
     */
    boolean isScrollReady;
    /**
     * Milliseconds left on the off-shelf countdown; each tick displays it and then subtracts 1000.
     */
    long countdownMillis;
    @BindView(R2.id.tv_pics)
    TextView originalPriceTv;
    @BindView(R2.id.tv_final_price)
    TextView discountPriceTv;
    @BindView(R2.id.ll_marketing)
    LinearLayout marketingLl;
    @BindView(R2.id.tv_sign_up_num)
    TextView signUpNumTv;
    @BindView(R2.id.tv_day)
    TextView dayTv;
    @BindView(R2.id.tv_hour)
    TextView hourTv;
    @BindView(R2.id.tv_minute)
    TextView minuteTv;
    @BindView(R2.id.tv_second)
    TextView secondTv;
    @BindView(R2.id.scroll_layout)
    ScrollableLayout mScrollLayout;
    @BindView(R2.id.ll_top_container)
    LinearLayout mLlTopContainer;
    @BindView(2131428205)
    LinearLayout mLlHeader;
    @BindView(R2.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R2.id.iv_no_network_icon)
    ImageView mIvNoNetworkIcon;
    @BindView(R2.id.iv_course_intro_img)
    ImageView mIvCourseIntroImg;
    @BindView(R2.id.tv_course_intro_name)
    TextView mTvCourseIntroName;
    @BindView(R2.id.iv_image_ad)
    ImageView mIvImageAd;
    @BindView(R2.id.rl_container)
    RelativeLayout mRlContaincer;
    @BindView(R2.id.tv_live_course_state)
    TextView mTvLiveCourseState;
    @BindView(R2.id.tab_indicator)
    TabLayout mTabs;
    @BindView(R2.id.vp_content)
    ViewPager mViewpager;
    @BindView(R2.id.ll_tip_redpacket)
    LinearLayout mLlTipRedpacket;
    @BindView(R2.id.tv_tip_redpacket)
    TextView mTvTipRedpacket;
    @BindView(R2.id.tv_receive)
    TextView mTvReceive;
    private AdPresenter adPresenter;
    private CourseIntroductionAdapter pagerAdapter;
    /**
     * Written on each resume.
     */
    private long resumeTime;
    private LiveCourseIntroPresenter presenter;
    /**
     * True while the video sits in the small floating container, so the scroll listener moves it
     * only once per threshold crossing.
     */
    private boolean isTopBarShown;
    /**
     * True when the intent extra says the page was opened from home; it also stops
     * showCourseDetail from starting playback from the detail's video URL.
     */
    private boolean fromHome;
    private CourseLiveInfo homeCourseInfo;
    /**
     * Lets onResume apply the initial title-bar colors and icons only once.
     */
    private boolean isFirstResume = true;
    /**
     * Set only after Glide reports the image ad ready; dispatchTouchEvent toggles the ad's
     * visibility just while this is true.
     */
    private boolean isAdShown = false;
    /**
     * Copied from the home course info; when true, setOutlines starts sign-up automatically once
     * outlines arrive for an unsigned course.
     */
    private boolean homeToSign;
    @BindView(2131428629)
    RelativeLayout mRlTextAd;
    @BindView(2131429440)
    TextView mTvTextAd;
    @BindView(2131429266)
    MixtureTextView mTvCourseIntroTitle;
    @BindView(2131429261)
    TextView mTvCourseIntroGrade;
    @BindView(2131429260)
    TextView mTvCourseIntroDate;
    @BindView(2131429267)
    TextView mTvCourseIntroWeek;
    @BindView(2131429265)
    TextView mTvCourseIntroTime;
    @BindView(2131429263)
    TextView mTvCourseIntroSession;
    @BindView(2131429264)
    TextView mTvCourseIntroSubject;

    /**
     * Title-bar colors resolved in initViews: start is transparent, end is the scrolled background
     * and title is the scrolled text color; initialColor keeps the start value.
     */
    protected int startColor = 0;
    protected int initialColor = 0;
    protected int endColor = 0;
    protected int titleColor = 0;

    /**
     * One of the CoursePlayType values; chosen in initViews and possibly replaced with PLAY in
     * showCourseDetail before initLivePlayer reads it.
     */
    private int playType = 0;
    private TextView fullTipTv;

    /**
     * 课程当前时间，为接口返回的时间戳加上页面计时累计的时间
     */
    long serverTime = 0;

    /**
     * Builds the pages and titles only on the first call; later calls reuse those fragments and
     * rebuild only the adapter and tab wiring.
     */
    private void initViewPager() {
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
            // Each fragment receives the courseDetail of the first call, because this block never
            // runs again.
            fragments.add(CourseIntroductionFragment.newInstance(this.courseDetail));
            LiveTeacher teacher = courseDetail.getTeacher();
            fragments.add(CourseOutLineFragment.newInstance(courseDetail, courseId, teacher));
            fragments.add(CourseTeacherIntroductionFragment.newInstance(teacher));
            tabTitles = new ArrayList<>();
            tabTitles.add("课程介绍");
            tabTitles.add("课程大纲");
            tabTitles.add("老师介绍");
        }
        pagerAdapter = new CourseIntroductionAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewpager.setAdapter(pagerAdapter);
        mTabs.setupWithViewPager(mViewpager);
        // Selecting a tab logs an event for that position, switches the page and tells the
        // ScrollableLayout which child now scrolls, so that nested scrolling follows the visible
        // page.
        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        UmengEvent.onEvent(CourseIntroductionActivity.this, "course_kczy_Bkcjs");
                        break;
                    case 1:
                        UmengEvent.onEvent(CourseIntroductionActivity.this, "course_kczy_Bkcdg");
                        break;
                    case 2:
                        UmengEvent.onEvent(CourseIntroductionActivity.this, "course_kczy_Blsjs");
                        break;
                    default:
                        break;
                }


                mViewpager.setCurrentItem(position);
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof ScrollableHelper.ScrollableContainer) {
                    mScrollLayout.getHelper().setCurrentScrollableContainer(((ScrollableHelper.ScrollableContainer) fragment));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //不操作
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //不操作
            }
        });
        // Starts on page 0 and registers its container directly, since no tab-selected callback
        // fires for this initial page.
        mViewpager.setCurrentItem(0);

        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment instanceof ScrollableHelper.ScrollableContainer) {
            mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
        }
    }


    /**
     * Builds the order payload (from = 1, the course, its id and adId when present) and picks the
     * path from showCustomService, which bindCourseDetail sets true only when the discount price
     * parses to 0.
     */
    private void openCustomerService() {
        PayCourseDetail detail = new PayCourseDetail();
        detail.setFrom(1);
        detail.setCourseDetail(courseDetail);
        detail.setId(courseId);
        if (!TextUtils.isEmpty(adId)) {
            detail.setAdId(adId);
        }
        if (showCustomService) {
            payCourse(Good.LIVE_COURSE.getValue(), detail);
        } else {
            // Paid courses go to the order screen with the payload under "key_extra_data".
            Intent intent = new Intent(this, LiveOrderBaseActivity.class);
            intent.putExtra("key_extra_data", detail);
            startActivity(intent);
        }
    }

    /**
     * Installs a layout transition on mRlContaincer: appearing children slide in from 84dp to the
     * right and disappearing ones slide out to 84dp, each using the transition's default duration
     * for that change type.
     */
    private void showStayDialog() {
        LayoutTransition transition = new LayoutTransition();
        mRlContaincer.setLayoutTransition(transition);
        ObjectAnimator animAdd = ObjectAnimator.ofFloat(null, "translationX", CommonUtils.dp2px(84), 0)
                .setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, animAdd);
        ObjectAnimator animDisAppear = ObjectAnimator.ofFloat(null, "translationX", 0, CommonUtils.dp2px(84))
                .setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, animDisAppear);
    }


    /**
     * Needs courseDetail to be set; it is called only from showCourseDetail after that assignment.
     */
    private void bindCourseDetail() {
        GlideUtil.loadImage(this, courseDetail.getCover(), R.drawable.mycourse_defaultpic, mIvCourseIntroImg);
        // The price helper calls back with display strings; a discount of "0" or "0.00" makes the
        // course free and routes sign-up to payCourse.
        CoursePriceHelper.displayPrice(courseDetail, (discountPrice, originPrice) -> {
            showCustomService = Float.parseFloat(discountPrice) == 0;
            setPriceInfo(discountPrice, originPrice);
        });

        if (ShieldUtil.isShield()) {
            //屏蔽模式下，会需要单独处理底部统计的数据
            setShieldBottom(courseDetail.getStudentCountLimit(), courseDetail.getStudentNumber());
        } else {
            setBottom(courseDetail.getStudentCountLimit(), courseDetail.getStudentNumber());
        }
        updateCustomServiceVisibility();
        // The countdown comes in milliseconds; startCountdown does nothing when it is under one
        // second.
        startCountdown(courseDetail.getOffShelfCountDown());
        mTvCourseIntroTitle.setText(courseDetail.getName());
        mTvCourseIntroGrade.setText(courseDetail.getGrade());
        // A single session shows only its start date plus weekday and time range; with several
        // sessions the start–end date range is shown and the weekday and time views are hidden.
        mTvCourseIntroDate.setText(courseDetail.getSessionCount() == 1 ?
                DateUtils.format(courseDetail.getStartTime(), "MM月dd日") :
                DateUtils.format(courseDetail.getStartTime(), "MM月dd日") + "-" + DateUtils.format
                        (courseDetail.getEndTime(), "MM月dd日"));
        mTvCourseIntroWeek.setText("周" + DateUtils.getWeekDay(courseDetail.getStartTime()));
        mTvCourseIntroWeek.setVisibility(
                courseDetail.getSessionCount() == 1 ? View.VISIBLE : View.GONE);
        mTvCourseIntroTime.setText(DateUtils.format(courseDetail.getStartTime(), "HH:mm") + " ~ " + DateUtils.format(courseDetail
                .getEndTime(), "HH:mm"));
        mTvCourseIntroTime.setVisibility(courseDetail.getSessionCount() == 1 ? View.VISIBLE : View.GONE);
        mTvCourseIntroName.setText(courseDetail.getTeacher().getLiveTeacherName());
        mTvCourseIntroSession.setText(courseDetail.getSessionCount() + "节课");
        mTvLiveCourseState.setText(replaceCourseStatusText(courseDetail.getCourseStatusCopywriting()));
        // Subjects other than the literal 其他 are shortened to their first character.
        if (!courseDetail.getSubject().equals("其他")) {
            mTvCourseIntroSubject.setText(courseDetail.getSubject().substring(0, 1));
        } else {
            mTvCourseIntroSubject.setText(courseDetail.getSubject());
        }

    }

    /**
     * Shows the progress view, then starts the independent requests; results come back through
     * showCourseDetail, getRedPacketListSucc or showNoRedPacket, and updateAds or getAdsFail.
     */
    private void loadCourseData() {
        showProgress(true);
        presenter.getCourseDetail(this.courseId);

        // Red packets are not requested in shield mode, so their tip stays as laid out.
        if (!ShieldUtil.isShield()) {
            presenter.getRedPacketList(Good.LIVE_COURSE.getValue(), this.courseId);
        }
        // Slot 603 feeds the text ad and 604 the image ad (see updateAds).
        adPresenter.getAds(603);
        adPresenter.getAds(604);
    }


    /**
     * Reached only from setCourseConflict, after the outline and conflict checks.
     */
    private void startSignUp() {
        BuyPathHelp.recordPath(this, "zbk_kcjs_ljbm_click");
        // In shield mode a pay order is sent here with no study coins and an empty coupon id; the
        // result comes back in setShiedPayOrder.
        if (ShieldUtil.isShield()) {
            UmengEvent.onEvent(this, "course_kcddzf_Bqrzf");
            BuyPathHelp.recordPath(this, "zbk_ddxq_qrzf_click");
            this.showProgress(this.getString(R.string.progressloading));
            VoSendPayReq req = new VoSendPayReq();
            req.setUseStudyCoin(UseStudyCoin.None.getValue());
            req.setGoodNo(this.courseDetail.getGoodNo());
            req.setGoodType(Good.LIVE_COURSE.getValue());
            req.setIp(CommonUtils.getIpAddress());
            req.setPayThrough(LivePref.getLiveGoodType());
            req.setUseLiveCourseDebitCard(2);
            req.setCouponId("");
            presenter.sendPayOrder(req);
        } else {
            openCustomerService();
        }
        // For courses whose receive process is 2, and only while ads are enabled, a mini program
        // opens as well; showJoinGroupDialog skips those same courses.
        if (null != courseDetail && 2 == courseDetail.getReceiveCourseProcess() && HfsApp.getInstance().isShowAd()) {
            WXUtil.openMiniProgram(getApplicationContext(), courseDetail.getGroupTarget(), courseDetail.getGroupPath());
        }
    }

    Disposable countdownDisposable;

    private void startOutlineTimer() {
        if (outlineTimerDisposable != null && !outlineTimerDisposable.isDisposed()) {
            outlineTimerDisposable.dispose();
        }
        // serverTime moves forward by one second in the filter on every tick, whether or not
        // anything is emitted, so it keeps pace with the clock while this timer runs.
        outlineTimerDisposable = Flowable.interval(1L, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .compose(YxSchedulers.ioToMain())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        serverTime += 1000;
                        // Ticks are only swallowed until outlines arrive, but the clock still
                        // advances.
                        if (outlines == null || outlines.size() == 0) {
                            return false;
                        }
                        CourseOutline outline = outlines.get(currentOutlineIndex);
                        // Emits once the current session has ended. Example: serverTime = T and
                        // session 0 ends at T+5000; after five ticks serverTime = T+5000, so the
                        // fragment is updated with index 0 and the index moves to 1.
                        return outline.getEndTime() <= serverTime;
                    }
                })
                .subscribeWith(new YxSubscriber<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        updateOutlineFragment();
                        // After the last session has been reported the timer stops itself, so the
                        // index never goes past the end of the list.
                        if (currentOutlineIndex < outlines.size() - 1) {
                            currentOutlineIndex++;
                        } else {
                            this.dispose();
                        }
                    }
                });
        addDisposable(outlineTimerDisposable);
    }

    private void updateOutlineFragment() {
        // Position 1 is the outline page; isAdded skips fragments not yet attached, whose views
        // would not exist.
        Fragment fragment = pagerAdapter.getItem(1);
        if (fragment instanceof CourseOutLineFragment && fragment.isAdded()) {
            ((CourseOutLineFragment) fragment).updatePosition(currentOutlineIndex);
        }
    }

    /**
     * While a finger moves, the floating image ad is hidden so it does not cover content; it
     * reappears on ACTION_UP. The event is then passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isAdShown) {
                    mIvImageAd.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isAdShown) {
                    mIvImageAd.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Also reached from updateAds with an empty list; it hides the view for that slot.
     */
    @Override
    public void getAdsFail(int apPosition) {
        switch (apPosition) {
            case 604:
                isAdShown = false;
                mIvImageAd.setVisibility(View.GONE);
                break;
            case 603:
                mRlTextAd.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }


    /**
     * Lazily falls back to the device clock when nothing has set serverTime, then returns the
     * shared value that the timer keeps advancing.
     */
    @Override
    public long getCurrentTime() {
        if (serverTime == 0) {
            serverTime = System.currentTimeMillis();
        }
        return serverTime;
    }

    @Override
    public void getRedPacketListSucc(List<CourseCoupons> list) {
        // sort may reorder the list; the sorted list is what the tip text and the dialog both use.
        final List<CourseCoupons> coupons = sort(list);
        if (ListUtils.isEmpty(coupons)) {
            showNoRedPacket();
        } else {
            RedpacketHelper.setCouponText(mTvTipRedpacket, coupons);
            mLlTipRedpacket.setVisibility(View.VISIBLE);
            mLlTipRedpacket.setOnClickListener(v -> showRedPacketDialog(coupons));
        }
    }

    /**
     * Shield-mode counterpart of onSignUpClick with the same outline precondition and conflict
     * check.
     */
    @Override
    protected void onShiedReceiveClick() {
        UmengEvent.onEvent(this, "course_kczy_Bljbm");
        if (outlines != null && outlines.size() > 0) {
            showProgress("检查课节中~~~");
            presenter.checkCourseConflict(courseId);
        } else {
            Toast.makeText(this, "未获取到课节信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both this and onViewSignedUpClick log the same two events and open the course home page with
     * the course id under "extra_courseid".
     */
    @Override
    protected void onShiedViewClick() {
        UmengEvent.onEvent(this, "course_kczy_Bbmkhf");
        UmengEvent.onEvent(this, "course_kczy_Bybm");
        Intent intent = new Intent(this, CourseHomePageActivity.class);
        intent.putExtra("extra_courseid", courseId);
        startActivity(intent);
    }

    @Override
    protected void onViewSignedUpClick() {
        UmengEvent.onEvent(this, "course_kczy_Bbmkhf");
        UmengEvent.onEvent(this, "course_kczy_Bybm");
        Intent intent = new Intent(this, CourseHomePageActivity.class);
        intent.putExtra("extra_courseid", courseId);
        startActivity(intent);
    }


    /**
     * The layout transition goes in before any data loads, so ad views shown later animate in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStayDialog();
        adPresenter = new AdPresenter(this);
        presenter = new LiveCourseIntroPresenter(this);
        loadCourseData();
    }

    /**
     * Releases the player, closes the join-group dialog, stops the countdown and clears the
     * recorded purchase path.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (liveHelper != null) {
            liveHelper.release();
        }
        if (joinGroupDialog != null) {
            joinGroupDialog.dismissDialog();
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        BuyPathHelp.getInstance().clear();
    }

    /**
     * The cover is always shown; only the CCLIVE player is released here, so other play types keep
     * their player across pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (liveHelper != null) {
            liveHelper.showCover();
            if (playType == CoursePlayType.CCLIVE.getValue()) {
                liveHelper.release();
            }
        }
    }

    /**
     * "live" marks the course signed up and redraws the bottom with one extra student; the stored
     * student number is not changed, so the +1 is applied only to what is shown. RESULT_OK reports
     * this to the caller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent reChargeEvent) {
        if (TextUtils.equals(reChargeEvent.getType(), "live")) {
            courseDetail.setSignedUp(true);
            if (ShieldUtil.isShield()) {
                setShieldBottom(courseDetail.getStudentCountLimit(), courseDetail.getStudentNumber() + 1);
            } else {
                setBottom(courseDetail.getStudentCountLimit(), courseDetail.getStudentNumber() + 1);
            }
            setResult(RESULT_OK);
        }

        if (TextUtils.equals(reChargeEvent.getType(), "vip")) {
            updateMemberSection();
        }
    }

    /**
     * On the first resume the title bar takes the fully transparent state: blendTitleColor with
     * offset 0 returns startColor and sets the light share and back icons.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        if (isFirstResume) {
            mTitle.setBackgroundColor(blendTitleColor(startColor, endColor, 0));
            mTitle.getTitleView().setTextColor(blendTitleColor(startColor, endColor, 0));
            mTitle.getRightIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.live_icon_share));
            mTitle.getLeftIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.live_icon_back));
            isFirstResume = false;
        }
    }

    /**
     * Adds the marketing row and the "已有N人报名" line to the base bottom bar; setShieldBottom hides
     * that row instead.
     */
    @Override
    protected void setBottom(int maximum, int currentSignUpNum) {
        super.setBottom(maximum, currentSignUpNum);
        marketingLl.setVisibility(View.VISIBLE);
        signUpNumTv.setText("已有" + currentSignUpNum + "人报名");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_introduction;
    }


    /**
     * A null result returns at once without dismissing the progress view.
     */
    @Override
    public void setCourseConflict(CourseConflict conflict) {
        if (conflict == null) {
            return;
        }
        dismissProgress();
        // On a conflict the user must confirm with 继续 to continue; cancelling only logs an event.
        if (conflict.isHasConflict()) {
            DialogUtil.createAlertBuilder(this,
                    (ShieldUtil.isShield() ? R.string.shied_conflict_tip : R.string.conflict_tip), "课程冲突")
                    .setPositiveButton("继续", (dialog, which) -> {
                        UmengEvent.onEvent(this, "course_kczy_kccttk_Bjx");
                        startSignUp();
                    })
                    .setOnCancelListener(dialog -> UmengEvent.onEvent(this, "course_kczy_kccttk_Bqx"))
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
        } else {
            startSignUp();
        }
    }

    /**
     * The price row is hidden in both modes; shield mode also hides the marketing and member rows
     * and gives the sign-up button a single-button background.
     */
    @Override
    protected void updateShieldVisibility() {
        mLlPrice.setVisibility(View.GONE);
        if (ShieldUtil.isShield()) {
            marketingLl.setVisibility(View.GONE);
            mLlMember.setVisibility(View.GONE);
            mLlSignUp.setBackground(getResources().getDrawable(R.drawable.bg_sigin_only));
        } else {
            marketingLl.setVisibility(View.VISIBLE);
            mLlMember.setVisibility(View.VISIBLE);
            updateMemberSection();
        }

    }

    /**
     * The home extras are read only when fromHome is true; the course info extra is then expected
     * to be present.
     */
    protected void initIntentData() {
        fromHome = getIntent().getBooleanExtra("extra_course_from_home", false);
        if (fromHome) {
            homeCourseInfo = (CourseLiveInfo) getIntent().getSerializableExtra("extra_course_home");
            homeToSign = homeCourseInfo.isToSign();
        }
    }

    /**
     * Resolves the title colors, wires sharing, prepares the full-screen overlay and picks
     * playType from the home info before initLivePlayer is first called.
     */
    @Override
    protected void initViews() {
        initIntentData();
        startColor = ContextCompat.getColor(this, R.color.transparent);
        initialColor = startColor;
        titleColor = ContextCompat.getColor(this, R.color.c12);
        endColor = ContextCompat.getColor(this, R.color.c01);
        smallLiveContainer = (RelativeLayout) findViewById(R.id.rl_small);
        smallCloseIv = (ImageView) findViewById(R.id.iv_close);
        fullLiveContainer = (RelativeLayout) findViewById(R.id.rl_full);
        mTitle.getBottomView().setVisibility(View.GONE);
        mTitle.getRightIconView().setOnClickListener(view -> {
            UmengEvent.onEvent(this, "course_kczy_Bfx");
            if (shareUtils == null) {
                shareUtils = new YxShareUtils(this);
            }
            // Share targets other than the two WEIXIN ones get the H5 share page with the course
            // id and type 1 for the student client or 2 otherwise; the WEIXIN targets get a fixed
            // share link with the course id.
            shareUtils.showShareBoard(media -> {
                String url = media != SHARE_MEDIA.WEIXIN && media != SHARE_MEDIA.WEIXIN_CIRCLE
                        ? String.format(Constants.getH5Url("liveShare.html?cid=%1$s&type=%2$s"), courseId,
                        HfsApp.getInstance().isStudentClient() ? 1 : 2)
                        : String.format("https://share.example/%1$s/course?cid=%2$s", "official", courseId);
                shareUtils.share("名师课程在家学，快速突破重难点", packetSource,
                        R.drawable.share_app_icon, url);
            });
        });
        fullSignUpView = LayoutInflater.from(this).inflate(R.layout.layout_full_signup, fullLiveContainer, false);
        fullTipTv = (TextView) fullSignUpView.findViewById(R.id.tv_tip_full);
        fullCloseIv = (ImageView) fullSignUpView.findViewById(R.id.iv_close_full);
        fullSignUpBtn = (YxButton) fullSignUpView.findViewById(R.id.btn_start);
        // The overlay wording depends on the mode: claim text in shield mode, sign-up text
        // otherwise.
        if (ShieldUtil.isShield()) {
            fullTipTv.setText(getString(R.string.tip_full_student));
            fullSignUpBtn.setText("点我领取");
        } else {
            fullTipTv.setText(getString(R.string.tip_full_parent));
            fullSignUpBtn.setText("点我报名");
        }
        CourseInfo courseInfo = new CourseInfo();
        if (homeCourseInfo != null) {
            courseInfo.setCourseId(homeCourseInfo.getCourseId());
            courseInfo.setSign(homeCourseInfo.isSignedUp());
            courseInfo.setCoverUrl(homeCourseInfo.getCoverUrl());
            // A direct video URL always plays as PLAY, even for signed-up courses; the signed-up
            // override below applies only to session-based playback.
            if (!TextUtils.isEmpty(homeCourseInfo.getUrl())) {
                playType = CoursePlayType.PLAY.getValue();
                courseInfo.setUrl(homeCourseInfo.getUrl());
            } else {
                int sessionStatus = homeCourseInfo.getSessionStatus();
                // Session status 2 maps to live playback and 4 to replay, both needing the meeting
                // key; any other status plays nothing.
                if (sessionStatus == 2) {
                    playType = CoursePlayType.CCLIVE.getValue();
                    courseInfo.setMtgKey(homeCourseInfo.getMtgKey());
                } else if (sessionStatus == 4) {
                    playType = CoursePlayType.CCREPLAY.getValue();
                    courseInfo.setMtgKey(homeCourseInfo.getMtgKey());
                } else {
                    playType = CoursePlayType.NO.getValue();
                }
                // 已报名的课程不在介绍页播放
                if (homeCourseInfo.isSignedUp()) {
                    playType = CoursePlayType.NO.getValue();
                }
            }
        } else {
            playType = CoursePlayType.NO.getValue();
        }
        initLivePlayer(courseInfo);
        // Leaves 44dp of extra height in the scroll layout, the same 44dp used for the title bar
        // in the scroll threshold.
        mScrollLayout.setExtraHeight(CommonUtils.dp2px(44.0F));
        smallCloseIv.setOnClickListener(view -> {
            smallLiveContainer.setVisibility(View.GONE);
            smallCloseIv.setVisibility(View.GONE);
            liveHelper.showCover();
        });
    }

    /**
     * Picks the first session whose end is after serverTime; if every session has ended the loop
     * leaves the last index. The comparison uses whatever serverTime holds when this is called.
     */
    @Override
    public void setOutlines(List<CourseOutline> outlines) {
        this.outlines = outlines;
        if (outlines != null && outlines.size() > 0) {
            CourseOutline courseOutline;
            for (int i = 0; i < outlines.size(); i++) {
                courseOutline = outlines.get(i);
                currentOutlineIndex = i;
                if (courseOutline.getEndTime() > serverTime) {
                    break;
                }
            }
        }

        // With the home "to sign" flag, sign-up starts automatically, but only after outlines
        // exist, which the sign-up handlers require.
        if (homeToSign && !isAlreadySignedUp()) {
            if (ShieldUtil.isShield()) {
                onShiedReceiveClick();
            } else {
                onSignUpClick();
            }
        }
    }

    @Override
    public void showCombinationCourseDetail(CombinationCourseDetail detail) {

    }

    /**
     * On completion the course is marked signed up, the shown count goes up by one and a refresh
     * type of 4 is cached; a "live" ReChargeEvent is posted only when adId is set.
     */
    @Override
    public void setShiedPayOrder(PaymentsResult paymentsResult) {
        if (paymentsResult.isComplete()) {
            if (!TextUtils.isEmpty(adId)) {
                EventBus.getDefault().post(new ReChargeEvent("live"));
            }
            // 购买统计：直播课支付成功
            BuyPathHelp.recordPath(this, "wd_gmcg_self_in");
            UmengEvent.onEvent(this, "course_kcddzf_Pzfcg");
            showJoinGroupDialog(courseDetail);
            courseDetail.setSignedUp(true);
            setShieldBottom(courseDetail.getStudentCountLimit(), courseDetail.getStudentNumber() + 1);
            UserInfoSPCache.setRefreshType(4);
        } else {
            // A failed claim on the student client tells the user to claim from the parent app
            // instead.
            if (HfsApp.getInstance().isStudentClient()) {
                ToastUtils.showShort(this, "请到优学家长端领取");
            } else {
                ToastUtils.showShort(this, "领取失败");

            }
        }
    }

    /**
     * Compares the course end time with serverTime, so it depends on the server timestamp set in
     * showCourseDetail and on the outline timer keeping it current.
     */
    @Override
    protected boolean canSignUp() {
        return courseDetail.getEndTime() > serverTime;
    }

    @Override
    protected boolean isAlreadySignedUp() {
        return this.courseDetail != null && this.courseDetail.isSignedUp();
    }

    /**
     * Order matters here: serverTime must be set before the outline timer starts, and the pager
     * must exist before bindCourseDetail and the outline timer reach the fragments.
     */
    @Override
    public void showCourseDetail(CourseDetail courseDetail) {
        showProgress(false);
        this.courseDetail = courseDetail;

        //如果不是从首页跳转 且有录播链接，那么就直接播放
        if (!fromHome && !TextUtils.isEmpty(courseDetail.getVideoUrl())) {
            CourseInfo courseInfo = new CourseInfo();
            playType = CoursePlayType.PLAY.getValue();
            courseInfo.setUrl(courseDetail.getVideoUrl());
            courseInfo.setCoverUrl(courseDetail.getCover());
            courseInfo.setSign(courseDetail.isSignedUp());
            initLivePlayer(courseInfo);
        }
        this.serverTime = this.courseDetail.getTimestamp();
        this.packetSource = this.courseDetail.getName();
        startOutlineTimer();
        initViewPager();

        bindCourseDetail();
    }

    /**
     * The original price is struck through and prefixed with 原价￥, and hidden entirely when empty.
     */
    private void setPriceInfo(String finalPrice, String originPrice) {
        discountPriceTv.setText(finalPrice);
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (TextUtils.isEmpty(originPrice)) {
            originalPriceTv.setVisibility(View.GONE);
        } else {
            originalPriceTv.setVisibility(View.VISIBLE);
            originPrice = "原价￥" + originPrice;
            originalPriceTv.setText(originPrice);
        }
    }

    /**
     * Sign-up needs loaded outlines; it then asks the presenter for a conflict check, answered in
     * setCourseConflict.
     */
    @Override
    protected void onSignUpClick() {
        UmengEvent.onEvent(this, "course_kczy_Bljbm");
        if (outlines != null && outlines.size() > 0) {
            showProgress("检查课节中~~~");
            presenter.checkCourseConflict(courseId);
        } else {
            Toast.makeText(this, "未获取到课节信息", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 不足两位时前面补 0，超过两位时显示 99
     *
     * @param time time
     * @return String
     */
    private String formatTimeUnit(long time) {
        // Examples: 5 gives "05", 42 stays "42", and any value with more than two digits, such as
        // 123, becomes "99".
        String str = String.valueOf(time);
        if (str.length() > 2) {
            str = "99";
        }
        return str.length() < 2 ? "0" + str : str;
    }

    @Override
    protected void setShieldBottom(int maximum, int currentSignUpNum) {
        super.setShieldBottom(maximum, currentSignUpNum);
        marketingLl.setVisibility(View.GONE);
    }

    /**
     * 开始倒计时
     *
     * @param offShelfCountDown 倒计时毫秒数
     */
    protected void startCountdown(long offShelfCountDown) {
        // Example: 90061000 ms gives 90061 seconds, so take emits 90061 ticks, the first at once,
        // and the first shows 1 day, 1 hour, 1 minute, 1 second.
        countdownMillis = offShelfCountDown;
        long seconds = offShelfCountDown / 1000;
        // Under one second no timer starts and the countdown views keep their layout text.
        if (seconds > 0) {
            countdownDisposable = Flowable.interval(0L, 1, TimeUnit.SECONDS)
                    .take(seconds)
                    .onBackpressureDrop()
                    .compose(YxSchedulers.ioToMain())
                    .subscribeWith(new YxSubscriber<Long>() {
                        // After the last tick every unit is set to zero.
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            dayTv.setText("0天");
                            hourTv.setText("00");
                            minuteTv.setText("00");
                            secondTv.setText("00");
                        }

                        @Override
                        public void onSuccess(Long aLong) {
                            // Splits the remaining milliseconds into day, hour, minute and second
                            // by successive remainders; with 90061000 that is 1, 1, 1, 1, shown as
                            // "01天", "01", "01", "01".
                            long day = countdownMillis / (24 * 60 * 60 * 1000);
                            long hour = (countdownMillis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
                            long minute = (countdownMillis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
                            long second = (countdownMillis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000)
                                    / 1000);
                            // Decremented after computing, so each tick shows the value before the
                            // second is taken off.
                            countdownMillis -= 1000;
                            dayTv.setText(day <= 0 ? "0天" : formatTimeUnit(day) + "天");
                            hourTv.setText(hour <= 0 ? "00" : formatTimeUnit(hour));
                            minuteTv.setText(minute <= 0 ? "00" : formatTimeUnit(minute));
                            secondTv.setText(second <= 0 ? "00" : formatTimeUnit(second));
                        }
                    });
        }
    }


    @Override
    public void showNoRedPacket() {
        mLlTipRedpacket.setVisibility(View.GONE);
    }

    /**
     * An empty list for either slot goes to getAdsFail; otherwise only the first entry is shown.
     */
    @Override
    public void updateAds(List<AdData> adDatas, int apPosition) {
        if (ListUtils.isEmpty(adDatas)) {
            this.getAdsFail(apPosition);
        } else {
            switch (apPosition) {
                case 604:
                    showImageAd(adDatas.get(0));
                    break;
                case 603:
                    mRlTextAd.setVisibility(View.VISIBLE);
                    showTextAd(adDatas.get(0));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * The click resolves its target through the ad presenter; a null intent does nothing.
     */
    private void showTextAd(AdData adData) {
        mTvTextAd.setText(adData.getText());
        mRlTextAd.setOnClickListener(v -> {
            Intent intent = adPresenter.getAdIntent(context(), adData);
            if (intent != null) {
                startActivity(intent);
            }
        });
    }


    /**
     * Sizes the cover image to 16:9 of the screen width, e.g. 1080 px gives 1080 * 9 / 16 = 607
     * px.
     */
    private void initLivePlayer(CourseInfo courseInfo) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mIvCourseIntroImg
                .getLayoutParams();
        linearParams.height = Utils.getScreenWidth(getApplication()) * 9 / 16;
        mIvCourseIntroImg.setLayoutParams(linearParams);
        // Without video, scrolling only recolors the title bar.
        if (playType == CoursePlayType.NO.getValue()) {
            mScrollLayout.setOnScrollListener((currentY, maxY) -> {
                // Doubling the fraction makes the title fully colored at half of the maximum
                // scroll: maxY = 600 and currentY = 150 gives 0.5, and currentY = 300 gives 1.
                float fraction = currentY * 2.0f / maxY;
                mTitle.setBackgroundColor(blendTitleColor(startColor, endColor, fraction));
                mTitle.getTitleView().setTextColor(blendTitleColor(startColor, titleColor, fraction));
            });
        } else {
            liveHelper = new CourseLiveHelper(this);
            liveHelper.initContainer(playType, courseInfo, new CourseLiveHelper.CallInterface() {
                @Override
                public void onFullScreenChanged(boolean isFull) {
                    // When isFull is true the video returns to the top container in portrait; when
                    // false it moves into the full-screen container in landscape and, for a loaded
                    // course not yet signed up, the sign-up overlay is added.
                    if (isFull) {
                        fullLiveContainer.setVisibility(View.GONE);
                        liveHelper.showVideo(fullLiveContainer, mLlTopContainer, false);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        fullLiveContainer.setVisibility(View.VISIBLE);
                        fullLiveContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                                .MATCH_PARENT));
                        liveHelper.showVideo(mLlTopContainer, fullLiveContainer, true);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        if (courseDetail != null && !isAlreadySignedUp()) {
                            //设置全屏按钮点击事件
                            fullSignUpBtn.setOnClickListener(v -> {
                                if (ShieldUtil.isShield()) {
                                    onShiedReceiveClick();
                                } else {
                                    onSignUpClick();
                                }
                                // 点击报名后暂停播放
                                liveHelper.pause();
                                fullLiveContainer.setVisibility(View.GONE);
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                mLlTopContainer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 延迟释放播放器
                                        liveHelper.release();
                                    }
                                }, 600);
                            });
                            //设置全屏提示关闭按钮的点击事件
                            fullCloseIv.setOnClickListener(view -> {
                                try {
                                    fullLiveContainer.removeView(fullSignUpView);
                                } catch (Exception e) {
                                }
                            });
                            fullLiveContainer.addView(fullSignUpView);
                        }
                    }
                }

                @Override
                public void onPlayComplete() {
                    smallLiveContainer.setVisibility(View.GONE);
                    smallCloseIv.setVisibility(View.GONE);
                    liveHelper.showCover();
                }

                // The readiness callback is posted to the UI thread; it enables the scroll-driven
                // moves and starts playback in the header container.
                @Override
                public void onReady() {
                    CourseIntroductionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isScrollReady = true;
                            liveHelper.showVideo(null, mLlTopContainer, false);
                            liveHelper.resume();
                        }
                    });
                }

            });
            // Same title recoloring as the no-video listener; once the player is ready the video
            // also moves between the header and the small container.
            mScrollLayout.setOnScrollListener((currentY, maxY) -> {
                float fraction = currentY * 2.0f / maxY;
                mTitle.setBackgroundColor(blendTitleColor(startColor, endColor, fraction));
                mTitle.getTitleView().setTextColor(blendTitleColor(startColor, titleColor, fraction));
                if (!isScrollReady) {
                    return;
                }
                // The threshold is the header height minus the 44dp title bar minus 20 px;
                // scrolling past it moves the video to the small container, and scrolling back
                // returns it, each only once per crossing.
                if (currentY > mLlHeader.getHeight() - CommonUtils.dp2px(44) - 20) {
                    if (!isTopBarShown) {
                        isTopBarShown = true;
                        // The small container and its close button become visible only when the
                        // helper reports that the move succeeded.
                        if (liveHelper.showVideo(mLlTopContainer, smallLiveContainer, true)) {
                            smallCloseIv.setVisibility(View.VISIBLE);
                            smallLiveContainer.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (isTopBarShown) {
                        isTopBarShown = false;
                        if (liveHelper.showVideo(smallLiveContainer, mLlTopContainer, false)) {
                            smallLiveContainer.setVisibility(View.GONE);
                            smallCloseIv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }


    /**
     * Shared interpolator for blendTitleColor.
     */
    protected ArgbEvaluator argbEvaluator = new ArgbEvaluator();


    /**
     * Clamps offset to [0, 1]: at or below 0 it returns startColor with light icons, at or above 1
     * it returns toColor with dark icons, and in between it interpolates the ARGB values without
     * changing the icons.
     */
    protected int blendTitleColor(int startColor, int toColor, float offset) {
        if (offset <= 0) {
            mTitle.getRightIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.live_icon_share));
            mTitle.getLeftIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.live_icon_back));
            return startColor;
        } else if (offset >= 1) {
            mTitle.getRightIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable
                    .ic_nav_icon_share_black));
            mTitle.getLeftIconView().setImageDrawable(ContextCompat.getDrawable(this, R.drawable
                    .title_icon_back_default_gray));
            return toColor;
        } else {
            return (int) argbEvaluator.evaluate(offset, startColor, toColor);
        }
    }

    /**
     * With ads disabled only a success toast shows; courses with receive process 2 skip the
     * dialog, matching the mini-program path in startSignUp.
     */
    private void showJoinGroupDialog(CourseDetail courseDetail) {
        if (!HfsApp.getInstance().isShowAd()) {
            ToastUtils.showShort(this, "您已购课成功");
            return;
        }
        if (courseDetail == null) {
            return;
        }
        if (courseDetail.getReceiveCourseProcess() == 2) {
            return;
        }
        EventBus.getDefault().post(new LivesPublicCourse());
        // The dialog is built once from the first course detail and reused on later calls.
        if (joinGroupDialog == null) {
            joinGroupDialog = new JoinGroupDialog.Builder(this)
                    .setUseMiniProgram(courseDetail.isGroupMiniProgram())
                    .setAppId(courseDetail.getGroupTarget())
                    .setPath(courseDetail.getGroupPath())
                    .setTitle(courseDetail.getGroupPopupTitle())
                    .setImageUrl(courseDetail.getGroupPopupPic())
                    .setSubtitle(courseDetail.getGroupPopupContent())
                    .setButtonText(courseDetail.getGroupPopupBtnContent())
                    .build();
        }
        joinGroupDialog.showJoinDialog(true);
    }

    /**
     * Both Glide callbacks return false, so Glide still handles the result itself; only a
     * successful load sets isAdShown.
     */
    private void showImageAd(AdData imageAd) {
        GlideUtil.loadImageWithListener(this, imageAd.getPicUrl(), mIvImageAd, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                mIvImageAd.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model,
                                           Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mIvImageAd.setVisibility(View.VISIBLE);
                isAdShown = true;
                return false;
            }
        });
        mIvImageAd.setOnClickListener(v -> {
            Intent intent = adPresenter.getAdIntent(context(), imageAd);
            if (intent != null) {
                startActivity(intent);
            }
        });
    }

}
