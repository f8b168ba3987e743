/*
 * Shows live course cards in a RecyclerView, turning each LiveSubjectInfo into a row with a title,
 * lesson count, date span, claim state, offer countdown, teacher info and student count.
 * onCreateViewHolder inflates the row, and the ViewHolder binds its views. onBindViewHolder then
 * fills every view from the item at that position. Items of type 2 get an icon title and a strip
 * of teacher avatars, while all others get a subject tag before the name and a single teacher with
 * a subject-based placeholder image. The two private title helpers write styled text into the
 * course-name view.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.ui.TextTagSpan;
import com.allalix.ui.Truss;
import com.allalix.ui.VerticalImageSpan;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.List;

public class ShiedLiveSubjectAdapter extends BaseRecyclerAdapter<LiveSubjectInfo, ShiedLiveSubjectAdapter.ViewHolder> {
    /**
     * Context kept for inflating teacher avatars, loading images through GlideUtil and building
     * the title spans.
     */
    private Context context;

    public ShiedLiveSubjectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public ShiedLiveSubjectAdapter(Context context, List<LiveSubjectInfo> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shied_item_live_subject, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base binding runs first, and then every view below is set for this item, since
        // recycled holders still carry the previous row's state.
        super.onBindViewHolder(holder, position);
        LiveSubjectInfo item = getItem(position);

        // After these steps subject is empty, a single character, or exactly "其他". For example,
        // "数学" becomes "数" and null becomes "". Both the tag width and the avatar switch rely on
        // this.
        String subject;
        if (item.getSubject() != null) {
            subject = item.getSubject();
        } else {
            subject = "";
        }
        // Shorten the subject to its first character, except for "其他"
        if (subject.length() > 1 && !"其他".equals(subject)) {

            subject = subject.substring(0, 1);
        }
        // Claimed items hide the countdown whatever its value, and unclaimed ones show it only
        // when it is non-zero.
        if (item.isIsSignedUp()) {
            holder.mIvAlreadyBuy.setBackgroundResource(R.drawable.live_img_ylq);
            holder.mTvOffShopTime.setVisibility(View.GONE);
        } else {
            holder.mIvAlreadyBuy.setBackgroundResource(R.drawable.live_img_klq);
            if (item.getOffShelfCountDown() == 0) {
                holder.mTvOffShopTime.setVisibility(View.GONE);
            } else {
                holder.mTvOffShopTime.setText(Utils.formatCountdown(item.getOffShelfCountDown()));
                holder.mTvOffShopTime.setVisibility(View.VISIBLE);
            }
        }

        // Start and end are compared only by month and day. When they match, the row shows one
        // date with its weekday and a start~end clock range; otherwise it shows just the two
        // dates.
        if (DateUtils.formatTime(item.getStartTime(), "MM月dd日").equals(DateUtils.formatTime(item.getEndTime(), "MM月dd日"))) {
            holder.mTvDate.setText(DateUtils.formatTime(item.getStartTime(), "MM月dd日") + " 周" + DateUtils.getWeekDay(item.getStartTime()) + " " + DateUtils.formatTime(item.getStartTime(), "HH:mm") + "~" + DateUtils.formatTime(item.getEndTime(), "HH:mm"));
        } else {
            holder.mTvDate.setText(DateUtils.formatTime(item.getStartTime(), "MM月dd日") + " ~ " + DateUtils.formatTime(item.getEndTime(), "MM月dd日"));
        }

        holder.mTvCountClass.setText(item.getSessionCount() + "节课");

        if (item.getType() == 2) {
            setTitleWithIcon(item.getName(), holder.mTvCourseName);
            holder.mTvTeacherName.setVisibility(View.GONE);
            holder.mIvAvatar.setVisibility(View.GONE);

            holder.mLlTeachersContainer.setVisibility(View.VISIBLE);
            // Holders are reused, so avatars added for an earlier row must be removed before this
            // item's are added; without this the strip keeps growing.
            holder.mLlTeachersContainer.removeAllViews();
            if (!ListUtils.isEmpty(item.getTeachers()))
                for (int i = 0; i < item.getTeachers().size() && i <= 5; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_course_teacher_avatar, null);
                    ImageView ivAvatar = view.findViewById(R.id.iv_item_teacher_avatar);
                    GlideUtil.loadImage(context, item.getTeachers().get(i).getAvatar(), R.drawable.bitmap_student, ivAvatar);
                    holder.mLlTeachersContainer.addView(view);
                }
        } else {
            setTitleWithGrade(subject, item.getGrade(), item.getName(), holder.mTvCourseName);
            // Name and avatar show only when a teacher is present, and the strip used by type 2 is
            // hidden here.
            holder.mTvTeacherName.setVisibility(item.getTeacher() != null ? View.VISIBLE : View.GONE);
            holder.mIvAvatar.setVisibility(item.getTeacher() != null ? View.VISIBLE : View.GONE);
            holder.mLlTeachersContainer.setVisibility(View.GONE);

            if (item.getTeacher() != null) {
                int teacherAvatar;
                // The subject picks only the fallback drawable passed to GlideUtil along with the
                // teacher's avatar URL. An empty or unmatched subject falls to the default image.
                switch (subject) {
                    case "英":
                        teacherAvatar = R.drawable.live_tab_englishteacher;
                        break;
                    case "语":
                        teacherAvatar = R.drawable.live_tab_chineseteacher;
                        break;
                    case "化":
                        teacherAvatar = R.drawable.live_tab_chemistryteacher;
                        break;
                    case "政":
                        teacherAvatar = R.drawable.live_tab_politicalteacher;
                        break;
                    case "数":
                        teacherAvatar = R.drawable.live_tab_mathteacher;
                        break;
                    case "物":
                        teacherAvatar = R.drawable.live_tab_physicalteacher;
                        break;
                    case "生":
                        teacherAvatar = R.drawable.live_tab_physicalteacher;
                        break;
                    case "历":
                        teacherAvatar = R.drawable.live_tab_historyteacher;
                        break;
                    case "地":
                        teacherAvatar = R.drawable.live_tab_geographyteacher;
                        break;
                    case "其":
                    case "其他":
                        teacherAvatar = R.drawable.live_tab_qitateacher;
                        break;
                    default:
                        teacherAvatar = R.drawable.course_img_default;
                        break;
                }

                GlideUtil.loadImage(context, item.getTeacher().getAvatar(), teacherAvatar, holder.mIvAvatar);
                holder.mTvTeacherName.setText(item.getTeacher().getLiveTeacherName());
            }
        }
        holder.mTvNumStudentBuy.setText(item.getStudentNumber() + "人已领取");
    }

    /**
     * Builds the title as a rounded red tag holding the subject, followed by the plain name. Tag
     * width follows the subject length left by onBindViewHolder: 27dp for two characters such as
     * "其他", 15dp for one and 0 for an empty subject, while the height stays 15dp.
     */
    private void setTitleWithGrade(String subject, String grade, String name, TextView textView) {
        Truss truss = new Truss();
        int width = 0;
        if (subject.length() > 1) {
            width = 27;
        } else if (subject.length() == 1) {
            width = 15;
        }
        int height = 15;
        TextTagSpan textTagSpan = new TextTagSpan(context, CommonUtils.dp2px((float) width), CommonUtils.dp2px((float) height));
        textTagSpan.setRadius(CommonUtils.dp2px(4F))
                .setTextColor(context.getResources().getColor(R.color.c01))
                .setTextSize((float) CommonUtils.sp2px(10F))
                .setBackgroundResource(R.drawable.live_tab_red);
        // pushSpan and popSpan limit the tag to the subject text, so the name is appended without
        // the tag style.
        truss.pushSpan(textTagSpan)
                .append(subject)
                .popSpan()
                .append(name);

        textView.setText(truss.build());
    }

    /**
     * Prepends a space as a placeholder character. The image span over index 0 to 1 then draws the
     * icon in its place, with 8dp between the icon and the name.
     */
    private void setTitleWithIcon(String name, TextView textView) {
        SpannableString spannableString = new SpannableString(" " + name);
        VerticalImageSpan verticalImageSpan = new VerticalImageSpan(context, R.drawable.live_img_lbth);
        verticalImageSpan.setMarginRight(CommonUtils.dp2px(8F));
        spannableString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the annotated fields in the constructor, so
     * they are ready before onBindViewHolder runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_course_name)
        TextView mTvCourseName;
        @BindView(R2.id.tv_count_class)
        TextView mTvCountClass;
        @BindView(R2.id.tv_date)
        TextView mTvDate;
        @BindView(R2.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R2.id.tv_teacher_name)
        TextView mTvTeacherName;
        @BindView(R2.id.tv_off_shop_time)
        TextView mTvOffShopTime;
        @BindView(R2.id.tv_num_student_buy)
        TextView mTvNumStudentBuy;
        @BindView(R2.id.iv_already_buy)
        ImageView mIvAlreadyBuy;
        @BindView(R2.id.ll_teachers_container)
        LinearLayout mLlTeachersContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
