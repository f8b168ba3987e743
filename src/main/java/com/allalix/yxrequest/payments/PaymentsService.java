/*
 * Retrofit endpoints for the payment backend. They cover goods catalogs, receiving and using
 * coupons, and creating single or combined payments. They also fetch third-party prepay parameters
 * and payment status, cancel payments, list charge records and edit their notes, and read
 * study-coin, live-card and balance data. The per-payment routes all come from paymentPath, and
 * the per-record routes come from chargeRecordsPath. Several methods share one route and differ
 * only in which query parameters they send, so the server sees them as one endpoint with optional
 * filters. Each call returns a Flowable of YxHttpResult.
 */
package com.allalix.yxrequest.payments;

import com.allalix.network.BaseUrl;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.career.vip.entity.VipEndTime;
import com.allalix.yxrequest.career.vip.request.PayCareerVipByCodeVerificationReq;
import com.allalix.yxrequest.payments.entity.AccountBalance;
import com.allalix.yxrequest.payments.entity.ChargeRecords;
import com.allalix.yxrequest.payments.entity.CoinRecords;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.CourseCoupons;
import com.allalix.yxrequest.payments.entity.FudaoGoodList;
import com.allalix.yxrequest.payments.entity.GoodList;
import com.allalix.yxrequest.payments.entity.LiveCardRecords;
import com.allalix.yxrequest.payments.entity.MemberCodeVerification;
import com.allalix.yxrequest.payments.entity.PayMentsStatus;
import com.allalix.yxrequest.payments.entity.PaymentCancle;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.PointMails;
import com.allalix.yxrequest.payments.entity.PrepayParams;
import com.allalix.yxrequest.payments.entity.ReportCoupons;
import com.allalix.yxrequest.payments.entity.ReportGoodList;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.payments.request.AddOrderNoteReq;
import com.allalix.yxrequest.payments.request.CouponGroupReq;
import com.allalix.yxrequest.payments.request.CouponReq;
import com.allalix.yxrequest.payments.request.MemberCodeReq;
import com.allalix.yxrequest.payments.request.VoSendCombinationPayReq;
import com.allalix.yxrequest.payments.request.VoSendPayReq;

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
 * description：支付相关接口定义
 */
@BaseUrl(baseUrl = "https://backend.example")
public interface PaymentsService {

    /**
     * Shared by listReceivableCoupons and listReceivableCouponsByDevice. The second method has no
     * goodType or useStatus parameters, so those names are left out of its URL entirely rather
     * than sent with default values.
     */
    String couponReceivesPath = "/v2/payments/coupons/receives";

    /**
     * 获取学习币记录
     *
     * @return Flowable<YxHttpResult<List<com.allalix.yxrequest.payments.entity.CoinRecords>>>
     */
    @GET(studyCoinRecordsPath)
    Flowable<YxHttpResult<List<CoinRecords>>> listStudyCoinRecords(@Query("sort") int sort);

    /**
     * 获取优惠券列表
     *
     * @param deviceType 设备类型
     * @param goodType   商品类型
     * @param useStatus  使用状态
     * @return Flowable<YxHttpResult<List<com.allalix.yxrequest.payments.entity.Coupons>>>
     */
    @GET(couponReceivesPath)
    Flowable<YxHttpResult<List<Coupons>>> listReceivableCoupons(
            @Query("deviceType") int deviceType,
            @Query("goodType") int goodType,
            @Query("useStatus") int useStatus);

    /**
     * 获取优惠券列表
     *
     * @param deviceType 设备类型
     * @return Flowable<YxHttpResult<List<com.allalix.yxrequest.payments.entity.Coupons>>>
     */
    @GET(couponReceivesPath)
    Flowable<YxHttpResult<List<Coupons>>> listReceivableCouponsByDevice(
            @Query("deviceType") int deviceType);

    /**
     * Three list methods GET this route with query sets of different size: sort alone; start,
     * limit, sort and status; or those four plus good. Because the parameters are primitive ints,
     * a value cannot be left out, and 0 is sent literally. For example, start=0, limit=20, sort=1,
     * status=2 gives /v2/payments/charge-records?start=0&limit=20&sort=1&status=2.
     * deleteChargeRecord and chargeRecordNotesPath both add a /{transId} segment to this prefix.
     */
    String chargeRecordsPath = "/v2/payments/charge-records";

    /**
     * 获取充值记录
     *
     * @param start  开始位置
     * @param limit  每次获取条数
     * @param sort   排序方式
     * @param status 支付状态
     * @return Flowable<YxHttpResult<List<com.allalix.yxrequest.payments.entity.ChargeRecords>>>
     */
    @GET(chargeRecordsPath)
    Flowable<YxHttpResult<List<ChargeRecords>>> listChargeRecords(@Query("start") int start,
                                                                  @Query("limit") int limit,
                                                                  @Query("sort") int sort,
                                                                  @Query("status") int status);

    /**
     * 获取充值记录
     *
     * @param start  开始位置
     * @param limit  每次获取条数
     * @param sort   排序方式
     * @param status 支付状态
     * @param good   商品过滤
     * @return Flowable<YxHttpResult<List<com.allalix.yxrequest.payments.entity.ChargeRecords>>>
     */
    @GET(chargeRecordsPath)
    Flowable<YxHttpResult<List<ChargeRecords>>> listChargeRecordsByGood(@Query("start") int start,
                                                                        @Query("limit") int limit,
                                                                        @Query("sort") int sort,
                                                                        @Query("status") int status,
                                                                        @Query("good") int good);

    /**
     * 获取充值记录
     *
     * @param sort   排序方式
     * @return Flowable<YxHttpResult<List<com.allalix.yxrequest.payments.entity.ChargeRecords>>>
     */
    @GET(chargeRecordsPath)
    Flowable<YxHttpResult<List<ChargeRecords>>> listChargeRecordsBySort(@Query("sort") int sort);

    /**
     * 删除订单记录 (GUESS path: the tree names no delete of a charge record; the record's own path
     * under chargeRecordsPath, as chargeRecordNotesPath addresses it).
     */
    @DELETE(chargeRecordsPath + "/{transId}")
    Flowable<YxHttpResult> deleteChargeRecord(@Path("transId") String transId);

    /**
     * The full goods catalog, fetched with no parameters into a single GoodList object.
     */
    String goodsListPath = "/v2/payments/goods-list";

    /**
     * 商品列表
     *
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.payments.entity.GoodList>>
     */
    @GET(goodsListPath)
    Flowable<YxHttpResult<GoodList>> getGoodList();

    /**
     * Catalog for the fudao goods, also fetched with no parameters.
     */
    String fudaoGoodsPath = "/v2/payments/goods/fudao-goods";

    /**
     * 获取辅导课商品
     *
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.payments.entity.FudaoGoodList>>
     */
    @GET(fudaoGoodsPath)
    Flowable<YxHttpResult<FudaoGoodList>> getFudaoGoods();

    /**
     * The trailing slash separates the payment id in paymentPath, which appends "{paymentId}"
     * directly. For example, paymentId "p1" gives /v2/payments/p1, while without the slash it
     * would give /v2/paymentsp1. createPayment POSTs its VoSendPayReq body to this root.
     */
    String paymentsPath = "/v2/payments/";

    /**
     * 支付接口
     *
     * @param payReq
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.payments.entity.PaymentsResult>>
     */
    @POST(paymentsPath)
    Flowable<YxHttpResult<PaymentsResult>> createPayment(@Body VoSendPayReq payReq);
    /**
     * listCourseCoupons sends goodType and the Java parameter id as the goodId query parameter.
     */
    String couponGroupsPath = "/v2/payments/couponGroups";

    /**
     * 获取当前购买可用的优惠券
     *
     * @return Flowable<YxHttpResult<List<com.allalix.yxrequest.payments.entity.CourseCoupons>>>
     */
    @GET(couponGroupsPath)
    Flowable<YxHttpResult<List<CourseCoupons>>> listCourseCoupons(@Query("goodType") int goodType,
                                                                  @Query("goodId") String id);

    /**
     * This route sits under the /v2/mapi prefix instead of /v2/payments. The CouponGroupReq body
     * is serialized by Retrofit's configured converter, and the reply carries no typed data.
     */
    String systemCouponReceivesPath = "/v2/mapi/payments/coupons/system-coupons/receives";

    /**
     * 领取系统通用优惠券
     *
     * @param couponGroupReq
     * @return Flowable<com.allalix.networkmodule.request.YxHttpResult>
     */
    @POST(systemCouponReceivesPath)
    Flowable<YxHttpResult> receiveSystemCoupons(@Body CouponGroupReq couponGroupReq);

    /**
     * The singular coupon route, which receiveCoupon POSTs to. useCoupon sends the same CouponReq
     * type to couponUsesPath instead, so the request type alone does not decide the route.
     */
    String couponPath = "/v2/payments/coupon";

    /**
     * 领取课程优惠卷
     *
     * @param couponReq
     * @return Flowable<com.allalix.networkmodule.request.YxHttpResult>
     */
    @POST(couponPath)
    Flowable<YxHttpResult> receiveCoupon(@Body CouponReq couponReq);

    /**
     * Template for routes scoped to one payment. cancelPayment sends a DELETE to it, and the
     * prepay-params and pay-status paths extend it. In each case the caller's paymentId fills the
     * placeholder, so "p1" gives /v2/payments/p1/third-party-pay-status.
     */
    String paymentPath = paymentsPath + "{paymentId}";

    /**
     * 会员码验证
     */
    String memberCodeVerificationPath = "/v2/payments/member-code-verification";

    /**
     * 会员码验证
     *
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.payments.entity.MemberCodeVerification>>
     */
    @POST(memberCodeVerificationPath)
    Flowable<YxHttpResult<MemberCodeVerification>> verifyMemberCode(@Body MemberCodeReq memberCodeReq);

    /**
     * 组合支付接口
     *
     * @param payReq
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.payments.entity.PaymentsResult>>
     */
    @POST(batchPurchasePath)
    Flowable<YxHttpResult<PaymentsResult>> createBatchPurchase(@Body VoSendCombinationPayReq payReq);

    /**
     * Used by createBatchPurchase above. The combined payment sends a VoSendCombinationPayReq and
     * returns the same PaymentsResult type as createPayment.
     */
    String batchPurchasePath = "/v2/payments/batch-purchase";

    /**
     * 生涯VIP码验证
     *
     * @param bean
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.career.vip.entity.VipEndTime>>
     */
    @POST("/v2/payments/sy-vip-code-verification")
    Flowable<YxHttpResult<VipEndTime>> verifyCareerVipCode(@Body PayCareerVipByCodeVerificationReq bean);

    /**
     * listUsableCoupons filters this route by goodType and gets back one ReportCoupons object, not
     * a list. couponReceivesPath and couponUsesPath repeat this text as their own literals, so
     * changing this constant does not move them.
     */
    String couponsPath = "/v2/payments/coupons";

    /**
     * 获取可用的优惠券列表
     *
     * @param goodType
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.payments.entity.ReportCoupons>>
     */
    @GET(couponsPath)
    Flowable<YxHttpResult<ReportCoupons>> listUsableCoupons(@Query("goodType") int goodType);

    /**
     * useCoupon POSTs a CouponReq here and gets back a UseCoupon result.
     */
    String couponUsesPath = "/v2/payments/coupons/uses";

    /**
     * 使用优惠券
     *
     * @param couponReq
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.payments.entity.UseCoupon>>
     */
    @POST(couponUsesPath)
    Flowable<YxHttpResult<UseCoupon>> useCoupon(@Body CouponReq couponReq);

    /**
     * 取消支付
     *
     * @param paymentId
     */
    @DELETE(paymentPath)
    Flowable<YxHttpResult<PaymentCancle>> cancelPayment(@Path("paymentId") String paymentId);

    /**
     * getReportGoodDetail appends /{examId} to this prefix and fills it with the exam id.
     */
    String thirdPartyExamsPath = "v2/payments/goods/3rd-exams";

    /**
     * 获取考试报告商品信息
     *
     * @param examId 考试ID
     */
    @GET(thirdPartyExamsPath + "/{examId}")
    Flowable<YxHttpResult<ReportGoodList>> getReportGoodDetail(@Path("examId") String examId);

    /**
     * Takes the paymentId in the path plus deviceType as a query parameter. For example, "p1" with
     * deviceType 1 gives /v2/payments/p1/third-party-prepay-params?deviceType=1.
     */
    String thirdPartyPrepayParamsPath = paymentPath + "/third-party-prepay-params";

    /**
     * 获取第三方支付参数
     *
     * @param paymentId
     * @param deviceType 设备类型
     */
    @GET(thirdPartyPrepayParamsPath)
    Flowable<YxHttpResult<PrepayParams>> getThirdPartyPrepayParams(@Path("paymentId") String paymentId, @Query("deviceType") int deviceType);

    /**
     * Adds a notes segment to one charge record. updateChargeRecordNotes sends a PUT with an
     * AddOrderNoteReq body, and the transId fills the same kind of segment that deleteChargeRecord
     * uses.
     */
    String chargeRecordNotesPath = chargeRecordsPath + "/{transId}/notes";

    /**
     * 更新充值记录备注
     *
     * @param transId
     * @param request
     */
    @PUT(chargeRecordNotesPath)
    Flowable<YxHttpResult<UseCoupon>> updateChargeRecordNotes(@Path("transId") String transId, @Body AddOrderNoteReq request);


    /**
     * getPaymentStatus reads the third-party status of one payment through paymentPath's
     * {paymentId} placeholder.
     */
    String thirdPartyPayStatusPath = paymentPath + "/third-party-pay-status";

    /**
     * 获取第三方支付状态
     *
     * @param paymentId
     */
    @GET(thirdPartyPayStatusPath)
    Flowable<YxHttpResult<PayMentsStatus>> getPaymentStatus(@Path("paymentId") String paymentId);

    /**
     * Goods for the point mall, fetched with no parameters.
     */
    String pointMallPath = "/v2/payments/goods/point-mall";

    /**
     * 积分商城商品列表
     *
     * @return Flowable<YxHttpResult<PointMails>>
     */
    @GET(pointMallPath)
    Flowable<YxHttpResult<PointMails>> getPointMallGoods();

    /**
     * 获取学习币余额
     *
     * @param isCoinFloat 学习币是否为小数类型
     */
    @GET(studyCoinPath)
    Flowable<YxHttpResult<Float>> getStudyCoinBalance(@Query("isCoinFloat") int isCoinFloat);


    /**
     * listStudyCoinRecords sends only a sort query to this route.
     */
    String studyCoinRecordsPath = "/v2/payments/study-coin-records";

    /**
     * getStudyCoinBalance sends isCoinFloat as an int query flag and reads the balance as a Float.
     */
    String studyCoinPath = "/v2/payments/study-coin";

    /**
     * 列出直播卡消费记录
     *
     * @param liveCourseDebitCardId 直播卡Id
     */
    @GET(liveCardConsumingRecordsPath)
    Flowable<YxHttpResult<List<LiveCardRecords>>> listLiveCardRecords(@Path("liveCourseDebitCardId") String liveCourseDebitCardId);

    String liveCardConsumingRecordsPath = "/v2/payments/live-course-debit-cards/{liveCourseDebitCardId}/consuming-records";


    /**
     * getAccountBalance fetches the consumption balance into an AccountBalance object.
     */
    String accountBalancePath = "/v2/payments/account/consumptionBalance";

    /**
     * 获取账户余额
     *
     * @return Flowable<YxHttpResult<com.allalix.yxrequest.payments.entity.AccountBalance>>
     */
    @GET(accountBalancePath)
    Flowable<YxHttpResult<AccountBalance>> getAccountBalance();
}
