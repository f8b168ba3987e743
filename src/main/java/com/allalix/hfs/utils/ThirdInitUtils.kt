package com.allalix.hfs.utils

import com.allalix.hfs.HfsApp

object ThirdInitUtils {

    @JvmStatic
    val tag = "ThirdInitUtils"

    @Volatile
    var initialized = false

    // Intentionally empty.
    @JvmStatic
    fun prepare() {}

    /**
     * Before the ad SDK starts (TTAdManagerHolder): the SDKs it needs have nothing to set up
     * before it here, the same as prepare().
     */
    @JvmStatic
    fun initBeforeTTAd() = prepare()

    @JvmStatic
    fun init() {
        // After the first call, the flag turns later calls into no-ops.
        if (!initialized) {
            doInit()
            initialized = true
        }
    }

    /**
     * After a sign-in: the SDKs that wait for a signed-in user start now (once, unless shielded).
     */
    @JvmStatic
    fun initAfterLogin() {
        init()
    }

    @JvmStatic
    private fun doInit() {
        if (initialized) {
            return
        } else {
            // When shielded, no SDK starts, yet the flag is still set, so later calls do not
            // retry.
            if (!ShieldUtil.isShielded()) {
                // The channel is read once and shared by the Umeng and Bugly setup.
                val channel = HfsApp.getInstance().getChannel(HfsApp.getInstance())
                UmengEvent.init(HfsApp.getInstance(), HfsApp.getInstance().umengAppKey, channel)
                HfsApp.getInstance().initUmengShareKey()
                HfsApp.getInstance().initBugLy(channel)
                HfsApp.getInstance().initKeFu()
                HfsApp.getInstance().initJPush()
                HfsApp.getInstance().initAdSdk()
                HfsApp.getInstance().initialize()
            }
            initialized = true
        }
    }
}
