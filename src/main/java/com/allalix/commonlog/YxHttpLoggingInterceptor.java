/*
 * Wraps okhttp's HttpLoggingInterceptor so callers choose a level from this enum, and each logged
 * line goes to logcat at debug level under the tag "YxLogger-http". Until setLevel is called, the
 * delegate keeps okhttp's default level NONE, and nothing is logged.
 */
package com.allalix.commonlog;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the log uploads' HTTP traffic to logcat at the chosen level (okhttp's logging interceptor).
 */
public final class YxHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor delegate =
            new HttpLoggingInterceptor(message -> Log.d("YxLogger-http", message));

    /**
     * The level is mapped by constant name, so every constant here must exist with the same name
     * in HttpLoggingInterceptor.Level, or valueOf throws IllegalArgumentException. Returning this
     * lets the call be chained where the interceptor is built.
     */
    public YxHttpLoggingInterceptor setLevel(Level level) {
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
