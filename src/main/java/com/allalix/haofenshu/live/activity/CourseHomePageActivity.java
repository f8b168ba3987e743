/*
 * Shows one live course. A presenter loads its detail by the id taken from the intent.
 * onCourseLoaded then sets the entry state, seeds the clock from the server timestamp, starts a
 * one-second ticker, builds three tabs and binds the cover. The header shows the current lesson
 * and an enter button whose state follows the clock. Each tick adds a second, and an emission
 * passes only once the current lesson has ended, which moves to the next lesson or shows the ended
 * text. When opened after a payment, leaving goes to the main screen instead of just finishing.
 */
package com.allalix.haofenshu.live.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.base.BaseFragment;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.databinding.ActivityCourseHomepageBinding;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.live.adapter.CoursePagerAdapter;
import com.allalix.haofenshu.live.callback.CourseHomeView;
import com.allalix.haofenshu.live.fragment.CourseIntroFragment;
import com.allalix.haofenshu.live.fragment.CourseOutlineFragment;
import com.allalix.haofenshu.live.fragment.TeacherIntroFragment;
import com.allalix.haofenshu.live.presenter.CourseContract.CourseView;
import com.allalix.haofenshu.live.presenter.LiveOrderPresenter;
import com.allalix.haofenshu.view.scrolllayout.ScrollableHelper;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.utils.GenseeHelper;
import com.allalix.log.Logger;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.utils.ImageUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 直播好分数文理课程主页面
 */
public class CourseHomePageActivity extends BaseActivity implements CourseHomeView,
        CourseView, View.OnClickListener {

    public static final String EXTRA_COURSE_ID = "extra_courseid";
    public static final String EXTRA_FROM_PAY_SUCCESS = "extra_from_pay_success";

    /**
     * Rebuilt on every setupTabs call; refreshLiveFragment reads position 1 from it.
     */
    CoursePagerAdapter pagerAdapter;
    /**
     * The one-second ticker. startCountdown cancels an earlier one before creating a new one.
     */
    Subscription timerSubscription;
    private String courseId;
    /**
     * Set in onCourseLoaded. updateEntryState, setupTabs, bindCourse and tick all dereference it,
     * so they must run after that.
     */
    private CourseDetail mCourseDetail;
    /**
     * Created once; later setupTabs calls reuse these fragment instances and the titles.
     */
    ArrayList<BaseFragment> fragments;
    List<String> tabTitles;
    /**
     * Index into outlines of the lesson shown in the header. showOutlines sets it and the ticker
     * moves it forward.
     */
    private int currentIndex;
    private List<CourseOutline> outlines;
    /**
     * Clock in milliseconds, seeded from the server timestamp and advanced 1000 per tick. 0 means
     * unset to getCurrentTime.
     */
    long currentTime = 0;
    private boolean entryClosed; // 直播入口是否未开放
    private GenseeHelper liveHelper;
    private ActivityCourseHomepageBinding binding;
    /**
     * Non-null while the current lesson starts more than 10 minutes away; it is the text shown
     * when a click is blocked.
     */
    private String entryTip;
    private boolean mFromPaySuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_homepage);
        trackEvent("zbk_kczy_self_in");
        mFromPaySuccess = getIntent().getBooleanExtra(EXTRA_FROM_PAY_SUCCESS, false);
        binding.titleBar.setOnLeftButtonClickListener(this::onLeftButtonClick);
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        initViews();
        // Shares the activity's subscription set.
        liveHelper = new GenseeHelper(getSubscriptions());
        loadCourseDetail();
    }

    private void onLeftButtonClick(View v) {
        if (mFromPaySuccess) {
            goToMain();
        } else {
            finish();
        }
    }

    /**
     * 加载课程详情数据
     */
    private void loadCourseDetail() {
        // Hidden again by onCourseLoaded or showNoNetwork.
        showProgress(true);
        new LiveOrderPresenter(this).loadCourseDetail(courseId);
    }

    /**
     * 更新直播入口的状态
     */
    private void updateEntryState() {
        int entry = mCourseDetail.getEntry();
        // Entry values 1 and 3 open the live entry. Any other value, 0 included, closes it, and
        // updateOutlineItem then shows only the closed notice.
        if (entry == 1 || entry == 3) {
            entryClosed = false;
        } else {
            entryClosed = true;
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.coverImage
                .getLayoutParams();
        // Cover height is 5/12 of the screen width: 1080 px wide gives 5400 / 12 = 450 px.
        // Multiplying first keeps integer division from losing precision.
        layoutParams.height = HFSApplicationLike.getInstance().getScreenWidth() * 5 / 12;
        binding.coverImage.setLayoutParams(layoutParams);
        // Stays hidden until updateOutlineItem decides the lesson state.
        binding.btnIntoLive.setVisibility(View.GONE);
        binding.rlBugCourseClick.setOnClickListener(this);
    }

    /**
     * 设置滑动tab
     */
    private void setupTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(CourseIntroFragment.newInstance(mCourseDetail));
            LiveTeacher teacher = mCourseDetail.getTeacher();
            fragments.add(CourseOutlineFragment.newInstance(mCourseDetail, courseId, teacher));
            fragments.add(TeacherIntroFragment.newInstance(teacher));
            tabTitles = new ArrayList<>();
            tabTitles.add("课程介绍");
            tabTitles.add("课程大纲");
            tabTitles.add("老师介绍");
        }
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Selecting a tab logs an analytics event and syncs the pager. When the fragment is a
        // scrollable container, it is also handed to the scroll layout so nested scrolling follows
        // the visible tab.
        binding.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(CourseHomePageActivity.this,
                                "click_online_tutor_my_course_instructions");
                        break;
                    case 1:
                        MobclickAgent.onEvent(CourseHomePageActivity.this,
                                "click_online_tutor_my_course_structure");
                        break;
                    case 2:
                        MobclickAgent.onEvent(CourseHomePageActivity.this,
                                "click_online_tutor_my_course_teacher");
                        break;
                }
                Logger.debug("----onPageSelected-" + position);
                binding.viewPager.setCurrentItem(position);
                Fragment fragment = pagerAdapter.getItem(position);
                if (fragment instanceof ScrollableHelper.ScrollableContainer) {
                    binding.scrollLayout.getHelper()
                            .setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //默认选中课程大纲
        binding.viewPager.setCurrentItem(1);
    }

    private void bindCourse() {
        ImageUtils.loadImage(this, mCourseDetail
                .getCover(), R.drawable.mycourse_defaultpic, binding.coverImage,
                getResources().getColor(R.color.c13_a70), 10);
        // Data binding fills the remaining header views from the detail.
        binding.setCourseDetail(mCourseDetail);
    }

    @Override
    public void showOutlines(List<CourseOutline> outlines) {
        this.outlines = outlines;
        // The scan stops at the first lesson whose end time is after currentTime. If every lesson
        // has ended, currentIndex stays on the last one. With end times 100, 200 and 300 and
        // currentTime 250, the index is 2.
        if (outlines != null && outlines.size() > 0) {
            for (int i = 0; i < outlines.size(); i++) {
                CourseOutline outline = outlines.get(i);
                currentIndex = i;
                if (outline.getEndTime() > currentTime) {
                    break;
                }
            }

            // A null or empty list leaves the header untouched.
            updateOutlineItem(currentIndex);
        }
    }

    @Override
    public long getCurrentTime() {
        // The device clock is used only while no server timestamp has been set.
        if (currentTime == 0) {
            currentTime = System.currentTimeMillis();
        }
        return currentTime;
    }


    private void updateOutlineItem(int index) {
        if (entryClosed) {
            binding.outlineContainer.setVisibility(View.GONE); // 仅显示直播入口未开放的提示
            binding.entryClosedContainer.setVisibility(View.VISIBLE);
        } else {
            binding.outlineContainer.setVisibility(View.VISIBLE);
            binding.entryClosedContainer.setVisibility(View.GONE);
            // Needs a non-empty outlines list and an index in range. The index comes from
            // showOutlines or from the ticker's advance.
            CourseOutline outline = outlines.get(index);
            String text = String.valueOf(index + 1);
            // Numbers below 10 get a leading zero by adding 100 and dropping the first digit:
            // index 2 gives 103, then 03.
            if (index + 1 < 10) {
                text = String.valueOf(index + 1 + 100).substring(1);
            }
            binding.outlineTitleView.setText(text + "." + outline.getName());
            binding.btnIntoLive.setOnClickListener(this);

            // 60 * 10 * 1000 = 600000 ms, i.e. 10 minutes. Setting entryTip makes a click show the
            // tip instead of entering, until the ticking clock reaches the 10 minutes.
            if (outline.getStartTime() > currentTime + 60 * 10 * 1000) { // 距开课超过10分钟
                binding.btnIntoLive.setVisibility(View.VISIBLE);
                binding.btnIntoLive.setBackgroundResource(R.drawable.bg_live_into_unstart);
                entryTip = "开课前10分钟可进入";
            } else if (outline.getEndTime() > currentTime) { // 课程未结束
                entryTip = null;
                binding.btnIntoLive.setVisibility(View.VISIBLE);
                binding.btnIntoLive.setTextColor(getResources().getColor(R.color.c01));
            } else { // 课程已结束
                showCourseEnded();
            }
        }
    }

    private void startCountdown() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        // Only ticks for which tick returns true, meaning the current lesson has ended, reach
        // onSuccess.
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .compose(ObservableTransformers.<Long>applySchedulers())
                .filter(this::tick) // 计时
                .subscribe(new HttpObserver<Long>() {

                    @Override
                    public void onSuccess(Long aLong) {
                        Logger.debug("---subscribe " + isMainThread() + aLong
                                + "---" + currentIndex);
                        refreshLiveFragment();//刷新课程大纲列表
                        // 本节课结束
                        if (currentIndex < outlines.size() - 1) {
                            currentIndex++;
                            updateOutlineItem(currentIndex);
                        } else {
                            showCourseEnded();
                            unsubscribe();
                        }
                    }
                });

        // Tying it to the activity's subscription set lets the activity's subscription handling
        // reach it.
        addSubscription(timerSubscription);
    }

    private Boolean tick(Long count) {
        // The clock advances before any check, even while outlines are absent, and is written back
        // into the detail so the detail carries the same time.
        currentTime += 1000;
        mCourseDetail.setTimestamp(currentTime);
        Logger.debug("---mCurrentTime:" + currentTime
                + " isMainThread:" + isMainThread()
                + " index:" + currentIndex + " count:" + count);
        // Without outlines nothing can end, so no emission passes.
        if (outlines == null || outlines.size() == 0) {
            return false;
        }
        CourseOutline offlineState = outlines.get(currentIndex);
        // With an end of 60000 and currentTime 59000, the next tick makes 60000, so this returns
        // true.
        return (offlineState.getEndTime() <= currentTime);
    }

    private void showCourseEnded() {
        binding.btnIntoLive.setVisibility(View.GONE);
        binding.outlineTitleView.setText("课程已结束，请选择课节观看回放");
    }

    private void refreshLiveFragment() {
        // Position 1 is the outline tab built in setupTabs. The fragment is updated only while it
        // is attached.
        Fragment fragment = pagerAdapter.getItem(1);
        if (fragment instanceof CourseOutlineFragment && fragment.isAdded()) {
            ((CourseOutlineFragment) fragment).setCurrentIndex(currentIndex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_into_live:
                // An empty tip, or a lesson that has since come within 10 minutes, allows entry.
                if (TextUtils.isEmpty(entryTip) || outlines.get(currentIndex).getStartTime() <= currentTime + 60 * 10 * 1000) {
                    MobclickAgent.onEvent(this, "click_online_tutor_my_course_enter");
                    CourseInfo info = new CourseInfo();
                    info.setCourseId(courseId);
                    // The lesson's meeting key and name identify the live session to open.
                    info.setMtgKey(outlines.get(currentIndex).getMtgKey());
                    info.setName(outlines.get(currentIndex).getName());
                    liveHelper.enterLive(this, info, "click_online_tutor_my_course_enter");
                } else {
                    ToastUtils.showToast(this, entryTip);
                }
                break;
            case R.id.rl_bug_course_click:
                //听书卡点击跳转
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://m2.app.example/v2/#/listenCard");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showNoNetwork() {
        showProgress(false);
        findViewById(R.id.rl_no_network_course).setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {
        findViewById(R.id.rl_no_data_course).setVisibility(View.VISIBLE);
    }

    private void showProgress(boolean visible) {
        findViewById(R.id.rl_progress_course).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCourseLoaded(CourseDetail courseDetail) {
        showProgress(false);
        mCourseDetail = courseDetail;
        updateEntryState();
        // The server timestamp replaces any device time set earlier, so the countdown runs on
        // server time.
        currentTime = mCourseDetail.getTimestamp();
        // Entry state and clock are set before the ticker starts. setupTabs and bindCourse read
        // the detail assigned above.
        startCountdown();//开始倒计时
        setupTabs();
        bindCourse();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mFromPaySuccess) {
            goToMain();
        } else {
            finish();
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("launch_tab_key", 2);
        // Clearing the task removes this screen and any below it, so backing out of the main
        // screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
