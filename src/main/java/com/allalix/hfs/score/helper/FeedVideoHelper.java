/*
 * Builds the feed's video card for a FeedContent. createViewHolder inflates the video layout, and
 * FeedItemVideoViewHolder keeps the title, alias, read-count and FeedItemVideo player views.
 * bindData fills only the text and the read icon. bindVideo runs bindData, sets up the player with
 * the first preview entry and the list position, and installs the tap handler. A tap colors the
 * title and calls openDetail, which notifies the optional listener, records statistics and an
 * analytics event, and opens FeedDetailActivity with the player's current time.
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
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.score.FeedDetailActivity;
import com.allalix.hfs.score.FeedStatistics;
import com.allalix.hfs.score.OnJumpToFeedDetailsListener;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.score.video.FeedItemVideo;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.feed.entity.FeedContent;

/**
 * Desc 视频卡片
 */

public class FeedVideoHelper implements MultiTypeHelper {

    /**
     * Declared with the raw MultiTypeHelper type, so the holder comes back as a plain
     * MultiViewHolder and needs a cast to FeedItemVideoViewHolder to reach bindVideo.
     */
    @Override
    @NonNull
    public MultiViewHolder createViewHolder(Context context, ViewGroup parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_feed_video_layout, parent, false);
        return new FeedItemVideoViewHolder(context, contentView, this);
    }

    public static class FeedItemVideoViewHolder extends MultiViewHolder<FeedContent> {

        private final TextView feedTypeAliasView;
        /**
         * Public so code outside the holder can reach the player; openDetail reads its current
         * time.
         */
        public FeedItemVideo videoView;
        private TextView titleView;
        private Context context;
        // 页面类型
        private FeedPageType pageType = FeedPageType.PAGE_HOME;
        private OnJumpToFeedDetailsListener listener;
        private TextView readCountView;
        private View rootView;

        public FeedItemVideoViewHolder(Context context, View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            this.context = context;
            titleView = (TextView) itemView.findViewById(R.id.title);
            videoView = (FeedItemVideo) itemView.findViewById(R.id.video);
            feedTypeAliasView = (TextView) itemView.findViewById(R.id.feed_type_alias_tv);
            readCountView = (TextView) itemView.findViewById(R.id.feed_read_count_tv);
            rootView = itemView;
        }

        /**
         * Same sequence as the article card, plus a feedVideoTime extra. That extra is the
         * player's current time concatenated with an empty string, so it travels as a String, not
         * a number.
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
            intent.putExtra("feedVideoTime", videoView.getCurrentTime() + "");
            context.startActivity(intent);
        }

        public void setPageType(FeedPageType pageType) {
            this.pageType = pageType;
        }

        public void setTitleSelected(boolean isSelect) {
            if (isSelect) {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c07));
            } else {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.c12));
            }
        }

        /**
         * Replaces the context used for colors, analytics and starting activities; while it is
         * null, bindData skips the read icon.
         */
        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * bindData alone sets no click listener, so this is the call for a full bind. The new
         * lambda captures this content, so each bind replaces the previous tap target.
         */
        public void bindVideo(int position, FeedContent content) {
            bindData(content);
            // Only the first preview entry is played. With no previews the player gets no video
            // and the placeholder cover, so a recycled card drops the previous item's media.
            if (!ListUtils.isEmpty(content.getPreviewUrls())) {
                FeedContent.PreviewUrlsBean urlsBean = content.getPreviewUrls().get(0);
                videoView.setUpFeedVideo(position, urlsBean.getUrl(), urlsBean.getImg());
            } else {
                videoView.setUpFeedVideo(position, null, null);
            }
            rootView.setOnClickListener(v -> {
                setTitleSelected(true);
                openDetail(content);
            });
        }

        @Override
        public void bindData(FeedContent content) {
            titleView.setText(content.getTitle());

            if (TextUtils.isEmpty(content.getFeedTypeAlias())) {
                feedTypeAliasView.setVisibility(View.GONE);
            } else {
                feedTypeAliasView.setVisibility(View.VISIBLE);
                feedTypeAliasView.setText(content.getFeedTypeAlias());
            }
            readCountView.setText(CommonUtils.formatCount(content.getReadCount()));
            // setContext can leave context null, and then the icon is skipped. setBounds is needed
            // because setCompoundDrawables draws with the drawable's own bounds.
            if (context != null) {
                // 头部icon修正成阅读
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.home_icon_read);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                readCountView.setCompoundDrawables(drawable, null, null, null);
            }
        }

        public void setListener(OnJumpToFeedDetailsListener listener) {
            this.listener = listener;
        }
    }
}
