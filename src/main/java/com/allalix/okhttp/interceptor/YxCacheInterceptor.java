/*
 * Records the session-id cookie from requests to the two listed hosts, then passes the request on.
 * For GET requests whose path contains v2/exam or v3/exam, it buffers the body, reads it as UTF-8
 * and, if it parses as a successful YxHttpResult, replaces the response's cache headers with a
 * max-age from the school config. Any error in that step is printed, and the response as it stood
 * is returned.
 */
package com.allalix.okhttp.interceptor;

import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class YxCacheInterceptor implements Interceptor {

    private static final String SESSION_ID_COOKIE = "hfs-session-id";

    /**
     * Uses the first Cookie header containing the session name and stores from the name up to the
     * next semicolon, so "a=1; hfs-session-id=x; b=2" stores "hfs-session-id=x". With no later
     * semicolon the whole header is stored, earlier cookies included. A null request gives an
     * empty host and stores nothing.
     */
    private void saveSessionId(Request request) {
        try {
            String host = request == null ? "" : request.url().host();
            if (host.contains("examcloud.example") || host.contains("scoreportal.example")) {
                List<String> cookies = request.headers().values("Cookie");
                for (String cookie : cookies) {
                    int sessionIndex = cookie.indexOf(SESSION_ID_COOKIE);
                    if (sessionIndex >= 0) {
                        int end = cookie.indexOf(";", sessionIndex);
                        StudentInfoSPCache.setSessionCookie(end > 0 ? cookie.substring(sessionIndex, end) : cookie);
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        saveSessionId(request);
        String method = request.method();
        Response response = chain.proceed(request);
        String path = request.url().encodedPath();

        try {
            if ((path.contains("v2/exam") || path.contains("v3/exam")) && method.equals("GET")) {
                // Reading from a clone of the fully buffered source keeps the body intact for the
                // caller.
                BufferedSource source = response.body().source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                String result = buffer.clone().readString(Charset.forName("UTF-8"));

                YxHttpResult yxHttpResult = (YxHttpResult) JsonUtils.fromJson(result, (Type) YxHttpResult.class);
                if (yxHttpResult != null && yxHttpResult.isSuccess()) {
                    SchoolConfig schoolConfig = StudentInfoSPCache.getSchoolConfig();
                    int maxAge = StudentInfoSPCache.isMember() ? schoolConfig.getVipCacheTime() : schoolConfig.getNoVipCacheTime();
                    response = response.newBuilder()
                            .removeHeader("Pragma")
                            .removeHeader("Cache-Control")
                            .header("Cache-Control", "max-age=" + maxAge)
                            .build();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return response;
    }
}
