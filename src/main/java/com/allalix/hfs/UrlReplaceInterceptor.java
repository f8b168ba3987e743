/*
 * Each outgoing OkHttp request's URL is checked through ServiceCreator.replaceUrl before the
 * request is sent.
 */
package com.allalix.hfs;

import com.allalix.yxrequest.ServiceCreator;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites request URLs whose path moved to another service (ServiceCreator.replaceUrl); other
 * requests pass through unchanged.
 */
public class UrlReplaceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String replaced = ServiceCreator.replaceUrl(url);
        // A null or identical answer means the path has no new home, so the original request goes
        // on untouched.
        if (replaced == null || replaced.equals(url)) {
            return chain.proceed(request);
        }
        HttpUrl newUrl = HttpUrl.parse(replaced);
        // HttpUrl.parse returns null for a string it cannot read as an http or https URL; the
        // request then keeps its old URL instead of failing.
        if (newUrl == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }
}
