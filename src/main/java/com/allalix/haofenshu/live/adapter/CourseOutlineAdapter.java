/*
 * Lists the sessions of one live course in a RecyclerView, headed by a group row when the course
 * is signed up. In that case position 0 shows the group number and a join button, and every
 * session row sits one position later, so both the item count and the data index shift by one.
 * Session rows show a two-digit index, name, weekday, date, time range and replay marker; only
 * inside CourseHomePageActivity do they show an arrow and open CourseSessionDetailActivity on tap.
 * The join flow checks number and key, copies the number, confirms in a dialog, then launches a
 * view Intent for QQ.
 */
package com.allalix.haofenshu.live.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseRecyclerAdapter;
import com.allalix.haofenshu.live.activity.CourseHomePageActivity;
import com.allalix.haofenshu.live.activity.CourseSessionDetailActivity;
import com.allalix.haofenshu.live.base.ServerTimeProvider;
import com.allalix.log.Logger;
import com.allalix.ui.dialog.ConfirmDialog;
import com.allalix.utils.FormatUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.lives.entity.CourseDetail;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 课程大纲列表
 */
public class CourseOutlineAdapter extends BaseRecyclerAdapter<CourseOutline, RecyclerView.ViewHolder> {

    private static final String TAG = "CourseOutlineAdapter";
    /**
     * Any view type other than VIEW_TYPE_QQ gets an outline holder in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_QQ = 1;
    private static final int VIEW_TYPE_OUTLINE = 2;
    LiveTeacher teacher;
    String courseId;
    /**
     * Must be non-null: getItemViewType and getItemCount call isSignedUp on it directly.
     */
    CourseDetail courseDetail;

    public CourseOutlineAdapter(Context context,
                                CourseDetail courseDetail,
                                String courseId,
                                LiveTeacher teacher) {
        super(context);
        this.teacher = teacher;
        this.courseId = courseId;
        this.courseDetail = courseDetail;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_QQ) {
            return new QQViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_outline_qq, parent, false));
        } else {
            return new OutlineViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_outline, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: signed up with 3 sessions gives a count of 4, position 0 is the group row and
        // positions 1 to 3 map to data 0 to 2; not signed up, positions match data indexes
        // directly.
        if (position == 0 && courseDetail.isSignedUp()) {
            return VIEW_TYPE_QQ;
        }
        return VIEW_TYPE_OUTLINE;
    }

    @Override
    public int getItemCount() {
        return courseDetail.isSignedUp() ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        if (getItemViewType(position) == VIEW_TYPE_QQ) {
            bindQqGroup((QQViewHolder) holder);
        } else {
            OutlineViewHolder viewHolder = (OutlineViewHolder) holder;

            // Example: signed up and position 3 gives sessionPosition 2, so data index 2 is shown
            // as number 03.
            int sessionPosition = position;
            if (courseDetail.isSignedUp()) {
                sessionPosition -= 1;
            }
            CourseOutline courseOutline = data.get(sessionPosition);

            String position_str = String.valueOf(sessionPosition + 1);
            // For numbers 1 to 9, adding 100 gives 101 to 109 and substring(1) drops the leading
            // 1, giving 01 to 09; 10 and above are shown unchanged.
            if ((sessionPosition + 1) < 10) {
                //将position转换为两位数
                position_str = String.valueOf(sessionPosition + 1 + 100).substring(1);
            }
            viewHolder.numberTv.setText(position_str);
            viewHolder.courseNameTv.setText(courseOutline.getName());
            viewHolder.replayStateTv.setVisibility(courseOutline.isReplayReady() ? View.VISIBLE : View.GONE);
            setTimeText(courseOutline.getStartTime(), courseOutline.getEndTime(), viewHolder);

            highlightOutline(viewHolder, courseOutline.getEndTime());

            // Only rows in the course home page are clickable; elsewhere the arrow is hidden and
            // this method sets no listener.
            if (context instanceof CourseHomePageActivity) {
                viewHolder.arrowIcon.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MobclickAgent.onEvent(context, "click_online_tutor_my_course_class_choose");

                        Intent intent = new Intent(context, CourseSessionDetailActivity.class);
                        // The position is read from the holder at click time rather than the bound
                        // position, then shifted by one for the group row the same way as during
                        // binding.
                        int position = holder.getAdapterPosition();

                        if (courseDetail.isSignedUp()) {
                            position -= 1;
                        }
                        intent.putExtra("extra_outline", (Serializable) data.get(position));
                        intent.putExtra("extra_teacher", teacher);
                        intent.putExtra("extra_courseid", courseId);
                        intent.putExtra("extra_is_limit", courseDetail.getEntry());

                        if(context instanceof ServerTimeProvider) {
                            // The extra is the server clock minus the device clock in
                            // milliseconds: server 1000500 and device 1000000 give 500. It is left
                            // out when the context does not provide server time.
                            long time = ((ServerTimeProvider) context).getServerTime()
                                    - System.currentTimeMillis();
                            intent.putExtra("extra_time", time);
                        }
                        context.startActivity(intent);
                    }
                });
            } else {
                viewHolder.arrowIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Sets the session row's clock icon and text colors; the same icon and colors are applied to
     * every row.
     */
    private void highlightOutline(OutlineViewHolder viewHolder, long endTime) {
        long currentTime = System.currentTimeMillis();
        if (context instanceof ServerTimeProvider) {
            long startTime = ((ServerTimeProvider) context).getServerTime();
        }
        viewHolder.clockIcon.setImageResource(R.drawable.course_detail_time_on);
        viewHolder.numberTv.setTextColor(context.getResources().getColor(R.color.r12));
        viewHolder.courseNameTv.setTextColor(context.getResources().getColor(R.color.r12));
        viewHolder.dateTv.setTextColor(context.getResources().getColor(R.color.r08));
        viewHolder.weekTv.setTextColor(context.getResources().getColor(R.color.r08));
        viewHolder.timeTv.setTextColor(context.getResources().getColor(R.color.r08));
    }

    /**
     * 设置课程时间
     */
    private void setTimeText(long startTime, long endTime, OutlineViewHolder viewHolder) {
        Date startDate = new Date(startTime);
        Date endDate = new Date(endTime);
        // Calendar and SimpleDateFormat use the device's default time zone, so the shown weekday
        // and times follow the device setting.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // from its Sunday entry.
        viewHolder.weekTv.setText("周" + weekDays[dayOfWeek - 1]);

        // The quoted T is a literal separator: the text before it is the month-day part and the
        // HH:mm after it is the start time, so one format call yields both.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日'T'HH:mm");
        String date1 = dateFormat.format(startDate);
        viewHolder.dateTv.setText(date1.split("T")[0]);

        dateFormat.applyPattern("HH:mm");
        String date2 = dateFormat.format(endDate);
        // Example: a session from 14:30 to 16:00 shows 14:30-16:00; the end time shows only hours
        // and minutes, even when it falls on another day.
        viewHolder.timeTv.setText(date1.split("T")[1] + "-" + date2);
    }

    /**
     * The listener is set again on every bind, replacing the one left by an earlier bind of this
     * holder.
     */
    private void bindQqGroup(QQViewHolder holder) {
        Logger.d(TAG, "QQ == " + courseDetail.getQQ());
        holder.tvQQGroup.setText("直播课QQ群：" + courseDetail.getQQ());

        holder.mOneKeyJoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add QQ Group
                MobclickAgent.onEvent(context, "click_class_join_qqgroup");
                joinQqGroup();
            }
        });
    }

    /**
     * 加群
     */
    private void joinQqGroup() {
        // A null courseDetail does nothing, with no toast and no dialog.
        if(courseDetail != null) {
            String qqGroupNumber = courseDetail.getQQ();
            String qqGroupKey = null;
            // The key is the Android entry of the join-key object; an absent object leaves the key
            // null and leads to the failure toast below.
            CourseDetail.QQJoinKey qqJoinKey = courseDetail.getQQJoinKey();
            if (qqJoinKey != null) {
                qqGroupKey = qqJoinKey.getAndroid();
            }
            if (TextUtils.isEmpty(qqGroupNumber) || TextUtils.isEmpty(qqGroupKey)){
                ToastUtils.show(context, "加群失败，请手动添加");
                return;
            }

            // As in the payment screen, the clipboard write happens only when QQ is installed;
            // otherwise only the not-installed dialog appears.
            if (FormatUtils.isAppInstalled(context, "com.tencent.mobileqq")) {

                // 创建剪贴板管理器
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将内容复制到剪贴板中
                cm.setPrimaryClip(ClipData.newPlainText("simple text", qqGroupNumber));
                showJoinQqGroupDialog(qqGroupKey, qqGroupNumber);
            } else showQqNotInstalledDialog();
        }
    }
    private void showQqNotInstalledDialog() {
        ConfirmDialog.AlertDialogBuilder dialogBuilder = new ConfirmDialog.AlertDialogBuilder(context);
        dialogBuilder.setMessage("找不到QQ！请更新最新版QQ再试")
                .setPositiveButton(R.string.confirm, null);
        dialogBuilder.create().show();

    }

    /**
     * 展示复制群号的弹窗
     *
     * @param qqGroupKey    群Key，用于加群
     * @param qqGroupNumber 群号，用于复制到剪切板
     */
    private void showJoinQqGroupDialog(final String qqGroupKey, final String qqGroupNumber) {
        ConfirmDialog.AlertDialogBuilder dialogBuilder = new ConfirmDialog.AlertDialogBuilder(context);
        dialogBuilder.setMessage(String.format(context.getString(R.string.user_feedback_tip), qqGroupNumber))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.joinqqgroup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // openQqGroup shows the not-installed dialog on failure, so a failed
                        // launch also shows this toast.
                        if (!openQqGroup(qqGroupKey)) {
                            ToastUtils.show(context, "加群失败，请手动添加");
                        }
                    }
                })
                .setMessageGravity(3);
        dialogBuilder.create().show();
    }

    /****************
     * @param key            群Key
     * @return true: 加群申请已提交; false: 加群申请失败
     ****************/
    public boolean openQqGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        // NEW_TASK is required when starting an activity from a context that is not an Activity,
        // and this adapter's context may be any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean result = true;
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            showQqNotInstalledDialog();
        }
        return result;
    }


    /**
     * Holds the group row; its fields are package-visible because the binding class assigns them
     * directly.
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

    /**
     * Looks up each session row view once when the holder is created, so binding a recycled row
     * reuses these references instead of searching the layout again.
     */
    public static class OutlineViewHolder extends RecyclerView.ViewHolder {
        ImageView clockIcon;
        ImageView arrowIcon;
        TextView numberTv;
        TextView courseNameTv;
        TextView dateTv;
        TextView weekTv;
        TextView timeTv;
        TextView replayStateTv;

        public OutlineViewHolder(View itemView) {
            super(itemView);

            clockIcon = (ImageView) itemView.findViewById(R.id.iv_clock);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
            numberTv = (TextView) itemView.findViewById(R.id.tv_number);
            courseNameTv = (TextView) itemView.findViewById(R.id.tv_course_name);
            dateTv = (TextView) itemView.findViewById(R.id.tv_course_date);
            weekTv = (TextView) itemView.findViewById(R.id.tv_course_week);
            timeTv = (TextView) itemView.findViewById(R.id.tv_course_time);
            replayStateTv = (TextView) itemView.findViewById(R.id.tv_replay_state);
        }
    }
}
