/*
 * Shows a list of Prize items as rows, each row showing only the prize's name. The base adapter
 * takes the context and the list. Each row's holder finds its name view once when the row is
 * created, and each bind only writes the name of the item at that position into it.
 */
package com.allalix.user.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.user.R;
import com.allalix.yxrequest.activities.entity.Prize;

import java.util.List;

/**
 * The activities of the prize page, one row each by its name.
 */
public class PrizeAdapter extends BaseRecyclerAdapter<Prize, PrizeAdapter.ViewHolder> {

    public PrizeAdapter(Context context, List<Prize> prizes) {
        super(context, prizes);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_prize, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base class's binding runs first, then this override fills in the name.
        super.onBindViewHolder(holder, position);
        holder.nameView.setText(getItem(position).getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per created row, not on every bind, because recycled rows keep
            // their holder.
            nameView = (TextView) itemView.findViewById(R.id.tv_prize_name);
        }
    }
}
