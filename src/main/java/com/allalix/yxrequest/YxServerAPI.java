/*
 * Singleton that collects network settings (cookie jar, application and network interceptors,
 * cache config and exception listener) and turns them into a NetworkConfig for the "hfs"
 * YxNetworkManager when init runs. The setters and add methods only record values, so they must be
 * called before init. A HeaderInterceptor is added both to that config and to the separate
 * OkHttpClient from getClient. It stamps a User-Agent on each request and writes each response's
 * timestamp header into the shared static serverTime. getCache reads back from the same "hfs"
 * manager.
 */
package com.allalix.yxrequest;

import android.content.Context;
import android.os.Build;

import com.allalix.network.NetworkConfig;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.okhttp.CustomCacheConfig;
import com.allalix.okhttp.cookie.MemoryCookieStore;
import com.allalix.okhttp.cookie.OkHttpCookieManager;
import com.allalix.okhttp.listener.OnNetworkExceptionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务接口网络访问工具类
 */
public final class YxServerAPI {
    private static final int CONNECT_TIMEOUT_SECONDS = 30;
    private static final int READ_TIMEOUT_SECONDS = 30;

    private static YxServerAPI instance;
    /**
     * Last known server clock in milliseconds. It starts at the device clock when the class loads
     * and is overwritten after each response that passes through HeaderInterceptor.
     */
    private static long serverTime = System.currentTimeMillis();

    /**
     * These lists hold interceptors until init copies them into the builder; replaceSameClass
     * keeps at most one entry per class in each list.
     */
    private final List<Interceptor> applicationInterceptors = new ArrayList<Interceptor>();
    private final List<Interceptor> networkInterceptors = new ArrayList<Interceptor>();

    private OnNetworkExceptionListener networkExceptionListener;
    private OkHttpClient client;
    private CookieJar cookieJar;
    private CustomCacheConfig cacheConfig;

    private YxServerAPI() {}

    /**
     * Creates the single instance on first use; every caller then shares its recorded settings.
     */
    public static YxServerAPI getInstance() {
        if (instance == null) {
            instance = new YxServerAPI();
        }

        return instance;
    }

    public static long getServerTime() {
        return serverTime;
    }
    public static void setServerTime(long serverTime) {
        YxServerAPI.serverTime = serverTime;
    }

    /**
     * Cookie jar, interceptors, cache config and network exception listener must be set before
     * this call. Changes made afterwards do not reach the config built here.
     */
    public void init(Context context) {
        // The "hfs" manager is initialized first, and the config built below is later set on that
        // same key.
        YxNetworkManager.getInstance("hfs")
                .init(context, false);
        NetworkConfig.Builder builder = new NetworkConfig.Builder(context, false);
        // With no cookie jar set, a new OkHttpCookieManager over a new MemoryCookieStore is used
        // for this config.
        if (cookieJar == null) {
            builder.cookieJar((new OkHttpCookieManager(new MemoryCookieStore()))); // 使用自己的cookie存储
        } else {
            builder.cookieJar(cookieJar);
        }
        // Caller interceptors are added in list order, all ahead of HeaderInterceptor, which goes
        // in last.
        for (Interceptor interceptor : applicationInterceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        builder.addInterceptor((new HeaderInterceptor()));
        // A cache is passed to the builder only when a cache config was set; otherwise none is
        // given.
        if (null != cacheConfig) {
            builder.cache( cacheConfig.create());
        }
        builder.addConverterFactory(GsonConverterFactory.create(JsonUtils.gson));
        builder.rxJavaErrorListener(new HfsRxJavaErrorListener(networkExceptionListener));
        NetworkConfig config = builder.build();
        YxNetworkManager.getInstance("hfs").setNetworkConfig(true, config);
    }

    private static class HeaderInterceptor implements Interceptor {
        /**
         * Computed once when the class loads; a null platform release makes the value "YX Android
         * debug".
         */
        private static final String USER_AGENT = "YX Android " +
                (Build.VERSION.RELEASE == null ? "debug" : Build.VERSION.RELEASE);

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // addHeader appends rather than replaces, so a User-Agent already on the request stays
            // alongside this one.
            request = request.newBuilder()
                    .addHeader("User-Agent", USER_AGENT)
                    .build();

            Response response = chain.proceed(request);
            // A missing timestamp header defaults to the device clock, so every response that
            // comes back sets serverTime.
            String timestamp = response.header("timestamp", String.valueOf(System.currentTimeMillis()));
            // A header that does not parse as a long, such as "abc", falls back to the device
            // clock instead of failing the call.
            try {
                setServerTime(Long.parseLong(timestamp));
            } catch (NumberFormatException e) {
                setServerTime(System.currentTimeMillis());
            }

            return response;
        }
    }

    /**
     * Built once, on the first call, with 30-second connect, read and write timeouts, the cookie
     * jar and HeaderInterceptor only. Interceptors, cache and listener are not added, and a cookie
     * jar set after the first call never reaches it.
     */
    public OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS,
                            TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);

            // With no cookie jar set, this client gets its own new OkHttpCookieManager instance,
            // separate from the one init builds.
            if (cookieJar == null) {
                builder.cookieJar(new OkHttpCookieManager(new MemoryCookieStore()));
            } else {
                builder.cookieJar(cookieJar);
            }

            builder.addInterceptor(new HeaderInterceptor());
            client = builder.build();
        }
        return client;
    }

    public YxServerAPI addNetworkInterceptor(Interceptor interceptor) {
        replaceSameClass(networkInterceptors, interceptor);
        return this;
    }

    public YxServerAPI setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
        return this;
    }

    /**
     * One interceptor of each class: a second one of the same class takes the place of the first
     * (an Application created again, as under tests, installs its interceptors again).
     */
    public YxServerAPI addInterceptor(Interceptor interceptor) {
        replaceSameClass(applicationInterceptors, interceptor);
        return this;
    }

    /**
     * Matches on the exact runtime class, not instanceof, so a subclass is added as a new entry.
     * Adding two instances of class A leaves one entry, the second instance, at the first one's
     * position.
     */
    private static void replaceSameClass(List<Interceptor> list, Interceptor interceptor) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getClass() == interceptor.getClass()) {
                list.set(i, interceptor);
                return;
            }
        }
        list.add(interceptor);
    }

    public YxServerAPI setNetworkExceptionListener(OnNetworkExceptionListener l) {
        this.networkExceptionListener = l;
        return this;
    }

    public YxServerAPI setCacheConfig(CustomCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
        return this;
    }

    /**
     * Reads from the same "hfs" manager that init configures.
     */
    public Cache getCache() {
        return YxNetworkManager.getInstance("hfs").getCache();
    }
}
