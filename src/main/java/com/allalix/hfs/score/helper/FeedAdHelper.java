/*
 * Renders a feed row of product recommendations as a two-column grid. createViewHolder inflates
 * the ad row, and AdViewHolder sizes a nested RecyclerView from the screen width and gives it an
 * ItemAdAdapter. bindData keeps at most adCount ads from the FeedAds list and hands them to the
 * adapter. The count comes from the stored ControlConfig, or is 2 when none is stored.
 * ItemAdAdapter fills each cell with the ad picture and a margin that opens a gap between the
 * columns, and a tap starts the intent built for that ad.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.feed.entity.FeedAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 两两商品推荐卡片
 */

public class FeedAdHelper implements MultiTypeHelper<FeedAdHelper.AdViewHolder> {

    @Override
    @NonNull
    public AdViewHolder createViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_item_ad, parent, false);
        return new AdViewHolder(view, this);
    }

    public static class AdViewHolder extends MultiViewHolder<FeedAds> {

        private RecyclerView recyclerView;
        private ItemAdAdapter adapter;

        public AdViewHolder(View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rvHomeAd);
            // dp5 is converted from 10dp and dp14 from 14dp; they serve as vertical and horizontal
            // padding.
            int dp5 = CommonUtils.dp2px(10f);
            int dp14 = CommonUtils.dp2px(14f);
            // The row height is 7/20 of the width left after both side paddings and one dp5, plus
            // top and bottom padding. Example: if dp2px gives 30 for 10dp and 42 for 14dp on a
            // 1080px screen, width = 1080 - 84 - 30 = 966 and height = 966*7/20 + 60 = 338 + 60 =
            // 398 px.
            int width = CommonUtils.getScreenWidth(itemView.getContext()) - dp14 * 2 - dp5;
            int height = width * 7 / 20 + dp5 * 2;
            ViewGroup.MarginLayoutParams laoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            recyclerView.setPadding(dp14, dp5, dp14, dp5);
            recyclerView.setLayoutParams(laoutParams);
            // The fixed height above is sized for a single row of these two columns.
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            adapter = new ItemAdAdapter();
            recyclerView.setAdapter(adapter);
        }

        @Override
        public void bindData(FeedAds data) {
            List<AdData> adDatas;
            // A null FeedAds binds an empty list, which clears the grid.
            if (data == null) {
                adDatas = new ArrayList<>();
            } else {
                adDatas = data.getAdDataList();
            }
            List<AdData> showAds = new ArrayList<>();
            // The default of 2 holds only when no ControlConfig is stored. Otherwise the shop's
            // count replaces it, so 0 or less shows nothing. Example: 5 ads with a count of 2 show
            // the first two.
            int adCount = 2;
            ControlConfig controlConfig = UserInfoSPCache.getControlConfig();
            if (controlConfig != null) {
                adCount = controlConfig.getShop().getFeedRecoAdCount();
            }
            for (int i = 0; i < adDatas.size(); i++) {
                if (i < adCount) {
                    showAds.add(adDatas.get(i));
                }
            }
            adapter.setNewData(showAds);
        }
    }

    public static class ItemAdAdapter extends BaseQuickAdapter<AdData, BaseViewHolder> {

        public ItemAdAdapter() {
            super(R.layout.layout_child_item_goods);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AdData item) {
            ImageView imageView = (ImageView) helper.getView(R.id.ivGoods);
            int position = helper.getAdapterPosition();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            // Here dp5 is 5dp. Even adapter positions form the left column and get a right margin,
            // and odd ones get a left margin, so the columns are two dp5 apart.
            int dp5 = CommonUtils.dp2px(5.0f);
            if (position % 2 == 0) {
                marginLayoutParams.setMargins(0, 0, dp5, 0);
            } else {
                marginLayoutParams.setMargins(dp5, 0, 0, 0);
            }

            // Parent-client builds log an extra analytics event. The intent comes from the app's
            // intent helper, and a null intent makes the tap do nothing.
            imageView.setOnClickListener(v -> {
                if (HfsApp.getInstance().isParentClient()) {
                    UmengEvent.onEvent(mContext, "hfs_parent_sytj_sc_dj_num");
                }
                Intent intent = HfsApp.getInstance().getIntentHelp().getAdIntent(mContext, item);
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            });

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.bg_score_video_default)
                    .transforms(
                            new CenterCrop(), new GlideCustomCircleTransform(mContext, 4.0f, 15)
                    ).diskCacheStrategy(DiskCacheStrategy.ALL);
            com.allalix.utils.GlideUtil.loadImage(mContext, item.getPicUrl(), imageView, options, null);
        }
    }

}
