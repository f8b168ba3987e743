/*
 * Adds fixed client headers (device type "1", app type and version name) to every outgoing
 * request. For the homepage section endpoint it also adds a Basic Authorization header built from
 * the cached extend info. It then sends the rebuilt request on down the chain.
 */
package com.allalix.okhttp.interceptor;

import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.yxrequest.URLTYPE;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {

    private String appType;
    private String versionName;

    public HeadInterceptor(String appType, String versionName) {
        this.appType = appType;
        this.versionName = versionName;
    }

    /**
     * Returns the first URLTYPE, in enum declaration order, whose URL is a prefix of the given
     * URL, or null when none matches.
     */
    private URLTYPE matchUrlType(String url) {
        for (URLTYPE urltype : URLTYPE.values()) {
            if (url.startsWith(urltype.getUrl())) {
                return urltype;
            }
        }
        return null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        Request.Builder builder = chain.request()
                .newBuilder()
                .addHeader("deviceType", "1")
                .addHeader("appType", appType)
                .addHeader("versionName", versionName);

        // This is a substring match, so any URL containing this path segment, with or without a
        // query, also gets the header.
        if(url.contains("/api/homepage/section-app")){
            builder.addHeader("Authorization", "Basic " +
                    UserInfoSPCache.getExtendInfo());
        }

        return chain.proceed(builder.build());
    }
}
