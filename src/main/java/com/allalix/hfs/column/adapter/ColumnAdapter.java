/*
 * Binds each ColumnDetail to an item_column row: its name, its avatar loaded with GlideUtil, and
 * an optional subscribe label. Tapping a row starts ColumnHomepageActivity with the column's id
 * under "columnId", the extra that activity reads.
 */
package com.allalix.hfs.column.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.column.ColumnHomepageActivity;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.column.entity.ColumnDetail;

/**
 * A plain list of columns (the student's subscribed columns on the "my reading" page): avatar and
 * name; a row opens the column's home. The flag says whether each row also shows whether the
 * column is subscribed (the subscribed-columns page passes false: all of them are).
 */
public class ColumnAdapter extends BaseRecyclerAdapter<ColumnDetail, ColumnAdapter.ColumnHolder> {

    /**
     * Controls only whether the label is visible; its text is set either way.
     */
    private final boolean showSubscribeStatus;

    public ColumnAdapter(Context context, boolean showSubscribeStatus) {
        super(context);
        this.showSubscribeStatus = showSubscribeStatus;
    }

    @Override
    public ColumnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColumnHolder(LayoutInflater.from(context).inflate(R.layout.item_column, parent, false));
    }

    @Override
    public void onBindViewHolder(ColumnHolder holder, int position) {
        // RecyclerView passes only positions below getItemCount, so getItem returns a real row
        // here and never its out-of-range null.
        ColumnDetail column = getItem(position);
        holder.nameView.setText(column.getName());
        GlideUtil.loadImage(context, column.getAvatar(), holder.avatarView);
        holder.statusView.setVisibility(showSubscribeStatus ? View.VISIBLE : View.GONE);
        // Status 1 reads as subscribed and any other value as not subscribed, the same reading
        // ColumnHomepageActivity uses.
        holder.statusView.setText(column.getSubscribeStatus() == 1 ? R.string.column_subscribed : R.string.column_subscribe);
        // The row's click is set here instead of through super.onBindViewHolder, so a listener
        // given by setOnItemClickListener is not called for these rows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ColumnHomepageActivity.class);
            intent.putExtra("columnId", column.getId());
            context.startActivity(intent);
        });
    }

    static class ColumnHolder extends RecyclerView.ViewHolder {
        final ImageView avatarView;
        final TextView nameView;
        final TextView statusView;

        ColumnHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.column_avatar_iv);
            nameView = itemView.findViewById(R.id.column_item_name_tv);
            statusView = itemView.findViewById(R.id.column_item_status_tv);
        }
    }
}
