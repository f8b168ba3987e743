/*
 * Shows a live course's details, price and sign-up state, and moves the user from sign-up to the
 * order page. A presenter loads the course; onCourseDetailLoaded seeds a clock from the server
 * timestamp, starts a one-second countdown, builds three tabs and binds price and sign-up views.
 * The countdown walks through the outlines by end time and refreshes the outline tab each time a
 * lesson ends. Signing up runs a conflict check first, and a recharge event posted through
 * EventBus marks the course as signed up.
 */
package com.allalix.haofenshu.live.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.base.BaseActivity;
import com.allalix.base.BaseFragment;
import com.allalix.log.Logger;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityCourseIntroductionBinding;
import com.allalix.haofenshu.event.ReChargeEvent;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.live.adapter.CoursePagerAdapter;
import com.allalix.haofenshu.live.fragment.CourseDescriptionFragment;
import com.allalix.haofenshu.live.fragment.CourseOutlineFragment;
import com.allalix.haofenshu.live.fragment.CourseTeacherFragment;
import com.allalix.haofenshu.live.listener.CurrentTimeProvider;
import com.allalix.haofenshu.live.presenter.LiveCourseContract;
import com.allalix.haofenshu.live.presenter.LiveOrderPresenter;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ShareHelper;
import com.allalix.haofenshu.view.scrolllayout.ScrollableHelper;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.FormatUtils;
import com.allalix.utils.ImageLoaderUtils;
import com.allalix.yxrequest.lives.entity.CourseConflict;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;

/**
 * 课程介绍页面
 *
 */

public class CourseIntroductionActivity extends BaseActivity implements View.OnClickListener, CurrentTimeProvider, LiveCourseContract.CourseDetailView {

    /**
     * Intent key for the course id, which is passed to the presenter and to the order and share
     * calls.
     */
    public static final String EXTRA_COURSE_ID = "extra_courseid";
    private String courseId;
    private LiveOrderPresenter presenter;
    /**
     * Stays null until onCourseDetailLoaded runs; the pricing, tab, share and sign-up code reads
     * it.
     */
    private CourseDetail courseDetail;
    private ActivityCourseIntroductionBinding binding;
    private ShareHelper shareHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_introduction);

        setPageName("");
        binding.titleBar.setOnLeftButtonClickListener(this::onBackClick);

        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);

        // The cover is resized before any data arrives, so the layout does not jump once the image
        // loads.
        adjustCoverHeight();
        presenter = new LiveOrderPresenter(this);
        initViews();

        // Paired with the unregister call in onDestroy, so the activity only receives recharge
        // events while it exists.
        EventBus.getDefault().register(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Only events whose type is "live" count; the course is marked signed up locally, one seat is
     * added to the count, and RESULT_OK tells the caller to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeSuccess(ReChargeEvent chargeEvent) {
        if (TextUtils.equals(chargeEvent.type, "live")) {
            courseDetail.setSignedUp(true);
            updateSignUpState(courseDetail.getStudentCountLimit(), courseDetail.getStudentNumber() + 1);
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Dropping the helper lets any share dialog it holds be released with the activity.
        if (shareHelper != null) {
            shareHelper = null;
        }
    }

    private void initViews() {
        // The progress view stays visible until onCourseDetailLoaded or the no-network or no-data
        // views take over.
        showProgress(true);
        binding.rlBugCourseClick.setOnClickListener(this);
        presenter.loadCourseDetail(courseId);
    }

    /**
     * Called only after the detail has loaded, because shareCourse reads courseDetail.
     */
    private void setupShareButton() {
        binding.titleBar.setRightButton(R.drawable.nav_button_share_selector, this::onShareClick);

    }

    private void onShareClick(View view) {
        MobclickAgent.onEvent(this, "click_class_share");

        // Created on the first tap and then reused for later shares.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }

        shareHelper.showShareDialog(this::shareCourse);
    }

    private void shareCourse(SHARE_MEDIA share_media) {
        // The description is preferred, and the name is used when the description is empty.
        String desc = TextUtils.isEmpty(courseDetail.getDescription()) ? courseDetail.getName() : courseDetail.getDescription(); //默认分享课程的名字
        shareHelper.share(desc, courseDetail.getName(), R.drawable.share_app_icon, String.format("", courseId));
    }

    private void openLiveOrderDetail() {
        Intent intent = new Intent(this, LiveOrderDetailActivity.class);
        intent.putExtra("key_course_detail", courseDetail);
        intent.putExtra("key_course_id", courseId);
        startActivity(intent);
    }

    private void adjustCoverHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ivCover.getLayoutParams();
        // Sets the height to 5/12 of the screen width; for example, a 1080 px wide screen gives
        // 450 px.
        layoutParams.height = HFSApplicationLike.getInstance().getScreenWidth() * 5 / 12;
        binding.ivCover.setLayoutParams(layoutParams);
    }

    /**
     * Built once in setupTabs and reused, so repeated calls keep the same fragment instances.
     */
    ArrayList<BaseFragment> fragments;
    List<String> tabTitles;
    CoursePagerAdapter pagerAdapter;

    private void setupTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(CourseDescriptionFragment.newInstance(courseDetail));
            LiveTeacher teacher = courseDetail.getTeacher();
            fragments.add(CourseOutlineFragment.newInstance(courseDetail, courseId, teacher));
            fragments.add(CourseTeacherFragment.newInstance(teacher));

            tabTitles = new ArrayList<>();
            tabTitles.add("");
            tabTitles.add("");
            tabTitles.add("");
        }
        // The adapter is created on every call, but it wraps the cached fragment list.
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // On each tab choice this sends an analytics event, moves the pager to that tab, and hands
        // the page's scrollable view to the scrollable layout so that inner and outer scrolling
        // stay in step.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                switch (index) {
                    case 0:
                        MobclickAgent.onEvent(CourseIntroductionActivity.this, "click_online_tutor_course_instructions");
                        break;
                    case 1:
                        MobclickAgent.onEvent(CourseIntroductionActivity.this, "click_online_tutor_course_structure");
                        break;
                    case 2:
                        MobclickAgent.onEvent(CourseIntroductionActivity.this, "click_online_tutor_course_teacher");
                        break;
                }
                Logger.d("----onPageSelected-" + index);
                binding.viewPager.setCurrentItem(index);

                Fragment fragment = pagerAdapter.getItem(index);
                if (fragment instanceof ScrollableHelper.ScrollableContainer) {
                    binding.scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first page's container is set directly below, so scrolling works before the user
        // taps any tab.
        binding.viewPager.setCurrentItem(0);

        Fragment fragment = pagerAdapter.getItem(0);
        if (fragment instanceof ScrollableHelper.ScrollableContainer) {
            binding.scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
        }

    }

    /**
     * Loads the cover with a placeholder, fills in the price and sign-up views, and then hands the
     * model to the data binding layout.
     */
    private void bindCourseDetail() {
        ImageLoaderUtils.loadImage(this, courseDetail.getCover(), R.drawable.mycourse_defaultpic, binding.ivCover);

        showPrice();
        updateSignUpState(courseDetail.getStudentCountLimit(), courseDetail.getStudentNumber());

        binding.setCourseDetail(courseDetail);
    }

    /**
     * A value of -1 means a member price, promotion or discount is not set. Live members who have
     * a member price see that price with the list price beside it. VIPs see the discounted price
     * as the main price, with the list price struck through. Other users see the list or promotion
     * price as the main price, and the discounted figure is shown separately. For example, a
     * discount of 0.8 on a price of 199 gives 159.2.
     */
    private void showPrice() {
        if (courseDetail.getLiveCourseMemberPrice() != -1 && AppConfig.isLiveMember()) {
            binding.tvPrice.setText("" + courseDetail.getLiveCourseMemberPrice());
            binding.tvMemberTitle.setText("");
            binding.tvPromotionTip.setVisibility(View.GONE);
            binding.tvOriginalPrice.setText(FormatUtils.formatDecimal(courseDetail.getPrice(), 2));
        } else if (AppConfig.isVip()) {
            if (courseDetail.getPromotionPrice() == -1) {
                if (courseDetail.getMemberDiscount() == -1) {
                    setPriceViews(FormatUtils.formatDecimal(courseDetail.getPrice(), 2), "", "", "", "");
                } else {
                    float discountPrice = courseDetail.getMemberDiscount() * courseDetail.getPrice();
                    binding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    setPriceViews(FormatUtils.formatDecimal(discountPrice, 2), "", "", FormatUtils.formatDecimal(courseDetail.getPrice(), 2), "");
                }
            } else {
                if (courseDetail.getMemberDiscount() == -1) {
                    setPriceViews(FormatUtils.formatDecimal(courseDetail.getPromotionPrice(), 2), "", "", FormatUtils.formatDecimal(courseDetail.getPrice(), 2), "");
                } else {
                    float discountPrice = courseDetail.getMemberDiscount() * courseDetail.getPromotionPrice();
                    binding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    setPriceViews(FormatUtils.formatDecimal(discountPrice, 2), "", "", FormatUtils.formatDecimal(courseDetail.getPrice(), 2), "" + FormatUtils.formatDecimal(courseDetail.getPromotionPrice(), 2));
                }
            }
        } else {
            if (courseDetail.getPromotionPrice() == -1) {
                if (courseDetail.getMemberDiscount() == -1) {
                    setPriceViews(FormatUtils.formatDecimal(courseDetail.getPrice(), 2), "", "", "", "");
                } else {
                    float discountPrice = courseDetail.getMemberDiscount() * courseDetail.getPrice();
                    binding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    setPriceViews(FormatUtils.formatDecimal(courseDetail.getPrice(), 2), "", "" + FormatUtils.formatDecimal(discountPrice, 2), "", "");
                }
            } else {
                if (courseDetail.getMemberDiscount() == -1) {
                    setPriceViews(FormatUtils.formatDecimal(courseDetail.getPromotionPrice(), 2), "", "", FormatUtils.formatDecimal(courseDetail.getPrice(), 2), "");
                } else {
                    float discountPrice = courseDetail.getMemberDiscount() * courseDetail.getPromotionPrice();
                    // Here the discount is taken from the promotion price, not the list price, and
                    // the result goes into the tip text.
                    setPriceViews(FormatUtils.formatDecimal(courseDetail.getPromotionPrice(), 2), "", "", FormatUtils.formatDecimal(courseDetail.getPrice(), 2), "" + FormatUtils.formatDecimal(discountPrice, 2));
                }
            }
        }
    }

    /**
     * The first argument fills the main price, the second toggles the member title's visibility,
     * the third fills the member hint, the fourth fills the original-price field and the fifth
     * fills the promotion tip.
     */
    private void setPriceViews(String expiryPrice, String memberTitle, String memberContent, String dicountPrice, String tittleText) {
        binding.tvPrice.setText(expiryPrice);
        if (TextUtils.isEmpty(memberTitle)) {
            binding.tvMemberTitle.setVisibility(View.GONE);
        } else {
            binding.tvMemberTitle.setVisibility(View.VISIBLE);
            binding.tvMemberTitle.setText(memberTitle);
        }

        binding.tvMemberContent.setText(memberContent);
        if (!TextUtils.isEmpty(memberContent) && memberContent.startsWith("")) {
            binding.tvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        binding.tvOriginalPrice.setText(dicountPrice);
        binding.tvPromotionTip.setText(tittleText);
    }

    private void updateSignUpState(int max, int register) {
        // The click listener is cleared first, so only the branch that still allows sign-up
        // attaches it again.
        binding.llSignUp.setOnClickListener(null);
        if (courseDetail.isSignedUp()) {
            binding.signedUpTag.setVisibility(View.VISIBLE);
            binding.llSignUp.setBackgroundColor(getResources().getColor(R.color.r01));
            binding.tvSignUp.setText("");
            binding.tvSignUp.setTextColor(getResources().getColor(R.color.c01_50));
        } else {
            binding.signedUpTag.setVisibility(View.GONE);
            // A max of 0 or less means there is no seat limit. With max 30 and 30 students
            // registered the course is full, and the button is not clickable.
            if (max > 0 && max - register <= 0) {
                binding.llSignUp.setBackgroundColor(getResources().getColor(R.color.r06));
                binding.tvSignUp.setText("");
                binding.tvSignUp.setTextColor(getResources().getColor(R.color.c01));
            } else {
                binding.llSignUp.setBackgroundResource(R.drawable.yx_b61_selector);
                binding.llSignUp.setOnClickListener(this);
                binding.tvSignUp.setText(courseDetail.getEndTime() > currentTime ? "" : "");
                binding.tvSignUp.setTextColor(getResources().getColor(R.color.c01));
            }
        }

        String tip = "";
        // With a limit, remaining = max − register, clamped at 0; for example, 30 − 28 = 2.
        // Without a limit, the registered count is shown instead. The label is hidden whenever the
        // value is 0.
        int leave = register;
        if (max > 0) {
            leave = max - register;
            if (leave < 0) {
                leave = 0;
            }
            tip = "" + leave + "";
        } else {
            tip = register + "";
        }
        if (leave == 0) {
            binding.tvRemaining.setVisibility(View.GONE);
        } else {
            binding.tvRemaining.setVisibility(View.VISIBLE);
            binding.tvRemaining.setText(tip);
        }
    }


    List<CourseOutline> outlines;
    /**
     * Index of the first lesson that has not ended yet; the countdown compares its end time
     * against the clock.
     */
    int currentOutlineIndex; //刷新到了第几节

    @Override
    public void onOutlinesLoaded(List<CourseOutline> outlines) {
        this.outlines = outlines;

        // The list is stored even when it is empty or null, so the sign-up click can check for
        // that case.
        if (outlines == null || outlines.size() <= 0) {
            return;
        }

        // Stops at the first outline whose end time is later than currentTime, or stays on the
        // last one if all have ended. With end times 10, 20 and 30 and a clock of 25, the index is
        // 2.
        for (int i = 0; i < outlines.size(); i++) {
            CourseOutline outline = outlines.get(i);
            currentOutlineIndex = i;
            if (outline.getEndTime() > currentTime) {
                break;
            }
        }
    }

    /**
     * Server-based clock in milliseconds; it is seeded from the course timestamp and then advanced
     * by 1000 on each countdown tick.
     */
    long currentTime = 0l;

    @Override
    public long getCurrentTime() {
        // Falls back to the device clock when no server time is known yet, and keeps that value
        // from then on.
        if (currentTime == 0) {
            currentTime = System.currentTimeMillis();
        }

        return currentTime;
    }


    /**
     * 开始计时
     */
    Subscription countdownSubscription;

    private void startCountdown() {
        // A running countdown is cancelled first, so repeated loads do not stack timers that each
        // add 1000 ms per second.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }

        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .filter(this::onCountdownTick)
                .compose(ObservableTransformers.applySchedulers())
                .subscribe(new HttpObserver<Long>() {
                    @Override
                    public void onResult(Long aLong) {
                        Logger.d("---subscribe " + isMainThread() + aLong + "---" + currentOutlineIndex);
                        refreshLessonFragment();
                        // After refreshing, the countdown moves on to the next lesson, and it
                        // stops once the last lesson has been handled.
                        if (currentOutlineIndex < outlines.size() - 1) {
                            currentOutlineIndex++;
                        } else {
                            unsubscribe();
                        }
                    }
                });
        // Registered with the base activity so it is tied to the activity's subscriptions.
        addSubscription(countdownSubscription);
    }

    /**
     * Runs each second before the scheduler hop: it advances the clock and lets a tick through
     * only when the current lesson's end time has been reached. Ticks are dropped while the
     * outlines are not loaded.
     */
    private Boolean onCountdownTick(Long aLong) {
        currentTime += 1000;
        Logger.d("---mCurrentTime:" + currentTime + " isMainThread:" + isMainThread() + " index:" + currentOutlineIndex + " count:" + aLong);
        if (outlines == null || outlines.size() == 0) {
            return false;
        }
        return outlines.get(currentOutlineIndex).getEndTime() <= currentTime;
    }

    private void refreshLessonFragment() {
        //刷新课节页面
        Fragment fragment = pagerAdapter.getItem(1);
        // Page 1 is the outline tab; it is refreshed only while its fragment is attached.
        if (fragment instanceof CourseOutlineFragment && fragment.isAdded()) {
            ((CourseOutlineFragment) fragment).refreshOutline(currentOutlineIndex);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bug_course_click:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
                break;
            case R.id.ll_sign_up:
                MobclickAgent.onEvent(this, "click_online_tutor_course_join");

                // Sign-up needs the lesson list, so without it only a toast is shown.
                if (outlines == null || outlines.size() <= 0) {
                    Toast.makeText(this, "未获取到课节信息", Toast.LENGTH_SHORT).show();
                } else {
                    showLoadingDialog("");
                    // The result arrives in onCourseConflict, which dismisses the loading dialog.
                    presenter.checkCourseConflict(courseId);

                }

                break;
        }
    }

    @Override
    public void showNoNetwork() {
        findViewById(R.id.rl_no_network_course).setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {
        findViewById(R.id.rl_no_data_course).setVisibility(View.VISIBLE);
    }

    @Override
    public void onCourseDetailLoaded(CourseDetail courseDetail) {
        showProgress(false);
        this.courseDetail = courseDetail;
        // The server timestamp replaces the device clock before the countdown and the sign-up
        // label read it. The tabs are set up before bindCourseDetail and the share button is added
        // last.
        currentTime = courseDetail.getTimestamp();
        startCountdown();
        setupTabs();
        bindCourseDetail();
        setupShareButton();
    }

    @Override
    public void onCourseConflict(CourseConflict courseConflict) {
        // A null result is ignored. With a conflict, the user must confirm before the order page
        // opens, and confirming or cancelling each sends an analytics event.
        if (courseConflict != null) {
            dismissLoadingDialog();
            if (courseConflict.isHasConflict()) {
                DialogUtil.createBuilder(this, R.string.conflict_tip, "")
                        .setPositiveButton("", this::onJoinConfirmed)
                        .setOnCancelListener(this::onJoinCancelled)
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
            } else {
                openLiveOrderDetail();
            }
        }
    }

    private void onJoinConfirmed(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(this, "click_online_tutor_course_join_continue");
        openLiveOrderDetail();
    }

    private void onJoinCancelled(DialogInterface dialog) {
        MobclickAgent.onEvent(this, "click_online_tutor_course_join_cancel");
    }


    private void showProgress(boolean isShow) {
        findViewById(R.id.rl_progress_course).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK receives replies from the apps it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
