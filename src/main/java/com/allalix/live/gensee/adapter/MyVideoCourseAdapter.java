/*
 * Lists a user's recorded courses, one MyVideoCourse.ListBean per row. Each row shows grade, a
 * short subject label, the course name, and a teacher and lesson-count line. In that line only the
 * lesson count is coloured by a span. Tapping a row starts VideoHomePageActivity with the course
 * id.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.VideoHomePageActivity;
import com.allalix.yxrequest.lives.entity.MyVideoCourse;

/**
 * 我的录播课程adapter
 */
public class MyVideoCourseAdapter extends BaseRecyclerAdapter<MyVideoCourse.ListBean, MyVideoCourseAdapter.ViewHolder> {
    /**
     * The context is kept in context for the colour lookup and for starting the course page.
     */
    public MyVideoCourseAdapter(Context context) {
        super(context);
        context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // No empty-list guard here, so position must be within dataList.
        MyVideoCourse.ListBean listBean = dataList.get(position);
        // The grade is shown as delivered.
        holder.mTvGrade.setText(listBean.getGrade());
        // Any subject other than "其他" is shortened to its first character, so "数学" shows as "数".
        // "其他" is shown in full.
        if(!listBean.getSubject().equals("其他")) {
            holder.mTvSubject.setText(listBean.getSubject().substring(0, 1));

        }else{
            holder.mTvSubject.setText(listBean.getSubject());

        }
        holder.mMtvCourseName.setText(listBean.getName());
        // With a two-character teacher name, teachName is 8 characters long, since "老师 / 共" adds
        // 6.
        String teachName = listBean.getTeacherName() + "老师 / 共";
        String course = teachName + listBean.getSessionCount() + "节课";
        SpannableString ss = new SpannableString(course);
        // The span runs from the end of teachName to just before "节课". With the 8-character prefix
        // and 12 sessions, the text has length 12 and the span covers positions 8 to 10, that is,
        // "12".
        ss.setSpan(new ForegroundColorSpan(ContextCompat
                        .getColor(context, R.color.r12)),
                teachName.length(),
                ss.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mTvCourseInfo.setText(ss);
        // The listener is replaced on every bind, so it always captures the bean for this
        // position. The id travels under the extra key "courseId".
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, VideoHomePageActivity.class);
            intent.putExtra("courseId", listBean.getId());
            context.startActivity(intent);
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than a stored one, attached later by
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_record_course, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the four bound views. ButterKnife fills them in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_subject)
        TextView mTvSubject;
        @BindView(R.id.mtv_course_name)
        MixtureTextView mMtvCourseName;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.tv_course_info)
        TextView mTvCourseInfo;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
