/*
 * Provides the list row that shows the user's subscribed columns as a horizontal strip.
 * createViewHolder inflates the row and builds a holder whose constructor sets up the inner
 * RecyclerView and its adapter right away. bindData, refreshItem and setClickListener then all
 * work through that one adapter.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.column.adapter.ColumnMySubscribeAdapter;
import com.allalix.hfs.score.ScoreItemDecoration;
import com.allalix.yxrequest.column.entity.ColumnDetail;

import java.util.List;

public class MyColumnHelper implements MultiTypeHelper<MyColumnHelper.MyColumnViewHolder> {

    @NonNull
    @Override
    public MyColumnViewHolder createViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_column_my_subscribe, parent, false);
        return new MyColumnViewHolder(view, this);
    }

    public class MyColumnViewHolder extends MultiViewHolder<List<ColumnDetail>> {

        private Context context;
        /**
         * Created in initRecyclerView during construction, so every later method can use it
         * without extra setup.
         */
        private ColumnMySubscribeAdapter adapter;

        private ColumnMySubscribeAdapter.OnColumnClickListener clickListener;


        public MyColumnViewHolder(View itemView, MultiTypeHelper multiTypeHelper) {
            super(itemView, multiTypeHelper);
            this.context = itemView.getContext();
            initRecyclerView();
        }

        /**
         * Uses a horizontal, non-reversed layout with ScoreItemDecoration(9, 0) between items. The
         * inner list is made non-focusable in both modes, so it does not take focus itself.
         */
        private void initRecyclerView() {
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter = new ColumnMySubscribeAdapter(context);
            ScoreItemDecoration itemDecoration = new ScoreItemDecoration(9, 0);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
        }

        /**
         * Negative indexes are ignored. An index at or past the item count is redirected to
         * position 0, so with 3 items an index of 5 refreshes item 0.
         */
        public void refreshItem(int index) {
            if (adapter != null && index >= 0) {
                adapter.notifyItemChanged(index >= adapter.getItemCount() ? 0 : index);
            }
        }

        /**
         * The listener is kept in the holder and handed straight to the adapter, which exists from
         * the constructor on, so this can be called any time after creation.
         */
        public void setClickListener(ColumnMySubscribeAdapter.OnColumnClickListener clickListener) {
            this.clickListener = clickListener;
            adapter.setOnColumnClickListener(this.clickListener);
        }

        @Override
        public void bindData(List<ColumnDetail> columnDetails) {
            // Replaces the adapter's items with the given list on every bind.
            adapter.setItems(columnDetails);
        }
    }
}
