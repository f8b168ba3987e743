/*
 * Declares Retrofit endpoints for paid live courses: payment popups in two versions, a payment
 * reminder config, reporting order and recommendation actions, recommended goods, recent exam
 * results and course pack options. The two reporting POSTs and fetchPopupV3 are typed with Object,
 * leaving the shape of their data to the caller.
 */
package com.allalix.yxrequest.lives;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.career.famous.entity.CoursePackOptions;
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo;
import com.allalix.yxrequest.lives.entity.OriginOrder;
import com.allalix.yxrequest.lives.entity.PaymentPopupV2;
import com.allalix.yxrequest.lives.entity.RecommendGoodsResponse;
import com.allalix.yxrequest.lives.request.PaymentsOrderReq;
import com.allalix.yxrequest.lives.request.RecommendActionReq;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 功能描述：商业化直播购买相关接口
 */
@BaseUrl(baseUrl = "https://api.example")
public interface LiveService {

    String popupPath = "/v2/payments/popup";

    /**
     * 获取直播购买单个产品信息v2
     *
     * @param cid
     */
    String popupV2Path = "/v2/payments/popup-v2";
    /**
     * cid is sent as a query value, and passing null drops it from the request.
     */
    @GET(popupV2Path)
    Flowable<YxHttpResult<PaymentPopupV2>> fetchPopupV2(@Query("cid") String cid);

    /**
     * fetchPopupV3 gives a literal equal to this constant as its path and takes all its query
     * parameters from a map, and Retrofit rejects a null map, key or value.
     */
    String popupV3Path = "/v2/payments/popup-v3";

    /**
     * 弹框v3
     */
    @GET("/v2/payments/popup-v3")
    Flowable<YxHttpResult<Object>> fetchPopupV3(@QueryMap Map<String, String> param);

    String degradeTipPath = "/v2/payments/degrade-tip";

    /**
     * 付费提醒云控配置
     */
    @GET(degradeTipPath)
    Flowable<YxHttpResult<OriginOrder>> fetchDegradeTip();



    String orderActionPath = "/v2/payments/order-action";

    /**
     * 用户行为触发 订单相关
     *
     * @param request
     */
    @POST(orderActionPath)
    Flowable<YxHttpResult<Object>> submitOrderAction(@Body PaymentsOrderReq request);

    /**
     * The query string is built into the path, so from=homePage and cid=sy_tc go out on every call
     * and fetchRecommendGoods takes no arguments.
     */
    String  recommendGoodsPath = "/v3/strategy/recommend-goods?from=homePage&cid=sy_tc";


    @GET(recommendGoodsPath)
    Flowable<YxHttpResult<RecommendGoodsResponse>> fetchRecommendGoods();

    String recommendActionPath = "/v3/strategy/recommend-action";

    /**
     * 推荐点击数据回传
     */
    @POST(recommendActionPath)
    Flowable<YxHttpResult<Object>> submitRecommendAction(@Body RecommendActionReq request);

    /**
     * 查询近三次大考成绩
     */
    String latestRaiseInfoPath = "/v4/exam/latest-raise-info";

    @GET(latestRaiseInfoPath)
    Flowable<YxHttpResult<LatestRaiseInfo>> fetchLatestRaiseInfo();

    /**
     * 获取套餐中的多个选项
     *
     */
    String packOptionsPath = "/api/v4/micro-course/pack/options";

    /**
     * This path begins with /api/v4, unlike the others here, and its leading slash makes it
     * replace the base URL's path.
     */
    @GET(packOptionsPath)
    Flowable<YxHttpResult<List<CoursePackOptions>>> fetchCoursePackOptions();

}
