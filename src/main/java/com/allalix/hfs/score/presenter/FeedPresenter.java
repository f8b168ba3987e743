/*
 * Loads the feed list for a view from three sources: the local store of cached and latest feeds, a
 * full refresh over the network, and paged follow-up requests. Each public load first checks the
 * feed-show config and, when feeds are off, hands the view an empty list. Network results pass
 * through mergeFeeds or insertPendingFeeds, which store pages in FeedContenDbImpl and slot pending
 * feeds into place. dispatchFeeds then sends the result to the view as either a replacement or an
 * addition. The shared offset tracks where the next page starts, and it is reset by a refresh or a
 * cached-latest load.
 */
package com.allalix.hfs.score.presenter;

import android.app.Activity;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.ad.AdTask;
import com.allalix.hfs.room.student.impl.FeedContenDbImpl;
import com.allalix.hfs.score.FeedTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.entity.FeedAds;
import com.allalix.yxrequest.feed.entity.FeedContent;
import com.allalix.yxrequest.feed.entity.FeedContentList;
import com.allalix.yxrequest.feed.entity.OtherFeedAd;
import com.allalix.yxrequest.feed.entity.TTADFeed;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.reactivestreams.Publisher;

public class FeedPresenter implements FeedContract.Presenter {
    /**
     * Feeds waiting to be placed into the next page. insertPendingFeeds drains it fully on each
     * call, and mergeFeeds swaps in a new empty list.
     */
    List<Feed> pendingFeeds = new ArrayList<>();
    private String source = "";
    FeedTask feedTask;
    FeedContract.View view;
    /**
     * Start index of the next page request. It is 0 after a reset, 12 after a non-empty refresh,
     * and grows by 12 for each non-empty page.
     */
    private int offset = 0;
    private static final int PAGE_SIZE = 12;
    private LoadAdListener adListener;
    private OnSelectedTTadListener ttadListener;

    public FeedPresenter(String source,FeedContract.View view,OnSelectedTTadListener ttadListener,LoadAdListener mAdListener) {
        this.view = view;
        this.adListener = mAdListener;
        this.source = source;
        feedTask = new FeedTask();
        this.ttadListener = ttadListener;
    }

    @Override
    public void loadCachedLatestFeeds(Activity activity) {
        // Reset so that a later loadMoreFeeds starts from the first page.
        offset = 0;
        // 是否显示Feed
        if (!HfsCommonPref.getConfig().isFeedShow()){
            view.onLoadFinish(true);
            dispatchFeeds(new ArrayList<>(),activity,false);
            return;
        }

        List<FeedContent> feeds = FeedContenDbImpl.INSTANCE.getLatestFeeds();

        List<Feed> showUpFeeds = new ArrayList<>();
        if (!ListUtils.isEmpty(feeds)) {
            showUpFeeds.addAll(feeds);
        }

        view.onLoadFinish(true);
        dispatchFeeds(showUpFeeds,activity,false);
    }

    @Override
    public void refreshFeeds(Activity activity) {
        if (!HfsCommonPref.getConfig().isFeedShow()){
            view.onLoadFinish(true);
            dispatchFeeds(new ArrayList<>(),activity,false);
            return;
        }

        Flowable<List<Feed>> flowable;
        // Parent clients use zip to wait for both ad requests and the feed list, so the slowest of
        // the three delays the whole refresh. The banner from getAds(108) comes first, then each
        // ad from getAds(109) as its own entry, then the merged feed content.
        if (HfsApp.getInstance().isParentClient()) {
            //家长端加载广告
            flowable = Flowable.zip(
                    new AdTask().getAds(108),
                    new AdTask().getAds(109),
                    feedTask.getFeedList(),
                    (appData, otherFeedAds, feedContentList) -> {
                        List<Feed> feeds = new ArrayList<>();
                        if (appData.haveData() && !ListUtils.isEmpty(appData.getData()))
                            feeds.add(new FeedAds(appData.getData()));
                        if (otherFeedAds.haveData())
                            for (AdData adData : otherFeedAds.getData())
                                feeds.add(new OtherFeedAd(adData));
                        if (feedContentList.haveData() && !ListUtils.isEmpty(feedContentList.getData().getList()))
                            return mergeFeeds(feedContentList.getData().getList(),feeds);
                        return mergeFeeds(new ArrayList<>(),feeds);
                    });
        } else {
            // Other clients fetch only the feed list and merge it with an empty ad list.
            flowable = feedTask.getFeedList().flatMap((Function<YxHttpResult<FeedContentList>, Publisher<List<Feed>>>) feedContentList ->
                    Flowable.just(mergeFeeds((feedContentList.haveData() && !ListUtils.isEmpty(feedContentList.getData().getList())) ?
                            feedContentList.getData().getList() : new ArrayList<>(),new ArrayList<>())));
        }

        view.addDisposable(flowable.compose(YxSchedulers.ioToMain())
                .doFinally(() -> view.onLoadFinish(true))
                .subscribeWith(new YxSubscriber<List<Feed>>() {
                    @Override
                    public void onResult(List<Feed> data) {
                        // An empty result shows a "no recommended content" toast and falls back to
                        // a paged request with loadMore true, whose result replaces the list.
                        if (ListUtils.isEmpty(data)) {
                            ToastUtils.show(view.context(), "已无推荐内容");
                            loadMoreFeeds(activity,new ArrayList<>(),true);
                        } else {
                            dispatchFeeds(data,activity,false);
                        }
                    }
                })
        );
    }

    @Override
    public void loadLatestFeeds(Activity activity) {
        if (!HfsCommonPref.getConfig().isFeedShow()){
            view.onLoadFinish(true);
            dispatchFeeds(new ArrayList<>(),activity,false);
            return;
        }

        view.addDisposable(feedTask.getLatestFeedList()
                .compose(YxResultChecker.checkResult(true))
                .doFinally(() -> view.onLoadFinish(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<FeedContentList>>() {
                    @Override
                    public void onResult(YxHttpResult<FeedContentList> data) {
                        List<Feed> feeds = new ArrayList<>();
                        // Only a non-empty list is shown and saved as the latest feeds, but the
                        // view receives a list either way.
                        if (data.haveData() && data.getData().getList().size() > 0) {
                            List<FeedContent> list = data.getData().getList();
                            feeds.addAll(list);
                            if (!ListUtils.isEmpty(list)) {
                                FeedContenDbImpl.INSTANCE.saveLatestFeeds(list);
                            }
                        }

                        // A code-2 result still reaches this point, and its message is shown as a
                        // toast before dispatching.
                        if (data.getCode() == 2) {
                            ToastUtils.show(view.context(), data.getMsg());
                        }
                        dispatchFeeds(feeds,activity,false);
                    }
                }));
    }

    /**
     * Replaces the listener given to the constructor.
     */
    public void setTTadListener(OnSelectedTTadListener listener) {
        this.ttadListener = listener;
    }

    /**
     * The view never receives null, because a null list becomes an empty one. loadMore chooses
     * onAddFeeds (append) over onGetFeeds (replace).
     */
    private void dispatchFeeds(List<Feed> list,Activity activity, boolean loadMore) {
        if (null == list) {
            list = new ArrayList<>();
        }

        if (loadMore){
            view.onAddFeeds(list);
        }else {
            view.onGetFeeds(list);
        }
    }

    /** 合并数据 */
    private List<Feed> mergeFeeds(List<FeedContent> feedContents, List<Feed> feeds) {
        // Every merge starts over: the stored feeds are cleared, offset goes to 0 and pending
        // feeds are dropped, so a refresh never mixes with older pages.
        FeedContenDbImpl.INSTANCE.clearFeeds();
        offset = 0;
        pendingFeeds = new ArrayList<>();

        if (ListUtils.isEmpty(feedContents)) {
            return feeds;
        }

        // offset becomes PAGE_SIZE whatever the list's real length, so the next page request
        // starts at 12.
        offset = PAGE_SIZE;
        FeedContenDbImpl.INSTANCE.insertFeeds(feedContents);
        // Ads passed in stay ahead of the content, for example a banner and two ads followed by
        // the feed items.
        feeds.addAll(insertPendingFeeds(feedContents));

        return feeds;
    }

    /**
     * Drains pendingFeeds in every case. Entries of type NONE are discarded, and the rest are
     * either returned on their own when there is no content or inserted into the content by
     * position.
     */
    private List<Feed> insertPendingFeeds(List<FeedContent> feedContents) {
        List<Feed> displayFeeds = new ArrayList<>();
        if (ListUtils.isEmpty(feedContents)) {
            //没有feed数据
            if (!ListUtils.isEmpty(pendingFeeds)) {
                Iterator<Feed> pendingFeedsIterator = pendingFeeds.iterator();
                while (pendingFeedsIterator.hasNext()) {
                    Feed feed = pendingFeedsIterator.next();
                    if (feed.getFeedType() == FeedCustomType.NONE) {
                        pendingFeedsIterator.remove();
                    } else {
                        displayFeeds.add(feed);
                        pendingFeedsIterator.remove();
                    }
                }
            }
        } else {
            //有feed数据
            displayFeeds.addAll(feedContents);
            if (!ListUtils.isEmpty(pendingFeeds)) {
                Iterator<Feed> pendingFeedsIterator = pendingFeeds.iterator();
                while (pendingFeedsIterator.hasNext()) {
                    Feed feed = pendingFeedsIterator.next();
                    if (feed.getFeedType() != FeedCustomType.NONE) {
                        //按位置插入
                        displayFeeds.add(Math.min(Math.max(feed.getPosition(), 0), displayFeeds.size()), feed);
                        pendingFeedsIterator.remove();
                    } else {
                        pendingFeedsIterator.remove();
                    }
                }
            }
        }

        return displayFeeds;
    }

    @Override
    public void loadMoreFeeds(Activity activity, List<Feed> feeds, boolean loadMore) {
        // Requests PAGE_SIZE items from the current offset. Unlike the other loads, this one
        // passes false to onLoadFinish.
        view.addDisposable(feedTask.getFeedPage(offset, PAGE_SIZE)
                .doFinally(() -> view.onLoadFinish(false))
                .compose(YxResultChecker.checkResult(true))
                .subscribeWith(new YxSubscriber<YxHttpResult<FeedContentList>>() {
                    @Override
                    public void onResult(YxHttpResult<FeedContentList> data) {
                        // When no page comes back, loadMore true shows the pending feeds as the
                        // whole list, while false reports no more data to the view along with
                        // them.
                        if (data == null||data.getData()==null||ListUtils.isEmpty(data.getData().getList())){
                            if (loadMore){
                                dispatchFeeds(pendingFeeds,activity,false);
                            }else {
                                view.onLoadNoMoreData(false,pendingFeeds);
                            }
                            return;
                        }

                        List<Feed> feedContents = new ArrayList<>();
                        // offset grows only for a non-empty page, so 12 becomes 24.
                        offset += PAGE_SIZE;
                        List<FeedContent> feedContentList = data.getData().getList();
                        feedContents.addAll(feedContentList);
                        // With loadMore true, the page is stored, pending feeds are mixed in, and
                        // the result replaces the list. With false, the raw page is appended
                        // through onAddFeeds.
                        if (loadMore){
                            FeedContenDbImpl.INSTANCE.insertFeeds(feedContentList);
                            feedContents = insertPendingFeeds(feedContentList);
                        }

                        dispatchFeeds(feedContents,activity,!loadMore);
                    }
                }));
    }

    @Override
    public void loadCachedFeeds(Activity activity) {
        // Unlike loadCachedLatestFeeds, this leaves offset unchanged, so paging continues from
        // where it stood. The null passed below becomes an empty list inside dispatchFeeds.
        if (!HfsCommonPref.getConfig().isFeedShow()){
            view.onLoadFinish(true);
            dispatchFeeds(null,activity,false);
            return;
        }

        List<FeedContent> feeds = FeedContenDbImpl.INSTANCE.getFeeds();
        List<Feed> showUpFeeds = new ArrayList<>();
        if (!ListUtils.isEmpty(feeds)) {
            showUpFeeds.addAll(feeds);
        }

        view.onLoadFinish(true);
        dispatchFeeds(showUpFeeds,activity,false);
    }




    public interface LoadAdListener {
        void onAdsLoaded(int callIndex, List<Feed> adFeeds,boolean needScrollTop
                ,TTADFeed ttadFeed,int lastVisiblePosition,int schoolScroll);
    }

    public interface OnSelectedTTadListener {
        void selectedTTad(int position);
    }

}
