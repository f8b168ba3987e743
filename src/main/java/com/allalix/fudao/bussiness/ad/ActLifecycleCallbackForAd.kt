/*
 * Uploads stored ad statistics when the app goes to the background or an AdNeedUpdateEvent arrives
 * on RxBus. Both triggers run the same upload, which acts only for minor or admin users and only
 * when statistics exist. The cache is cleared only after the upload succeeds, so a failed upload
 * leaves the records for the next trigger.
 */
package com.allalix.fudao.bussiness.ad

import android.content.Context
import com.allalix.base.applySchedulers
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.channel.cache.AdConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.AdNeedUpdateEvent
import com.allalix.hfs.fudao.datasource.repositories.AdDataSource
import com.allalix.hfs.fudao.lifecycle.AppLifecycleCallback
import org.jetbrains.anko.runOnUiThread
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

class ActLifecycleCallbackForAd : AppLifecycleCallback {

    /**
     * Lazy, so the container is queried on first use and not when the callback is built.
     */
    private val adDataSource by lazy { lateInitKodein.direct.instance<AdDataSource>() }
    private val adCache by lazy { lateInitKodein.direct.instance<AdConfigCache>() }
    private val userInfoCache by lazy { lateInitKodein.direct.instance<UserInfoCache>() }

    private val context by lazy { lateInitKodein.direct.instance<Context>() }


    override fun onIntoBackground() {
        super.onIntoBackground()
        //进入后台时上传广告统计
        context.runOnUiThread {
            uploadAdStatic()
        }
    }

    init {
        RxBus.toFlowable(AdNeedUpdateEvent::class.java).applySchedulers({ }) {
            Timber.d("----广告统计---发送了上传信息")
            uploadAdStatic()
        }
    }

    private fun uploadAdStatic() {
        if (userInfoCache.isMinor || userInfoCache.isAdmin) {
            var statistics = adCache.getAdStatistic()
            if (statistics.isNotEmpty()) {
                Timber.d("----广告统计---${statistics}")
                // The key is switched before the request starts, while clearing waits for the
                // success callback.
                adCache.switchStatisticKey()
                adDataSource.uploadAdsLogs(statistics)
                        .fdUiSubscribeBy({ }) {
                            adCache.clearAdStatistic()
                        }
            }
        }
    }
}
