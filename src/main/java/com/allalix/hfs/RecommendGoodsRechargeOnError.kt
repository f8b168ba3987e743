/*
 * When invoked, reports a short_long action for the scene's popup, then opens recharge for
 * goodsId.
 */
package com.allalix.hfs

internal class RecommendGoodsRechargeOnError(private val outer: RecommendGoodsSubscriber) : Function0<Unit> {
    override fun invoke() {
        outer.order.actionPoint?.reportAction("short_long","${outer.scene}_popup")
        outer.order.openRecharge(outer.goodsId,outer.scene)
    }
}
