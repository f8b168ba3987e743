/*
 * Shows a user's live courses in a RecyclerView, one row per MyLiveSubjectInfo. When a subject has
 * a closest session, the row shows that session's date, weekday, time, lesson number and a live or
 * next state. Otherwise it shows only the total lesson count, highlighted in colour. Every bind
 * resets the visibility of the optional blocks before choosing a branch, because holders are
 * recycled between subjects. Tapping a row opens CourseHomePageActivity for that subject's id.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.CourseHomePageActivity;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.lives.entity.MyLiveSubjectInfo;

import java.util.List;

/**
 * 我的直播课adapter
 */
public class MyLiveCoursesAdapter extends BaseRecyclerAdapter<MyLiveSubjectInfo, RecyclerView.ViewHolder> {

    /**
     * The list goes to the base adapter. The context is also kept here for inflating rows, the
     * colour lookup and starting the course page.
     */
    public MyLiveCoursesAdapter(Context context, List<MyLiveSubjectInfo> list) {
        super(context, list);
        this.context = context;

    }

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With no data nothing is bound, so a recycled holder keeps whatever text it last showed.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates NormalViewHolder.
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        MyLiveSubjectInfo liveSubject = dataList.get(position);
        MyLiveSubjectInfo.ClosestSession session = liveSubject.getClosestSession();
        normalViewHolder.mTvLiveCourseTeacher.setText("主讲老师：");
        normalViewHolder.tvTeacher.setText(liveSubject.getTeacher().getLiveTeacherName());
        // Both blocks are hidden first so that a recycled holder that last showed the lesson-count
        // layout starts clean. Only the no-session branch shows them again.
        normalViewHolder.layoutCourseNum.setVisibility(View.GONE);
        normalViewHolder.mContainer.setVisibility(View.GONE);
        if (session != null) {
            normalViewHolder.setItemVisibility(View.VISIBLE);
            // The range covers the whole subject, not the session. For example, a start on 3 March
            // and an end on 28 April give "03月03日~04月28日".
            String courseRang = DateUtils.format(liveSubject.getStartTime(), "MM月dd日") + "~" + DateUtils.format(liveSubject.getEndTime(), "MM月dd日");
            normalViewHolder.mTvLiveCourseDayRange.setText(courseRang);
            // For example, session number 3 of a 10-session subject gives "3/10节".
            String no = session.getNo() + "/" + liveSubject.getSessionCount() + "节";
            normalViewHolder.tvLessonNo.setText(no);
            String startDate = DateUtils.format(session.getStartTime(), "MM月dd日");
            // The day of week of the session start is turned into a name and prefixed with "周".
            String startWeek = "周" + DateUtils.getWeekName(DateUtils.getDayOfWeek(session.getStartTime()));
            String time = DateUtils.formatTime(session.getStartTime(), "HH:mm") + "-" + DateUtils.formatTime(session.getEndTime(), "HH:mm");
            normalViewHolder.tvDate.setText(startDate);
            normalViewHolder.tvTime.setText(time);
            normalViewHolder.tvWeek.setText(startWeek);
            // Both bounds are strict, so a timestamp exactly at the session start or end shows
            // "下一次课".
            if (liveSubject.getTimestamp() > session.getStartTime()
                    && liveSubject.getTimestamp() < session.getEndTime()) {
                normalViewHolder.tvCourseState.setText("正在上课");
            } else {
                normalViewHolder.tvCourseState.setText("下一次课");
            }
        } else {
            // With no closest session, the schedule blocks are hidden and only the count container
            // and the date range are shown.
            normalViewHolder.mContainer.setVisibility(View.VISIBLE);
            normalViewHolder.layoutCourseNum.setVisibility(View.VISIBLE);
            normalViewHolder.setItemVisibility(View.GONE);
            String courseNum = liveSubject.getSessionCount() + "";
            SpannableString ss = new SpannableString("共" + courseNum + "节课");
            // The span colours just the number. For a count of "12" the text "共12节课" has length 5,
            // so the span runs from 5-2-2=1 to 3 and covers "12".
            ss.setSpan(new ForegroundColorSpan(ContextCompat
                            .getColor(context, R.color.c12)),
                    ss.length() - 2 - courseNum.length(),
                    ss.length() - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            String courseRang = DateUtils.format(liveSubject.getStartTime(), "MM月dd日") + "~" + DateUtils.format(liveSubject.getEndTime(), "MM月dd日");
            normalViewHolder.mTvLiveCourseDayRange.setText(courseRang);
            normalViewHolder.tvCourseNum.setText(ss);
        }
        // A new listener is set on every bind, so a recycled row always opens the subject it
        // currently shows.
        normalViewHolder.mRlMycourseItemClick.setOnClickListener(v -> {
            UmengEvent.onEvent(context,"course_wdkc_Bkc");
            Intent intent = new Intent(context, CourseHomePageActivity.class);
            intent.putExtra("extra_courseid", liveSubject.getId());
            context.startActivity(intent);
        });
        normalViewHolder.mTvLiveCourseName.setText(liveSubject.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent for layout params, but not attached (false);
        // RecyclerView attaches it itself.
        return new MyLiveCoursesAdapter.NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_live_subject, parent, false));
    }


    /**
     * Holds the row's views for one live subject. Annotated fields are filled by ButterKnife; the
     * rest are looked up by hand afterwards.
     */
    public static class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvWeek, tvLessonNo, tvTime, tvCourseNum;

        @BindView(R.id.tv_live_course_name)
        TextView mTvLiveCourseName;
        @BindView(R.id.tv_live_course_day_range)
        TextView mTvLiveCourseDayRange;
        @BindView(R.id.tv_live_course_teacher)
        TextView mTvLiveCourseTeacher;
        @BindView(R.id.rl_mycourse_item_click)
        RelativeLayout mRlMycourseItemClick;
        @BindView(R.id.tv_course_state)
        TextView tvCourseState;
        @BindView(R.id.layout_month)
        View layoutMonth;
        @BindView(R.id.layout_week)
        View layoutWeek;
        @BindView(R.id.layout_time)
        View layoutTime;
        @BindView(R.id.layout_class)
        View layoutClass;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_teacher)
        TextView tvTeacher;
        @BindView(R.id.layout_course_num)
        View layoutCourseNum;
        @BindView(R.id.container)
        View mContainer;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the lookups below read from layoutMonth and the
            // other blocks it fills.
            ButterKnife.bind(this, itemView);
            // Only the month block has its divider hidden; the other blocks keep theirs.
            layoutMonth.findViewById(R.id.divider).setVisibility(View.GONE);
            tvDate = layoutMonth.findViewById(R.id.tv_info);
            tvWeek = layoutWeek.findViewById(R.id.tv_info);
            tvLessonNo = layoutClass.findViewById(R.id.tv_info);
            tvTime = layoutTime.findViewById(R.id.tv_info);
            tvCourseNum = layoutCourseNum.findViewById(R.id.tv_info);
        }

        /**
         * Shows or hides the whole schedule group (month, week, time, lesson number, line and
         * state) together. It leaves layoutCourseNum and mContainer to onBindViewHolder.
         */
        public void setItemVisibility(int visibility) {
            layoutTime.setVisibility(visibility);
            layoutMonth.setVisibility(visibility);
            layoutClass.setVisibility(visibility);
            layoutWeek.setVisibility(visibility);
            line.setVisibility(visibility);
            tvCourseState.setVisibility(visibility);
        }
    }


}
