/*
 * Process-wide singleton that sets up logging and upload networking. init must run before
 * getLogger, isRecorded, markRecorded or the retrofit field are used, since they depend on state
 * set there. init configures XLog and builds a Logger whose messages pass through YxLogIntercepter
 * to the helper's file printer, plus logcat in debug. It also builds an OkHttp client with gzip,
 * URL-rewriting and logging interceptors unless one is given, and that client backs the shared
 * Retrofit instance. Separately, it keeps a SharedPreferences record of handled timestamps and
 * makes name generators for .ing log files.
 */
package com.allalix.commonlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.naming.FileNameGenerator;
import com.allalix.commonlog.manager.YxLogHelper;
import com.allalix.commonlog.template.BaseLogTemplate;
import com.allalix.commonlog.utils.FileUtils;
import com.allalix.commonlog.utils.JsonUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class YxLogger {

    public static final String DASH = "-";
    public static final String AMPERSAND = "&";
    /**
     * Suffix for a file still being written; BackupStrategy3 renames it to FULL_SUFFIX once it is
     * backed up.
     */
    public static final String INGOING_SUFFIX = ".ing";
    public static final String FULL_SUFFIX = ".full";
    public static final String UPDATED_SUFFIX = ".upd";

    private static final String YX_TAG_NAME = "YX_TAG";
    private static final String FUDAO_TAG_NAME = "FUDAO_TAG";

    private static final long PREFS_TIMEOUT_SECONDS = 30L;
    private static final long NETWORK_TIMEOUT_SECONDS = 30L;

    private static final YxLogger instance = new YxLogger();

    private Context context;
    /**
     * Created with the singleton, so getLogHelper works even before init.
     */
    private YxLogHelper logHelper = new YxLogHelper();
    private SharedPreferences mPrefs;
    private OkHttpClient httpClient;
    /**
     * Null until init runs; its Gson converter uses JsonUtils.gson.
     */
    public Retrofit retrofit;
    private boolean logEnabled;
    /**
     * Read directly by UrlNetwokIntercepter to choose the base URL over the report URL, and by
     * BackupStrategy3 for debug logging.
     */
    public boolean debugEnabled;

    private Logger logger;

    public static YxLogger getInstance() {
        return instance;
    }

    public void init(Context context, boolean debugEnabled, boolean logEnabled, OkHttpClient httpClient) {

        // Initialize XLog.
        try {
            // The global level is VERBOSE in debug and ERROR otherwise. An IllegalStateException
            // here is printed and ignored, so the rest of init still runs.
            XLog.init(new LogConfiguration.Builder()
                    .logLevel(debugEnabled ? LogLevel.VERBOSE : LogLevel.ERROR)
                    .tag(YX_TAG_NAME)
                    .build());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Only the application context is kept, so the singleton does not hold on to a passed
        // activity.
        this.context = context.getApplicationContext();

        // This store backs isRecorded and markRecorded.
        this.mPrefs = context.getSharedPreferences("YxLoggerV3FDSP", Context.MODE_PRIVATE);
        this.debugEnabled =  debugEnabled;
        this.logEnabled = logEnabled;
        this.httpClient = httpClient;

        YxLogIntercepter yxLogIntercepter = new YxLogIntercepter();
        // The helper's printer gets output in both modes, and the tag interceptor runs before any
        // printer sees a message.
        Printer filePrinter = logHelper.getPrinter();

        if (debugEnabled) {
            Printer androidPrinter = new AndroidPrinter();

            logger = new Logger.Builder()
                    .tag(FUDAO_TAG_NAME)
                    .addInterceptor(yxLogIntercepter)
                    .printers(androidPrinter, filePrinter)
                    .build();
        } else {
            // Create a logger instance with special tag.
            logger = new Logger.Builder()
                    .tag(FUDAO_TAG_NAME)
                    .addInterceptor(yxLogIntercepter)
                    .printers(filePrinter)
                    .build();
        }

        // A client passed by the caller is used as is, without any of the interceptors added
        // below.
        if (this.httpClient == null) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            YxHttpLoggingInterceptor loggingInterceptor = new YxHttpLoggingInterceptor();
            // Full request and response bodies are logged only in debug.
            loggingInterceptor.setLevel(debugEnabled ? YxHttpLoggingInterceptor.Level.BODY : YxHttpLoggingInterceptor.Level.NONE);

                // Gzip and URL rewriting are application interceptors and run in the order added.
                // The logging interceptor is a network interceptor, so it sees the request after
                // both changes.
                builder.connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .addInterceptor(new GzipRequestInterceptor())
                        .addInterceptor(new UrlNetwokIntercepter())
                        .addNetworkInterceptor(loggingInterceptor)
                        .readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            this.httpClient = builder.build();
        }

        // Retrofit requires a base URL. When the client was built above, UrlNetwokIntercepter
        // replaces its scheme and host on every request.
        this.retrofit = new Retrofit.Builder()
                .baseUrl("http://log-service.example")
                .client(this.httpClient)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.gson))
                .build();
    }

    public boolean isRecorded(long timestamp) {
        // The key is the timestamp as a decimal string, so 42 becomes "42". A timestamp never
        // marked reads as false.
        return mPrefs.getBoolean(timestamp + "", false);
    }

    public void markRecorded(long timestamp) {
        // apply writes to disk in the background, so the mark is visible at once but may not be
        // saved yet.
        mPrefs.edit().putBoolean(timestamp + "", true).apply();
    }

    public Context getContext() {
        return context;
    }

    public Logger getLogger() {
        return logger;
    }

    public YxLogHelper getLogHelper() {
        return logHelper;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Compresses the body only of requests that already declare Content-Encoding gzip; all others
     * pass through untouched.
     */
    class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            if (originalRequest.body() == null
                    || !TextUtils.equals(originalRequest.header("Content-Encoding"), "gzip")) {
                return chain.proceed(originalRequest);
            }

            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzipBody(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzipBody(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // A length of -1 means unknown, which makes OkHttp send the body chunked.
                    return -1; // We don't know the compressed length in advance!
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing finishes the gzip stream by writing its trailer.
                    gzipSink.close();
                }
            };
        }
    }

    /**
     * Returns a generator that names files logName&appId-timestamp.ing from the template; log name
     * a, app id b and timestamp 1000 give a&b-1000.ing. On its first call only, it uses an
     * existing .ing file that FileUtils finds for logName, if there is one.
     */
    public FileNameGenerator createFileNameGenerator(final String logName, final BaseLogTemplate template) {
        return new FileNameGenerator() {
            boolean first = true;

            @Override
            public String generateFileName(int logLevel, long timestamp) {
                String name = template.getLogName() + AMPERSAND + template.getAppId() + DASH + timestamp + INGOING_SUFFIX;
                // 第一次生成时优先沿用已存在的.ing文件
                if (first) {
                    first = false;
                    String latestFileName = FileUtils.findIngFileName(logName);
                    if (latestFileName != null) {
                        name = latestFileName;
                    }
                }
                return name;
            }

            @Override
            public boolean isFileNameChangeable() {
                // False marks the name as fixed rather than changing with level or time.
                return false;
            }
        };
    }
}
