/*
 * When invoked, reports the subscriber's response as a recommend action with value 1.
 */
package com.allalix.hfs

internal class RecommendGoodsReportOnSuccess(private val outer: RecommendGoodsSubscriber) : Function0<Unit> {
    override fun invoke() {
        outer.order.reportRecommendAction(outer.response, 1)
    }
}
