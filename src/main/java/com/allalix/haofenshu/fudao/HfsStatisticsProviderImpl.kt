/*
 * Registers an HfsStatisticsProvider under the router path "/Hfs/StatisticsProvider"; init and
 * recordEvent do nothing, so recorded events are dropped.
 */
package com.allalix.haofenshu.fudao

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.api.hfs4p.HfsStatisticsProvider

@Route(path = "/Hfs/StatisticsProvider")
class HfsStatisticsProviderImpl: HfsStatisticsProvider{
    override fun init(context: Context) {
    }

    override fun recordEvent(str: String) {
    }
}
