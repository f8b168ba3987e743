/*
 * Shows a month calendar of live lessons with per-day lesson counts, and below it the lessons of
 * the selected day. Month navigation from CurriculumView calls loadMonthSessions, and the
 * presenter's reply in onGetLiveEverydaySessionCount writes the day marks. Selecting a day stores
 * selectedDay and requests that day's courses. Their reply, onGetLivePeriodCoursesDetail, rebuilds
 * the lesson list and switches between the header and the empty view. The first count reply also
 * requests today's courses. Tapping a lesson compares its times with server time to show a
 * not-started dialog, enter the live class or play the replay.
 */
package com.allalix.live.gensee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.CourseHomePageActivity;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.entity.YearMonth;
import com.allalix.live.gensee.entity.YearMonthDay;
import com.allalix.live.gensee.presenter.LiveCalenderContract;
import com.allalix.live.gensee.presenter.LiveCalenderPresenter;
import com.allalix.live.gensee.utils.CurriculumTimeUtil;
import com.allalix.live.gensee.utils.LiveHelper;
import com.allalix.live.gensee.view.CurriculumView;
import com.allalix.ui.TextTagSpan;
import com.allalix.ui.Truss;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.lives.entity.EverydaySession;
import com.allalix.yxrequest.lives.entity.PeriodCoursesDetail;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LiveCurriculumFragment extends BaseFragment implements LiveCalenderContract.CalenderView,
        CurriculumView.OnMonthChangedListenter,
        CurriculumView.OnClickPreMonthListener,
        CurriculumView.OnClickNextMonthListener,
        CurriculumView.OnSelectedDayChangedListener {

    private CurriculumView calendarView;
    private TextView dailyLessonTv;
    private RecyclerView recyclerView;

    private View rootView;
    private boolean isMember = false;

    /**
     * Year and 1-based month last loaded; showDailyCounts reads these fields, not the reply, to
     * build the YearMonth that the marks are attached to.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    private YearMonth displayedMonth;
    /**
     * Day whose lessons are listed; the header text and the empty hint are built from it.
     */
    private YearMonthDay selectedDay;
    /**
     * Captured in onCreateView and compared by formatted text in updateEmptyHint to choose the
     * today wording.
     */
    private YearMonthDay todayDay;
    private LiveHelper liveHelper;
    /**
     * Created with the fragment and given it as the view, so replies come back through the
     * CalenderView callbacks below.
     */
    private LiveCalenderPresenter presenter = new LiveCalenderPresenter(this);
    LinearLayout courseContainer;
    private RelativeLayout emptyView;
    private TextView noCourseTv;
    /**
     * Only ever incremented, so the today request in onGetLiveEverydaySessionCount goes out on the
     * first count reply alone and later months do not repeat it.
     */
    private int sessionCountRequests = 0;
    private boolean needsReload = false;

    /**
     * Requests counts from the start of day 1 to the end of the month's last day; the start text
     * is not zero padded, so month 3 gives text ending in "/3/01".
     */
    private void loadMonthSessions(int year,int month){
        //请求本月每天的课程统计
        presenter.getEverydaySessionCount(
                CurriculumTimeUtil.dayStartMillis(year+"/"+month+"/01"),
                CurriculumTimeUtil.dayEndMillis(CurriculumTimeUtil.lastDayOfMonthText(year,month)));
    }


    @Override
    public void showNoData() {   //无课程
        dailyLessonTv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        noCourseTv.setVisibility(View.VISIBLE);
        updateEmptyHint();
    }

    private void bindCourseName(String subject, String name, TextView nameView) {
        // The tag chip is 26dp by 15dp with an 8dp margin, 9sp text and the tab background; only
        // the subject is appended between pushSpan and popSpan, and the course name follows as
        // plain text.
        Truss truss = new Truss();
        truss.pushSpan(new TextTagSpan(getActivity(), CommonUtils.dp2px(26f), CommonUtils.dp2px(15f))
                .setMargin(CommonUtils.dp2px(8f))
                .setTextColor(getActivity().getResources().getColor(R.color.r25))
                .setTextSize((float) CommonUtils.sp2px(9f))
                .setBackgroundResource(R.drawable.live_rl_tab_kc)).append(subject).popSpan().append(name);
        nameView.setText(truss.build());
    }

    /**
     * @param periodCoursesDetails
     */
    private void showCourses(List<PeriodCoursesDetail> periodCoursesDetails) {

        //添加前先清空上一级已有内容
        courseContainer.removeAllViews();

        // A null or empty list leaves the container cleared and the header text unchanged; only
        // the first PeriodCoursesDetail is read, and its sessions form the day's list.
        if (periodCoursesDetails != null && periodCoursesDetails.size() > 0) {
            final List<PeriodCoursesDetail.SessionsBean> lessons = periodCoursesDetails.get(0).getSessions();
            //设置共多少节课

            String countString = "";
            // When CurriculumTimeUtil.formatDate gives an empty string for the selected day, the
            // header says 今天 instead of a date.
            if (TextUtils.isEmpty(CurriculumTimeUtil.formatDate(selectedDay))) {
                // The member upsell suffix is added only when neither ShieldUtil.isShielded() nor isMember
                // holds.
                if (ShieldUtil.isShielded()) {
                    countString = "今天共" + lessons.size() + "节";
                } else if (isMember) {
                    countString = "今天共" + lessons.size() + "节";
                } else {
                    countString = "今天共" + lessons.size() + "节,成为会员免费上所有课程";
                }

            } else {
                if (ShieldUtil.isShielded()) {
                    countString = CurriculumTimeUtil.formatWeekdayDate(selectedDay) + "共" + lessons.size() + "节";
                } else if (isMember) {
                    countString = CurriculumTimeUtil.formatWeekdayDate(selectedDay) + " 共" + lessons.size() + "节";
                } else {
                    countString = CurriculumTimeUtil.formatWeekdayDate(selectedDay) + "共" + lessons.size() + "节,成为会员免费上所有课程";
                }

            }
            dailyLessonTv.setText(countString);

            // Each item is inflated with a null parent, so the container does not supply layout
            // params for the item's root.
            for (int i = 0; i < lessons.size(); i++) {
                //设置课程列表内容
                View lessonView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_calender_for_date, null);

                TextView courseName = (TextView) lessonView.findViewById(R.id.tv_live_course_name);
                TextView courseTimeRange = (TextView) lessonView.findViewById(R.id.tv_live_course_time_range);
                TextView courseCount = (TextView) lessonView.findViewById(R.id.tv_live_course_count);

                final PeriodCoursesDetail.SessionsBean lesson = lessons.get(i);
                courseName.setText(lesson.getCourseName());
                // The name row shows only when isSignedUp() returns 1; otherwise it is gone even
                // though its text is set.
                courseName.setVisibility(lesson.isSignedUp() == 1 ? View.VISIBLE : View.GONE);
                // Times are shown as hours and minutes, e.g. a 19:00 start and a 20:30 end give
                // "19:00 ~ 20:30".
                courseTimeRange.setText(DateUtils.format(lesson.getCurrentSessionStartTime(), "HH:mm") + " ~ " +
                        DateUtils.format(lesson.getCurrentSessionEndTime(), "HH:mm")
                );
                // E.g. session 3 of 10 reads "3/10节".
                courseCount.setText(lesson.getCurrentSessionNo() + "/" + lesson.getTotalSessionCount() + "节");

                //以列表下标做当前课程的标记
                lessonView.setTag(i);
                //设置科目实体对象
                final PeriodCoursesDetail.SessionsBean lessonBean = lessons.get(i);
                // Replaces the plain name set above with the subject tag followed by the name;
                // lesson and lessonBean are the same list element.
                bindCourseName(lessonBean.getSubject(), lesson.getCourseName(), courseName);

                lessonView.setOnClickListener(v -> {
                    // Read at tap time, not when the list is built, so a list left open still
                    // picks the branch that matches the current moment.
                    long now = YxServerAPI.getServerTime();
                    CourseInfo courseInfo = new CourseInfo();
                    courseInfo.setCourseId(lessonBean.getCourseId());
                    courseInfo.setMtgKey(lessonBean.getMtgKey());
                    courseInfo.setName(lessonBean.getCourseName());
                    // Start, end and now are compared directly and must share one clock and unit.
                    // Before the start a dialog is shown, up to the end the live path runs, and
                    // after the end liveHelper.playReplayWithToast runs.
                    if (lessonBean.getCurrentSessionStartTime() > now) {
                        // Cancel only logs an event; the positive button logs one and opens the
                        // course home page for this course id.
                        DialogUtil.createBuilder(getActivity(), "课程尚未开始，请注意上课时间")
                                .setNegativeButton(R.string.cancle, (dialog, which) -> {
                                    UmengEvent.onEvent(getContext(), "course_kczy_kjwkst_Bqx");
                                })
                                .setPositiveButton("课程主页", (dialog, which) -> {
                                    UmengEvent.onEvent(getContext(), "course_kczy_kjwkstk_Bkczy");
                                    Intent intent = new Intent(getContext(),
                                            CourseHomePageActivity.class);
                                    intent.putExtra("extra_courseid", lessonBean.getCourseId());
                                    startActivity(intent);
                                })
                                .create().show();
                    } else if (lessonBean.getCurrentSessionEndTime() > now) {  //is living
                        // The cast selects the String overload of liveHelper.enterLive.
                        liveHelper.enterLive(getActivity(), courseInfo, (String) null);

                    } else {    //end
                        liveHelper.playReplayWithToast(getActivity(), courseInfo);

                    }
                });

                // Items are appended in session order, matching the index stored as each view's
                // tag.
                courseContainer.addView(lessonView);
            }

        }
    }

    /**
     * Builds a date-to-label map: a count of 3 gives "3节" and a count of 0 gives an empty label.
     * If a date repeats, its last entry wins.
     */
    private void showDailyCounts(List<EverydaySession> everydaySessions){
        YearMonth ym = new YearMonth(currentYear,currentMonth);
        //更新显示
        HashMap<String,String> sessions = new HashMap<>();
        for (int i = 0; i < everydaySessions.size(); i++) {
            String content = everydaySessions.get(i).getCount() != 0
                    ? everydaySessions.get(i).getCount()+"节"
                    : "";
            sessions.put(everydaySessions.get(i).getDate(), content);
        }
        calendarView.setDayMarks(ym,sessions);
    }

    /**
     * @param isMenber 是否会员
     * @param month 月份
     * @param year 年份
     */
    public static LiveCurriculumFragment newInstance(boolean isMenber, int month, int year){
        // isMember is read back from these arguments on the first onCreateView and decides whether
        // the lesson header carries the member upsell suffix.
        LiveCurriculumFragment fragment = new LiveCurriculumFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMember",isMenber);
        bundle.putInt("mMonth",month);
        bundle.putInt("mYear",year);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void goToToday(){  //返回当天显示
        // calendarView is set only in onCreateView, so this must not be called before the view
        // exists.
        calendarView.selectToday();
    }

    /**
     * Same steps as onClickPreMonth and onMonthChanged: the request uses the argument directly,
     * and the fields are then updated for showDailyCounts to key the marks.
     */
    @Override
    public void onClickNextMonth(YearMonth yearMonth) {
        loadMonthSessions(yearMonth.getYear(),yearMonth.getMonth());
        currentYear = yearMonth.getYear();
        currentMonth = yearMonth.getMonth();
        displayedMonth = yearMonth;
    }

    @Override
    public void onClickPreMonth(YearMonth yearMonth) {
        loadMonthSessions(yearMonth.getYear(),yearMonth.getMonth());
        currentYear = yearMonth.getYear();
        currentMonth = yearMonth.getMonth();
        displayedMonth = yearMonth;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives view destruction, so the layout is inflated and isMember read only
        // once; the lookups and the reset to today below run on every call.
        if(rootView == null){
            isMember = getArguments().getBoolean("isMember", false);
            rootView = inflater.inflate(R.layout.fragment_curriculum, container, false);
        }
        calendarView = rootView.findViewById(R.id.calendarView);
        dailyLessonTv = rootView.findViewById(R.id.dailyLessonTv);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        //进行加载数据，根据当前的日期
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March gives 2 and is stored as 3 to match the month text
        // built in loadMonthSessions.
        currentMonth = calendar.get(Calendar.MONTH)+1; //月份从0开始
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        selectedDay = new YearMonthDay(currentYear, currentMonth, currentDay);
        // Same instance, so the selection starts equal to today and updateEmptyHint shows the
        // today wording.
        todayDay = selectedDay;

        //请求当月的每日课程统计
        loadMonthSessions(currentYear,currentMonth);

        calendarView.setOnMonthChangedListenter(this);
        calendarView.setmOnSelectedDayChanged(this);
        calendarView.setOnClickPreMonthListener(this);
        calendarView.setOnClickNextMonthListener(this);
        // Lesson taps in showCourses call into this helper, so it must exist before any course
        // reply renders a list.
        liveHelper = new LiveHelper(getRxManager());

        courseContainer = rootView.findViewById(R.id.ll_course_content);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty);
        noCourseTv = (TextView) rootView.findViewById(R.id.tv_no_course);
        return rootView;
    }

    @Override
    public void onGetLiveEverydaySessionCount(List<EverydaySession> everydaySessions) {
        // Marks are redrawn on every reply, for whichever month the fields hold at that moment.
        showDailyCounts(everydaySessions);
        //请求当天的课程

        if(sessionCountRequests < 1){ //当天课程只在首次收到统计时请求
            sessionCountRequests += 1;
            // Today's range comes from new Date() rather than from selectedDay, which onCreateView
            // has also set to today.
            presenter.getPeriodCoursesDetail(
                    CurriculumTimeUtil.dayStartMillis(new Date()),
                    CurriculumTimeUtil.dayEndMillis(new Date()));
        }

        if(needsReload){
            presenter.getPeriodCoursesDetail(
                    CurriculumTimeUtil.dayStartMillis(CurriculumTimeUtil.formatDate(selectedDay)),
                    CurriculumTimeUtil.dayEndMillis(CurriculumTimeUtil.formatDate(selectedDay)));
        }
    }

    @Override
    public void onGetLivePeriodCoursesDetail(List<PeriodCoursesDetail> periodCoursesDetails) {
        // showCourses fills the list and the header text; the visibility switch here then follows
        // the list size.
        showCourses(periodCoursesDetails);
        if(periodCoursesDetails.size() > 0){
            dailyLessonTv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noCourseTv.setVisibility(View.GONE);
        }else{
            dailyLessonTv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noCourseTv.setVisibility(View.VISIBLE);
            // The hint wording depends on whether selectedDay matches todayDay.
            updateEmptyHint();
        }
    }

    @Override
    public void onMonthChanged(YearMonth yearMonth) {   //当月请求当月的统计信息
        loadMonthSessions(yearMonth.getYear(),yearMonth.getMonth());
        currentYear = yearMonth.getYear();
        currentMonth = yearMonth.getMonth();
        displayedMonth = yearMonth;
    }

    @Override
    public void onSelectedDayChanged(YearMonthDay yearMonthDay) {
        // Stored before the request so that the header and empty hint describe this day when the
        // reply arrives; the range covers that day's start to end.
        selectedDay = yearMonthDay;
        presenter.getPeriodCoursesDetail(
                CurriculumTimeUtil.dayStartMillis(CurriculumTimeUtil.formatDate(yearMonthDay)),
                CurriculumTimeUtil.dayEndMillis(CurriculumTimeUtil.formatDate(yearMonthDay)));
    }

    private void updateEmptyHint(){  //修改无课程时的提示
        // Compared by formatted text, not by object identity, so picking today again still counts
        // as today; other days show selectedDay's month and day numbers unpadded, followed by 月
        // and 日.
        if(TextUtils.equals(CurriculumTimeUtil.formatDate(selectedDay),CurriculumTimeUtil.formatDate(todayDay))){   //选中的是今天
            //今天没有课哦～
            noCourseTv.setText("今天没有课哦～");
        }else{
            //9月15日没有课哦～
            noCourseTv.setText(
                    selectedDay.getMonth() + "月" + selectedDay.getDate() + "日"+"没有课哦～"
            );
        }
    }

}
