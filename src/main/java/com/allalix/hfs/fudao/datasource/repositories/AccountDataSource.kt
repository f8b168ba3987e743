/*
 * Declares the account contract: goods and fee-goods listing, payment creation and cancellation,
 * credit, period and package records, purchase checks and balance caches. Queries and payment
 * creation return a Flowable of HfsResult wrapping the entity. Transaction, payment, credit and
 * consume records come back as Pagination objects for the caller to page through. Study-bean,
 * points, coupon and score balances are exposed as SimpleCache holders of HfsResult<Int>, and
 * fetchPointsBalance fetches a points balance directly for a given student id. hasPurchased and
 * hasActiveSubscription answer synchronously as Boolean, and clearAccountCache is the member for
 * dropping cached account data.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.calendar.YearMonthDay
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CreditRecordTotal
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FeeGoods
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackageDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentBrief
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PaymentData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodPackageData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PeriodRecordsData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyBeanGoods
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TeachingPackageBought
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TransactionRecord
import com.allalix.hfs.fudao.mvp.models.SimpleCache
import io.reactivex.Flowable

/**
 * 账户数据源接口
 */
interface AccountDataSource {
    /**
     * 获取产品列表
     */
    fun fetchFeeGoods(): Flowable<HfsResult<FeeGoods>>

    /**
     * Emits the teaching packages already bought that have the given status. count is nullable, so
     * callers may leave it out, and what null means is left to the implementation.
     */
    fun fetchBoughtTeachingPackages(status: Int, count: Int?): Flowable<HfsResult<TeachingPackageBought>>

    /**
     * 创建支付
     */
    fun createGoodsPayment(
        goods: GoodsInfo,
        num: Int,
        channelCode: Int,
        deviceType: DeviceType
    ): Flowable<HfsResult<PaymentData>>

    /**
     * Takes the same arguments as createGoodsPayment plus a nullable Int extra. The interface does
     * not say what extra carries or whether passing null behaves like the plain createGoodsPayment
     * call.
     */
    fun createGoodsPaymentWithExtra(
        goods: GoodsInfo,
        num: Int,
        channelCode: Int,
        deviceType: DeviceType,
        extra: Int?
    ): Flowable<HfsResult<PaymentData>>

    /**
     * Pays for a FeeGoods, the type that fetchFeeGoods yields, rather than a GoodsInfo. Here
     * deviceType comes before channelCode, the reverse of createGoodsPayment; since their types
     * differ, a positional swap fails to compile. couponId is non-null, so every call must pass a
     * coupon id string.
     */
    fun createFeeGoodsPayment(
        feeGoods: FeeGoods,
        num: Int,
        deviceType: DeviceType,
        channelCode: Int,
        couponId: String
    ): Flowable<HfsResult<PaymentData>>

    /**
     * 获取时长包列表
     */
    fun getPeriodPackageList(handleResult: Int? = null): Flowable<HfsResult<PeriodPackageData>>

    /**
     * 获取积分总览
     */
    fun getCreditRecordTotal(
        periodId: Int?, negativeValue: Int?, type: Int?
    ): Flowable<HfsResult<CreditRecordTotal>>

    /**
     * 积分明细概览
     */
    fun fetchCountByType(type: String): Flowable<HfsResult<Int>>

    /**
     * 积分明细详情/时长包详情
     */
    fun getPeriodRecordDetail(
        periodId: String, negativeValue: Int
    ): Flowable<HfsResult<PeriodRecordDetail>>

    /**
     * 获取课程包详情
     */
    fun getPackageDetail(
        periodId: String, negativeValue: String
    ): Flowable<HfsResult<PackageDetail>>

    /**
     * 账户事件上报
     */
    fun postAccountEvent(
        eventId: String, eventName: String,
        eventValue: Int, eventType: Int
    ): Flowable<HfsResult<Any>>

    /**
     * 保存月日
     */
    fun saveMonthDay(type: String, yearMonthDay: YearMonthDay)


    /**
     * 获取学豆缓存
     */
    fun getBalanceCache(): SimpleCache<HfsResult<Int>>

    /**
     * 取消订单.
     */
    fun cancelOrder(payId: String): Flowable<HfsResult<Any>>

    /**
     * 获取积分缓存
     */
    fun getPointsCache(): SimpleCache<HfsResult<Int>>

    /**
     * 获取积分余额.
     */
    fun fetchPointsBalance(studentId: String): Flowable<HfsResult<Int>>

    /**
     * 获取辅导券缓存
     */
    fun getCouponCache(): SimpleCache<HfsResult<Int>>

    /**
     * 是否已购买该商品
     */
    fun hasPurchased(goodsId: String): Boolean

    /**
     * 获取交易记录列表
     */
    fun getTransactionRecords(): Pagination<TransactionRecord>

    /**
     * 获取支付记录.
     */
    fun getPaymentRecords(): Pagination<TransactionRecord>

    /**
     * 获取商品信息.
     */
    fun fetchGoodsInfo(goodsId: String): Flowable<HfsResult<GoodsInfo>>

    /**
     * 获取积分缓存
     */
    fun getScoreCache(): SimpleCache<HfsResult<Int>>

    /**
     * 学分明细: type 1 gained, 2 spent (the growth centre's credit records pages).
     */
    fun getCreditRecords(type: Int): Pagination<TransactionRecord>

    /**
     * 获取消费记录列表
     */
    fun getConsumeRecords(): Pagination<TransactionRecord>

    /**
     * 获取积分记录
     */
    fun getPeriodRecords(): Flowable<HfsResult<PeriodRecordsData>>

    /**
     * 获取学豆商品目录
     */
    fun getStudyBeanGoods(): Flowable<HfsResult<List<StudyBeanGoods>>>

    /**
     * 清除账户数据缓存
     */
    fun clearAccountCache()

    /**
     * 获取充值信息
     */
    fun getPaymentBrief(): Flowable<HfsResult<PaymentBrief>>

    /**
     * 检查学生是否有有效订阅
     * @return true 有有效订阅，false 无有效订阅
     */
    fun hasActiveSubscription(): Boolean

    /**
     * 获取已拥有的商品ID列表
     */
    fun getOwnedGoodsIds(): Flowable<HfsResult<List<Int>>>
}
