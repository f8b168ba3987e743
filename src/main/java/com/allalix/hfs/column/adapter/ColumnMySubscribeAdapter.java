/*
 * Shows the user's subscribed columns as rows. Each row is either a "subscribe more" tile or a
 * column with a subscribe button, and the row's flag decides which binding runs. The host gives
 * rows through setItems and gets row and button taps through OnColumnClickListener. Every row uses
 * one layout and one MySubscribeViewHolder, so each bind must reset what an earlier row set on the
 * same holder.
 */
package com.allalix.hfs.column.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.column.AllColumnActivity;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.column.entity.ColumnDetail;

import java.util.List;

/**
 * 我的订阅栏目列表
 */
public class ColumnMySubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<ColumnDetail> items;

    /**
     * Read when a tap happens, not when the row is bound, so a listener set later still gets
     * clicks; while it is null, taps on column rows do nothing.
     */
    private OnColumnClickListener clickListener;

    public ColumnMySubscribeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list and redraws every row; a null list is allowed and shows no rows.
     */
    public void setItems(List<ColumnDetail> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null || items.size() == 0) {
            return;
        }

        ColumnDetail columnDetail = items.get(position);
        MySubscribeViewHolder viewHolder = (MySubscribeViewHolder) holder;
        // Flag 0 draws the tile that opens AllColumnActivity, flags 1 and 2 draw a column row, and
        // any other flag binds nothing.
        switch (columnDetail.getFlag()) {
            //订阅更多
            case 0:
                viewHolder.borderLayout.setBackgroundResource(R.drawable.home_icon_more_dy);
                // Clears the image so a holder reused from a column row does not still show that
                // column's avatar.
                viewHolder.columnPic.setImageBitmap(null);

                viewHolder.columnName.setText("订阅更多");

                viewHolder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, AllColumnActivity.class);
                    context.startActivity(intent);
                });

                // The tile has no subscribe button; column rows make it visible again, because
                // both kinds of row share holders.
                viewHolder.subscribeLayout.setVisibility(View.GONE);
                break;
            //可订阅
            case 1:
                //已订阅
            case 2:
                viewHolder.subscribeLayout.setVisibility(View.VISIBLE);
                bindItem(viewHolder, position, columnDetail.getFlag());
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, so the bind step sets the look
        // from the flag.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_column_list, parent, false);
        return new MySubscribeViewHolder(view);
    }

    /**
     * 绑定栏目内容
     */
    private void bindItem(MySubscribeViewHolder viewHolder, int position, int flag) {
        // Resets the avatar border that the "subscribe more" tile may have replaced on a reused
        // holder.
        viewHolder.borderLayout.setBackgroundResource(R.drawable.bg_c04_66dp_c05_58dp);

        ColumnDetail columnDetail = items.get(position);
        // A row tap reports the column's getId() value and the flag, while the button below
        // reports the whole ColumnDetail and its position.
        viewHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onColumnClick(columnDetail.getId(), flag);
            }
        });

        // With an empty avatar URL the image view shows the placeholder.
        if (!TextUtils.isEmpty(columnDetail.getAvatar())) {
            GlideUtil.loadImage(context, columnDetail.getAvatar(), R.drawable.bitmap_student, viewHolder.columnPic);
        } else {
            viewHolder.columnPic.setImageResource(R.drawable.bitmap_student);
        }

        viewHolder.columnName.setText(columnDetail.getName());

        //点击订阅
        viewHolder.subscribeLayout.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onSubscribeClick(columnDetail, position);
            }
        });

        // Flag 2 hides the icon and shows "已订阅" in c07; flag 1 shows the icon and "订阅" in r25. The
        // background tests flag == 1 instead, but for the two flags that reach here both tests
        // agree: flag 2 gives c07 text on the c03 background.
        viewHolder.subscribeIcon.setVisibility(flag == 2 ? View.GONE : View.VISIBLE);
        viewHolder.subscribeText.setText(flag == 2 ? "已订阅" : "订阅");
        viewHolder.subscribeText.setTextColor(ContextCompat.getColor(context, (flag == 2 ? R.color.c07 : R.color.r25)));

        viewHolder.subscribeLayout.setBackground(ContextCompat.getDrawable(context, (flag == 1 ? R.drawable.bg_o07_corners_12dp : R.drawable.bg_c03_corners_12dp)));
    }

    /**
     * Looks up each child view once by id, so binds only set values.
     */
    public static class MySubscribeViewHolder extends RecyclerView.ViewHolder {
        //订阅按钮
        TextView subscribeText;
        ImageView subscribeIcon;

        LinearLayout subscribeLayout;

        //栏目头像
        ImageView columnPic;

        //栏目名称
        TextView columnName;

        //头像边框
        FrameLayout borderLayout;

        public MySubscribeViewHolder(View itemView) {
            super(itemView);
            subscribeText = itemView.findViewById(R.id.tv_subscribe);
            subscribeIcon = itemView.findViewById(R.id.iv_subscribe_icon);

            subscribeLayout = itemView.findViewById(R.id.ll_subscribe);

            columnPic = itemView.findViewById(R.id.iv_column_pic);
            columnName = itemView.findViewById(R.id.tv_column_name);
            borderLayout = itemView.findViewById(R.id.fl_iv_border);
        }
    }

    public void setOnColumnClickListener(OnColumnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnColumnClickListener {
        /**
         * Gets the column's getId() value and the row's flag, which is 1 or 2 here.
         */
        void onColumnClick(String authorId, int flag);

        /**
         * Gets the ColumnDetail of the tapped button and its adapter position.
         */
        void onSubscribeClick(ColumnDetail authorId, int state);
    }
}
