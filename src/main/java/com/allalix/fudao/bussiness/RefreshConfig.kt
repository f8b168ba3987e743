/*
 * Keeps app-wide "needs refresh" and "show guide" flags in YxSP so they persist, plus two
 * in-memory payment flags. Refresh flags read as false by default and guide flags as true, so a
 * guide shows until it is turned off. Setting the payment or buy-period flag to true also posts
 * this object on RxBus; the other setters only write.
 */
package com.allalix.fudao.bussiness

import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.yxsp.YxSP
import org.kodein.di.direct
import org.kodein.di.generic.instance

object RefreshConfig {

    private const val paymentNeedRefreshKey = "isPaymentNeedRefresh"
    private const val buyPeriodFragmentNeedRefreshKey = "isBuyPeriodFragmentNeedRefresh"
    private const val doudouRecordNeedRefreshKey = "isDoudouRecordNeedRefresh"
    private const val homeworkListNeedRefreshKey = "isHomeworkListNeedRefresh"
    private const val roughBookGuideNeedShowKey = "isRoughBookGuideNeedShow"
    private const val kefuGuideNeedShowKey = "isKefuGuideNeedShow"

    /**
     * Both are resolved once, when the object is first accessed, so the injection container must
     * be ready before any flag is touched.
     */
    private val yxSP = lateInitKodein.direct.instance<YxSP>()
    private val userInfoCache = lateInitKodein.direct.instance<UserInfoCache>()

    var isPaymentNeedRefresh: Boolean
        get() = yxSP.getBoolean(paymentNeedRefreshKey, false)
        set(value) {
            yxSP.putBoolean(paymentNeedRefreshKey, value)
            // Only a true value is broadcast, so clearing the flag after handling it does not
            // notify receivers again.
            if (value) RxBus.post(this)
        }

    var isBuyPeriodFragmentNeedRefresh: Boolean
        get() = yxSP.getBoolean(buyPeriodFragmentNeedRefreshKey, false)
        set(value) {
            yxSP.putBoolean(buyPeriodFragmentNeedRefreshKey, value)
            if (value) RxBus.post(this)
        }

    var isDoudouRecordNeedRefresh: Boolean
        get() = yxSP.getBoolean(doudouRecordNeedRefreshKey, false)
        set(value) {
            yxSP.putBoolean(doudouRecordNeedRefreshKey, value)
        }

    var isHomeworkListNeedRefresh: Boolean
        get() = yxSP.getBoolean(homeworkListNeedRefreshKey, false)
        set(value) {
            yxSP.putBoolean(homeworkListNeedRefreshKey, value)
        }

    var isRoughBookGuideNeedShow: Boolean
        get() = yxSP.getBoolean(roughBookGuideNeedShowKey + userInfoCache.nickname, true)
        set(value) {
            yxSP.putBoolean(roughBookGuideNeedShowKey + userInfoCache.nickname, value)
        }

    var isKefuGuideNeedShow: Boolean
        get() = yxSP.getBoolean(kefuGuideNeedShowKey, true)
        set(value) {
            yxSP.putBoolean(kefuGuideNeedShowKey, value)
        }

    /** Set when a payment ends: the tuition page reloads its records on its next resume. */
    var updateMine: Boolean = false

    /** Set with updateMine when a payment ends: balances are to be read afresh. */
    var updateBalance: Boolean = false
}
