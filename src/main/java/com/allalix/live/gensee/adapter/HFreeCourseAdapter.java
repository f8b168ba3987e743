/*
 * Fills course cards, one LiveSubjectInfo per card. onCreateViewHolder inflates the card, and
 * ViewHolder binds its views through ButterKnife. onBindViewHolder fills them from dataList at
 * that position, using YxServerAPI.getServerTime() to build the session time text and to decide
 * whether the live tip is shown with a blinking view. Tapping a card logs an analytics event and
 * navigates by ARouter path to the course introduction route, passing the course id under
 * EXTRA_COURSE_ID.
 */
package com.allalix.live.gensee.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.view.MixtureTextView;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

/**
 * desc   :横滑列表适配
 */
public class HFreeCourseAdapter extends BaseRecyclerAdapter<LiveSubjectInfo, HFreeCourseAdapter.ViewHolder> {

    /**
     * Extra key under which the tapped course's id is sent to the introduction route; the
     * receiving screen must read this same key.
     */
    public static final String EXTRA_COURSE_ID = "extra_courseid";
    /**
     * Kept for work done after construction: click analytics, navigation and image loading.
     */
    private Context context;

    public HFreeCourseAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final LiveSubjectInfo liveSubjectInfo = dataList.get(position);
        // The listener is replaced on every bind, so a recycled holder always opens the course now
        // bound to it, captured in the final liveSubjectInfo.
        holder.itemView.setOnClickListener(v -> {
            // Opened through CourseIntroductionActivity's route.
            UmengEvent.onEvent(context, "course_zbk_Bmfkc");
            ARouter.getInstance().build("/live/activity/course_intro")
                    .withString(EXTRA_COURSE_ID, liveSubjectInfo.getId())
                    .navigation(context);
        });

        holder.mMixtureTextView.setText(liveSubjectInfo.getName());
        // The subject "其他" is shown whole; any other subject is cut to its first character. The
        // else branch needs a non-null, non-empty subject, because substring(0, 1) throws on an
        // empty string.
        if (liveSubjectInfo.getSubject().equals("其他")) {
            holder.mCourseSubjectTv.setText(liveSubjectInfo.getSubject());
        } else {
            holder.mCourseSubjectTv.setText(liveSubjectInfo.getSubject().substring(0, 1));
        }
        // The placeholder shows until the cover loads. CenterCrop runs before the rounded
        // transform, so the corners are cut from the already cropped image.
        GlideUtil.loadImage(context, liveSubjectInfo.getCover(), holder.mCourseCoverIv,
                new RequestOptions().placeholder(R.drawable.bg_score_video_default).transforms(new CenterCrop(), new GlideCustomCircleTransform(context, 2.0F, 15)));
        holder.mNumBuyTv.setText(liveSubjectInfo.getStudentNumber() + "人报名");
        // The same start, end and server-time values drive both this text and the live-window
        // check below, so the label and the tip stay consistent.
        holder.mCourseTimeTv.setText(Utils.getClassTimeText
                (liveSubjectInfo.getCurrentSessionStartTime(), liveSubjectInfo.getCurrentSessionEndTime(), YxServerAPI.getServerTime()));

        // Both branches set the tip's visibility because holders are recycled; without the GONE
        // branch, a tip shown for an earlier item would stay on a card outside its window.
        if (Utils.isWithinStartWindow(liveSubjectInfo.getCurrentSessionStartTime(), liveSubjectInfo
                .getCurrentSessionEndTime(), YxServerAPI.getServerTime())) {
            holder.mLivingTipLy.setVisibility(View.VISIBLE);
       // Called on every bind inside the window; startAnimation replaces any animation already
       // running on the view, so repeated binds do not stack.
       startFlickerAnimation(holder.mFlickView);

        } else {
            holder.mLivingTipLy.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still lets the layout's params be resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_item_horizontal_free_course,
                viewGroup, false);
        HFreeCourseAdapter.ViewHolder viewHolder = new HFreeCourseAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_course_time)
        TextView mCourseTimeTv;
        @BindView(R2.id.iv_course_cover)
        ImageView mCourseCoverIv;
        @BindView(R2.id.mtv_course_name)
        MixtureTextView mMixtureTextView;
        @BindView(R2.id.tv_course_subject)
        TextView mCourseSubjectTv;
        @BindView(R2.id.tv_num_student_buy)
        TextView mNumBuyTv;
        @BindView(R2.id.ll_living_tip)
        View mLivingTipLy;
        @BindView(R2.id.view_flick)
        View mFlickView;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view; this must happen before onBindViewHolder reads
            // any of them.
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 闪烁动画
     */
    private void startFlickerAnimation(View view) {
        // A null view is ignored rather than failing the bind.
        if (view == null) {
            return;
        }
        // Fades from opaque (1.0) to transparent (0.0) over 500 ms. REVERSE then fades back, and
        // INFINITE repeats the cycle, so one full blink takes 1000 ms.
        Animation ALPHA = new AlphaAnimation(1.0f, 0.0f);
        ALPHA.setDuration(500);
        ALPHA.setInterpolator(new LinearInterpolator());
        ALPHA.setRepeatCount(Animation.INFINITE);//无限循环
        ALPHA.setRepeatMode(Animation.REVERSE);
        view.startAnimation(ALPHA);
    }
}
