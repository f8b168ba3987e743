/*
 * Shows the near-expiry member dialog on V2WaitPayOrder once the LatestRaiseInfo request finishes.
 * An error shows the dialog with zeroed score fields, and a successful result with data fills them
 * from the response. Any other result shows nothing. Confirm reports an action and opens recharge,
 * while close reports and records the recommendation.
 */
package com.allalix.hfs

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo
import com.allalix.yxrequest.lives.entity.RecommendGoodsResponse
import com.allalix.yxrequest.lives.entity.RecommendInfo
import com.allalix.yxrequest.lives.entity.RecommendMembership

class RecommendGoodsYearSubscriber(
        private val order: V2WaitPayOrder,
        private val info: RecommendInfo,
        private val membership: RecommendMembership?,
        private val type: String,
        private val source: String,
        private val response: RecommendGoodsResponse) : YxSubscriber<YxHttpResult<LatestRaiseInfo>>() {
    override fun onError(e: Throwable) {
        super.onError(e)
        // A score range of 0 and two empty strings fill the score arguments. Expiring days, gift
        // days and membership prices still come from info and membership.
        order.showNearEndMemberFirstLoginYes(0, "", "", info.expiringDays, membership?.minus
                ?: 0F, info.giftDays, membership?.name
                ?: "", membership?.original ?: 0F, membership?.cost
                ?: 0F, {
            // The popup action name is built from type, so a type of "year" gives "year_popup",
            // while the close name is fixed. This recharge call takes source before type.
            order.actionPoint?.reportAction("year_expiring", "${type}_popup")
            order.openRecharge(source, type)
        }) {
            order.actionPoint?.reportAction("year_expiring", "year_close")
            order.reportRecommendAction(response, 1)
        }
    }

    override fun call(result: YxHttpResult<LatestRaiseInfo>) {
        if (result.code == 0 && result.data != null) {
            val data = result.data!!
            order.showNearEndMemberFirstLoginYes(data.scoreRange, data.baseRaiseScoreS, "提升空间", info.expiringDays, membership?.minus
                    ?: 0F, info.giftDays, membership?.name
                    ?: "", membership?.original ?: 0F, membership?.cost
                    ?: 0F, {
                order.actionPoint?.reportAction("year_expiring", "${type}_popup")
                order.openRecharge(source, type)
            }) {
                order.actionPoint?.reportAction("year_expiring", "year_close")
                order.reportRecommendAction(response, 1)
            }
        }
    }
}
