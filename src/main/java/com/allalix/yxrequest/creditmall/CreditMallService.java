/*
 * Declares the Retrofit endpoints of the points mall. Each returns an RxJava Flowable that wraps
 * the decoded reply in YxHttpResult. Read calls use GET with path placeholders or query
 * parameters. Exchanges, draws, address saves and grow-ticket use send a request object as the
 * body via POST. The path strings are declared once as constants and reused, so several methods
 * hit the same URL and differ only in parameters or response type. No state is kept; each call
 * builds its request when its Flowable is subscribed.
 */
package com.allalix.yxrequest.creditmall;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.creditmall.entity.Address;
import com.allalix.yxrequest.creditmall.entity.CreditCurrencyInfo;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.creditmall.entity.ExchangeRecord;
import com.allalix.yxrequest.creditmall.entity.ExchangedEntity;
import com.allalix.yxrequest.creditmall.entity.LuckyDraw;
import com.allalix.yxrequest.creditmall.entity.LuckyDrawResult;
import com.allalix.yxrequest.creditmall.entity.SoldGood;
import com.allalix.yxrequest.creditmall.entity.SoldGoodDetail;
import com.allalix.yxrequest.creditmall.request.ExchangeReq;
import com.allalix.yxrequest.creditmall.request.ExchangeServiceReq;
import com.allalix.yxrequest.creditmall.request.GrowTicketReq;
import com.allalix.yxrequest.creditmall.request.LuckyDrawReq;
import com.allalix.yxrequest.enums.VirtualGoodCode;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

@BaseUrl(baseUrl = "https://hfs-be.allalix.com")
public interface CreditMallService {
    /**
     * Interface fields are implicitly static final compile-time constants, which lets the
     * annotations below take them as arguments; changing a string changes the URL of every method
     * that uses it.
     */
    String pointMallPath = "v2/point-mall";
    String activityPath = "v2/point-mall/activity";
    String exchangeRecordPath = "v2/point-mall/exchange/record";
    String exchangeSoldGoodPath = "v2/point-mall/exchange/sold-good";
    String exchangeServicePath = "v2/point-mall/exchange/service";
    String soldGoodPath = "v2/point-mall/sold-good";
    String recommendedGoodPath = "v2/point-mall/sold-good/recommended-good";
    String soldGoodDetailPath = "v2/point-mall/sold-good/{soldGoodId}/detail";
    String luckyDrawPath = "v2/point-mall/exchange/lucky-draw";
    String currencyInfoPath = "v2/point-mall/currency-info";
    /**
     * Three methods share this path: getSoldGoodTicketsByCode adds a virtualGoodCode query, while
     * getSoldGoodTickets and getTicketCatalog send none.
     */
    String soldGoodTicketsPath = "v2/point-mall/sold-good/tickets";
    String consigneeAddressPath = "v2/point-mall/consignee-address";
    /**
     * Unlike the v2 paths, these two start with a slash, which Retrofit resolves from the root of
     * the base URL's host rather than relative to any path the base URL holds.
     */
    String growTicketRightPath = "/v3/grow/ticket/right";
    String growTicketServicePath = "/v3/grow/ticket-service";

    /**
     * 获取货币信息
     */
    @GET(currencyInfoPath)
    Flowable<YxHttpResult<CreditCurrencyInfo>> getCurrencyInfo();

    /**
     * 查询指定商品
     *
     * @param id 商品id
     */
    @GET(soldGoodDetailPath)
    Flowable<YxHttpResult<SoldGoodDetail>> getSoldGoodDetail(@Path("soldGoodId") String id);

    /**
     * 获取积分夺宝活动的信息
     */
    @GET(activityPath)
    Flowable<YxHttpResult<LuckyDraw>> getActivity();

    /**
     * 积分夺宝抽取
     *
     * @param luckyDrawReq 请求体
     */
    @POST(luckyDrawPath)
    Flowable<YxHttpResult<List<LuckyDrawResult>>> drawLuckyDraw(@Body LuckyDrawReq luckyDrawReq);

    /**
     * 列出兑换物品
     *
     * @param from 物品类型
     */
    @GET(soldGoodPath)
    Flowable<YxHttpResult<List<SoldGood>>> getSoldGoods(@Query("start") int start,
                                                        @Query("limit") int limit,
                                                        @Query("from") int from);

    /**
     * 兑换物品
     *
     * @param exchangeReq 兑换物品请求体
     */
    @POST(exchangeSoldGoodPath)
    Flowable<YxHttpResult> exchangeSoldGood(@Body ExchangeReq exchangeReq);

    /**
     * 推荐商品
     *
     * @param from 物品类型
     */
    @GET(recommendedGoodPath)
    Flowable<YxHttpResult<List<SoldGood>>> getRecommendedGoods(@Query("from") int from);

    /**
     * 查询用户兑换记录
     */
    @GET(exchangeRecordPath)
    Flowable<YxHttpResult<List<ExchangeRecord>>> getExchangeRecords(@Query("start") int start,
                                                                    @Query("limit") int limit);

    /**
     * 新增收货地址
     *
     * @param address 收货地址
     */
    @POST(consigneeAddressPath)
    Flowable<YxHttpResult> saveConsigneeAddress(@Body Address address);

    /**
     * 查询收货地址
     */
    @GET(consigneeAddressPath)
    Flowable<YxHttpResult<Address>> getConsigneeAddress();

    @GET(soldGoodTicketsPath)
    Flowable<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>> getSoldGoodTicketsByCode(@Query("virtualGoodCode") int virtualGoodCode);

    /**
     * The raw YxHttpResult binds no payload type, so callers get no typed data back.
     */
    @POST(exchangeServicePath)
    Flowable<YxHttpResult> exchangeService(@Body ExchangeServiceReq exchangeServiceReq);

    /**
     * The code string goes out as the code query parameter; the reply carries a count and the
     * exchanged target ids in ExchangedEntity.
     */
    @GET(growTicketRightPath)
    Flowable<YxHttpResult<ExchangedEntity>> getGrowTicketRight(@Query("code") String code);

    /**
     * Posts a GrowTicketReq as the body to the v3 ticket service path.
     */
    @POST(growTicketServicePath)
    Flowable<YxHttpResult> postGrowTicketService(@Body GrowTicketReq exchangeServiceReq);

    /**
     * 列出商品的目录
     */
    @GET(soldGoodTicketsPath)
    Flowable<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>> getSoldGoodTickets();

    /**
     * 列出可用兑换券和钱的目录
     */
    @GET(soldGoodTicketsPath)
    Flowable<YxHttpResult<Map<VirtualGoodCode, CreditTickets>>> getTicketCatalog();
}
