/*
 * OkHttp interceptor that routes each request by its LogTag header. It looks up the UrlConfig for
 * that tag, then uses the base URL in debug mode and the report URL otherwise. It takes the scheme
 * and host from that URL, falling back to https and a fixed host when either part is missing.
 */
package com.allalix.commonlog;

import android.net.Uri;

import com.allalix.commonlog.upload.UrlConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlNetwokIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String tag = original.header("LogTag");
        UrlConfig urlConfig = YxLogger.getInstance().getLogHelper().getUrlConfig(tag);
        Uri validUrl;
        if (YxLogger.getInstance().debugEnabled) {
            validUrl = Uri.parse(urlConfig.getBaseUrl());
        } else {
            validUrl = Uri.parse(urlConfig.getReportUrl());
        }
        HttpUrl originalHttpUrl = original.url();
        // Only the scheme and host are swapped; the port, path and query of the original request
        // are kept.
        HttpUrl newHttpUrl = originalHttpUrl.newBuilder()//重新构建HttpUrl，需要重新设置的url部分
                .scheme(validUrl.getScheme() == null ? "https" : validUrl.getScheme())//Http协议
                .host(validUrl.getHost() == null ? "log-service.example" : validUrl.getHost())//主机地址
                .build();
        // LogTag only does routing inside the client, so it is removed before the request goes
        // out.
        Request request = original.newBuilder()
                .removeHeader("LogTag")
                .url(newHttpUrl)
                .build();
        return chain.proceed(request);

    }
}
