/*
 * Shows a header row of recommended goods above rows of goods priced in points (积分). Position 0 is
 * the header, and positions 1 and up map to the base adapter's items shifted by one. getItemCount,
 * getItemViewType and onBindViewHolder must agree on that offset. The recommended list is held
 * separately in goods and drawn by a nested horizontal RecyclerView. Its RecommendedGoodAdapter is
 * created together with the header holder, so that holder has to be created before it is bound,
 * which RecyclerView ensures.
 */
package com.allalix.hfs.credit.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.credit.CreditPref;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.mall.activity.GoodDetailActivity;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.creditmall.entity.SoldGood;

import java.util.ArrayList;
import java.util.List;

public class GoodAdapter extends BaseRecyclerAdapter<SoldGood, RecyclerView.ViewHolder> {
    /**
     * Recommended goods for the header only; kept apart from the base adapter's list, and setGoods
     * may set it to null.
     */
    private List<SoldGood> goods = new ArrayList<>();
    /**
     * Created in onCreateViewHolder for the header type and used by its binds; null until then.
     */
    private RecommendedGoodAdapter recommendedAdapter;

    private static final int TYPE_HEAD = 1;
    private static final int TYPE_GOOD = 2;


    public GoodAdapter(Context context) {
        super(context);
    }

    /**
     * Only row 0 is refreshed, since the header is the only row that reads goods; passing null or
     * an empty list hides the header content on the next bind.
     */
    public void setGoods(List<SoldGood> goods) {
        this.goods = goods;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: with 3 goods the list has 4 rows.
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == TYPE_GOOD) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Undoes the header offset: position 1 reads item 0, and position 3 reads item 2.
            final SoldGood soldGood = getItem(position - 1);
            viewHolder.mGoodNameTv.setText(soldGood.getName());
            // A limit of -1 or 0 hides the label; 5 would show 限兑5件.
            if (soldGood.getPurchaseLimit() == -1 || soldGood.getPurchaseLimit() == 0) {
                viewHolder.mLimitBugCountTv.setVisibility(View.GONE);
            } else {
                viewHolder.mLimitBugCountTv.setVisibility(View.VISIBLE);
                viewHolder.mLimitBugCountTv.setText("限兑" + soldGood.getPurchaseLimit() + "件");
            }
            // Price, bought count, picture and click listener come only from the first
            // specification; with a null or empty list they are cleared.
            if (soldGood.getSpecifications() != null && soldGood.getSpecifications().size() > 0) {
                SoldGood.SpecificationsBean bean = soldGood.getSpecifications().get(0);
                // Point price and point promotion are passed with the 积分 unit, and the bought
                // count below uses the 张 unit.
                CreditPref.bindCreditPriceView(context, viewHolder.mGoodOriginPriceTv, viewHolder.mGoodPromotionPriceTv,
                        bean.getPointPrice(), bean.getPointPromotion(), "积分");
                viewHolder.mExchangeCountTv.setVisibility(View.GONE);
                viewHolder.mExchangeCountTwoTv.setText("已兑换" + CommonUtils.formatCount(bean.getBoughtQuantity()) + "张");
                if (soldGood.getPictures() != null && soldGood.getPictures().size() > 0) {
                    GlideUtil.loadRoundedImage(context, soldGood.getPictures().get(0), 3.0F, 15,
                            R.drawable.mall_icon_qbsp_ctb, viewHolder.mGoodPicIv);
                } else {
                    viewHolder.mGoodPicIv.setImageResource(R.drawable.mall_icon_qbsp_ctb);
                }
                // The listener captures this bind's good and is replaced on every bind, so a
                // reused row opens its current good; no analytics event is logged here.
                viewHolder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("key_sold_good_id", soldGood.getId());
                    context.startActivity(intent);
                });
            } else {
                viewHolder.itemView.setOnClickListener(null);
                viewHolder.mGoodOriginPriceTv.setText("");
                viewHolder.mGoodPromotionPriceTv.setText("");
                viewHolder.mExchangeCountTwoTv.setText("");
                viewHolder.mGoodPicIv.setImageResource(R.drawable.mall_icon_qbsp_ctb);
            }
        } else if (getItemViewType(position) == TYPE_HEAD) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            if (goods != null && goods.size() > 0) {
                // Each header bind sets a new horizontal, non-reversed LinearLayoutManager, then
                // hands goods to recommendedAdapter before attaching it.
                headViewHolder.mRecommonedGoodListRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                        .HORIZONTAL, false));
                recommendedAdapter.setData(goods);
                headViewHolder.mRecommonedGoodListRv.setAdapter(recommendedAdapter);
                headViewHolder.mRecommonedGoodContent.setVisibility(View.VISIBLE);
            } else {
                // The header row stays at position 0 even when hidden; only its content is gone.
                headViewHolder.mRecommonedGoodContent.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // A fresh adapter is made for each header holder; a later header holder replaces it,
            // and later binds use the newest one.
            recommendedAdapter = new RecommendedGoodAdapter(context);
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_header, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sold_good, null));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a good.
        return position == 0 ? TYPE_HEAD : TYPE_GOOD;
    }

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

    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommonedGoodListRv)
        RecyclerView mRecommonedGoodListRv;
        @BindView(R.id.recommonedGoodContent)
        LinearLayout mRecommonedGoodContent;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
