/*
 * Sets up the shared "fd" network manager at startup and offers runtime switches for the server
 * environment, the HFS http flag and session cookies. initNetwork initializes the manager and
 * fills UrlInterceptorManager with the environment and URL interceptors. It then creates the
 * persistent cookie manager, registers Gson handlers, and builds and attaches a NetworkConfig.
 * setEnv and setUserHttp change live interceptor state and save the choice in YxSP, which
 * initNetwork reads back on the next launch. The cookie helpers use cookieManager, so call them
 * only after initNetwork.
 */
package com.allalix.hfs.fudao.datasource.net.core

import android.app.Application
import android.content.Context
import android.net.Uri

import com.didichuxing.doraemonkit.kit.network.okhttp.interceptor.DoraemonInterceptor
import com.allalix.hfs.fudao.AppInfo
import com.allalix.hfs.fudao.datasource.GlobalConfig
import com.allalix.hfs.fudao.datasource.channel.api.entities.StudentInfo
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.net.accessInvalid.AccessInvalidListener
import com.allalix.hfs.fudao.datasource.net.accessInvalid.FudaoToolAccessInvalidListener
import com.allalix.hfs.fudao.datasource.net.interceptors.AfdUrlInterceptor
import com.allalix.hfs.fudao.datasource.net.interceptors.CaptchV3Interceptor
import com.allalix.hfs.fudao.datasource.net.interceptors.DefaultCacheConfig
import com.allalix.hfs.fudao.datasource.net.interceptors.ENV
import com.allalix.hfs.fudao.datasource.net.interceptors.FudaoToolUrlInterceptor
import com.allalix.hfs.fudao.datasource.net.interceptors.HfsSsoUrlInterceptor
import com.allalix.hfs.fudao.datasource.net.interceptors.HfsUrlInterceptor
import com.allalix.hfs.fudao.datasource.net.interceptors.OpApiUrlInterceptor
import com.allalix.hfs.fudao.datasource.net.interceptors.UrlInterceptorManager
import com.allalix.hfs.fudao.datasource.net.interceptors.addCacheInterceptors
import com.allalix.hfs.fudao.extensions.versionCode
import com.allalix.kit.Kit
import com.allalix.network.GsonHolder
import com.allalix.network.NetworkConfig
import com.allalix.network.YxNetworkManager
import com.allalix.okhttp.cookie.OkHttpCookieManager
import com.allalix.okhttp.cookie.PersistentCookieStore
import com.allalix.yxsp.YxSP

import okhttp3.Cookie
import okhttp3.HttpUrl

import org.kodein.di.direct
import org.kodein.di.generic.instance

object NetConfig {

    /**
     * Resolved from the DI container the first time the object is accessed, so the container must
     * be able to supply YxSP by then.
     */
    private val sp: YxSP = lateInitKodein().direct.instance()

    /**
     * In debug builds the context is cast to Application, and the cast throws ClassCastException
     * if it is not one.
     */
    fun initNetwork(context: Context, appInfo: AppInfo) {
        if (GlobalConfig.isDebug()) {
            Kit.getInstance().apply {
                setApp(context as Application)
                if (context is Kit.H5DoorCallBack) {
                    openDoor(context)
                }
            }
        }

        // init must run before addConfig at the end of this method. Both calls target the manager
        // registered under the key "fd".
        YxNetworkManager.singleInstance("fd")
            .init(context, GlobalConfig.isDebug())

        UrlInterceptorManager.apply {
            // Restores the saved environment value. If nothing was saved, 0 is passed to
            // parseInt2ENV.
            init(ENV.RELEASE.parseInt2ENV(sp.getInt("currentEnv", 0)))
            add(AfdUrlInterceptor(appInfo.device.tag, context.versionCode()))
            // HfsUrlInterceptor is a singleton, so this sets the same userHttp flag that
            // setUserHttp and isUserHttp use later.
            add(HfsUrlInterceptor.apply { userHttp = sp.getBoolean("user_http", false) })
            add(HfsSsoUrlInterceptor)
            add(FudaoToolUrlInterceptor)
            add(OpApiUrlInterceptor)
            add(CaptchV3Interceptor)
        }

        // Must be assigned before the builder below reads it. Reading the lateinit field earlier
        // throws UninitializedPropertyAccessException.
        cookieManager = OkHttpCookieManager(PersistentCookieStore(context))
        GsonHolder.registerJson(StudentInfo::class.java, StudentInfoSerializable())
        GsonHolder.registerAdapterFactory(EnumHandler.enumAdapterFactory)

        // UrlInterceptorManager is also passed as the server config, and setEnv later
        // re-initializes this same instance.
        val builder = NetworkConfig.Builder(context, GlobalConfig.isDebug())
                .addCookieManager(cookieManager)
                .addServerConfig(UrlInterceptorManager)
                .addCacheInterceptors(DefaultCacheConfig(context))
                .addNetworkInterceptor(Kit.getInstance().stethoInterceptor)
                .addNetworkInterceptor(
                    Kit.getInstance().getChuckInterceptor(
                        context,
                        appInfo.applicationId
                    )
                )
                .addNetworkInterceptor(DoraemonInterceptor())
                .addAccessibleCheckListener(if ("com.aiyunxiao.fudao.tool" == appInfo.applicationId) {
                    // The tool application id gets the listener that treats 1005 as invalid
                    // access. Every other id uses the listener that checks codes 10 and 1101.
                    FudaoToolAccessInvalidListener()
                } else {
                    AccessInvalidListener()
                })
                .addRxJavaErrorListener(rxJavaErrorListener)
                .build()
        // The first argument is true only in non-debug builds.
        YxNetworkManager.singleInstance("fd")
            .addConfig(!GlobalConfig.isDebug(), builder)
    }

    /**
     * Applies the environment at once and saves its value so the next initNetwork restores it.
     */
    fun setEnv(env: ENV) {
        UrlInterceptorManager.init(env)
        sp.putInt("currentEnv", env.value)
    }

    fun getEnv(): ENV {
        return UrlInterceptorManager.getEnv()
    }

    /**
     * Changes the flag on the live interceptor and saves it for the next initNetwork.
     */
    fun setUserHttp(enable: Boolean) {
        HfsUrlInterceptor.userHttp = enable
        sp.putBoolean("user_http", enable)
    }

    fun isUserHttp(): Boolean {
        return HfsUrlInterceptor.userHttp
    }

    /**
     * Assigned only in initNetwork. The cookie helpers below throw if they run before it.
     */
    private lateinit var cookieManager: OkHttpCookieManager

    /**
     * Formats whatever cookies the manager would send for url. The result is an empty string when
     * none match.
     */
    fun getCookieHeader(url: HttpUrl): String {
        return buildCookieHeader(cookieManager.loadForRequest(url))
    }

    fun setSessionCookie(sid: String, domain: Long) {
        val url = Uri.parse("http://www.sample-tutor.example/")
        val cookie = Cookie.Builder().name("sid")
            .value(sid)
            .expiresAt(domain)
            .path(url.path ?: "/")
            .domain(url.host ?: "")
            .build()
        val httpUrl = HttpUrl.parse("http://www.sample-tutor.example/")!!
        // Storing the cookie against the site URL lets loadForRequest, and so getCookieHeader,
        // return sid for that host.
        cookieManager.saveFromResponse(
            httpUrl,
            listOf(cookie)
        )
    }

    fun clearCookies() {
        cookieManager.removeAll()
    }

    /**
     * For example, cookies sid=a and t=b give "sid=a; t=b". The separator goes before each cookie
     * after the first, and an empty list gives "".
     */
    private fun buildCookieHeader(cookies: List<Cookie>): String {
        val sb = StringBuilder()
        (0 until cookies.size).forEach {
            if (it > 0) {
                sb.append("; ")
            }
            val cookie = cookies[it]
            sb.append(cookie.name())
            sb.append('=')
            sb.append(cookie.value())
        }
        return sb.toString()
    }

    /**
     * Requests to the hosts of these URLs then get the raw throwable text as their error message.
     */
    fun addRxJavaErrorUrls(urls: List<String>) {
        rxJavaErrorListener.addUrls(urls)
    }

    /**
     * Lazy and shared, so URLs added before or after initNetwork reach the same listener the
     * builder received.
     */
    private val rxJavaErrorListener by lazy { RxJavaErrorListener() }
}
