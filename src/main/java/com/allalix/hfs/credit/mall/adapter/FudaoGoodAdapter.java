/*
 * Binds rows of goods priced in study points (学分). Each SoldGood fills a name and an optional
 * purchase-limit label; its first specification supplies the price views, a bought count, a
 * rounded picture and a tap that opens GoodDetailActivity. onCreateViewHolder inflates the row and
 * ButterKnife fills the holder. onBindViewHolder casts each holder back to ViewHolder, because the
 * adapter's declared holder type is the general RecyclerView.ViewHolder.
 */
package com.allalix.hfs.credit.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.mall.activity.GoodDetailActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.creditmall.entity.SoldGood;

public class FudaoGoodAdapter extends BaseRecyclerAdapter<SoldGood, RecyclerView.ViewHolder> {


    public FudaoGoodAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder returns only this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        final SoldGood soldGood = getItem(position);
        viewHolder.mGoodNameTv.setText(soldGood.getName());
        // A limit of -1 or 0 hides the label; any other value, such as 2, shows 限兑2件.
        if (soldGood.getPurchaseLimit() == -1 || soldGood.getPurchaseLimit() == 0) {
            viewHolder.mLimitBugCountTv.setVisibility(View.GONE);
        } else {
            viewHolder.mLimitBugCountTv.setVisibility(View.VISIBLE);
            viewHolder.mLimitBugCountTv.setText("限兑" + soldGood.getPurchaseLimit() + "件");
        }
        // Price, bought count, picture and click listener all come from the first specification
        // only; with a null or empty list they are cleared.
        if (soldGood.getSpecifications() != null && soldGood.getSpecifications().size() > 0) {
            SoldGood.SpecificationsBean bean = soldGood.getSpecifications().get(0);
            // Passes the study-point price and study-point promotion with the 学分 unit; CreditPref
            // decides how the two text views are filled.
            CreditPref.bindCreditPriceView(context, viewHolder.mGoodOriginPriceTv, viewHolder.mGoodPromotionPriceTv,
                    bean.getStudyPointPrice(), bean.getStudyPointPromotion(), "学分");
            // In this branch the first count view is hidden, and the bought quantity, formatted by
            // CommonUtils, goes to the second one with the 件 unit.
            viewHolder.mExchangeCountTv.setVisibility(View.GONE);
            viewHolder.mExchangeCountTwoTv.setText("已兑换" + CommonUtils.formatCount(bean.getBoughtQuantity()) + "件");
            // With no pictures the image view shows the placeholder.
            if (soldGood.getPictures() != null && soldGood.getPictures().size() > 0) {
                // Only the first picture is shown; bitmap_student is passed to GlideUtil here and
                // is also set directly when the list is empty.
                GlideUtil.loadRoundedImage(context, soldGood.getPictures().get(0), 3.0F, 15, R.drawable.bitmap_student,
                        viewHolder.mGoodPicIv);
            } else {
                viewHolder.mGoodPicIv.setImageResource(R.drawable.bitmap_student);
            }
            // The lambda captures this bind's soldGood, and each bind sets a new listener, so a
            // recycled row opens the good it now shows. It logs a Umeng event before starting the
            // detail screen with the good's id under key_sold_good_id.
            viewHolder.itemView.setOnClickListener(v -> {
                UmengEvent.onEvent(context, "kf_xfsc_Bsp");
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("key_sold_good_id", soldGood.getId());
                context.startActivity(intent);
            });
        } else {
            // Clearing the listener keeps a recycled row from opening the good it showed before.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.mGoodOriginPriceTv.setText("");
            viewHolder.mGoodPromotionPriceTv.setText("");
            viewHolder.mExchangeCountTwoTv.setText("");
            viewHolder.mGoodPicIv.setImageResource(R.drawable.bitmap_student);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fudao_sold_good, null));
    }

    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goodPicIv)
        ImageView mGoodPicIv;
        @BindView(R.id.goodNameTv)
        TextView mGoodNameTv;
        @BindView(R.id.exchangeCountTv)
        TextView mExchangeCountTv;
        @BindView(R.id.goodOriginPriceTv)
        TextView mGoodOriginPriceTv;
        @BindView(R.id.goodXuebiOriginPriceTv)
        TextView mGoodXuebiOriginPriceTv;
        @BindView(R.id.goodPromotionPriceTv)
        TextView mGoodPromotionPriceTv;
        @BindView(R.id.goodXuebiPromotionPriceTv)
        TextView mGoodXuebiPromotionPriceTv;
        @BindView(R.id.limitBugCountTv)
        TextView mLimitBugCountTv;
        @BindView(R.id.exchangeCountTwoTv)
        TextView mExchangeCountTwoTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
