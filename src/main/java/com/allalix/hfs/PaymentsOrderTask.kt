/*
 * Wraps a LiveService and exposes its calls as RxJava Flowables. The three fetch methods apply
 * YxSchedulers.defaultSchedulers() through compose. The two submit methods only set
 * subscribeOn(Schedulers.io()) and leave the delivery thread to the subscriber.
 */
package com.allalix.hfs

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.lives.LiveService
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo
import com.allalix.yxrequest.lives.entity.OriginOrder
import com.allalix.yxrequest.lives.entity.RecommendGoodsResponse
import com.allalix.yxrequest.lives.request.PaymentsOrderReq
import com.allalix.yxrequest.lives.request.RecommendActionReq

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Defaults to a service built by ServiceCreator, but any LiveService can be passed in its place.
 */
class PaymentsOrderTask constructor(
        private val liveService: LiveService = ServiceCreator.create(LiveService::class.java)) {

    fun getRecommendGoods(): Flowable<YxHttpResult<RecommendGoodsResponse>> = liveService.fetchRecommendGoods()
            .compose(YxSchedulers.defaultSchedulers())

    /**
     * Returns the same instance the other methods use, so calls made on it directly get none of
     * the scheduler setup applied here.
     */
    fun getLiveService() = liveService

    fun getLatestRaiseInfo(): Flowable<YxHttpResult<LatestRaiseInfo>> = liveService.fetchLatestRaiseInfo()
            .compose(YxSchedulers.defaultSchedulers())

    fun getPayDegradeTip(): Flowable<YxHttpResult<OriginOrder>> = liveService.fetchDegradeTip()
            .compose(YxSchedulers.defaultSchedulers())

    /**
     * No observeOn is applied, so a subscriber that updates UI must choose its own delivery
     * thread.
     */
    fun postPaymentAction(req: PaymentsOrderReq): Flowable<YxHttpResult<Any>> = liveService.submitOrderAction(req)
            .subscribeOn(Schedulers.io())

    fun postRecommendAction(req: RecommendActionReq): Flowable<YxHttpResult<Any>> = liveService.submitRecommendAction(req)
            .subscribeOn(Schedulers.io())
}
