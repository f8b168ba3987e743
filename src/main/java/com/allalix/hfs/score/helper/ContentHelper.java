/*
 * Builds the feed card for a FeedContent article or audio item. createViewHolder inflates the
 * shared contents layout, and ContentViewHolder looks up its child views once. Callers bind
 * through bindData, or through bindRead or bindVoice, which run bindData first and then swap
 * icons. A tap switches the title to its selected color, then openDetail notifies the optional
 * listener, records statistics and an analytics event, and starts FeedDetailActivity. setPageType
 * and setListener must run before a tap for their values to reach openDetail.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.score.FeedDetailActivity;
import com.allalix.hfs.score.FeedStatistics;
import com.allalix.hfs.score.OnJumpToFeedDetailsListener;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.glide.GlideCustomCircleTransform;
import com.allalix.yxrequest.feed.entity.FeedContent;

/**
 * Desc 资讯卡片
 */

public class ContentHelper implements MultiTypeHelper<ContentHelper.ContentViewHolder> {

    @Override
    @NonNull
    public ContentViewHolder createViewHolder(Context context, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // adding the view to it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_feed_contents, parent, false);
        return new ContentViewHolder(context, contentView, this);
    }

    public static class ContentViewHolder extends MultiViewHolder<FeedContent> {

        ImageView feedTypeIconView;
        ImageView feedIconView;
        TextView titleView;
        TextView feedTypeAliasView;
        TextView readCountView;
        ImageView coverView;
        /**
         * Used for colors, drawables, analytics and starting the detail activity.
         */
        private Context context;
        // 页面类型
        private FeedPageType pageType = FeedPageType.PAGE_HOME;
        /**
         * Optional and read at tap time; when it is null the callback is skipped.
         */
        private OnJumpToFeedDetailsListener listener;

        public ContentViewHolder(Context context, View itemView, MultiTypeHelper helper) {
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
         * The listener is only notified and cannot stop the navigation that follows. Statistics
         * use the pageType current at tap time, and its code goes into the "type" extra.
         */
        private void openDetail(FeedContent content) {
            if (listener != null) {
                listener.onJumpToFeedDetails(content);
            }
            // 文章点击
            FeedStatistics.getInstance().onFeedClick(pageType, content, content.getFeedType());
            UmengEvent.onEvent(context, "feed_zt_syl");
            Intent intent = new Intent(context, FeedDetailActivity.class);
            intent.putExtra("url", content.getDetailUrl());
            intent.putExtra("feed_id", content.getFeedId());
            intent.putExtra("type", pageType.getCode());
            context.startActivity(intent);
        }

        /**
         * Runs the common bind, then replaces the type icons and the read-count icon so the card
         * shows as audio.
         */
        public void bindVoice(FeedContent content) {
            bindData(content);

            feedIconView.setBackgroundResource(R.drawable.lmzy_icon_yp);
            feedTypeIconView.setImageResource(R.drawable.home_img_yp);
            // 头部icon修正成音频
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_icon_voice);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size; the bounds are its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            readCountView.setCompoundDrawables(drawable, null, null, null);
            titleView.setText(content.getTitle());
        }

        /**
         * Only the read-count icon changes; the type icons keep whatever the layout or an earlier
         * bind set.
         */
        public void bindRead(FeedContent content) {
            bindData(content);
            // 头部icon修正成阅读
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_icon_read);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            readCountView.setCompoundDrawables(drawable, null, null, null);
        }

        /**
         * bindData never calls this, so the color a tap sets stays on the holder across later
         * binds until a caller resets it.
         */
        public void setTitleSelected(boolean isSelect) {
            if (isSelect) {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c07));
            } else {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c12));
            }
        }

        public void setPageType(FeedPageType pageType) {
            this.pageType = pageType;
        }

        /**
         * The click listener is replaced on each bind so it captures this content. An empty or
         * null cover hides the image, and a non-empty one loads through Glide with a placeholder,
         * center crop plus the custom round transform, and full disk caching. An empty alias hides
         * its label.
         */
        @Override
        public void bindData(FeedContent content) {
            itemView.setOnClickListener(v -> {
                setTitleSelected(true);
                openDetail(content);
            });

            if (!TextUtils.isEmpty(content.getCover())) {
                coverView.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.bg_score_video_default)
                        .transforms(
                                new CenterCrop(), new GlideCustomCircleTransform(context, 4.0f, 15)
                        ).diskCacheStrategy(DiskCacheStrategy.ALL);
                if (!TextUtils.isEmpty(content.getCover())) {
                    GlideUtil.displayImage(context, content.getCover(), coverView, options);
                }
            } else {
                coverView.setVisibility(View.GONE);
            }
            titleView.setText(content.getTitle());
            if (TextUtils.isEmpty(content.getFeedTypeAlias())) {
                feedTypeAliasView.setVisibility(View.GONE);
            } else {
                feedTypeAliasView.setVisibility(View.VISIBLE);
                feedTypeAliasView.setText(content.getFeedTypeAlias());
            }
            readCountView.setText(CommonUtils.formatCount(content.getReadCount()));
        }

        public void setListener(OnJumpToFeedDetailsListener listener) {
            this.listener = listener;
        }
    }
}
