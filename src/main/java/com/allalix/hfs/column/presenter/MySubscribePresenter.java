/*
 * Loads the "my subscriptions" feed page and changes a column's subscription, reporting results to
 * a ColumnContract.MySubscribeView. refresh joins the user's columns, the recommended columns and
 * the first feed page into one list. loadMore fetches later pages from an offset that both methods
 * move forward. For parent clients with feed ads on, the list goes through a channel check that
 * can hand it to the LoadAdListener; otherwise it goes straight to the view. Each request's
 * Disposable is given to the view through addDisposable.
 */
package com.allalix.hfs.column.presenter;

import android.app.Activity;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.column.ColumnTask;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.score.presenter.FeedPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.YxResultChecker;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.column.entity.MyColumnEntity;
import com.allalix.yxrequest.config.entity.Channel;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.entity.FeedContent;
import com.allalix.yxrequest.feed.entity.FeedContentList;
import com.allalix.yxrequest.feed.entity.TTADFeed;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class MySubscribePresenter implements ColumnContract.MySubscribePresenter {
    /**
     * Page size sent to getColumnFeeds; the offset moves by this amount for each non-empty page.
     */
    private static final int PAGE_SIZE = 15;
    private static final int HEAD_COUNT = 3;
    List<Feed> feeds = new ArrayList<>();
    private ColumnContract.MySubscribeView view;
    private ColumnTask task;
    /**
     * Start index for the next loadMore; refresh sets it to PAGE_SIZE after a non-empty first
     * page.
     */
    private int offset = 0;
    private FeedPresenter.LoadAdListener adListener;

    public MySubscribePresenter(ColumnContract.MySubscribeView view, FeedPresenter.LoadAdListener adListener) {
        this.view = view;
        this.adListener = adListener;
        task = new ColumnTask();
    }


    @Override
    public void refresh(final Activity activity) {
        // With the feed turned off in the client config, no request is made and the view only gets
        // the finished signal.
        if (!HfsCommonPref.getClientConfig().isFeedShow()) {
            view.onLoadFinish(true);
            return;
        }

        // zip waits for one result from each of the three requests and emits once; the lambda
        // builds the list that onSuccess dispatches.
        view.addDisposable(Flowable.zip(task.getMyColumns(), task.getRecommendColumns(), task.getColumnFeeds(0, PAGE_SIZE), (myColumnResult, recommendResult, feedResult) -> {
            feeds = new ArrayList<>();
            // If my-columns has no data, this fresh entity is never added, so recommended columns
            // set on it are not shown.
            MyColumnEntity myColumn = new MyColumnEntity();
            if (myColumnResult.haveData()) {
                myColumn = myColumnResult.getData();
                feeds.add(myColumn);
            }

            if (recommendResult.haveData()) {
                myColumn.setRecommendColumns(recommendResult.getData());
            }

            List<FeedContent> contents = new ArrayList<>();
            if (feedResult.haveData()) {
                contents = feedResult.getData().getList();
            }

            // The head branch and the tail branch together add every content in order. For
            // example, 15 contents give [myColumn, c0..c2] and then c3..c14, 16 items in all, and
            // the offset becomes 15; 2 contents give [myColumn, c0, c1].
            if (!ListUtils.isEmpty(contents)) {
                offset = 0 + PAGE_SIZE;
                if ((contents.size() > HEAD_COUNT)) {
                    feeds.addAll(contents.subList(0, HEAD_COUNT));
                } else {
                    feeds.addAll(contents);
                }
            }

            if (!ListUtils.isEmpty(contents) && (contents.size() > HEAD_COUNT)) {
                feeds.addAll(contents.subList(HEAD_COUNT, contents.size()));
            }

            return feeds;
        }).compose(YxSchedulers.applySchedulers())
                .doFinally(() -> {
                    // Runs on both success and error, so the view's loading state always ends.
                    view.onLoadFinish(true);
                })
                .subscribeWith(new YxSubscriber<List<Feed>>() {
                    @Override
                    public void onSuccess(List<Feed> feeds) {
                        // enterPage 0 makes showFeeds look at the first subscribe entry.
                        dispatchFeeds(0, feeds, false, activity);
                    }
                }));

    }

    /**
     * 订阅/取消订阅
     */
    public void changeSubscribe(final ColumnDetail columnDetail, boolean state, final int position) {
        view.showProgress();
        // onChangeSubscribeSuc runs only from onSuccess; the progress dialog closes in doFinally
        // either way.
        view.addDisposable(task.subscribeColumn(columnDetail.getId(), state)
                .compose(YxResultChecker.checkResult())
                .doFinally(() -> {
                    view.dismissProgress();
                })
                .subscribeWith(new YxSubscriber<YxHttpResult>() {
                    @Override
                    public void onSuccess(YxHttpResult yxHttpResult) {
                        //订阅/取消订阅成功回调
                        view.onChangeSubscribeSuc(columnDetail, position);
                    }
                }));

    }

    private void dispatchFeeds(final int enterPage, List<Feed> feeds, final boolean loadMore, final Activity activity) {
        if (feeds == null) {
            feeds = new ArrayList<>();
        }
        // Only parent clients with feed ads enabled go through the ad check, and that path is
        // always given loadMore false.
        if (HfsApp.getInstance().isParentClient() && CommonSPCache.isFeedAdEnabled()) {
            showFeeds(enterPage, feeds, false, activity);
        } else {
            showFeedList(loadMore, feeds);
        }
    }


    @Override
    public void loadMore(Activity activity) {
        // Starts at the current offset: 15 after a refresh, then 30 after one more non-empty page.
        view.addDisposable(task.getColumnFeeds(offset, PAGE_SIZE)
                .doFinally(() -> {
                    view.onLoadFinish(false);
                })
                .compose(YxResultChecker.checkResult())
                .subscribeWith(new YxSubscriber<YxHttpResult<FeedContentList>>() {
                    @Override
                    public void onSuccess(YxHttpResult<FeedContentList> feedListYxHttpResult) {
                        FeedContentList feedList = feedListYxHttpResult.getData();
                        List<Feed> feedLists = new ArrayList<>();
                        if (feedList != null) {
                            List<FeedContent> contents = feedList.getList();
                            if (!ListUtils.isEmpty(contents)) {
                                // The offset moves only when the page had items, so after an empty
                                // page the next call asks for the same offset again.
                                offset += PAGE_SIZE;
                                feedLists.addAll(contents);
                            }

                            // Called even with an empty list whenever data is present; when
                            // getData() is null, nothing is passed.
                            view.onAddMoreFeed(feedLists);
                        }
                    }
                }));
    }

    /**
     * 当前频道为 2021 或 2023 时先交给广告加载,否则直接显示
     */
    public void showFeeds(final int enterPage, List<Feed> feeds, final boolean loadMore, final Activity activity) {
        Channel channel = UserInfoSPCache.getChannel();
        // A missing channel counts as an empty subscribe list with a count of zero.
        List<Integer> subscribe = channel == null ? new ArrayList<>() : channel.getSubscribe();
        int count = channel == null ? 0 : channel.getSubscribeCount();
        int position = 0;
        if (!ListUtils.isEmpty(subscribe)) {
            // An enterPage outside the list leaves position at 0, which goes to showFeedList. For
            // example, with subscribe [2023, 7], enterPage 0 picks 2023 and goes to the listener,
            // while enterPage 3 goes straight to the view.
            if (enterPage >= 0 && enterPage <= subscribe.size() - 1) {
                position = subscribe.get(enterPage);
            }
        }
        if (position == 2021 || position == 2023) {
            // The listener gets the list, a TTADFeed(0) item and the channel's subscribe count;
            // the feeds are not passed to the view here.
            adListener.onAdsLoaded(enterPage, feeds, loadMore, new TTADFeed(0), position, count);
        } else {
            showFeedList(loadMore, feeds);
        }
    }

    /**
     * The flag decides between appending to the shown list and replacing it.
     */
    private void showFeedList(boolean loadMore, List<Feed> feeds) {
        if (loadMore) {
            view.onAddMoreFeed(feeds);
        } else {
            view.onGedMySubscribeFeed(feeds);
        }
    }

    public interface OnSelectedTTadListener {
        void selectedTTad(int enterPage);
    }
}
