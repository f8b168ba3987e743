/*
 * Wraps the feed service's HTTP calls: feed pages, favorite and like status, click statistics, and
 * letters to fetch, send, list and delete. Methods that return a Flowable apply the shared
 * scheduler switch and leave subscribing to the caller. reportClick and uploadSavedStat subscribe
 * themselves with an empty subscriber and return nothing. uploadSavedStat reads statistics kept in
 * HfsCommonPref and clears them through StatClearFunction only after a successful response.
 */
package com.allalix.hfs.score;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.feed.FeedService;
import com.allalix.yxrequest.feed.entity.FeedContentList;
import com.allalix.yxrequest.feed.entity.LetterItem;
import com.allalix.yxrequest.feed.entity.Letters;
import com.allalix.yxrequest.feed.req.FeedLetterReq;
import com.allalix.yxrequest.feed.req.FeedStat;
import com.allalix.yxrequest.feed.req.StatusReq;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class FeedTask {

    /**
     * One service instance per FeedTask, created when the task is constructed.
     */
    FeedService feedService = ServiceCreator.createService(FeedService.class);

    /** Items in the first page of the feed (the presenter's page size). */
    private static final int FIRST_PAGE_SIZE = 12;

    /** The first page of the feed. */
    public Flowable<YxHttpResult<FeedContentList>> getFeedList() {
        return getFeedPage(0, FIRST_PAGE_SIZE);
    }

    /** The newest feeds: the first page, which the caller keeps as the latest. */
    public Flowable<YxHttpResult<FeedContentList>> getLatestFeedList() {
        return getFeedPage(0, FIRST_PAGE_SIZE);
    }

    /** size feeds from offset. */
    public Flowable<YxHttpResult<FeedContentList>> getFeedPage(int offset, int size) {
        return feedService.getFeeds(offset, size)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult> postFeedStatus(String id, boolean isFavorite) {
        // Status code sent to the server: 1 marks the feed as a favorite, 2 removes it.
        final int status = isFavorite ? 1 : 2;
        return feedService.setFavoriteStatus(id, new StatusReq(status))
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult> putFeedStatus(String id, boolean isLiked) {
        // Same coding for likes: 1 for liked, 2 for not liked.
        final int status = isLiked ? 1 : 2;
        return feedService.setLikeStatus(id, new StatusReq(status))
                .compose(YxSchedulers.switchSchedulers());
    }

    /**
     * Each call sends its own report, counting one click for this id, and maps the response
     * through ResultCheckFunction; nothing is handed back to the caller.
     */
    public void reportClick(String id) {
        FeedStat feedStat = new FeedStat();
        Map<String, Integer> clickMap = new HashMap<>();
        clickMap.put(id, 1);
        feedStat.setClick(clickMap);
        feedService.reportStat(feedStat)
                .map(ResultCheckFunction.INSTANCE)
                .compose(YxSchedulers.switchSchedulers())
                .subscribe(YxSubscriber.empty());
    }

    /**
     * Calls isSuccess and returns the same result either way, so a failed response passes on
     * unchanged rather than as an error.
     */
    static YxHttpResult checkResult(YxHttpResult result) throws Exception {
        result.isSuccess();
        return result;
    }

    /**
     * Saved statistics are reset only on success. After a failed upload they stay in
     * HfsCommonPref, and the next uploadSavedStat sends them again.
     */
    static YxHttpResult clearStatIfSuccess(YxHttpResult result) throws Exception {
        if (result.isSuccess()) {
            HfsCommonPref.resetCommon();
        }
        return result;
    }

    public void uploadSavedStat() {
        FeedStat commonFeedStat = HfsCommonPref.getCommonFeedStat();
        if (null == commonFeedStat) { // 没有可以上传的数据
            return;
        }
        feedService.reportStat(commonFeedStat)
                .map(StatClearFunction.INSTANCE)
                .compose(YxSchedulers.switchSchedulers())
                .subscribe(YxSubscriber.empty());
    }

    public Flowable<YxHttpResult<LetterItem>> fetchLetter(String id) {
        return feedService.getLetter(id)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<String>> sendLetter(String id, FeedLetterReq letterReq) {
        return feedService.addLetter(id, letterReq)
                .compose(YxSchedulers.switchSchedulers());
    }

    public Flowable<YxHttpResult<Letters>> fetchLetters(int page) {
        // Page size is fixed at 20 letters, and page is passed through as given.
        return feedService.getLetters(page, 20)
                .compose(YxSchedulers.switchSchedulers());
    }

    /**
     * Requests deletion of the letter with this id through deleteLetter.
     */
    public Flowable<YxHttpResult<String>> fetchById(String letterId) {
        return feedService.deleteLetter(letterId)
                .compose(YxSchedulers.switchSchedulers());
    }
}
