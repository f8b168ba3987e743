/*
 * Retrofit interface for the feed, columns, like, favorite and subscribe status, read stats and
 * letters, with every call returning a Flowable of YxHttpResult. Most paths are String constants
 * on the interface; interface fields are implicitly public static final, so they can serve as
 * annotation values and be read by other code. With the RxJava call adapter, the HTTP request is
 * sent when the Flowable is subscribed, not when the method is called.
 */
package com.allalix.yxrequest.feed;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.column.entity.ColumnType;
import com.allalix.yxrequest.feed.entity.FeedContentList;
import com.allalix.yxrequest.feed.entity.LetterItem;
import com.allalix.yxrequest.feed.entity.Letters;
import com.allalix.yxrequest.feed.req.FeedLetterReq;
import com.allalix.yxrequest.feed.req.FeedStat;
import com.allalix.yxrequest.feed.req.StatusReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 新流媒体主接口
 *
 */

@BaseUrl(baseUrl = "https://api.edu-platform.example")
public interface FeedService {

    /**
     * Every path here starts with a slash, so Retrofit resolves it against the host root of the
     * base URL and would drop any path segment added to that base URL.
     */
    String feedPath = "/v2/feed";

    /** The feed, newest first: limit items from start. */
    @GET(feedPath)
    Flowable<YxHttpResult<FeedContentList>> getFeeds(@Query("start") int start,
                                                    @Query("limit") int limit);

    String hotContentPath = "/v2/feed/hot-content";

    String columnRecommendListPath = "/v2/feed/column/recommend-list";

    /**
     * 获取栏目分类
     *
     * @return ColumnType
     */
    String columnCategoryListPath = "/v2/feed/columns/category-list";
    /**
     * Takes no parameters; the result wraps a List of ColumnType rather than a single object.
     */
    @GET(columnCategoryListPath)
    Flowable<YxHttpResult<List<ColumnType>>> getColumnCategories();

    /**
     * 获取分类下的栏目列表
     *
     * @param categoryId
     * @param start
     * @param limit
     * @return ColumnDetail
     */
    String categoryColumnListPath = "/v2/feed/categories/{categoryId}/column-list";
    /**
     * categoryId fills the {categoryId} segment, and Retrofit URL-encodes it, so a value
     * containing a slash stays one segment; start and limit are sent as query parameters.
     */
    @GET(categoryColumnListPath)
    Flowable<YxHttpResult<List<ColumnDetail>>> getCategoryColumns(@Path("categoryId") String categoryId,
                                                                  @Query("start") int start,
                                                                  @Query("limit") int limit);

    /**
     * 获取栏目详情
     *
     * @param columnId
     * @param start
     * @param limit
     * @return ColumnDetail
     */
    String columnContentPath = "/v2/feed/columns/{columnId}/content";
    /**
     * Returns one ColumnDetail, not a list, even though start and limit are passed; columnId is
     * encoded the same way as categoryId.
     */
    @GET(columnContentPath)
    Flowable<YxHttpResult<ColumnDetail>> getColumnContent(@Path("columnId") String columnId,
                                                          @Query("start") int start,
                                                          @Query("limit") int limit);

    /**
     * 设置点赞状态
     *
     * @param id
     * @param request
     * @return YxHttpResult
     */
    String feedLikeStatusPath = "/v2/mapi/feed/{id}/like-status";
    /**
     * Uses a raw YxHttpResult, so no payload type is declared for callers; the StatusReq body type
     * is shared with setFavoriteStatus and setColumnSubscribeStatus.
     */
    @PUT(feedLikeStatusPath)
    Flowable<YxHttpResult> setLikeStatus(@Path("id") String id, @Body StatusReq request);

    /**
     * 设置收藏状态
     *
     * @param id
     * @param request
     * @return YxHttpResult
     */
    String feedFavoriteStatusPath = "/v2/mapi/feed/{id}/favorite-status";
    /**
     * Same shape as setLikeStatus under the favorite-status path, so the two states can be sent
     * independently for one id.
     */
    @PUT(feedFavoriteStatusPath)
    Flowable<YxHttpResult> setFavoriteStatus(@Path("id") String id, @Body StatusReq request);

    /**
     * 订阅/取消订阅栏目
     *
     * @param id
     * @param request
     * @return YxHttpResult
     */
    String columnSubscribeStatusPath = "/v2/mapi/feed/columns/{id}/subscribe-status";
    /**
     * The id here is a column id, not a feed item id, although the parameter name matches the two
     * calls above.
     */
    @PUT(columnSubscribeStatusPath)
    Flowable<YxHttpResult> setColumnSubscribeStatus(@Path("id") String id, @Body StatusReq request);

    /**
     * 上报阅读状态
     *
     * @param request
     * @return YxHttpResult
     */
    String feedStatPath = "/v2/feed/stat";
    /**
     * POSTs a FeedStat body with no path or query parameters; like the status setters, it returns
     * a raw YxHttpResult.
     */
    @POST(feedStatPath)
    Flowable<YxHttpResult> reportStat(@Body FeedStat request);

    /**
     * 评论列表
     *
     * @param start
     * @param limit
     * @return Letters
     */
    @GET("/v2/mapi/feed/letters")
    Flowable<YxHttpResult<Letters>> getLetters(@Query("start") int start,
                                               @Query("limit") int limit);

    /**
     * 增加评论
     *
     * @param id
     * @param request
     * @return String
     */
    @POST("/v2/mapi/feed/{id}/letters")
    Flowable<YxHttpResult<String>> addLetter(@Path("id") String id, @Body FeedLetterReq request);

    /**
     * 删除评论
     *
     * @param letterId
     * @return String
     */
    @DELETE("/v2/mapi/feed/letters/{letterId}")
    Flowable<YxHttpResult<String>> deleteLetter(@Path("letterId") String letterId);

    /**
     * 获取评论内容
     * @param letterId
     * @return LetterItem
     * */
    @GET("/v2/mapi/feed/letters/{letterId}")
    Flowable<YxHttpResult<LetterItem>> getLetter(@Path("letterId") String letterId);

}
