/*
 * Declares an ARouter-provided service that records a statistics event given as a string.
 */
package com.allalix.fudao.api.hfs4p

import com.alibaba.android.arouter.facade.template.IProvider

interface HfsStatisticsProvider : IProvider {
    fun recordEvent(event: String)
}
