/*
 * Builds the unpaid-order dialog on V2WaitPayOrder from the result of a LatestRaiseInfo request.
 * Errors, successes and rejected results all show the same dialog, built from the same membership
 * and info values. Only a successful result passes its returned data; the other cases pass an
 * empty LatestRaiseInfo().
 */
package com.allalix.hfs

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo
import com.allalix.yxrequest.lives.entity.RecommendGoodsResponse
import com.allalix.yxrequest.lives.entity.RecommendInfo
import com.allalix.yxrequest.lives.entity.RecommendMembership

/**
 * membership may be null. Each value read from it then falls back to an empty string or zero, so
 * the dialog still shows, with a blank name and zero prices.
 */
class RecommendGoodsNonpaySubscriber(
        private val order: V2WaitPayOrder,
        private val membership: RecommendMembership?,
        private val info: RecommendInfo,
        private val type: String,
        private val source: String,
        private val response: RecommendGoodsResponse) : YxSubscriber<YxHttpResult<LatestRaiseInfo>>() {
    override fun onError(e: Throwable) {
        // The base handler runs first. A network or parsing error still ends in the dialog, not in
        // an error state.
        super.onError(e)
        order.showUnpayDialog(LatestRaiseInfo(), membership?.name
                ?: "", membership?.minus
                ?: 0F, info.giftDays, membership?.serviceTo
                ?: "", membership?.quantity ?: 0, membership?.original
                ?: 0F, membership?.cost ?: 0F, info.bottomText
                ?: "", {
            // On confirm, the tap is reported before recharge opens. The response's aid and cid
            // are passed along with type and source.
            order.actionPoint?.reportAction("nonpay", "nonpay_popup")
            order.openRecharge(type, source, response.aid, response.cid)
        }) {
            order.actionPoint?.reportAction("nonpay", "nonpay_close")
            // On close, the close is reported and the recommendation response is recorded with the
            // value 1.
            order.reportRecommendAction(response, 1)
        }
    }

    override fun call(result: YxHttpResult<LatestRaiseInfo>) {
        // Both a zero code and non-null data are required. A zero code with null data, or any
        // non-zero code, goes to the else branch.
        if (result.code == 0 && result.data != null) {
            order.showUnpayDialog(result.data!!, membership?.name
                    ?: "", membership?.minus
                    ?: 0F, info.giftDays, membership?.serviceTo
                    ?: "", membership?.quantity ?: 0, membership?.original
                    ?: 0F, membership?.cost ?: 0F, info.bottomText
                    ?: "", {
                order.actionPoint?.reportAction("nonpay", "nonpay_popup")
                order.openRecharge(type, source, response.aid, response.cid)
            }) {
                order.actionPoint?.reportAction("nonpay", "nonpay_close")
                order.reportRecommendAction(response, 1)
            }
        } else {
            // This branch uses the same arguments as onError, so a rejected result looks the same
            // as a failed request.
            order.showUnpayDialog(LatestRaiseInfo(), membership?.name
                    ?: "", membership?.minus
                    ?: 0F, info.giftDays, membership?.serviceTo
                    ?: "", membership?.quantity ?: 0, membership?.original
                    ?: 0F, membership?.cost
                    ?: 0F, info.bottomText ?: "", {
                order.actionPoint?.reportAction("nonpay", "nonpay_popup")
                order.openRecharge(type, source, response.aid, response.cid)
            }, {
                order.actionPoint?.reportAction("nonpay", "nonpay_close")
                order.reportRecommendAction(response, 1)
            })
        }
    }
}
