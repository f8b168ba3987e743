/*
 * Lists giftable virtual goods beneath one fixed header row, and opens GiveSelectStudentActivity
 * for the good whose choose button is tapped. The header takes adapter position 0, so every data
 * position is shifted by one. getItemCount adds one, getItemViewType marks position 0 as the
 * header, and onBindViewHolder reads the item at position minus one. The good's code and name
 * reach the next screen as the "virtual_good_code" and "virtual_good_name" extras.
 */
package com.allalix.hfs.credit.give.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.give.entity.GiftBean;
import com.allalix.hfs.credit.give.view.GiveSelectStudentActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.GlideUtil;

public class GiftListAdapter extends BaseRecyclerAdapter<GiftBean, RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder uses them to pick the header
     * or item layout.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    public GiftListAdapter(Context context) {
        super(context);
    }

    /**
     * With no gifts the count is 1, so the header still shows on an empty list.
     */
    @Override
    public int getItemCount() {
        //添加一个头部
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //第零个是头部
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The header has nothing bound, so only item rows are filled. Example: adapter position 3
        // shows getItem(2).
        if (getItemViewType(position) != TYPE_HEADER) {
            //去掉头部了
            GiftBean giftBean = getItem(position - 1);
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.mNameTv.setText(giftBean.getName());
            // The left marker and total count are hidden on every row; mCountTv is left as the
            // layout sets it.
            viewHolder.mLeftTv.setVisibility(View.GONE);
            viewHolder.mTotalTv.setVisibility(View.GONE);
            GlideUtil.loadImage(context, giftBean.getIcon(), viewHolder.mCardPicIv);

            // Each bind sets a new listener that captures that row's good, so a recycled row opens
            // the good it currently shows.
            viewHolder.mChoiceBtn.setOnClickListener(v -> {
                UmengEvent.onEvent(context, "jf_sc_sczl_Bxzzlsp");

                Intent intent = new Intent(context, GiveSelectStudentActivity.class);
                intent.putExtra("virtual_good_code", giftBean.getCode());
                intent.putExtra("virtual_good_name", giftBean.getName());
                context.startActivity(intent);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.view_gift_list_header, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_gift_list_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nameTv)
        TextView mNameTv;
        @BindView(R.id.choiceBtn)
        Button mChoiceBtn;
        @BindView(R.id.countTv)
        TextView mCountTv;
        @BindView(R.id.totalTv)
        TextView mTotalTv;
        @BindView(R.id.leftTv)
        ImageView mLeftTv;
        @BindView(R.id.cardPicIv)
        ImageView mCardPicIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header row; no views inside it are bound.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
