/*
 * Shows one recommended ad inside the same card layout the article feed uses. createViewHolder
 * inflates that shared layout, and OtherAdViewHolder looks up its views. bindData either blanks
 * the card when the ad payload is missing, or wires a tap that colors the title, logs an analytics
 * event and starts the ad's intent, then shows the ad picture and title. The alias label and read
 * count get fixed values, not values from the ad.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.feed.entity.OtherFeedAd;

/**
 * Desc 推荐广告卡片
 */

public class FeedOtherAdHelper implements MultiTypeHelper<FeedOtherAdHelper.OtherAdViewHolder> {

    @Override
    @NonNull
    public OtherAdViewHolder createViewHolder(Context context, ViewGroup parent) {
        // Reuses the article card layout, so the view ids below are the same ones ContentHelper
        // uses.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_feed_contents, parent, false);
        return new OtherAdViewHolder(context, contentView, this);
    }

    public static class OtherAdViewHolder extends MultiViewHolder<OtherFeedAd> {

        ImageView feedTypeIconView;
        ImageView feedIconView;
        TextView titleView;
        TextView feedTypeAliasView;
        TextView readCountView;
        ImageView coverView;
        private Context context;

        public OtherAdViewHolder(Context context, View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            this.context = context;
            titleView = (TextView) itemView.findViewById(R.id.title);
            feedTypeAliasView = (TextView) itemView.findViewById(R.id.feed_type_alias_tv);
            readCountView = (TextView) itemView.findViewById(R.id.feed_read_count_tv);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            feedTypeIconView = (ImageView) itemView.findViewById(R.id.iv_feed_type);
            feedIconView = (ImageView) itemView.findViewById(R.id.iv_feed_icon);
        }

        /**
         * bindData does not reset this, so a recycled holder keeps the selected color a tap gave
         * it.
         */
        public void setTitleSelected(boolean isSelect) {
            if (isSelect) {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c07));
            } else {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c12));
            }
        }

        @Override
        public void bindData(OtherFeedAd data) {

            // With no adDate the click listener is removed, the cover is hidden and the title is
            // cleared.
            if (data.adDate == null) {
                itemView.setOnClickListener(null);
                coverView.setVisibility(View.GONE);
                titleView.setText("");
                return;
            }
            // Replaced on every bind so it captures the current ad. When the helper returns a null
            // intent, a tap only changes the color and logs the event.
            itemView.setOnClickListener(v -> {
                setTitleSelected(true);
                UmengEvent.onEvent(context, "hfs_parent_sytj_gg_dj_num");
                Intent intent = HfsApp.getInstance().getIntentHelp().getAdIntent(context, data.adDate);
                if (intent != null) {
                    context.startActivity(intent);
                }
            });

            // The title depends on the picture. Without a picture URL the cover hides and the
            // title is cleared, even when the ad has a title.
            if (!TextUtils.isEmpty(data.adDate.getPicUrl())) {
                coverView.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.bg_score_video_default)
                        .transforms(
                                new CenterCrop(), new GlideCustomCircleTransform(context, 4.0f, 15)
                        ).diskCacheStrategy(DiskCacheStrategy.ALL);
                GlideUtil.displayImage(context, data.adDate.getPicUrl(), coverView, options);
                titleView.setText(data.adDate.getTitle());
            } else {
                coverView.setVisibility(View.GONE);
                titleView.setText("");
            }
            // A fixed label and a fixed count of 28000 passed through formatCount, so every card
            // of this type shows the same two values.
            feedTypeAliasView.setText("学优星推荐");
            readCountView.setText(CommonUtils.formatCount(28000L));
        }
    }
}
