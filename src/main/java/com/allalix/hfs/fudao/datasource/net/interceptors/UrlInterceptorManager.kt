package com.allalix.hfs.fudao.datasource.net.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends each request to the server of the current environment: the first added [UrlInterceptor]
 * that accepts the request's host rewrites it; a request no interceptor accepts goes out as it is.
 */
object UrlInterceptorManager : Interceptor {

    private val interceptors = CopyOnWriteArrayList<UrlInterceptor>()

    @Volatile
    private var env: ENV = ENV.RELEASE

    fun init(env: ENV) {
        this.env = env
    }

    fun getEnv(): ENV = env

    fun add(interceptor: UrlInterceptor) {
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val host = chain.request().url().host()
        val interceptor = interceptors.firstOrNull { it.isAllowedHost(host) }
                ?: return chain.proceed(chain.request())
        return interceptor.intercept(chain, env)
    }
}
