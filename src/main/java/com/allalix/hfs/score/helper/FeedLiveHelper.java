/*
 * Supplies the feed row that shows recommended live courses in a horizontal list. The holder
 * builds its RecyclerView and adapter in the constructor. loadCourses fetches recommendations,
 * drops paid courses when payment is shielded, and then either fills the adapter and shows the row
 * or shrinks it. The more link records statistics and forwards to the listener given through
 * setOnCourseClickListener. loadState moves from idle to loading to loaded and never goes back, so
 * a holder requests courses at most once.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.score.FeedStatistics;
import com.allalix.hfs.score.FeedTask;
import com.allalix.hfs.score.ScoreItemDecoration;
import com.allalix.hfs.score.ScoreRecommendCourseAdapter;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.feed.enums.FeedCustomType;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedLiveHelper implements MultiTypeHelper<FeedLiveHelper.LiveViewHolder> {
    @NonNull
    @Override
    public LiveViewHolder createViewHolder(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_score_recommend_course, viewGroup, false);
        return new LiveViewHolder(itemView, this);
    }

    public class LiveViewHolder extends MultiViewHolder<List<LiveSubjectInfo>> {

        private TextView moreTextView;
        private ScoreRecommendCourseAdapter courseAdapter;
        private ScoreRecommendCourseAdapter.OnCourseClickListener clickListener;
        /**
         * Only STATE_IDLE lets loadCourses start a request.
         */
        private static final int STATE_LOADING = 1;
        private static final int STATE_IDLE = 2;
        private static final int STATE_LOADED = 3;
        private int loadState = STATE_IDLE;
        private Context context;

        // When payment is shielded, courses that carry a price are left out.
        private List<LiveSubjectInfo> filterCourses(List<LiveSubjectInfo> courseInfos) {
            if (ShieldUtil.isPaymentShielded()) {
                // A null or empty list is returned as it is.
                if (ListUtils.isEmpty(courseInfos)) {
                    return courseInfos;
                }
                List<LiveSubjectInfo> filterList = new ArrayList<>();
                for (LiveSubjectInfo course : courseInfos) {
                    // A course is dropped when its promotion price is positive, or when the
                    // promotion price is -1 and the list price is positive. Examples: promotion 0
                    // with price 50 is kept, promotion -1 with price 50 is dropped, and promotion
                    // -1 with price 0 is kept.
                    if (course.getPromotionPrice() > 0
                            || (course.getPromotionPrice() == -1 && course.getPrice() > 0)) {
                        continue;
                    }
                    filterList.add(course);
                }
                return filterList;
            }
            return courseInfos;
        }

        private void initViews() {
            moreTextView = itemView.findViewById(R.id.tv_new_course_reconmond_more);
            RecyclerView recyclerView = itemView.findViewById(R.id.course_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            courseAdapter = new ScoreRecommendCourseAdapter(context);
            ScoreItemDecoration itemDecoration =
                    new ScoreItemDecoration(9, 0);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(courseAdapter);
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
            moreTextView.setOnClickListener(v -> {
                UmengEvent.onEvent(context, "kf_sy_Bznkgd");
                FeedStatistics.getInstance()
                        .recordClick(FeedPageType.PAGE_HOME, null, FeedCustomType.FEED_LIVE);
                UmengEvent.onEvent(context, "feed_zt_syl");
                // The click is recorded in statistics and analytics even when no listener is set.
                // Only the load-more call needs a listener.
                if (clickListener != null) {
                    clickListener.onCourseLoadMore();
                }
            });
        }

        public LiveViewHolder(View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            context = itemView.getContext();
            initViews();
        }

        // Courses are requested only once per holder.
        public void loadCourses() {
            // doFinally sets STATE_LOADED after success or error, so a failed request is not
            // retried by this holder.
            if (loadState == STATE_IDLE) {
                loadState = STATE_LOADING;
                FeedTask task = new FeedTask();
                task.getRecommendLives()
                        .compose(YxSchedulers.applySchedulers())
                        .doFinally(() -> loadState = STATE_LOADED)
                        .subscribe(new YxSubscriber<YxHttpResult<List<LiveSubjectInfo>>>() {
                            @Override
                            public void onResult(YxHttpResult<List<LiveSubjectInfo>> result) {
                                // Null or empty data passes through filterCourses unchanged, and
                                // the empty check then hides the row.
                                List<LiveSubjectInfo> filterCourseInfo = filterCourses(result.getData());
                                if (!ListUtils.isEmpty(filterCourseInfo)) {
                                    setItemVisible(true);
                                    // Calls the holder's own bindData, which hands the filtered
                                    // list to the adapter.
                                    LiveViewHolder.this.bindData(filterCourseInfo);
                                } else {
                                    setItemVisible(false);
                                }
                            }
                        });
            }
        }


        public void setOnCourseClickListener(ScoreRecommendCourseAdapter.OnCourseClickListener clickListener) {
            this.clickListener = clickListener;
            // The same listener is kept for the more link and is also passed on to the adapter.
            courseAdapter.setOnCourseClickListener(clickListener);
        }

        @Override
        public void bindData(List<LiveSubjectInfo> datas) {
            courseAdapter.setData(datas);
        }

        void setItemVisible(boolean visible) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // A hidden row keeps a height of 1 pixel rather than being removed, so it stays in the
            // feed's item list.
            params.height = visible ? RecyclerView.LayoutParams.WRAP_CONTENT : 1;
            itemView.setLayoutParams(params);
        }
    }

}
