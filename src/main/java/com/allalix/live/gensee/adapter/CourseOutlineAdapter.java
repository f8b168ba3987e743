/*
 * Fills a RecyclerView with one row per course session (CourseOutline), showing a two-digit
 * session number, the name, a replay badge, the weekday, the date and the start-to-end time. Rows
 * can be clicked only when the adapter's context is a CourseHomePageActivity. A click opens
 * CourseSessionDetailActivity with the session, the teacher, the course id and the entry value. A
 * context that is also a CourseListener adds a time offset to that intent. The constructor
 * arguments are kept as fields and are read at bind time and at click time.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.QQUtil;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.CourseHomePageActivity;
import com.allalix.live.gensee.activity.CourseSessionDetailActivity;
import com.allalix.live.gensee.base.CourseListener;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CourseOutlineAdapter extends BaseRecyclerAdapter<CourseOutline, RecyclerView.ViewHolder> {

    private static final String TAG = "CourseOutlineAdapter";

    private static final int VIEW_TYPE_QQ = 1;
    private static final int VIEW_TYPE_ITEM = 2;


    /**
     * courseId, courseDetail and liveTeacher are put unchanged into each detail-screen intent;
     * courseDetail must be non-null by the time a row is clicked, because getEntry is called on it
     * there.
     */
    String courseId;
    CourseDetail courseDetail;
    LiveTeacher liveTeacher;


    public CourseOutlineAdapter(Context context, CourseDetail courseDetail, String courseId,
                                LiveTeacher liveTeacher) {
        super(context);
        this.liveTeacher = liveTeacher;
        this.courseId = courseId;
        this.courseDetail = courseDetail;
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_QQ) {
            bindQQGroup((QQViewHolder) viewHolder);
        } else {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The session is read straight from the inherited dataList at this adapter position.
            CourseOutline courseOutline = dataList.get(position);
            //bind sessionNo
            int temp = position + 1;
            // Session numbers are 1-based and padded to two digits: position 0 gives temp 1, then
            // 101, then substring "01"; position 9 gives 10, which is left as "10"; numbers of 100
            // and above print unpadded.
            String number = String.valueOf(temp);
            if (temp < 10) {
                temp += 100;
                number = String.valueOf(temp).substring(1);
            }
            holder.numberTv.setText(number);
            //bind sessionName
            holder.courseNameTv.setText(courseOutline.getName());
            //bind replayState
            holder.replayStateTv.setVisibility(courseOutline.isReplayReady() ? View.VISIBLE : View
                    .GONE);
            //bind datetime
            long startTimeMs = courseOutline.getStartTime();
            long endTimeMs = courseOutline.getEndTime();
            bindDateTime(startTimeMs, endTimeMs, holder);
            //bind time style
            bindTimeStyle(holder, courseOutline.getEndTime());

            // Only on the course home page do rows show the arrow and get a click listener;
            // everywhere else the arrow is hidden.
            if (context instanceof CourseHomePageActivity) {
                holder.arrowIv.setVisibility(View.VISIBLE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,
                                CourseSessionDetailActivity.class);
                        // The position is read again at click time because the one seen at bind
                        // can be stale after insertions or removals; NO_POSITION means the holder
                        // no longer maps to an item, so the click is dropped.
                        int i = viewHolder.getAdapterPosition();
                        if (i == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The session is passed as Serializable, so CourseOutline must implement
                        // it or this cast fails when the row is clicked.
                        intent.putExtra("extra_outline", (Serializable)
                                dataList.get(i));
                        intent.putExtra("extra_teacher", liveTeacher);
                        intent.putExtra("extra_courseid", courseId);
                        intent.putExtra("extra_is_limit", courseDetail
                                .getEntry());
                        // extra_time is the gap in milliseconds between the listener's current
                        // time and the device clock, for example 1000050 against 1000000 gives 50;
                        // other contexts leave the extra out.
                        if (context instanceof CourseListener) {
                            intent.putExtra("extra_time", ((CourseListener) context)
                                    .getCurrentTime() - System.currentTimeMillis());
                        }
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.arrowIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_QQ) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_outline_qq, parent,
                    false);
            return new QQViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_outline, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_ITEM;

        return viewType;
    }

    // endTime is not used for styling; every session gets the "on" style
    private void bindTimeStyle(ViewHolder holder, long endTime) {
        System.currentTimeMillis();
        if (context instanceof CourseListener) {
            ((CourseListener) context).getCurrentTime();
        }
        holder.clockIv.setImageResource(R.drawable.course_detail_time_on);
        holder.numberTv.setTextColor(context.getResources().getColor(R.color.r12));
        holder.courseNameTv.setTextColor(context.getResources().getColor(R.color.r12));
        holder.dateTv.setTextColor(context.getResources().getColor(R.color.r08));
        holder.weekTv.setTextColor(context.getResources().getColor(R.color.r08));
        holder.timeTv.setTextColor(context.getResources().getColor(R.color.r08));
    }

    private void joinQQGroup() {
        if (courseDetail != null) {
            String qqKey = courseDetail.getQQ();
            CourseDetail.QQJoinKey qqJoinKey = courseDetail.getQQJoinKey();
            QQUtil.joinGroup(qqKey, qqJoinKey != null ? qqJoinKey.getAndroid() : null, context);
        }
    }

    /**
     * The weekday, date and times all use the device's default time zone and locale, through
     * Calendar and SimpleDateFormat.
     */
    private void bindDateTime(long startTimeMs, long endTimeMs, ViewHolder holder) {
        Date startDate = new Date(startTimeMs);
        Date endDate = new Date(endTimeMs);
        //bind week
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        String[] weekName = {"日", "一", "二", "三", "四", "五", "六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekNo - 1 indexes weekName
        // starting at Sunday.
        int weekNo = calendar.get(Calendar.DAY_OF_WEEK);
        holder.weekTv.setText("周" + weekName[weekNo - 1]);

        // The quoted literal T splits date from time in a single format call: "03月05日T14:30"
        // becomes "03月05日" for dateTv and "14:30" for the start; the pattern has no other T, so
        // the split always yields two parts.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日'T'HH:mm");
        String dateTime = dateFormat.format(startDate);
        holder.dateTv.setText(dateTime.split("T")[0]);
        // The same formatter is reused with only hours and minutes for the end, so timeTv shows
        // text such as "14:30-16:00"; an end on a later day still shows only its clock time.
        dateFormat.applyPattern("HH:mm");
        String endTime = dateFormat.format(endDate);

        holder.timeTv.setText(dateTime.split("T")[1] + "-" + endTime);
    }

    private void bindQQGroup(QQViewHolder viewHolder) {
        viewHolder.tvQQGroup.setText("直播课QQ群：" + courseDetail.getQQ());
        viewHolder.mOneKeyJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShieldUtil.isShielded(context)) {
                    return;
                }
                joinQQGroup();
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView clockIv, arrowIv;
        TextView numberTv, courseNameTv, dateTv, timeTv, replayStateTv, weekTv;

        /**
         * Every row view is looked up once per holder so that binds don't search the tree; the
         * casts assume the layout uses these widget types.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            clockIv = (ImageView) itemView.findViewById(R.id.iv_clock);
            arrowIv = (ImageView) itemView.findViewById(R.id.iv_arrow);
            numberTv = (TextView) itemView.findViewById(R.id.tv_number);
            courseNameTv = (TextView) itemView.findViewById(R.id.tv_course_name);
            dateTv = (TextView) itemView.findViewById(R.id.tv_course_date);
            weekTv = (TextView) itemView.findViewById(R.id.tv_course_week);
            timeTv = (TextView) itemView.findViewById(R.id.tv_course_time);
            replayStateTv = (TextView) itemView.findViewById(R.id.tv_replay_state);

        }
    }

    /**
     * Both fields are filled by CourseOutlineAdapter$QQViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    public static class QQViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_QQ_Group)
        TextView tvQQGroup;
        @BindView(R.id.one_key_join_btn)
        Button mOneKeyJoinBtn;

        public QQViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
