/*
 * Binds each recommended SoldGood to a card: the first picture through GlideUtil, the point price
 * and promotion of the first specification through CreditPref, and a tap that opens
 * GoodDetailActivity with the good's id. When pictures or specifications are missing, the views
 * are cleared rather than left as they were.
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

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.mall.activity.GoodDetailActivity;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.creditmall.entity.SoldGood;

/**
 * The recommended goods in the head of the mall's goods list, side by side: picture, name and
 * credit price; a tap opens the good's detail.
 */
public class RecommendedGoodAdapter extends BaseRecyclerAdapter<SoldGood, RecommendedGoodAdapter.ViewHolder> {

    public RecommendedGoodAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommended_good, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // super runs first, so the base adapter's own binding is kept.
        super.onBindViewHolder(holder, position);
        SoldGood good = getItem(position);
        holder.nameTv.setText(good.getName());
        // Views are recycled, so a null or empty picture list has to clear the image; without
        // that, a card would show the picture of the good it held before.
        if (good.getPictures() != null && !good.getPictures().isEmpty()) {
            GlideUtil.loadImage(context, good.getPictures().get(0), holder.picIv);
        } else {
            holder.picIv.setImageDrawable(null);
        }
        // Only the first specification prices the card: a good with specifications priced 100 and
        // 80 shows the 100 entry's prices. With no specification, both texts are blanked for the
        // same recycling reason.
        if (good.getSpecifications() != null && !good.getSpecifications().isEmpty()) {
            SoldGood.SpecificationsBean bean = good.getSpecifications().get(0);
            CreditPref.bindCreditPriceView(context, holder.priceTv, holder.promotionTv,
                    bean.getPointPrice(), bean.getPointPromotion(), "积分");
        } else {
            holder.priceTv.setText("");
            holder.promotionTv.setText("");
        }
        // A new listener is set on every bind and captures the good at this position, so a
        // recycled card opens the good it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GoodDetailActivity.class);
            intent.putExtra("key_sold_good_id", good.getId());
            context.startActivity(intent);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picIv;
        final TextView nameTv;
        final TextView priceTv;
        final TextView promotionTv;

        ViewHolder(View itemView) {
            super(itemView);
            picIv = itemView.findViewById(R.id.goodPicIv);
            nameTv = itemView.findViewById(R.id.goodNameTv);
            priceTv = itemView.findViewById(R.id.goodOriginPriceTv);
            promotionTv = itemView.findViewById(R.id.goodPromotionPriceTv);
        }
    }
}
