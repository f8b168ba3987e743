/*
 * Shows a list of video courses in a RecyclerView and opens VideoIntroduceActivity for a course
 * when its row is tapped. onCreateViewHolder inflates each row, and ButterKnife resolves its views
 * into VideoViewHolder fields. onBindViewHolder then fills the row from the course at that
 * position in the inherited dataList: cover, student count, subject, name, teacher with lesson
 * count, grade, a bought marker and a price. Whether payment is shielded is read from ShieldUtil
 * on every bind; it decides the count wording and hides the bought marker and the whole price
 * block.
 */
package com.allalix.live.gensee.adapter;

import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.VideoIntroduceActivity;
import com.allalix.live.gensee.utils.CoursePriceHelper;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.lives.entity.VideoCourseList;

public class VideoProjectAdapter extends BaseRecyclerAdapter<VideoCourseList,VideoProjectAdapter.VideoViewHolder>{

    public VideoProjectAdapter(Context context){
        super(context);
        // The context field is not declared in this class; the bind code uses it to log events,
        // build intents and load images.
        this.context = context;
    }
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Declared final so that both the click listener and the price callback can capture it.
        final VideoCourseList course = dataList.get(position);
        // A fresh listener is set on every bind, so a recycled row opens the course it now shows
        // rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEvent.onEvent(context,"course_lbk_Bkc");
                Intent intent = new Intent(context, VideoIntroduceActivity.class);
                intent.putExtra("courseId",course.getId());
                context.startActivity(intent);
            }
        });
        // The cover is center-cropped first and then passed through GlideCustomCircleTransform, in
        // that order.
        GlideUtil.loadImage(context,course.getCover(),holder.mIvCover, new RequestOptions().transforms(new BitmapTransformation[]{new CenterCrop(),new GlideCustomCircleTransform(context,3f,15)}));
        // Only the suffix after the count changes: while payment is shielded it reads "claimed"
        // instead of "bought".
        holder.mTvStuNum.setText(ShieldUtil.isPayShielded()?course.getStudentNumber()+"人领取":course.getStudentNumber()+"人购买");
        // Only the exact subject "其他" is shown in full; any other subject is cut to its first
        // character, so the subject must be non-null and non-empty here.
        if (course.getSubject().equals("其他")) {
            holder.mTvSubject.setText(course.getSubject());
        } else {
            holder.mTvSubject.setText(course.getSubject().substring(0, 1));
        }
        holder.mMtvCourseName.setText(course.getName());
        // Renders as the teacher name, two spaces, then 共N节课 with N the session count; for
        // example, 12 sessions gives 共12节课.
        holder.mTvTeacherName.setText(course.getTeacher().getLiveTeacherName()+"  共"+course.getSessionCount()+"节课");
        holder.mTvGrade.setText(course.getGrade());
        // Both branches set the visibility because holders are reused. INVISIBLE keeps the
        // marker's space, so the row layout does not shift.
        if(course.isIsSignedUp()){
            holder.mIvAlreadyBuy.setVisibility(ShieldUtil.isPayShielded()?View.INVISIBLE:View.VISIBLE);
        } else {
            holder.mIvAlreadyBuy.setVisibility(View.INVISIBLE);
        }
        if (ShieldUtil.isPayShielded()){
            // GONE takes the price block out of the layout entirely while payment is shielded.
            holder.mLlPrice.setVisibility(View.GONE);
        } else {
            holder.mLlPrice.setVisibility(View.VISIBLE);
            // setPaintFlags replaces all existing flags, so anti-aliasing is ORed back in
            // alongside the strike-through.
            holder.mTvOriginalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
            CoursePriceHelper.displayPrice(course, (price, originalPrice) -> {
                holder.mTvPrice.setText(price);
                // An empty original price clears the text instead of leaving the previous row's
                // value on a recycled holder.
                if(TextUtils.isEmpty(originalPrice)){
                    holder.mTvOriginalPrice.setText("");
                }else{
                    holder.mTvOriginalPrice.setText("￥" + originalPrice);
                }
            });
        }
    }

    @Override
    public VideoProjectAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_project, parent, false);
        return new VideoViewHolder(itemView);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_stu_num)
        TextView mTvStuNum;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.tv_original_price)
        TextView mTvOriginalPrice;
        @BindView(R.id.tv_symbol)
        TextView mTvSymbol;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_subject)
        TextView mTvSubject;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.mtv_course_name)
        MixtureTextView mMtvCourseName;
        @BindView(R.id.tv_teacher_name)
        TextView mTvTeacherName;
        @BindView(R.id.iv_already_buy)
        ImageView mIvAlreadyBuy;
        @BindView(R.id.ll_price)
        LinearLayout mLlPrice;

        public VideoViewHolder (View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
