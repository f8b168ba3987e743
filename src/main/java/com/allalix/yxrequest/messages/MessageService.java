/*
 * Retrofit endpoints for school messages: one counts unread messages, one pages the message list,
 * one fetches a single message's detail, one marks it read and one confirms receipt. Every route
 * is built from the messagesPath prefix. The three per-message calls put the caller's messageId
 * into the {messageId} segment. Each call returns a Flowable of YxHttpResult, and the calls share
 * no client-side state.
 */
package com.allalix.yxrequest.messages;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.messages.entity.MessageReadCount;
import com.allalix.yxrequest.messages.entity.SchoolMessage;
import com.allalix.yxrequest.messages.entity.SchoolMessageDetail;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 信息接口
 */
@BaseUrl(baseUrl = "https://backend.example")
public interface MessageService {
    /**
     * Root prefix that the five other path constants here are concatenated from. Because these are
     * compile-time constants, the concatenations can still be used as annotation values, so
     * changing this one string moves every route in the interface.
     */
    String messagesPath = "/v2/messages";

    /**
     * 获取消息列表
     */
    String messageListPath = messagesPath + "/list";
    /**
     * 阅读信息
     */
    String messageDetailPath = messagesPath + "/{messageId}";

    /**
     * 获取未读信息数量
     */
    String notReadCountPath = messagesPath + "/not-read-count";

    /**
     * 标记信息已阅读
     */
    String readStatusPath = messagesPath + "/{messageId}/read-status";

    /**
     * 确认信息已收悉
     */
    String messageReceiptPath = messagesPath + "/{messageId}/receipt";

    /**
     * 获取未读信息数量
     */
    @GET(notReadCountPath)
    Flowable<YxHttpResult<MessageReadCount>> getNotReadCount();

    /**
     * 获取消息列表
     *
     * @param type       消息类型
     * @param limit      获取条数
     * @param latestTime 返回早于此时间戳的信息
     */
    @GET(messageListPath)
    Flowable<YxHttpResult<SchoolMessage>> listSchoolMessages(@Query("type") int type,
                                                             @Query("limit") int limit, @Query("latestTime") long latestTime);

    /**
     * 阅读信息，查看该信息的内容详情
     *
     * @param messageId 消息ID
     */
    @GET(messageDetailPath)
    Flowable<YxHttpResult<SchoolMessageDetail>> getMessageDetail(
            @Path("messageId") String messageId);

    /**
     * 标记信息已阅读
     *
     * @param messageId 消息ID
     */
    @PUT(readStatusPath)
    Flowable<YxHttpResult> markAsRead(@Path("messageId") String messageId);

    /**
     * 确认信息已收悉
     *
     * @param messageId 消息ID
     */
    @POST(messageReceiptPath)
    Flowable<YxHttpResult> confirmReceipt(@Path("messageId") String messageId);
}
