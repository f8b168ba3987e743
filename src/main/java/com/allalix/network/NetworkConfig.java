/*
 * Holds the fixed settings one YxNetworkManager reads when it builds its OkHttp client and
 * Retrofit instances: cookies, response cache, interceptors, extra converters, the error handler
 * and the access check. The Builder collects them, and build copies each list into an unmodifiable
 * one, so later calls on the same builder do not change a config already built. Server-config
 * interceptors always come ahead of ordinary interceptors in the merged list, whatever order the
 * builder calls came in. Timeouts are fixed and cannot be set through the builder.
 */
package com.allalix.network;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import retrofit2.Converter;

/**
 * How one YxNetworkManager builds its OkHttp client and its Retrofit instances. Made by Builder.
 */
public final class NetworkConfig {

    /**
     * YxNetworkManager uses this one value for the connect, read and write timeouts alike.
     */
    public static final long DEFAULT_TIMEOUT_SECONDS = 30;

    private final Context context;
    private final boolean debug;
    private final CookieJar cookieJar;
    private final List<Interceptor> interceptors;
    private final List<Interceptor> networkInterceptors;
    private final Cache cache;
    private final List<Converter.Factory> converterFactories;
    private final RxErrorHandledCallAdapterFactory.RxJavaErrorHandler rxJavaErrorHandler;
    private final OnAccessibleCheckListener accessibleCheckListener;

    private NetworkConfig(Builder b) {
        context = b.context;
        debug = b.debug;
        cookieJar = b.cookieJar;
        // Server configs go first: addServerConfig(a), addInterceptor(b), addServerConfig(c) gives
        // the list [a, c, b], and OkHttp runs the interceptors in that order.
        List<Interceptor> all = new ArrayList<>(b.serverConfigs);
        all.addAll(b.interceptors);
        // An unmodifiable view over a fresh copy, so a builder used again after build cannot
        // change this config.
        interceptors = Collections.unmodifiableList(all);
        networkInterceptors = Collections.unmodifiableList(new ArrayList<>(b.networkInterceptors));
        cache = b.cache;
        // YxNetworkManager adds these factories to Retrofit before the Gson converter, so they get
        // the first chance at each type.
        converterFactories = Collections.unmodifiableList(new ArrayList<>(b.converterFactories));
        rxJavaErrorHandler = b.rxJavaErrorHandler;
        accessibleCheckListener = b.accessibleCheckListener;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }

    public Cache getCache() {
        return cache;
    }

    public List<Converter.Factory> getConverterFactories() {
        return converterFactories;
    }

    public RxErrorHandledCallAdapterFactory.RxJavaErrorHandler getRxJavaErrorHandler() {
        return rxJavaErrorHandler;
    }

    public OnAccessibleCheckListener getAccessibleCheckListener() {
        return accessibleCheckListener;
    }

    /**
     * Every config returns the same value, since the builder has no timeout setter.
     */
    public long getTimeoutSeconds() {
        return DEFAULT_TIMEOUT_SECONDS;
    }

    public TimeUnit getTimeoutUnit() {
        return TimeUnit.SECONDS;
    }

    public static final class Builder {
        /**
         * context and debug are set once in the constructor, unlike the other settings.
         */
        private final Context context;
        private final boolean debug;
        private CookieJar cookieJar;
        private final List<Interceptor> serverConfigs = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Interceptor> networkInterceptors = new ArrayList<>();
        private Cache cache;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private RxErrorHandledCallAdapterFactory.RxJavaErrorHandler rxJavaErrorHandler;
        private OnAccessibleCheckListener accessibleCheckListener;

        public Builder(Context context, boolean debug) {
            this.context = context;
            this.debug = debug;
        }

        /**
         * Only one cookie jar is kept, and a later call replaces the earlier one. With null,
         * YxNetworkManager leaves the client's default in place.
         */
        public Builder cookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        /**
         * Same as cookieJar: it replaces the stored jar rather than adding a second one.
         */
        public Builder addCookieManager(CookieJar cookieManager) {
            return cookieJar(cookieManager);
        }

        /**
         * An interceptor that points requests at the server of the current environment. It runs
         * before every other application interceptor.
         */
        public Builder addServerConfig(Interceptor serverConfig) {
            // A null value is ignored, so no server config leaves only the ordinary interceptors.
            if (serverConfig != null) {
                serverConfigs.add(serverConfig);
            }
            return this;
        }

        /** A null interceptor (a debug tool missing in this build) is skipped. */
        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        /** A null interceptor (a debug tool missing in this build) is skipped. */
        public Builder addNetworkInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                networkInterceptors.add(interceptor);
            }
            return this;
        }

        /**
         * With null, YxNetworkManager sets no response cache on the client.
         */
        public Builder cache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            // Factories are kept in call order, and that is the order Retrofit adds and tries
            // them.
            converterFactories.add(factory);
            return this;
        }

        public Builder rxJavaErrorListener(RxErrorHandledCallAdapterFactory.RxJavaErrorHandler handler) {
            // Only one handler is kept, and a later call replaces it. With null, errors reach
            // subscribers unchanged.
            this.rxJavaErrorHandler = handler;
            return this;
        }

        public Builder addRxJavaErrorListener(RxErrorHandledCallAdapterFactory.RxJavaErrorHandler handler) {
            return rxJavaErrorListener(handler);
        }

        public Builder addAccessibleCheckListener(OnAccessibleCheckListener listener) {
            // Only one listener is kept, and a later call replaces it. With none, every answer
            // passes unchecked.
            this.accessibleCheckListener = listener;
            return this;
        }

        public NetworkConfig build() {
            return new NetworkConfig(this);
        }
    }
}
