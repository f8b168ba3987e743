/*
 * Backs the two recommendation lists, with pageType choosing the statistics page: 1 is recorded as
 * PAGE_TJ and any other value as PAGE_RB. Rows are ads of several kinds, video, voice or read
 * content, each bound through a holder from the helper registered under its feed type code. Every
 * data change also updates an optional empty view. Opened content ids are collected in
 * exposedFeedIds and decide the title's selected state on the next bind.
 */
package com.allalix.hfs.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.mutiAdapter.MultiTypeAdapter;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.score.FeedStatistics;
import com.allalix.hfs.score.OnJumpToFeedDetailsListener;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.score.helper.ContentHelper;
import com.allalix.hfs.score.helper.FeedAdHelper;
import com.allalix.hfs.score.helper.FeedOtherAdHelper;
import com.allalix.hfs.score.helper.FeedTTAdViewHolderHelper;
import com.allalix.hfs.score.helper.FeedVideoHelper;
import com.allalix.hfs.score.helper.FudaoHelper;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.entity.FeedAds;
import com.allalix.yxrequest.feed.entity.FeedContent;
import com.allalix.yxrequest.feed.entity.OtherFeedAd;
import com.allalix.yxrequest.feed.entity.TTADFeed;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.ArrayList;
import java.util.List;

public class FeedRecommendAdapter extends MultiTypeAdapter<Feed> implements OnJumpToFeedDetailsListener {
    private int pageType;  //0 热榜 1推荐
    /**
     * Ids of content feeds opened from this list; bound rows use them to set the title's selected
     * state.
     */
    public List<String> exposedFeedIds = new ArrayList<>();

    private AdPresenter adPresenter;
    /** Shown while the list has no rows; may be null. */
    private View emptyView;

    public FeedRecommendAdapter(Context context, AdPresenter adPresenter, int pageType) {
        super(context);
        this.adPresenter = adPresenter;
        this.pageType = pageType;
    }

    @Override
    public void addData(List<Feed> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Take the count before adding so the inserted range begins at the old end: with 8 rows
        // and 4 new ones this calls notifyItemRangeInserted(8, 4).
        int start = getItemCount();
        dataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
        updateEmptyView();
    }

    @Override
    public void setData(List<Feed> data) {
        // Only null is rejected; an empty list is accepted, which clears the rows and shows the
        // empty view.
        if (data == null) {
            return;
        }
        // Any playing video is released before the rows are swapped, since the row it was playing
        // in may no longer exist.
        GSYVideoManager.releaseAllVideos();
        dataList = data;
        if (pageType == 1) {
            FeedStatistics.getInstance().recordPageShow(FeedPageType.PAGE_TJ);
        } else {
            FeedStatistics.getInstance().recordPageShow(FeedPageType.PAGE_RB);
        }
        notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * The view's visibility is set right away from the current row count, so it can be attached
     * before or after data arrives.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // Visible only when there are no rows: 0 rows shows it, 1 or more hides it.
            emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemType(int position) {
        return dataList.get(position).getFeedType().getCode();
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Feed feed = dataList.get(position);
        int type = getItemType(position);
        // These rows load their ads through the presenter given to the constructor.
        if (type == FeedCustomType.FEED_FUDAO.getCode()) {
            FudaoHelper.FudaoViewHolder fudaoHolder = (FudaoHelper.FudaoViewHolder) holder;
            fudaoHolder.loadAds(adPresenter);
        } else if ( type == FeedCustomType.FEED_OTHER_AD.getCode()){
            FeedOtherAdHelper.OtherAdViewHolder otherHolder = (FeedOtherAdHelper.OtherAdViewHolder) holder;
            otherHolder.bindData((OtherFeedAd) feed);
        }else if (type == FeedCustomType.FEED_AD.getCode()) {
            FeedAdHelper.AdViewHolder adViewHolder = (FeedAdHelper.AdViewHolder) holder;
            adViewHolder.bindData((FeedAds) feed);
        } else if (type == FeedCustomType.FEED_VIDEO.getCode()) {
            FeedVideoHelper.FeedItemVideoViewHolder videoHolder = (FeedVideoHelper.FeedItemVideoViewHolder) holder;
            FeedContent videoFeed = (FeedContent) feed;
            if (pageType == 1) {
                FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_TJ, feed, feed.getFeedType());
                videoHolder.setPageType(FeedPageType.PAGE_TJ);
            } else {
                FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_RB, feed, feed.getFeedType());
                videoHolder.setPageType(FeedPageType.PAGE_RB);
            }
            // The row index is stored on the feed so the holder can report which row it belongs
            // to.
            videoFeed.setItemPosition(position);
            videoHolder.bindVideo(position, videoFeed);
            videoHolder.setTitleSelected(exposedFeedIds.contains(videoFeed.getFeedId()));
            videoHolder.setListener((OnJumpToFeedDetailsListener) this);
        } else if (type == FeedCustomType.FEED_VOICE.getCode()) {
            ContentHelper.ContentViewHolder contentViewHolder = (ContentHelper.ContentViewHolder) holder;
            if (pageType == 1) {
                FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_TJ, feed, feed.getFeedType());
                contentViewHolder.setPageType(FeedPageType.PAGE_TJ);
            } else {
                FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_RB, feed, feed.getFeedType());
                contentViewHolder.setPageType(FeedPageType.PAGE_RB);
            }
            FeedContent contentFeed = (FeedContent) feed;
            contentFeed.setItemPosition(position);
            contentViewHolder.bindVoice(contentFeed);
            contentViewHolder.setTitleSelected(exposedFeedIds.contains(contentFeed.getFeedId()));
            contentViewHolder.setListener((OnJumpToFeedDetailsListener) this);
        } else if(type == FeedCustomType.FEED_TTAD_INFO.getCode()){
            FeedTTAdViewHolderHelper.FeedTTAdViewHolder ttHolder = (FeedTTAdViewHolderHelper.FeedTTAdViewHolder) holder;
            View v = ((TTADFeed)feed).getTtAdView();
            // The ad view is detached from any earlier container, since a View can have only one
            // parent. The holder's container is also emptied so it never shows two ads.
            if(v != null){
                if(ttHolder.getContainer().getChildCount() > 0){
                    ttHolder.getContainer().removeAllViews();
                }
                if(v.getParent() != null){
                    ((ViewGroup)v.getParent()).removeAllViews();
                }
                ttHolder.getContainer().addView(v);
                v.setTag(holder.getAdapterPosition());
            }else {
                // With no ad view, the container is emptied so a recycled holder does not keep
                // another row's ad.
                ttHolder.getContainer().removeAllViews();
            }

        }else {
            FeedContent contentFeed = (FeedContent) feed;
            ContentHelper.ContentViewHolder contentViewHolder = (ContentHelper.ContentViewHolder) holder;
            if (pageType == 1) {
                FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_TJ, feed, feed.getFeedType());
                contentViewHolder.setPageType(FeedPageType.PAGE_TJ);
            } else {
                FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_RB, feed, feed.getFeedType());
                contentViewHolder.setPageType(FeedPageType.PAGE_RB);
            }
            // Plain content rows are bound with bindRead, and their position is recorded just
            // after.
            contentViewHolder.bindRead(contentFeed);
            contentFeed.setItemPosition(position);
            contentViewHolder.setTitleSelected(exposedFeedIds.contains(contentFeed.getFeedId()));
            contentViewHolder.setListener((OnJumpToFeedDetailsListener) this);
        }

    }

    /**
     * Stores the helper under the type's code, the value getItemType returns for feeds of that
     * type.
     */
    public <H> void registerHelper(FeedCustomType feedCustomType, MultiTypeHelper helper) {
        super.addHelper(feedCustomType.getCode(), helper);
    }

    @Override
    public void onJumpToFeedDetails(Feed feedContent) {
        // Only content feeds are recorded, each id once. No row is redrawn here, so the selected
        // title shows when the row is next bound.
        if (feedContent instanceof FeedContent) {
            String feedId = ((FeedContent) feedContent).getFeedId();
            if (!exposedFeedIds.contains(feedId)) {
                exposedFeedIds.add(feedId);
            }
        }
    }

}
