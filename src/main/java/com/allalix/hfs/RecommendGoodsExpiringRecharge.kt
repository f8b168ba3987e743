/*
 * When invoked, reports a year_expiring action for the scene's popup, then opens recharge for the
 * subscriber's goodsId.
 */
package com.allalix.hfs

internal class RecommendGoodsExpiringRecharge(private val outer: RecommendGoodsExpiringSubscriber) : Function0<Unit> {
    override fun invoke() {
        outer.order.actionPoint?.reportAction("year_expiring","${outer.scene}_popup")
        outer.order.openRecharge(outer.goodsId,outer.scene)
    }
}
