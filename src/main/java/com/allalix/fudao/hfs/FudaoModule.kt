/*
 * Sets up the tutoring module when the application starts, then wires login-expiry handling into a
 * host activity. init records the application and starts event collection in every process. Only
 * the main process goes on to register lifecycle callbacks, add the Context, AppInfo and
 * LoginState bindings, and start networking, the bitmap pool and the loggers. start subscribes to
 * access-invalid events and shows a re-login dialog. That dialog's button reaches the host only
 * through the listener stored by setLogoutListener.
 */
package com.allalix.fudao.hfs

import android.app.Activity
import android.app.Application
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import com.allalix.base.subscribeWithCallbacks
import com.allalix.bosslog.BossLog
import com.allalix.commonlog.YxLogger
import com.allalix.utils.MultiProcess
import com.allalix.fudao.bosslog.AppLifecycleCallbackForLog
import com.allalix.fudao.bosslog.BossLogConfig
import com.allalix.fudao.bussiness.rtlog.ActLifecycleCallbackForRTLog
import com.allalix.fudao.bussiness.rtlog.FdLogConfig
import com.allalix.fudao.check.LoginState
import com.allalix.fudao.log.EventCollector
import com.allalix.fudao.palette.cache.PaletteBitmapPool
import com.allalix.fudaolog.FudaoRTLog
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.Device
import com.allalix.hfs.fudao.DeviceType
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.di.KodeinConfig
import com.allalix.hfs.fudao.datasource.net.accessInvalid.AccessInvalidEvent
import com.allalix.hfs.fudao.datasource.net.core.NetConfig
import com.allalix.hfs.fudao.datasource.net.interceptors.ENV
import com.allalix.hfs.fudao.lifecycle.AppLifecycleCallbacksManager
import com.allalix.hfs.fudao.mvp.helper.ActivityContainer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import java.util.concurrent.TimeUnit

object FudaoModule {
    private var application: Application? = null
    fun init(context: Application, applicationId: String) {
        application = context
        EventCollector.init(context, GlobalConfig.isDebug())

        // Non-main processes stop here, after EventCollector. They get no lifecycle callbacks, DI
        // bindings, network or logging setup.
        if (!MultiProcess.isMainProcess(context)) {
            return
        }
        // The manager is registered once as the application's callback, and the two log listeners
        // are added to it.
        context.registerActivityLifecycleCallbacks(AppLifecycleCallbacksManager)
        AppLifecycleCallbacksManager.addListener(AppLifecycleCallbackForLog())
        AppLifecycleCallbacksManager.addListener(ActLifecycleCallbackForRTLog())
        // This one AppInfo instance is both bound for injection and handed to NetConfig below.
        val appInfo = AppInfo(applicationId, "YOUR_APP_ID", Device.PHONE, "5.3.24.13", 3284720, deviceType = DeviceType.ANDROID_HFS_PHONE)
        KodeinConfig.addConfig {
            bind<Context>() with singleton { context }
            bind<AppInfo>() with singleton { appInfo }
            // LoginStateImpl is an object, so every injected LoginState is that same instance.
            bind<LoginState>() with singleton {
                LoginStateImpl
            }
        }
        NetConfig.initNetwork(context, appInfo)
        PaletteBitmapPool.init(context)
        YxLogger.getInstance().init(context, GlobalConfig.isDebug(), true, null)
        // The same appId value is used for the real-time log template and the BossLog template.
        val logTemplate = FdLogConfig(context, appId = "hfsfd-hfs").userLogTemplate
        FudaoRTLog.start(context, GlobalConfig.isDebug(), logTemplate)
        BossLog.getInstance().init(context, BossLogConfig(context, appId = "hfsfd-hfs").template)
    }

    fun start(activity: Activity, compositeDisposable: CompositeDisposable) {
        // throttleFirst lets the first AccessInvalidEvent through and drops the rest for 3
        // seconds. A burst of rejected requests therefore opens one dialog, not one per request.
        // The subscription lives until the caller clears compositeDisposable.
        RxBus.add(AccessInvalidEvent::class.java).throttleFirst(3L, TimeUnit.SECONDS)
                .subscribeWithCallbacks({ }) {
                    showReLoginDialog(activity)
                }
                .addTo(compositeDisposable)
    }

    private fun showReLoginDialog(activity: Activity) {
        // setCancelable(false) blocks back and outside taps, so the button is the only way out. If
        // no listener is set, the button just closes the dialog.
        AlertDialog.Builder(activity).setMessage("登录状态已过期，请重新登录").setPositiveButton("重新登录") { _, _ -> logoutListener?.onLogout() }.setCancelable(false).show()
    }

    /**
     * Null until setLogoutListener is called; a later call replaces the earlier listener.
     */
    private var logoutListener: OnLogoutListener? = null

    fun setLogoutListener(listener: OnLogoutListener) {
        logoutListener = listener
    }

    interface OnLogoutListener {
        fun onLogout()
    }

    fun addActivity(activity: FragmentActivity) {
        ActivityContainer.getInstance().add(activity)
    }

    fun removeActivity(activity: FragmentActivity) {
        ActivityContainer.getInstance().remove(activity)
    }

    fun setReleaseEnvironment(release: Boolean) {
        // true selects ENV.RELEASE and false selects ENV.TEST.
        NetConfig.setEnv(if (release) ENV.RELEASE else ENV.TEST)
    }

    fun validateActivity(activity: FragmentActivity) {
        // No checks are performed.
    }

}
