/*
 * Shows a horizontal row of recommended columns and handles clicks on it. createViewHolder builds
 * a RecommendViewHolder, whose ColumnRecommendAdapter fills the row, and the helper also
 * implements that adapter's click callbacks. The helper keeps the last holder it created and the
 * context stored by that holder's constructor, and every callback works through them, so
 * createViewHolder must run before any callback fires. Subscribing sends a request, and on success
 * the column is dropped from the row and recorded locally.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.column.AllColumnActivity;
import com.allalix.hfs.column.ColumnHomepageActivity;
import com.allalix.hfs.column.ColumnTask;
import com.allalix.hfs.column.adapter.ColumnRecommendAdapter;
import com.allalix.hfs.room.student.impl.SubscribeColumnImpl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.column.entity.ColumnDetail;

import java.util.ArrayList;
import java.util.List;

public class RecommendColumnHelper implements MultiTypeHelper<RecommendColumnHelper.RecommendViewHolder>,
        ColumnRecommendAdapter.OnRecommendClickListener{
    /**
     * Replaced on every createViewHolder call, so the callbacks below change only the adapter of
     * the latest holder.
     */
    private RecommendViewHolder viewHolder;
    /**
     * Set by the holder's constructor, not by the helper; onItemClick and onMoreClick start
     * activities from it.
     */
    private Context context;

    @Override
    @NonNull
    public RecommendViewHolder createViewHolder(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_column_recommend, viewGroup, false);
        viewHolder = new RecommendViewHolder(view, this);
        return viewHolder;
    }

    @Override
    public void onItemClick(ColumnDetail columnDetail) {
        Intent intent = new Intent(context, ColumnHomepageActivity.class);
        intent.putExtra("columnId", columnDetail.getId());
        context.startActivity(intent);
    }

    @Override
    public void onCloseClick(int position) {
        viewHolder.adapter.removeItem(position);
    }

    @Override
    public void onSubscribeClick(String columnId, final int position) {
        // The result goes through YxResultChecker.checkResult before reaching the subscriber, and
        // the success steps run only in onResult.
        new ColumnTask().subscribeColumn(columnId, true)
                .a(YxResultChecker.checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onResult(YxHttpResult yxHttpResult) {
                        // subscribeItem runs before removeItem so it still addresses the item at
                        // this position. The position is the one captured when the button was
                        // pressed.
                        viewHolder.adapter.subscribeItem(position);
                        viewHolder.adapter.removeItem(position);
                        // The stored record holds only the column id, with an article total of 0.
                        SubscribeColumnImpl.INSTANCE.saveColumns(createSingleColumnList(columnId));
                    }
                });
    }

    @Override
    public void onMoreClick() {
        Intent intent = new Intent(context, AllColumnActivity.class);
        context.startActivity(intent);
    }

    private List<ColumnDetail> createSingleColumnList(String columnId) {
        List<ColumnDetail> list = new ArrayList<>();
        ColumnDetail detail = new ColumnDetail();
        detail.setId(columnId);
        detail.setArticleTotal(0);
        list.add(detail);
        return list;
    }

    public class RecommendViewHolder extends MultiViewHolder<List<ColumnDetail>> {
        private LinearLayout recommendLayout;
        private int recommendHeight;
        private ColumnRecommendAdapter adapter;
        private ColumnRecommendAdapter.OnRecommendClickListener listener;

        public RecommendViewHolder(View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            context = itemView.getContext();
            initViews();
        }

        private void initViews() {
            recommendLayout = (LinearLayout) itemView.findViewById(R.id.recommendLl);
            // The layout's starting height is saved so bindData can restore it after collapsing
            // the row to 0.
            recommendHeight = recommendLayout.getLayoutParams().height;
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new ColumnRecommendAdapter(context);
            recyclerView.setAdapter(adapter);
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
        }

        public RecommendColumnHelper getHelper() {
            return RecommendColumnHelper.this;
        }

        /**
         * Clicks reach the adapter only after this is called, because the holder does not register
         * the helper as the listener on its own.
         */
        public void setClickListener(ColumnRecommendAdapter.OnRecommendClickListener listener) {
            this.listener = listener;
            adapter.setOnRecommendClickListener(this.listener);
        }

        @Override
        public void bindData(List<ColumnDetail> entity) {
            // Both branches cast the layout's params to RecyclerView.LayoutParams, so
            // recommendLayout must carry that type of params or the cast throws.
            if (ListUtils.isEmpty(entity)) {
                // collapse the section when there is nothing to recommend
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) recommendLayout.getLayoutParams();
                params.height = 0;
                recommendLayout.setLayoutParams(params);
                // The data is cleared too, so a collapsed row holds no old items.
                adapter.setData(null);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) recommendLayout.getLayoutParams();
                params.height = recommendHeight;
                recommendLayout.setLayoutParams(params);
                // Visibility is set only in this branch; the empty branch hides the row by its
                // height of 0, not by visibility.
                recommendLayout.setVisibility(View.VISIBLE);
                adapter.setData(entity);
            }
        }
    }

}
