/*
 * Supplies the feed row that hosts a feed ad view. createViewHolder inflates a layout holding a
 * FrameLayout, and the holder exposes that container through getContainer. bindData leaves the
 * view unchanged, so content is added to the container by whatever code holds the holder.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.yxrequest.feed.entity.TTADFeed;

/**
 * feed流信息流广告Helper
 */

public class FeedTTAdViewHolderHelper implements MultiTypeHelper<FeedTTAdViewHolderHelper.FeedTTAdViewHolder> {

    @Override
    @NonNull
    public FeedTTAdViewHolder createViewHolder(Context context, ViewGroup parent) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_feed_ttad_view, parent, false);
        return new FeedTTAdViewHolder(context, contentView, this);
    }

    public static class FeedTTAdViewHolder extends MultiViewHolder<TTADFeed> {

        private FrameLayout container;

        public FeedTTAdViewHolder(Context context, View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            container = (FrameLayout) itemView.findViewById(R.id.rlTTAdContainer);
        }

        @Override
        public void bindData(TTADFeed data) {

        }

        /**
         * Returns the container found at construction, typed as ViewGroup so ad views can be added
         * or removed.
         */
        public ViewGroup getContainer() {
            return container;
        }
    }
}
