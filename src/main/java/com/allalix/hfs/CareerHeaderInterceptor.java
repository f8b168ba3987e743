/*
 * Adds the stored career token as a sy-token header to requests whose URL begins with the career
 * host's regular or release base URL. All other requests go on unchanged.
 */
package com.allalix.hfs;

import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.yxrequest.URLTYPE;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CareerHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        Request.Builder newBuilder = chain.request().newBuilder();
        if (url.startsWith(URLTYPE.CAREER_HOST.getUrl()) || url.startsWith(URLTYPE.CAREER_HOST.getReleaseUrl())){
            String careerToken = UserInfoSPCache.getCareerToken();
            newBuilder.addHeader("sy-token", careerToken);
        }
        return chain.proceed(newBuilder.build());
    }
}
