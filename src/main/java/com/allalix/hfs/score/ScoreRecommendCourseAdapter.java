/*
 * RecyclerView adapter for a row of recommended live courses, each showing a cover, a name and a
 * participant count. setSubjects swaps in the list and redraws every row. A tap records feed and
 * analytics events, then forwards the course to OnCourseClickListener. markSignedUp edits the
 * matching item in the held list and redraws only that row.
 */
package com.allalix.hfs.score;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.allalix.hfs.R;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.List;

public class ScoreRecommendCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied: setSubjects stores the caller's list, and markSignedUp
     * mutates its items.
     */
    private List<LiveSubjectInfo> subjects;
    private ScoreRecommendCourseAdapter.OnCourseClickListener clickListener;
    private Context context;

    public ScoreRecommendCourseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so onBindViewHolder is not asked to bind.
        if (subjects != null && subjects.size() != 0) {
            return subjects.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (subjects == null || subjects.size() == 0) {

        } else {
            // This cast holds because onCreateViewHolder returns only RecommendCourseViewHolder,
            // whatever the viewType.
            final ScoreRecommendCourseAdapter.RecommendCourseViewHolder courseViewHolder = (ScoreRecommendCourseAdapter.RecommendCourseViewHolder) holder;
            final LiveSubjectInfo subjectInfo = subjects.get(position);
            // Set again on every bind so that a recycled row reports the item it currently shows.
            courseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    courseViewHolder.onItemClick(subjectInfo);
                }
            });

            if (!TextUtils.isEmpty(subjectInfo.getCover())) {
                // The cover is center-cropped, then passed through GlideCustomCircleTransform,
                // with the default background as placeholder and all variants disk-cached.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.bg_score_video_default)
                        .transforms(new Transformation[]{new CenterCrop(), new GlideCustomCircleTransform(context, 6, 15)})
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideUtil.loadImage(context, subjectInfo.getCover() ,
                        courseViewHolder.coverImage, options, null);
            } else {
                // Clearing cancels any load still pending on this recycled view, so an earlier
                // item's cover cannot land on it after the default is set.
                Glide.with(context).clear(courseViewHolder.coverImage);
                courseViewHolder.coverImage.setImageResource(R.drawable.bg_score_video_default);
            }
            courseViewHolder.nameText.setText(subjectInfo.getName());

            // The label depends on ShieldUtil, e.g. 12 students reads "12人领取" when shielded and
            // "12人购买" otherwise.
            if (ShieldUtil.isShielded()) {
                courseViewHolder.countText.setText(subjectInfo.getStudentNumber() + "人领取");
            } else {
                courseViewHolder.countText.setText(subjectInfo.getStudentNumber() + "人购买");
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_score_recommend_course_item,  parent, false);
        ScoreRecommendCourseAdapter.RecommendCourseViewHolder viewHolder = new ScoreRecommendCourseAdapter.RecommendCourseViewHolder(rootView);
        return viewHolder;
    }



    /**
     * Replaces the whole list and redraws every row; null is accepted and shows nothing.
     */
    public void setSubjects(List<LiveSubjectInfo> subjects) {
        this.subjects = subjects;
        notifyDataSetChanged();
    }

    public void setOnCourseClickListener(ScoreRecommendCourseAdapter.OnCourseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Matches on id with equals and stops at the first hit. It marks that item signed up, adds one
     * to its count (12 becomes 13) and refreshes only that position. No match, or an empty list,
     * changes nothing.
     */
    public void markSignedUp(LiveSubjectInfo liveSubjectInfo) {
        if (ListUtils.isEmpty(subjects)) {
            return;
        }

        for (int i = 0; i < subjects.size(); i++) {
            LiveSubjectInfo subjectInfo = subjects.get(i);
            if (subjectInfo.getId().equals(liveSubjectInfo.getId())) {
                subjectInfo.setIsSignedUp(true);
                subjectInfo.setStudentNumber(subjectInfo.getStudentNumber() + 1);
                notifyItemChanged(i);
                break;
            }
        }
    }


    /**
     * Non-static inner class, so it can reach the adapter's context and clickListener.
     */
    public class RecommendCourseViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView nameText;
        TextView countText;

        public RecommendCourseViewHolder(View rootView) {
            super(rootView);
            coverImage = rootView.findViewById(R.id.course_source_iv);
            nameText = rootView.findViewById(R.id.course_name_tv);
            countText = rootView.findViewById(R.id.buy_count_tv);
        }


        /**
         * The feed click and both analytics events are recorded even when no listener is set.
         */
        public void onItemClick(LiveSubjectInfo subjectInfo) {
            FeedStatistics.getInstance().recordFeedClick(FeedPageType.PAGE_HOME, null, FeedCustomType.FEED_LIVE);
            UmengEvent.onEvent(context, "kf_sy_Bzbktj");
            UmengEvent.onEvent(context, "feed_zt_syl");
            if (clickListener != null) {
                clickListener.onCourseItemClick(subjectInfo);
            }
        }


    }

    /**
     * The adapter calls only onCourseItemClick, passing the tapped course.
     */
    public interface OnCourseClickListener {
        void onCourseItemClick(LiveSubjectInfo subjectInfo);

        void onCourseClick();
    }
}
