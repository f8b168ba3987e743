package com.allalix.hfs

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo
import com.allalix.yxrequest.lives.entity.RecommendGoodsResponse
import com.allalix.yxrequest.lives.entity.RecommendInfo
import com.allalix.yxrequest.lives.entity.RecommendMembership

/**
 * Shows the renewal dialog of a yearly member whose membership is about to end (first login of the
 * stage) once the raise info request finishes. Renewing reports "year_expiring" and opens recharge
 * (RecommendGoodsExpiringRecharge); closing reports the close and sends action 1. A failed request
 * shows the dialog without score fields; a non-zero code or null data shows nothing.
 */
class RecommendGoodsExpiringSubscriber internal constructor(
        internal val order: V2WaitPayOrder,
        internal val recommendInfo: RecommendInfo,
        internal val membership: RecommendMembership?,
        internal val scene: String,
        internal val goodsId: String,
        internal val response: RecommendGoodsResponse
) : YxSubscriber<YxHttpResult<LatestRaiseInfo>>() {

    override fun onError(e: Throwable) {
        super.onError(e)
        show(0, "", "")
    }

    override fun call(result: YxHttpResult<LatestRaiseInfo>) {
        if (result.code == 0 && result.data != null) {
            val info = result.data!!
            show(info.scoreRange, info.baseRaiseScoreS, "提升空间")
        }
    }

    private fun show(range: Int, upScore: String, upScoreText: String) {
        order.showNearEndMemberFirstLoginYes(
                range,
                upScore,
                upScoreText,
                recommendInfo.expiringDays,
                membership?.minus ?: 0f,
                recommendInfo.giftDays,
                membership?.serviceTo ?: "",
                membership?.original ?: 0f,
                membership?.cost ?: 0f,
                RecommendGoodsExpiringRecharge(this)
        ) {
            order.actionPoint?.reportAction("year_expiring", "year_close")
            order.reportRecommendAction(response, 1)
        }
    }
}
