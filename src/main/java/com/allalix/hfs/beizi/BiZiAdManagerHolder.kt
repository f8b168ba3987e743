/*
 * Wraps the BeiZis ad SDK in a singleton. init sets the SDK up once per process with the app's id
 * and the stored personalization setting. loadSplashAd then builds a splash ad whose SDK callbacks
 * are forwarded to the caller's lambdas. init must run first, because loadSplashAd returns null
 * while the flag is still false.
 */
package com.allalix.hfs.beizi

import android.content.Context

import com.beizi.fusion.AdListener
import com.beizi.fusion.BeiZis
import com.beizi.fusion.SplashAd
import com.allalix.hfs.HfsApp
import com.allalix.hfs.preference.CommonSPCache
import com.allalix.hfs.utils.ThirdInitUtils
import com.allalix.hfs.utils.UmengEvent

/**
 * 贝兹广告初始化类
 * */
object BiZiAdManagerHolder {
    var initialized: Boolean = false

    fun init(context: Context) {
        if (initialized) {
            return
        }
        ThirdInitUtils.init()
        // The flag is set before the SDK calls below, so any later init returns at the guard
        // whatever those calls do.
        initialized = true
        BeiZis.init(context.applicationContext, HfsApp.getInstance().beiZiAppId)
        BeiZis.setDownloadDirect(false)
        // Personalized ads follow the preference as read at init time. Because init runs only
        // once, a later change to that preference is not applied here.
        BeiZis.setSupportPersonalized(CommonSPCache.isPersonalizedEnabled())
    }

    fun loadSplashAd(
        context: Context?,
        onAdFailedToLoad: () -> Unit,
        onAdLoaded: () -> Unit,
        onAdClosed: () -> Unit,
        onAdShown: () -> Unit
    ): SplashAd? {
        if (!initialized) {
            return null
        }
        val splashId = HfsApp.getInstance().beiZISplashAdId
        // The context may be null and is passed to the SDK as is, along with the trailing 5000
        // constructor argument.
        return SplashAd(context, null, splashId, object : AdListener {
            override fun onAdLoaded() {
                onAdLoaded.invoke()
            }

            override fun onAdShown() {
                // Logs a Umeng event each time the splash is shown, before the caller's callback
                // runs.
                UmengEvent.onEvent(context, "hfs_parent_bz_kp_cg_num")
                onAdShown.invoke()
            }

            // Clicks and countdown ticks are ignored and reach no caller callback.
            override fun onAdClicked() {

            }

            override fun onAdClosed() {
                onAdClosed.invoke()
            }

            override fun onAdTick(millisUnitFinished: Long) {

            }

            override fun onAdFailedToLoad(errorCode: Int) {
                onAdFailedToLoad.invoke()
            }
        }, 5000)
    }

}
