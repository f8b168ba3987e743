/*
 * Shows the subscription feed as a multi-type list. Each row's view type is the code of its feed
 * type, and a helper registered under that code creates the row's view. onBindViewHolder casts the
 * holder and the feed to the matching concrete types and binds them. The adapter is also the click
 * listener for the column strip and for opened content rows. An opened row's id goes into
 * exposedFeedIds and that row is redrawn, so it shows as viewed from then on.
 */
package com.allalix.hfs.feed;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.allalix.hfs.base.mutiAdapter.MultiTypeAdapter;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.column.ColumnHomepageActivity;
import com.allalix.hfs.column.adapter.ColumnMySubscribeAdapter;
import com.allalix.hfs.score.FeedStatistics;
import com.allalix.hfs.score.OnJumpToFeedDetailsListener;
import com.allalix.hfs.score.enums.FeedPageType;
import com.allalix.hfs.score.helper.ContentHelper;
import com.allalix.hfs.score.helper.FeedTTAdViewHolderHelper;
import com.allalix.hfs.score.helper.FeedVideoHelper;
import com.allalix.hfs.score.helper.MyColumnHelper;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.column.entity.MyColumnEntity;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.entity.FeedContent;
import com.allalix.yxrequest.feed.entity.TTADFeed;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class FeedMySubscribeAdapter extends MultiTypeAdapter<Feed> implements
        ColumnMySubscribeAdapter.OnColumnClickListener, OnJumpToFeedDetailsListener {

    // ids of feeds the user has already opened
    public List<String> exposedFeedIds = new ArrayList<>();

    /**
     * Holder of the most recently bound column row; it stays null until such a row binds. The
     * hosting fragment uses it to redraw one column after a subscribe change.
     */
    public MyColumnHelper.MyColumnViewHolder myColumnHolder;

    /**
     * Receives subscribe clicks from the column strip; the caller supplies it and it may be null.
     */
    private Function2<ColumnDetail, Integer, Unit> columnClickListener;

    /**
     * The function passed here is called with the clicked column and its index in the strip.
     */
    public FeedMySubscribeAdapter(Context context, Function2<ColumnDetail, Integer, Unit> function) {
        super(context);
        this.columnClickListener = function;
    }

    @Override
    public void addData(List<Feed> data) {
        // A null or empty page is ignored, so no empty range is announced.
        if (data == null || data.size() == 0) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Take the count before adding so the inserted range starts at the old end: with 10 rows
        // and 5 new ones this calls notifyItemRangeInserted(10, 5).
        int start = getItemCount();
        dataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public void setData(List<Feed> data) {
        // A null or empty result returns early, so the rows already shown stay in place instead of
        // being cleared.
        if (data == null || data.size() == 0) {
            return;
        }
        // The adapter keeps the caller's list object itself, and later addData calls append to
        // that same list.
        dataList = data;
        FeedStatistics.getInstance().recordPageShow(FeedPageType.PAGE_WDDY);
        notifyDataSetChanged();
    }

    @Override
    public int getItemType(int position) {
        // This code is also the key each helper was stored under in registerHelper, so every feed
        // type that can appear needs a registered helper.
        return dataList.get(position).getFeedType().getCode();
    }

    @Override
    public int getItemCount() {
        // Reports 0 while dataList is still null, so the list can be asked for its size before any
        // data arrives.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Feed feed = dataList.get(position);
        int type = getItemType(position);
        // The strip is built as recommended columns (flag 1), then one placeholder entry (flag 0),
        // then the subscribed columns with their own flags. With 2 recommended and 3 subscribed
        // columns that gives 6 entries, with the placeholder at index 2.
        if (type == FeedCustomType.FEED_MY_COLUMN.getCode()) {
            myColumnHolder = (MyColumnHelper.MyColumnViewHolder) holder;
            MyColumnEntity columnEntity = (MyColumnEntity) feed;
            List<ColumnDetail> columnList = new ArrayList<>();
            if (!ListUtils.isEmpty(columnEntity.getRecommendColumns())) {
                for (ColumnDetail recommendColumn : columnEntity.getRecommendColumns()) {
                    recommendColumn.setFlag(1);
                    columnList.add(recommendColumn);
                }
            }
            ColumnDetail topHolder = new ColumnDetail();
            topHolder.setFlag(0);
            columnList.add(topHolder);
            if (!ListUtils.isEmpty(columnEntity.getColumns())) {
                columnList.addAll(columnEntity.getColumns());
            }
            myColumnHolder.setColumns(columnList);
            // Clicks in the strip come back to onColumnClick and onSubscribeClick below.
            myColumnHolder.setOnColumnClickListener((ColumnMySubscribeAdapter.OnColumnClickListener) this);
        } else if (type == FeedCustomType.FEED_VIDEO.getCode()) {
            FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_WDDY, feed, feed.getFeedType());
            FeedVideoHelper.FeedItemVideoViewHolder videoHolder = (FeedVideoHelper.FeedItemVideoViewHolder) holder;
            videoHolder.setPageType(FeedPageType.PAGE_WDDY);
            FeedContent videoFeed = (FeedContent) feed;
            // The row index is stored on the feed so onJumpToFeedDetails can later redraw exactly
            // this row.
            videoFeed.setItemPosition(position);
            videoHolder.bindVideo(position, videoFeed);
            // exposedFeedIds decides whether the row is drawn as already viewed.
            videoHolder.setViewed(exposedFeedIds.contains(videoFeed.getFeedId()));
            videoHolder.setListener((OnJumpToFeedDetailsListener) this);
        } else if (type == FeedCustomType.FEED_VOICE.getCode()) {
            FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_WDDY, feed, feed.getFeedType());
            FeedContent audioFeed = (FeedContent) feed;
            ContentHelper.ContentViewHolder audioHolder = (ContentHelper.ContentViewHolder) holder;
            audioHolder.setPageType(FeedPageType.PAGE_WDDY);
            audioFeed.setItemPosition(position);
            audioHolder.bindVoice(audioFeed);
            audioHolder.setListener((OnJumpToFeedDetailsListener) this);
            audioHolder.setViewed(exposedFeedIds.contains(audioFeed.getFeedId()));
        } else if (type == FeedCustomType.FEED_TTAD_INFO.getCode()) {
            FeedTTAdViewHolderHelper.FeedTTAdViewHolder ttHolder = (FeedTTAdViewHolderHelper.FeedTTAdViewHolder) holder;
            ViewGroup v = (ViewGroup) ((TTADFeed) feed).getTtAdView();
            // A View can only be attached to one parent, so the ad view is first detached from any
            // container it was in before. The holder's container is emptied first so a recycled
            // holder never shows two ads.
            if (v != null) {
                if (ttHolder.getAdContainer().getChildCount() > 0) {
                    ttHolder.getAdContainer().removeAllViews();
                }
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeAllViews();
                }
                ttHolder.getAdContainer().addView(v);
                v.setTag(holder.getAdapterPosition());
            } else {
                // With no ad view loaded, the container is emptied so a recycled holder does not
                // keep another row's ad.
                ttHolder.getAdContainer().removeAllViews();
            }
        } else {
            FeedStatistics.getInstance().recordFeedShow(FeedPageType.PAGE_WDDY, feed, feed.getFeedType());
            FeedContent contentFeed = (FeedContent) feed;
            ContentHelper.ContentViewHolder contentViewHolder = (ContentHelper.ContentViewHolder) holder;
            contentViewHolder.setPageType(FeedPageType.PAGE_WDDY);
            contentFeed.setItemPosition(position);
            contentViewHolder.bindContent(contentFeed);
            contentViewHolder.setListener((OnJumpToFeedDetailsListener) this);
            contentViewHolder.setViewed(exposedFeedIds.contains(contentFeed.getFeedId()));
        }
    }


    /**
     * Stores the helper under the type's code, the same value getItemType returns for feeds of
     * that type.
     */
    public <H> void registerHelper(FeedCustomType feedCustomType, MultiTypeHelper helper) {
        super.addHelper(feedCustomType.getCode(), helper);
    }

    @Override
    public void onColumnClick(String columnId, int position) {
        // Repeated taps within the fast-click window are dropped so only one column page opens.
        if (CommonUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, ColumnHomepageActivity.class);
        // The column page receives the id under the "columnId" extra.
        intent.putExtra("columnId", columnId);
        context.startActivity(intent);
    }

    @Override
    public void onSubscribeClick(ColumnDetail columnDetail, int position) {
        // Subscribe clicks are only forwarded; the change itself is made by the constructor's
        // function.
        if (columnClickListener != null) {
            columnClickListener.invoke(columnDetail, position);
        }
    }

    @Override
    public void onJumpToFeedDetails(Feed feedContent) {
        // Only content feeds are tracked; any other kind of feed is ignored.
        if (feedContent instanceof FeedContent) {
            String feedId = ((FeedContent) feedContent).getFeedId();
            // The first open adds the id and redraws the row at its recorded position; later opens
            // of the same feed change nothing.
            if (!exposedFeedIds.contains(feedId)) {
                exposedFeedIds.add(feedId);
                notifyItemChanged(((FeedContent) feedContent).getItemPosition());
            }
        }
    }
}
