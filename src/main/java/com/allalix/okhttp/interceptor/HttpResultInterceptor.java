/*
 * Inspects each response after the rest of the chain returns it. A GET to the exam list that gets
 * a 451 shows a toast. The whole body is then buffered; non-text, third-party auth and zero-length
 * bodies are skipped, and the rest is parsed as a YxHttpResult, with the user-snapshot data cached
 * along the way. Result code 3001 asks the re-login listener and, on success, resends the same
 * request and returns that new response; code 14 calls the loading listener. Otherwise the
 * original response is returned, still readable because the body is read from a clone of the
 * buffer.
 */
package com.allalix.okhttp.interceptor;

import android.text.TextUtils;

import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.utils.JsonUtils;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class HttpResultInterceptor implements Interceptor {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private ToLoadingListener toLoadingListener;
    private ReLoginListener reLoginListener;
    private ToastMsgListener toastMsgListener;

    public HttpResultInterceptor(ReLoginListener listener, ToLoadingListener toLoadingListener,
                                 ToastMsgListener toastMsgListener) {
        this.reLoginListener = listener;
        this.toLoadingListener = toLoadingListener;
        this.toastMsgListener = toastMsgListener;
    }

    /**
     * Acts only on URLs containing the user-snapshot path and stores the data field as its raw
     * string. A parse failure is printed and ignored, so the previously cached snapshot stays as
     * it was.
     */
    private void saveUserSnapshot(String url, String originalString) {
        if (TextUtils.isEmpty(originalString) || TextUtils.isEmpty(url) ||
                !url.contains("/v2/user-center/user-snapshot")) {
            return;
        }
        try {
            JSONObject object = new JSONObject(originalString);
            if (object.has("data")) {
                String data = object.getString("data");
                UserInfoSPCache.setUserSnapshot(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();

        if (!TextUtils.isEmpty(url) && url.contains("/v3/exam/list") &&
                chain.request().method().equals("GET")) {
            // The toast does not end processing; the 451 response still goes through the body
            // checks below.
            if (response.code() == 451)
                if (toastMsgListener != null) {
                    toastMsgListener.showToast("成绩查询高峰期，请稍后再试～");
                }
        }

        if (body == null) {
            return response;
        }
        // Read before buffering; OkHttp reports -1 for an unknown length, which does not trigger
        // the zero-length skip below.
        long contentLength = body.contentLength();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8_CHARSET;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            try {
                // Falls back to UTF-8 when the media type has no charset parameter; an unsupported
                // charset name leaves UTF-8 in place.
                charset = contentType.charset(UTF8_CHARSET);
            } catch (UnsupportedCharsetException e) {
            }
        }

        if (!isTextBody(buffer)) return response;

        // 第三方授权接口的返回结果不做处理
        if (url.contains("https://open.examcloud.example/tpgw/auth/")) {
            return response;
        }

        // 字符集为空或内容长度为0时跳过
        if (charset == null
                || contentLength == 0) return response;


        // Reading a clone leaves the buffered bytes untouched, so whoever receives the response
        // can still consume its body.
        String originalString = buffer.clone().readString(charset);
        YxHttpResult yxHttpResult = (YxHttpResult) JsonUtils.fromJson(originalString, (Type) YxHttpResult.class);

        //获取user-snapshot信息并且进行保存
        saveUserSnapshot(url, originalString);

        if (yxHttpResult != null) {

            //登录失效
            if (yxHttpResult != null && yxHttpResult.getCode() == 3001 &&
                    reLoginListener != null) {
                boolean success = reLoginListener.reLogin();
                if (success) {
                    // The retried response is returned as is, without checking its result code
                    // again here.
                    return chain.proceed(chain.request());
                }
            }


            if (yxHttpResult.getCode() == 14) {
                if (toLoadingListener != null) {
                    toLoadingListener.onToLoading();
                }
            }
        }
        return response;
    }

    /**
     * Copies at most the first 64 bytes and decodes up to 16 code points from them. Any ISO
     * control character that is not whitespace marks the body as binary. An empty buffer counts as
     * text.
     */
    static private boolean isTextBody(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }


    /**
     * Returning true makes the interceptor resend the original request after a 3001 result.
     */
    public interface ReLoginListener {
        boolean reLogin();

    }

    /**
     * Called when a response carries result code 14.
     */
    public interface ToLoadingListener {
        void onToLoading();
    }

    /**
     * Receives the message to show, currently used only for the exam-list 451 case.
     */
    public interface ToastMsgListener {
        void showToast(String msg);
    }

}
