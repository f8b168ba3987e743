/*
 * Handles the latest-raise-info request result by showing the expired-member dialog through
 * order.showExpiredMember. The membership's name and prices are passed with 0f or empty-string
 * fallbacks when membership or a field is null. On error the dialog gets empty score fields and
 * membership.discount. On success it gets the raise score, a fixed label and the described level,
 * with membership.minus in the discount position. Each path hands this subscriber to its own
 * callback objects, which read order, scene, goodsId and response back from it.
 */
package com.allalix.hfs

import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.lives.entity.LatestRaiseInfo
import com.allalix.yxrequest.lives.entity.RecommendGoodsResponse
import com.allalix.yxrequest.lives.entity.RecommendInfo
import com.allalix.yxrequest.lives.entity.RecommendMembership

class RecommendGoodsSubscriber internal constructor(
        internal val order: V2WaitPayOrder,
        internal val recommendInfo: RecommendInfo,
        internal val membership: RecommendMembership?,
        internal val scene: String,
        internal val goodsId: String,
        internal val response: RecommendGoodsResponse
) : YxSubscriber<YxHttpResult<LatestRaiseInfo>>() {
    /**
     * super.onError runs first, and then the dialog is still shown, without score information.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        order.showExpiredMember(
                recommendInfo.isFirstLogin,
                "",
                "",
                "",
                membership?.discount?:0f,
                membership?.name?:"",
                membership?.original?:0f,
                membership?.cost?:0f,
                RecommendGoodsRechargeOnError(this),
                RecommendGoodsReportOnError(this)
        )
    }

    override fun call(result: YxHttpResult<LatestRaiseInfo>) {
        // A nonzero code or null data shows no dialog at all.
        if (result.code == 0 && result.data != null) {
            val info = result.data
            order.showExpiredMember(
                    recommendInfo.isFirstLogin,
                    info!!.baseRaiseScoreS,
                    "提升空间",
                    order.describeLevel(info.level),
                    membership?.minus?:0f,
                    membership?.name?:"",
                    membership?.original?:0f,
                    membership?.cost?:0f,
                    RecommendGoodsRechargeOnSuccess(this),
                    RecommendGoodsReportOnSuccess(this)
            )
        }
    }
}
