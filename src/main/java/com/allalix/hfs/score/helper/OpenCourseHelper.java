/*
 * Builds a home-page card of public courses. createViewHolder inflates the card and returns a
 * CourseCardViewHolder, which sets up a two-column grid that does not scroll and binds a list of
 * entities through a CourseAdapter. The adapter draws item type 1 as a course card cast to
 * LivesPublicCourse and type 0 as an ad cast to AdData. The more link and the course cards report
 * to one OnChildClickListener. The adapter keeps the listener it is given when the first bindData
 * creates it, so setOnChildClickListener must be called before that first bind for the cards to
 * use it.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.QuickMultipleEntity;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.entity.LivesPublicCourse;

import java.util.ArrayList;
import java.util.List;

public class OpenCourseHelper implements MultiTypeHelper {
    @Override
    @NonNull
    public MultiViewHolder createViewHolder(Context context, ViewGroup viewGroup) {
        return new CourseCardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_open_course, null, false), this);
    }

    public static class CourseCardViewHolder extends MultiViewHolder<List<QuickMultipleEntity>> {
        private TextView moreView;
        private TextView openCourseTitle;
        private RecyclerView courseList;
        private CourseAdapter adapter;

        OnChildClickListener listener;

        public CourseCardViewHolder(View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            moreView = itemView.findViewById(R.id.tvMore);
            courseList = itemView.findViewById(R.id.rvCourserList);
            openCourseTitle = itemView.findViewById(R.id.tvOpenCourse);
            // Returning false from canScrollVertically stops the grid from scrolling itself, and
            // with two spans the items fill the left column, then the right.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            courseList.setLayoutManager(layoutManager);
            courseList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // left column gets the gap on its right, right column on its left
                    if (parent.e(view) % 2 == 0) {
                        // Only one side of each item gets 7 dp, so the two columns are split by a
                        // single 7 dp gap and the outer edges get none.
                        outRect.set(0, 0, CommonUtils.dp2px(7), 0);
                    } else {
                        outRect.set(CommonUtils.dp2px(7), 0, 0, 0);
                    }
                }
            });
            // The title's right-hand drawable depends on whether the app runs as the parent
            // client; the left icon is the same in both cases.
            if (HfsApp.getInstance().isParentClient()) {
                openCourseTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_gkk, 0, R.drawable.home_title_jpgkk, 0);
            } else {
                openCourseTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_gkk, 0, R.drawable.home_title_mfgkk, 0);
            }
            // The listener field is read at click time, so the more link uses whatever listener
            // was set last.
            moreView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.toCourseTab();
                }
            });
        }

        public void setOnChildClickListener(OnChildClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void bindData(List<QuickMultipleEntity> entity) {
            // The adapter is created once per holder, on the first bind. Later binds only replace
            // its data, so the listener captured here stays for the holder's lifetime.
            if (adapter == null) {
                adapter = new CourseAdapter(listener);
                courseList.setAdapter(adapter);
            }
            adapter.setNewData(entity);
        }
    }

    /**
     * Item type 0 maps to the ad layout and type 1 to the course layout. convert casts each item
     * by that type, so every entity must report the type that matches its class.
     */
    public static class CourseAdapter extends BaseMultiItemQuickAdapter<QuickMultipleEntity, BaseViewHolder> {
        private OnChildClickListener listener;
        /**
         * Computed on the first convert and cached after that; 0 means not yet computed.
         */
        private int cardWidth = 0;

        public CourseAdapter(OnChildClickListener listener) {
            super(new ArrayList<>());
            addItemType(0, R.layout.item_child_ad_card);
            addItemType(1, R.layout.item_child_course_card);
            this.listener = listener;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, QuickMultipleEntity item) {
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            if (cardWidth == 0) {
                // Three 15 dp margins come off the screen width and the remainder is split between
                // two cards. For example, on a 1080 px screen where dp2px(15) is 45, the width is
                // (1080 - 135) / 2 = 472, and the height below is 472 * 132 / 159 = 391 with
                // integer division.
                cardWidth = (CommonUtils.getScreenWidth(mContext) - 3 * CommonUtils.dp2px(15)) / 2;
            }
            // card keeps a 159:132 width to height ratio
            layoutParams.height = cardWidth * 132 / 159;
            if (helper.getItemViewType() == 1) {
                final LivesPublicCourse course = (LivesPublicCourse) item;
                // setGone shows the view when its flag is true, so the price appears only when not
                // shielded and the teacher only when shielded.
                helper.setGone(R.id.tvPCoursePrice, !ShieldUtil.isShielded());
                helper.setGone(R.id.tvTeacher, ShieldUtil.isShielded());
                // A null or empty teacher is written as an empty string.
                helper.setText(R.id.tvTeacher, TextUtils.isEmpty(course.getTeacher()) ? "" : course.getTeacher());
                helper.setText(R.id.tvPCoursePrice, "￥" + CommonUtils.formatPrice(course.getPrice()));
                // A course with no session keeps status 0, which gets no live label and the replay
                // wording below.
                int sessionStatus = 0;
                if (course.getSession() != null) {
                    sessionStatus = course.getSession().getSessionStatus();
                }
                boolean isSignedUp = course.isIsSignedUp();

                // Only status 2 shows the live label. Every other status hides it and clears its
                // text, so a recycled view shows no leftover label.
                if (sessionStatus == 2) {
                    helper.setGone(R.id.tvLiveStatus, true);
                    helper.setText(R.id.tvLiveStatus, "直播中");
                } else {
                    helper.setGone(R.id.tvLiveStatus, false);
                    helper.setText(R.id.tvLiveStatus, "");
                }
                if (!isSignedUp) {
                    helper.setTextColor(R.id.tvSinUp, ContextCompat.getColor(mContext, R.color.c01));
                    helper.setBackgroundRes(R.id.tvSinUp, R.drawable.home_btn_dwlq);
                    // A user who has not signed up sees the sign-up wording for statuses 1 and 2
                    // and the replay wording for any other status. Each wording has a separate
                    // text when shielded.
                    if (sessionStatus == 1 || sessionStatus == 2) {
                        helper.setText(R.id.tvSinUp, ShieldUtil.isShielded() ? "点我领取" : "点我报名");
                    } else {
                        helper.setText(R.id.tvSinUp, ShieldUtil.isShielded() ? "领取看回放" : "报名看回放");
                    }
                } else {
                    helper.setTextColor(R.id.tvSinUp, ContextCompat.getColor(mContext, R.color.c22));
                    helper.setBackgroundRes(R.id.tvSinUp, R.drawable.bg_c04_coner_radius);
                    helper.setText(R.id.tvSinUp, "查看课程");
                }
                // The button and the whole card call the same listener and pass their own view id,
                // so the receiver can tell which one was tapped.
                if (listener != null) {
                    helper.getView(R.id.tvSinUp).setOnClickListener(v -> listener.onChildClick(v.getId(), course));
                    helper.getView(R.id.rlCard).setOnClickListener(v -> listener.onChildClick(v.getId(), course));
                }
                ImageView imageView = helper.getView(R.id.ivCard);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The height is half the screen minus 21.5 dp, scaled to 9:16. For example, on a
                // 1080 px screen where dp2px(21.5f) is 43, (540 - 43) * 9 / 16 = 279.
                params.height = (CommonUtils.getScreenWidth(mContext) / 2 - CommonUtils.dp2px(21.5f)) * 9 / 16;
                RequestOptions options = new RequestOptions().e(R.drawable.bg_public_course_card_default)
                        .a(new CenterCrop(), new GlideCustomCircleTransform(mContext, 4f, 3))
                        .diskCacheStrategy(DiskCacheStrategy.a);
                // An empty cover skips the load and shows the default image.
                if (!TextUtils.isEmpty(course.getCover())) {
                    GlideUtil.loadImage(mContext, course.getCover(), (ImageView) helper.getView(R.id.ivCard), options);
                } else {
                    imageView.setImageResource(R.drawable.bg_public_course_card_default);
                }
            } else {
                // The ad picture loads with no request listener. A tap asks the app's intent
                // helper for an intent and starts it only when one is returned.
                final AdData data = (AdData) item;
                RequestOptions requestOptions = new RequestOptions()
                        .e(R.drawable.bg_score_video_default)
                        .a(new CenterCrop(), new GlideCustomCircleTransform(mContext, 4f, 15))
                        .diskCacheStrategy(DiskCacheStrategy.a);
                GlideUtil.loadImageWithListener(mContext, (Object) data.getPicUrl(), (ImageView) helper.getView(R.id.ivAdImage), requestOptions, (RequestListener) null);
                helper.getView(R.id.ivAdImage).setOnClickListener(view -> {
                    Intent intent = HfsApp.getInstance().getIntentHelp().getAdIntent(mContext, data);
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * The more link fires toCourseTab. A course card or its button fires onChildClick with the id
     * of the tapped view.
     */
    public interface OnChildClickListener {
        void toCourseTab();

        void onChildClick(int id, LivesPublicCourse data);
    }

}
