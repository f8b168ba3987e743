package com.allalix.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One network stack per key ("hfs", "fd", ...): an OkHttp client made from the key's
 * NetworkConfig and the Retrofit services made on it.
 *
 * The server a service talks to is its @BaseUrl, or the base URL the caller passes. The setting
 * {@link #setBaseUrlOverride(String)} (a test server, a local host) replaces scheme, host and port
 * of every base URL, keeping its path.
 */
public final class YxNetworkManager {

    private static final String TAG = "YxNetworkManager";
    private static final Map<String, YxNetworkManager> MANAGERS = new HashMap<>();
    private static volatile String baseUrlOverride;

    private final String key;
    private Context context;
    private boolean debug;
    private boolean release = true;
    private NetworkConfig config;
    private OkHttpClient client;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private YxNetworkManager(String key) {
        this.key = key;
    }

    public static YxNetworkManager getInstance(String key) {
        synchronized (MANAGERS) {
            YxNetworkManager manager = MANAGERS.get(key);
            if (manager == null) {
                manager = new YxNetworkManager(key);
                MANAGERS.put(key, manager);
            }
            return manager;
        }
    }

    public static YxNetworkManager singleInstance(String key) {
        return getInstance(key);
    }

    public static YxNetworkManager get(String key) {
        return getInstance(key);
    }

    public static YxNetworkManager init(String key) {
        return getInstance(key);
    }

    /**
     * Where every service goes instead of the host in its base URL; null goes back to the base
     * URLs as written.
     */
    public static void setBaseUrlOverride(String baseUrl) {
        baseUrlOverride = baseUrl;
        synchronized (MANAGERS) {
            for (YxNetworkManager manager : MANAGERS.values()) {
                synchronized (manager) {
                    manager.retrofits.clear();
                }
            }
        }
    }

    public static String getBaseUrlOverride() {
        return baseUrlOverride;
    }

    public synchronized YxNetworkManager init(Context context, boolean debug) {
        this.context = context == null ? null : context.getApplicationContext();
        this.debug = debug;
        return this;
    }

    /**
     * release false adds a log of each request's line and status.
     */
    public synchronized void setNetworkConfig(boolean release, NetworkConfig config) {
        this.release = release;
        this.config = config;
        this.client = null;
        this.retrofits.clear();
    }

    public void addConfig(boolean release, NetworkConfig config) {
        setNetworkConfig(release, config);
    }

    public synchronized NetworkConfig getNetworkConfig() {
        if (config == null) {
            config = new NetworkConfig.Builder(context, debug).build();
        }
        return config;
    }

    public Cache getCache() {
        return getNetworkConfig().getCache();
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            NetworkConfig c = getNetworkConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(c.getTimeoutSeconds(), c.getTimeoutUnit())
                    .readTimeout(c.getTimeoutSeconds(), c.getTimeoutUnit())
                    .writeTimeout(c.getTimeoutSeconds(), c.getTimeoutUnit());
            // the base-URL setting holds at each request, also for services made before it changed
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                String override = baseUrlOverride;
                if (!TextUtils.isEmpty(override)) {
                    HttpUrl target = HttpUrl.get(override);
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
                }
                return chain.proceed(request);
            });
            if (c.getCookieJar() != null) {
                builder.cookieJar(c.getCookieJar());
            }
            if (c.getCache() != null) {
                builder.cache(c.getCache());
            }
            for (Interceptor interceptor : c.getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            for (Interceptor interceptor : c.getNetworkInterceptors()) {
                builder.addNetworkInterceptor(interceptor);
            }
            if (!release) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                        message -> Log.d(TAG + "-" + key, message));
                logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                builder.addInterceptor(logging);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * A service at the base URL its @BaseUrl names.
     */
    public <S> S create(Class<S> serviceClass) {
        BaseUrl annotation = serviceClass.getAnnotation(BaseUrl.class);
        String baseUrl = null;
        if (annotation != null) {
            baseUrl = TextUtils.isEmpty(annotation.value()) ? annotation.baseUrl() : annotation.value();
        }
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException(serviceClass.getName() + " has no @BaseUrl");
        }
        return create(baseUrl, "", serviceClass);
    }

    /**
     * A service at baseUrl. Services of the same base URL and userTag share one Retrofit.
     */
    public synchronized <S> S create(String baseUrl, String userTag, Class<S> serviceClass) {
        String url = resolve(baseUrl);
        String retrofitKey = url + "|" + (userTag == null ? "" : userTag);
        Retrofit retrofit = retrofits.get(retrofitKey);
        if (retrofit == null) {
            NetworkConfig c = getNetworkConfig();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(getClient())
                    // the tutoring module's chains ("fd", NetConfig.initNetwork) expect their
                    // requests off the main thread; the score app's choose it (YxSchedulers)
                    .addCallAdapterFactory(RxErrorHandledCallAdapterFactory.create(
                            c.getRxJavaErrorHandler(), c.getAccessibleCheckListener(), "fd".equals(key)));
            for (Converter.Factory factory : c.getConverterFactories()) {
                builder.addConverterFactory(factory);
            }
            builder.addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()));
            retrofit = builder.build();
            retrofits.put(retrofitKey, retrofit);
        }
        return retrofit.create(serviceClass);
    }

    private static String resolve(String baseUrl) {
        String override = baseUrlOverride;
        HttpUrl url = HttpUrl.get(baseUrl);
        if (!TextUtils.isEmpty(override)) {
            HttpUrl target = HttpUrl.get(override);
            url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        String s = url.toString();
        return s.endsWith("/") ? s : s + "/";
    }
}
