// Stand-in for DoraemonKit (com.didichuxing.doraemonkit): DoraemonInterceptor, the OkHttp network interceptor that
// records each exchange for the debug panel. The stand-in records method, url, status and time to the debug log
// (tag "DoraemonKit") and passes request and response through unchanged.
package com.didichuxing.doraemonkit.kit.network.okhttp.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DoraemonInterceptor implements Interceptor {
    private static final String TAG = "DoraemonKit";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code() + " in "
                        + (System.nanoTime() - start) / 1_000_000 + " ms");
            }
            return response;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, request.method() + " " + request.url() + " failed: " + e);
            throw e;
        }
    }
}
