/*
 * Drives the live-course home page: a grade picker in the title bar, an ad banner, a card for the
 * session now in progress, a horizontal free-course strip, entries for past and recorded courses,
 * and a pager with one LiveSubjectFragment per subject tab. onActivityCreated asks the presenters
 * for ads, tabs, free courses and pack options, and their results come back through the view
 * callbacks below. currentGrade is the shared state: it is read from LivePref, forced to a junior
 * or senior grade in onCreate, and changed by the pop menu. It sets the free-course query key, the
 * title, the pack-option match and the data of the subject pages. EventBus registration happens
 * with the first view creation and is undone in onDestroy.
 */
package com.allalix.live.gensee.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.ad.BannerAdapter;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.event.BindSuccEvent;
import com.allalix.hfs.event.ReChargeEvent;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.room.student.impl.LiveCoursesDbImpl;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.CourseSetActivity;
import com.allalix.live.gensee.activity.MyCourseActivity;
import com.allalix.live.gensee.activity.VideoProjectActivity;
import com.allalix.live.gensee.adapter.HFreeCourseAdapter;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.presenter.LiveContract;
import com.allalix.live.gensee.presenter.LiveMainPresenter;
import com.allalix.live.gensee.utils.LiveBadgeHelper;
import com.allalix.live.gensee.utils.LiveHelper;
import com.allalix.live.gensee.view.CourseChoiceListPopMenu;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.TabLayout;
import com.allalix.yxdnaui.YxTitleBar2a;
import com.allalix.yxrequest.career.famous.entity.PackOptions;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.entity.GoingSession;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment implements View.OnClickListener,
        LiveContract.LiveMainView, AdContract.View {
    /**
     * Intent extra read by CourseSetActivity; onClick sends 2 from the past-live entries and 1
     * from the free "more" link.
     */
    public static final String COURSE_SET_STATUS = "courseSetStatus";
    /**
     * Intent extra that carries currentGrade to CourseSetActivity.
     */
    public static final String GRADE = "choiceGrade";

    private RecyclerView freeCourseRecycler;

    /**
     * On an ad load failure the banner container keeps whatever visibility it already had.
     */
    @Override
    public void getAdsFail(int adType) {

    }


    /**
     * Carries one tab grade through the Flowable in onGetLiveTabs, pairing that grade with the
     * course list cached in the local database for it.
     */
    class TransformLiveData {
        private int grade;
        private boolean hasBadge;
        private List<LiveSubjectInfo> subjectInfos;

        public void setHasBadge(boolean hasBadge) {
            this.hasBadge = hasBadge;
        }

        public List<LiveSubjectInfo> getSubjectInfos() {
            return subjectInfos;
        }

        public boolean isHasBadge() {
            return hasBadge;
        }

        /**
         * Returns the grade stored by setGrade.
         */
        public int getGrade2() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setSubjectInfos(List<LiveSubjectInfo> subjectInfos) {
            this.subjectInfos = subjectInfos;
        }
    }

    private Activity hostActivity;

    private ScrollableLayout scrollableLayout;

    private TabLayout subjectTabs;

    private ViewPager viewPager;

    private YxTitleBar2a titleBar;
    private ConstraintLayout shieldPastLiveLayout;
    private LinearLayout noShieldPastLiveLayout;

    private BannerAdapter bannerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Keyed by tab grade; true when the fetched courses hold subjects newer than the cached ones.
     * It is filled asynchronously, and badges are drawn only once it has an entry for every tab
     * grade.
     */
    Map<Integer, Boolean> tabBadgeStates;
    /**
     * Parallel to tabTitles: index i of both lists describes the same tab and subject page.
     */
    List<Integer> tabGrades = new ArrayList<>();
    /**
     * Latest fetched course list per tab grade, written from the request callbacks in
     * onGetLiveTabs.
     */
    Map<Integer, List<LiveSubjectInfo>> subjectInfoByTab;
    private List<LiveSubjectFragment> subjectFragments;
    private LiveSubjectPagerAdapter subjectPagerAdapter;
    /**
     * Updated by the tab selection listener and by setPublicCourse. setupSubjectTabs restores it,
     * and it picks the page that gets activity results, grade updates and refreshes.
     */
    private int currentTabIndex = 0;
    /**
     * Read when the fragment is constructed. onCreate may replace it before any view uses it.
     */
    private String currentGrade = LivePref.getCachedStudentString();
    private CourseChoiceListPopMenu coursePopMenu;

    private AdPresenter adPresenter;

    private LiveMainPresenter livePresenter = new LiveMainPresenter(this);

    private HFreeCourseAdapter freeCourseAdapter;

    private ConstraintLayout nowCourseLayout;
    private TextView tvNowCourseName;
    private TextView tvNowCourseTime;
    private TextView tvFreeMore;

    private RelativeLayout freeLiveLayout;

    private View rootView;
    private LinearLayout mineRecordLayout;
    private LinearLayout pastLiveLayout;

    private LiveHelper liveHelper = new LiveHelper(getRxManager());
    /**
     * Free-course results keyed by query key, so switching back to a grade already loaded reuses
     * its list without a new request.
     */
    private Map<String, List<LiveSubjectInfo>> freeCourseCache = new HashMap<>();

    /**
     * Built from currentGrade, e.g. "高一" gives "高一,高中,全部" and "初二" gives "初二,初中,全部". It is also
     * sent to VideoProjectActivity as "mGrades".
     */
    private String queryKey;

    private LiveBadgeHelper.INotifyNoticeCallBack notifyCallBack;
    private OnChoiceGradListener gradeChoiceListener;
    private View adContainer;
    private AutoScrollViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;
    private LinearLayout topTeacherLayout;
    private ArrayList<PackOptions> packOptions = new ArrayList<>();
    private TextView tvMore;
    /**
     * Written only by hasGradeInPackOptions when an option matches currentGrade. It stays 0 until
     * then and is passed to the top-teacher route.
     */
    private int gradeId = 0;
    /**
     * Stops repeated setupSubjectTabs calls from stacking more than one selection listener on the
     * same TabLayout.
     */
    private boolean tabListenerAdded = false;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any stored grade with neither "初" nor "高", including "其他", is replaced by "初一" and saved
        // back, with a toast that differs for "其他". A value such as "初中全部" contains "初" and is
        // kept.
        if (!currentGrade.contains("初") && !currentGrade.contains("高")) {
            if (currentGrade.equals("其他")) {
                ToastUtils.show(getContext(), "暂无其他课程，已为您推荐最近课程");
                currentGrade = "初一";
                LivePref.setStudentString(currentGrade);
            } else {
                ToastUtils.show(getContext(), "暂无小学课程，已为您推荐最近课程");
                currentGrade = "初一";
                LivePref.setStudentString(currentGrade);
            }
        }
    }

    public interface OnChoiceGradListener {
        void onGradeChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, so EventBus registration, the
        // going-session request and view setup run only once. The gift-card popup check runs on
        // every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live, container, false);
            hostActivity = getActivity();
            EventBus.getDefault().register(this);
            livePresenter.getGoingSession();
            initViews();
        }
        LivePref.showGiftedCardPopup(getContext(), rootView);
        return rootView;
    }

    private void initFreeCourseList() {
        freeCourseRecycler = rootView.findViewById(R.id.recycle_free_list);
        freeCourseAdapter = new HFreeCourseAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        freeCourseRecycler.setLayoutManager(linearLayoutManager);
        // Only the first item gets this left offset. Every other item keeps the zero offsets set
        // by super.
        final int padding = CommonUtils.dp2px(getActivity(), 14.0F);
        freeCourseRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.set(padding, 0, 0, 0);
                }
            }
        });
        freeCourseRecycler.setAdapter(freeCourseAdapter);
    }

    private void initViews() {
        topTeacherLayout = rootView.findViewById(R.id.llTopTeacher);
        // Opens the teacher list with the grade id and pack options found by the last
        // hasGradeInPackOptions call. These are 0 and an empty list until pack options arrive.
        topTeacherLayout.setOnClickListener((view)->{
            UmengEvent.onEvent(hostActivity, "kf_kc_Bmsjt");
            //埋点跳转教授列表

            ARouter.getInstance().build("/career/famous/activity/FamousLectureHomeActivity")
                    .withInt("grade", gradeId)
                    .withSerializable("packOptions" , packOptions)
                    .navigation();

        });
        titleBar = rootView.findViewById(R.id.title);
        titleBar.getLeftView().setVisibility(View.GONE);
        titleBar.getBottomView().setVisibility(View.GONE);
        // Label depends on whether this is the student client.
        titleBar.getRightTitleView().setText(
                LivePref.isStudentClient2() ? R.string.mine_live_course
                        : R.string.my_child_live_course);
        titleBar.getRightTitleView().setTextColor(ContextCompat.getColor(context(), R.color.c12));
        titleBar.getRightTitleView().setOnClickListener((view) -> {
            UmengEvent.onEvent(hostActivity, "course_zbk_Bwdkc");
            Intent intent = new Intent(getActivity(), MyCourseActivity.class);
            getActivity().startActivity(intent);
        });
        titleBar.setTitleDrawableRight(R.drawable.live_putdown);
        initFreeCourseList();

        bannerPager = rootView.findViewById(R.id.banner_auto_scroll_pager);
        bannerIndicator = rootView.findViewById(R.id.banner_indicator);
        adContainer = rootView.findViewById(R.id.fl_banner_show);

        noShieldPastLiveLayout = rootView.findViewById(R.id.ll_no_shied_past_live);
        shieldPastLiveLayout = rootView.findViewById(R.id.ll_shied_past_live);
        tvMore = rootView.findViewById(R.id.tv_more);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_icon_arrow_right_bg);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMore.setCompoundDrawables(null,null,drawable,null);
        shieldPastLiveLayout.setOnClickListener(this);

        nowCourseLayout = rootView.findViewById(R.id.ll_now_course);
        tvNowCourseName = rootView.findViewById(R.id.tv_now_course_name);
        tvNowCourseTime = rootView.findViewById(R.id.tv_now_course_time);

        freeLiveLayout = rootView.findViewById(R.id.rl_free_live);
        tvFreeMore = rootView.findViewById(R.id.tv_free_more);
        tvFreeMore.setOnClickListener(this);

        mineRecordLayout = rootView.findViewById(R.id.ll_mine_record_course);
        pastLiveLayout = rootView.findViewById(R.id.ll_past_live);
        mineRecordLayout.setOnClickListener(this);
        pastLiveLayout.setOnClickListener(this);

        // Unselected tabs use c25 and the selected tab uses c12, the same colors applied to the
        // custom tab views later.
        subjectTabs = (TabLayout)rootView.findViewById(R.id.subject_tabs);
        subjectTabs.setTabTextColors(getResources().getColor(R.color.c25),
                getResources().getColor(R.color.c12));
        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        scrollableLayout = (ScrollableLayout) rootView.findViewById(R.id.scrollableLayout);

        updateTitle();

        coursePopMenu = new CourseChoiceListPopMenu(this.getContext());
        // Handles a grade pick. It stores the new grade, builds the query key, loads free courses
        // from the cache or the presenter, updates the title and the saved grade, pushes the grade
        // to the visible subject page and its neighbours, notifies the listener, and recomputes
        // the entry layout because the pack-option match depends on the grade.
        coursePopMenu.setOnItemSelectedListener((view, position, type) -> {
            UmengEvent.onEvent(getContext(), "course_zbk_njsx_Bxznj");
            coursePopMenu.dismiss();
            coursePopMenu.updateSelection(view, position, type);
            // Type 1 indexes the first grade list of the menu; any other type indexes the second.
            if (type == 1) {
                currentGrade = coursePopMenu.getFirstGradeList().get(position);
            } else {
                currentGrade = coursePopMenu.getSecondGradeList().get(position);
            }
            // Only a grade containing "高" is queried as senior. Everything else, including "初中全部",
            // falls into the junior branch, e.g. "初中全部" becomes "初中全部,初中,全部".
            if (!currentGrade.contains("高")) {
                queryKey = currentGrade + ",初中,全部";
            } else {
                queryKey = currentGrade + ",高中,全部";
            }
            if (!freeCourseCache.containsKey(queryKey)) {
                livePresenter.getFreeCourses(0, 5, 103, queryKey);
            } else {
                updateFreeCourseList(freeCourseCache.get(queryKey));
            }
            updateTitle();
            LivePref.setStudentString(currentGrade);
            // The adapter is null until onGetLiveTabs builds the pager, so early picks update only
            // the free list and title. getCurrentFragment is the page last recorded by
            // setPrimaryItem.
            if (subjectPagerAdapter != null) {
                subjectPagerAdapter.getCurrentFragment().updateData(currentGrade);
                updateAdjacentFragments();
            }
            if (gradeChoiceListener != null) {
                gradeChoiceListener.onGradeChanged();
            }
            setClassStatus();
        });

        // Toggles the menu and swaps the title arrow between the up and down drawables.
        titleBar.getCenterTextView().setOnClickListener((view) -> {
            UmengEvent.onEvent(getContext(), "course_zbk_Bnjsx");
            if (coursePopMenu.isShowing()) {
                coursePopMenu.dismiss();
                titleBar.setTitleDrawableRight(R.drawable.live_putdown);
            } else {
                titleBar.setTitleDrawableRight(R.drawable.live_packup);
                coursePopMenu.show(view);
            }
        });

        // Resets the title arrow to the down drawable whenever the menu is dismissed, including
        // the dismiss() call in the selection listener.
        coursePopMenu.setOnDismissListener(() -> {
            Drawable drawable1 = getResources().getDrawable(R.drawable.live_putdown);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            titleBar.setTitleDrawableRight(R.drawable.live_putdown);
        });
        // Runs before pack options arrive, so hasGradeInPackOptions returns false here and the
        // status is recomputed in showPackOptions.
        setClassStatus();
    }

    /**
     * 选择整个学段时标题只显示学段，例如：初中
     */
    private void updateTitle() {
        // Any value other than the two whole-stage ones is shown unchanged.
        if (TextUtils.equals(currentGrade, "初中全部")){
            titleBar.setTitle("初中");
        } else if (TextUtils.equals(currentGrade, "高中全部")) {
            titleBar.setTitle("高中");
        } else {
            titleBar.setTitle(currentGrade);
        }
    }

    /**
     * Builds one subject page per tab title, passing its index, the grade at the same index and
     * the title. tabGrades must therefore be at least as long as tabTitles.
     */
    private void setupSubjectTabs() {
        subjectFragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            subjectFragments.add(LiveSubjectFragment.newInstance(i, tabGrades.get(i), tabTitles.get(i)));
        }
        subjectPagerAdapter = new LiveSubjectPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(subjectPagerAdapter);
        subjectTabs.setupWithViewPager(viewPager);
        subjectTabs.setTabMode(0);
        // Because this listener is added only once, later rebuilds rely on it reading the
        // subjectFragments field, which by then holds the new list.
        if (!tabListenerAdded) subjectTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // set text style here
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView view = (TextView) customView.findViewById(R.id.tv_tab_live);
                    view.setTextSize(14);
                    view.setTextColor(ContextCompat.getColor(getActivity(), R.color.c25));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // set text style here
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView view = (TextView) customView.findViewById(R.id.tv_tab_live);
                    view.setTextSize(17);
                    view.setTextColor(ContextCompat.getColor(getActivity(), R.color.c12));
                    ImageView iv_live_tab_live_circle = customView.findViewById(R.id.iv_live_tab_live_circle);
                    iv_live_tab_live_circle.setVisibility(View.GONE);

                }
                // Points the scrollable header layout at the selected page so vertical scrolling
                // hands off to that page.
                currentTabIndex = tab.getPosition();
                UmengEvent.onEvent(getActivity(), "course_zbk_Bkmfl");
                scrollableLayout.getHelper().setCurrentScrollableContainer(
                        subjectFragments.get(currentTabIndex));
            }
        });
        tabListenerAdded = true;
        // Must follow setupWithViewPager, since the tabs to decorate exist only after that call.
        initTabViews();

        // Page 0 is the first scroll container. When another tab becomes selected, the selection
        // listener moves it to that page.
        scrollableLayout.getHelper().setCurrentScrollableContainer(
                subjectFragments.get(0));
        viewPager.setCurrentItem(currentTabIndex);
    }

    /**
     * Members qualify if a pack option matches the current grade. Others also need a VIP level of
     * at least 3 or the school activation flag, e.g. level 2 with the flag off gives false
     * whatever the options.
     */
    private Boolean isVipUser() {
        if (HfsCommonPref.isMember()) {
            return hasGradeInPackOptions();
        }
        return (StudentInfoSPCache.getSyVipLevel() >= 3 || HfsCommonPref.getSchoolConfig().isShowStudentSyVipActivation()) && hasGradeInPackOptions();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views already exist here, so every initial request is started now and its result lands
        // in the matching view callback.
        adPresenter = new AdPresenter(this);
        adPresenter.loadAds(102);
        livePresenter.getLiveTabs();
        // Same key rule as in the grade picker, so the first response is stored under the key
        // later lookups use.
        if (!currentGrade.contains("高")) {
            queryKey = currentGrade + ",初中,全部";
        } else {
            queryKey = currentGrade + ",高中,全部";
        }
        livePresenter.getFreeCourses(0, 5, 103, queryKey);
        livePresenter.getPackOptions();
    }

    /**
     * 把结果转给当前科目页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored. Only request code 1 is passed on, and only when
        // currentTabIndex is within the page list.
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            if (subjectFragments.size() > currentTabIndex) {
                subjectFragments.get(currentTabIndex).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A successful bind may change the ongoing session, so it is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindSuccEvent(BindSuccEvent event) {
        livePresenter.getGoingSession();
    }

    @Override
    public void onClick(View v) {
        // Both past-live layouts open the course set screen with status 2; the free "more" link
        // opens it with status 1. Each passes currentGrade.
        final int vId = v.getId();
        if (vId == R.id.ll_mine_record_course) {
            UmengEvent.onEvent(getActivity(), "course_zbk_Blbk");
            Intent intent = new Intent(getActivity(), VideoProjectActivity.class);
            intent.putExtra("mGrades", queryKey);
            startActivity(intent);
        } else if (vId == R.id.ll_past_live) {
            Intent intent = new Intent(getActivity(), CourseSetActivity.class);
            intent.putExtra(COURSE_SET_STATUS, 2);
            intent.putExtra(GRADE, currentGrade);
            UmengEvent.onEvent(getActivity(), "course_zbk_Bwqjx");
            startActivity(intent);
        } else if (vId == R.id.tv_free_more) {
            UmengEvent.onEvent(getActivity(), "course_zbk_Bmfgdkc");
            Intent intent = new Intent(getActivity(), CourseSetActivity.class);
            intent.putExtra(COURSE_SET_STATUS, 1);
            intent.putExtra(GRADE, currentGrade);
            startActivity(intent);
        } else if (vId == R.id.ll_shied_past_live) {
            Intent intent = new Intent(getActivity(), CourseSetActivity.class);
            intent.putExtra(COURSE_SET_STATUS, 2);
            intent.putExtra(GRADE, currentGrade);
            UmengEvent.onEvent(getActivity(), "course_zbk_Bwqjx");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void animateNowCourseHeight() {//动画效果
        // Grows the card from 0 to 80dp over one second by writing each animated value into its
        // layout height.
        ValueAnimator animator = ValueAnimator.ofInt(0, CommonUtils.dp2px(getActivity(), 80.0F));
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = nowCourseLayout.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            nowCourseLayout.setLayoutParams(params);
        });
        animator.start();
    }

    @Override
    public void onGetGoingSession(GoingSession goingSession) {
        if (goingSession.isExisting()) {
            final GoingSession.Info courseInfo = goingSession.getCourseInfo();
            // The grow animation plays only when the card was hidden, so later updates change the
            // text without replaying it.
            if (nowCourseLayout.getVisibility() == View.GONE) {
                animateNowCourseHeight();
                nowCourseLayout.setVisibility(View.VISIBLE);
            }
            tvNowCourseName.setText(courseInfo.getName());
            // E.g. session order 3 from 19:00 to 20:30 shows "正在上课：第3节 19:00~20:30".
            tvNowCourseTime.setText("正在上课：第" + courseInfo.getCurrentSessionOrder() + "节 "
                    + DateUtils.format(courseInfo.getCurrentSessionStartTime(), "HH:mm") + "~"
                    + DateUtils.format(courseInfo.getCurrentSessionEndTime(), "HH:mm"));
            // The listener is replaced on each callback so it captures the latest session. The
            // analytics event fires before the isFastClick check, so a tap that check rejects is
            // still counted.
            nowCourseLayout.setOnClickListener(v -> {
                CourseInfo course = new CourseInfo();
                course.setCourseId(courseInfo.getId());
                course.setMtgKey(courseInfo.getCurrentSessionMtgKey());
                course.setName(courseInfo.getName());
                UmengEvent.onEvent(getActivity(), "course_zbk_Bjjkk");
                if (CommonUtils.isFastClick()) {
                    return;
                }
                liveHelper.enterLive(getActivity(), course, "course_kczy_Bjrjs");
            });
        } else {
            // With no session in progress the card is hidden and its old click listener no longer
            // reachable.
            nowCourseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 从数据库获取本地课程数据与api获取到的数据比对
     */
    @Override
    public void onGetLiveTabs(List<String> tabTitles, List<Integer> tabGrades) {
        // Replaces both tab lists, clears the badge and course maps, and builds the pager before
        // any course data arrives.
        this.tabTitles = tabTitles;
        this.tabGrades = tabGrades;
        tabBadgeStates = new HashMap<>();
        subjectInfoByTab = new HashMap<>();
        setupSubjectTabs();
        Flowable.fromIterable(this.tabGrades)
                .map(grade -> {
                    TransformLiveData data = new TransformLiveData();
                    // No scheduler is applied in this chain, so each database read runs on the
                    // thread that called onGetLiveTabs.
                    data.setSubjectInfos(LiveCoursesDbImpl.INSTANCE.getCourses(grade));
                    data.setGrade(grade);
                    return data;
                })
                .flatMap(data -> {
                    // The inner request is subscribed here and the stream returns empty. The outer
                    // Flowable only drives one request per grade, and the results arrive in the
                    // callbacks below.
                    livePresenter.getSubjectCourses(-1, 10, data.getGrade2())
                            .subscribe(new YxSubscriber<List<LiveSubjectInfo>>() {
                                @Override
                                public void onSuccess(List<LiveSubjectInfo> courses) {
                                    subjectInfoByTab.put(data.getGrade2(), courses);
                                    // Both lists are filtered by the cached student grade before
                                    // comparing, so the badge reflects only courses for that
                                    // grade.
                                    tabBadgeStates.put(data.getGrade2(),
                                            LiveBadgeHelper.hasNewerSubjects(
                                                    LiveBadgeHelper.filterByGrade(data.getSubjectInfos(),
                                                            LivePref.getCachedStudentString()),
                                                    LiveBadgeHelper.filterByGrade(courses,
                                                            LivePref.getCachedStudentString())));
                                    // Badges are drawn only once the map has a result for as many
                                    // grades as there are tabs. If any request never succeeds,
                                    // they are not drawn.
                                    if (tabBadgeStates.size() == LiveFragment.this.tabGrades.size()) {
                                        updateTabBadges();
                                    }
                                }
                            });
                    return Flowable.empty();
                }).subscribe(new YxSubscriber<Object>() {
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner auto-scroll runs only while the fragment is resumed and restarts in onResume.
        bannerPager.stopAutoScroll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReChargeEvent(ReChargeEvent event) {
        // Only "vip" and "coach" recharges reset the adapter. Because getItemPosition returns
        // POSITION_NONE, the pages are rebuilt and reload with the new rights.
        if (TextUtils.equals(event.getType(), "vip")
                || TextUtils.equals(event.getType(), "coach")) {
            if (viewPager != null && subjectPagerAdapter != null) {
                viewPager.setAdapter(subjectPagerAdapter);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The callback runs after the pager and banner are restored.
        subjectTabs.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        bannerPager.startAutoScroll();
        if (notifyCallBack != null) {
            notifyCallBack.runLiveFragmentOnResume();
        }
    }

    public void reflesh() {
        // Reloads the current page and its neighbours, so it may be called only after
        // onGetLiveTabs has built the adapter. At index 0 the "previous" page is page 0 itself,
        // e.g. with three tabs it loads page 0, then page 1, then page 0 again.
        LiveSubjectFragment currentFragment = (LiveSubjectFragment) subjectPagerAdapter.getItem(currentTabIndex);
        LiveSubjectFragment previousFragment = (LiveSubjectFragment) subjectPagerAdapter.getItem(
                currentTabIndex - 1 >= 0 ? currentTabIndex - 1 : 0);
        LiveSubjectFragment nextFragment = currentTabIndex + 1 < subjectFragments.size()
                ? (LiveSubjectFragment) subjectPagerAdapter.getItem(currentTabIndex + 1) : null;
        if (previousFragment != null) {
            previousFragment.getData();
        }
        if (nextFragment != null) {
            nextFragment.getData();
        }
        if (currentFragment != null) {
            currentFragment.getData();
        }
    }

    public String getChoiceGrade() {
        return currentGrade;
    }

    /**
     * The listener is called after each grade pick, once the grade is saved and the pages are
     * updated.
     */
    public void setChoiceGradeListener(OnChoiceGradListener gradeChoiceListener) {
        this.gradeChoiceListener = gradeChoiceListener;
    }

    /**
     * 筛班后，原地更新页面
     */
    public void setClassStatus() {
        // The shield check is skipped for exempt users. The normal layout shows when the user
        // qualifies or courses are not shielded, e.g. a qualifying but shielded user sees the
        // normal layout with the recorded entry hidden and the top-teacher entry shown.
        Boolean isVip = isVipUser();
        Boolean userHasShield = HfsCommonPref.isShieldExempt();
        boolean shieldCourse = false;
        if (!userHasShield) {
            shieldCourse = ShieldUtil.isShield();
        }
        // Guards calls made before initViews has found the layouts.
        if (noShieldPastLiveLayout != null) {
            if (isVip || !shieldCourse) {
                noShieldPastLiveLayout.setVisibility(View.VISIBLE);
                shieldPastLiveLayout.setVisibility(View.GONE);
                mineRecordLayout.setVisibility(shieldCourse ? View.GONE : View.VISIBLE);
                topTeacherLayout.setVisibility(isVip ? View.VISIBLE : View.GONE);
            } else {
                noShieldPastLiveLayout.setVisibility(View.GONE);
                shieldPastLiveLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    public void setNotifyCallBack(LiveBadgeHelper.INotifyNoticeCallBack callBack) {
        this.notifyCallBack = callBack;
    }

    /**
     * 切换到第二个tab
     */
    public void setPublicCourse() {
        // The index is stored even when the pager is not built yet, so setupSubjectTabs later
        // opens tab 1 through setCurrentItem.
        currentTabIndex = 1;
        if (viewPager != null && subjectPagerAdapter != null && viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public void showFreeCourseList(String key, List<LiveSubjectInfo> info) {
        // Every response is cached, but only the one matching the current key is shown, so a late
        // reply for a previous grade cannot replace the visible list.
        freeCourseCache.put(key, info);
        if (key.equals(queryKey)) {
            updateFreeCourseList(info);
        }
    }

    @Override
    public void showPackOptions(List<PackOptions> options) {
        // Refills the existing list so the object handed to the top-teacher route stays the same.
        // The status is then recomputed with the new options.
        packOptions.clear();
        packOptions.addAll(options);
        setClassStatus();
    }

    @Override
    public void updateAds(List<AdData> data, int adType) {
        // An empty result hides the banner for any ad type; a non-empty one is shown only for type
        // 102.
        if (CommonUtils.isEmpty(data)) {
            adContainer.setVisibility(View.GONE);
        } else {
            if (adType == 102) {
                adContainer.setVisibility(View.VISIBLE);
                showBanner(data);
            }
        }
    }

    private void updateFreeCourseList(List<LiveSubjectInfo> info) {
        // The adapter always receives the list. The strip is visible only when the list is
        // non-empty and courses are not shielded.
        freeCourseAdapter.setData(info);
        if (CommonUtils.isEmpty(info)) {
            freeLiveLayout.setVisibility(View.GONE);
            freeCourseRecycler.setVisibility(View.GONE);
        } else if (ShieldUtil.isShield()) {
            freeLiveLayout.setVisibility(View.GONE);
            freeCourseRecycler.setVisibility(View.GONE);
        } else {
            freeLiveLayout.setVisibility(View.VISIBLE);
            freeCourseRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips the update once the fragment is detached. The first tab never shows a badge, and every
     * other tab follows its grade entry in tabBadgeStates.
     */
    final void updateTabBadges() {
        if (getContext() == null) {
            return;
        }

        for (int i = 0; i < tabGrades.size(); i++) {
            TabLayout.Tab tab = subjectTabs.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                ImageView circleView = (ImageView) tab.getCustomView().findViewById(R.id.iv_live_tab_live_circle);
                if (i == 0) {
                    circleView.setVisibility(View.GONE);
                } else {
                    boolean newSubject = tabBadgeStates.get(tabGrades.get(i));
                    circleView.setVisibility(newSubject ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Serves the pages straight from subjectFragments and remembers which page is primary, so
     * grade changes can reach the visible page.
     */
    public class LiveSubjectPagerAdapter extends FragmentPagerAdapter {
        private LiveSubjectFragment currentFragment;

        public LiveSubjectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return subjectFragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return subjectFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page the pager treats as current before delegating.
            currentFragment = (LiveSubjectFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public LiveSubjectFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so resetting the adapter rebuilds all pages instead
            // of reusing them.
            return POSITION_NONE;
        }
    }

    /**
     * Gives each tab a custom view with bold text and a hidden badge. The first tab starts at the
     * selected style (17sp, c12) and the others at the unselected one (14sp, c25), matching the
     * selection listener.
     */
    private void initTabViews() {
        for (int i = 0; i < subjectTabs.getTabCount(); i++) {
            TabLayout.Tab tab = subjectTabs.getTabAt(i);
            if (tab != null) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_live_tab_tip_circle, null);
                TextView textView = view.findViewById(R.id.tv_tab_live);
                ImageView iv_live_tab_live_circle = view.findViewById(R.id.iv_live_tab_live_circle);
                iv_live_tab_live_circle.setVisibility(View.GONE);
                textView.getPaint().setFakeBoldText(true);
                tab.setCustomView(view);

                textView.setText(tabTitles.get(i));
                if (i == 0) {
                    textView.setTextSize(17);
                    textView.setTextColor(ContextCompat.getColor(context(), R.color.c12));
                } else {
                    textView.setTextSize(14);
                    textView.setTextColor(ContextCompat.getColor(context(), R.color.c25));
                }
            }
        }
    }

    /**
     * Maps the six grade names to 0 through 5. Any other value, including "初中全部", maps to 0.
     */
    private int gradeToIndex() {
        int index = 0;
        switch (currentGrade) {
            case "初一":
                index = 0;
                break;
            case "初二":
                index = 1;
                break;
            case "初三":
                index = 2;
                break;
            case "高一":
                index = 3;
                break;
            case "高二":
                index = 4;
                break;
            case "高三":
                index = 5;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Scans every option, with no early exit, so gradeId ends as the grade of the last option
     * whose name equals currentGrade. E.g. options 初一 (7) and 初二 (8) with currentGrade 初二 give
     * true and gradeId 8. An empty list returns false and leaves gradeId unchanged.
     */
    private Boolean hasGradeInPackOptions() {
        if (packOptions.isEmpty()) {
            return false;
        }
        boolean isVip = false;
        for (int i = 0; i < packOptions.size(); i++) {
            if (packOptions.get(i).getGrade_name().equals(currentGrade)) {
                gradeId = packOptions.get(i).getGrade();
                isVip = true;
            }
        }
        return isVip;
    }

    /**
     * Builds a fresh adapter on each call, rotating every three seconds with the scroll duration
     * scaled by 4, and binds the indicator to the pager.
     */
    private void showBanner(final List<AdData> data) {
        bannerAdapter = new BannerAdapter(getContext(), 102, data);

        bannerPager.setInterval(3 * 1000);
        bannerPager.setAutoScrollDurationFactor(4);
        bannerPager.setAdapter(bannerAdapter);

        bannerIndicator.setViewPager(bannerPager);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (data != null && data.size() > position) {
                    data.get(position).getId();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pushes the new grade to the pages on either side of the current one, skipping any side that
     * falls outside the page list.
     */
    private void updateAdjacentFragments() {
        if (currentTabIndex < subjectFragments.size() - 1) {
            LiveSubjectFragment nextFragment = (LiveSubjectFragment) subjectPagerAdapter.getItem(
                    currentTabIndex + 1);
            if (nextFragment != null) {
                nextFragment.updateData(currentGrade);
            }
        }
        if (currentTabIndex >= 1) {
            LiveSubjectFragment previousFragment = (LiveSubjectFragment) subjectPagerAdapter.getItem(
                    currentTabIndex - 1);
            if (previousFragment != null) {
                previousFragment.updateData(currentGrade);
            }
        }
    }
}
