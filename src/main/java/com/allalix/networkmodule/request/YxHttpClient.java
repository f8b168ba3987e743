/*
 * Wraps one static OkHttpClient to turn YxRequest objects into blocking HTTP calls and their JSON
 * bodies into YxHttpResult objects. buildRequest maps each RestType to a URL query, a JSON body, a
 * form or a multipart body. execute or executeForString sends the request, and readBody reads the
 * text. The result then goes through the pluggable ResponseParser, or straight to JsonUtil when no
 * parser is set. Network and read failures go to the optional ErrorListener and come back as null
 * rather than as exceptions. download and downloadResume stream response bytes to a file or to a
 * listener, and every call blocks the calling thread.
 */
package com.allalix.networkmodule.request;

import android.os.Build;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.allalix.networkmodule.listener.DownloadListener2;
import com.allalix.networkmodule.listener.ErrorListener;
import com.allalix.networkmodule.request.ResponseParser.ResponseContext;
import com.allalix.networkmodule.util.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 定义：OkHttp的封装
 */
public class YxHttpClient {
    /**
     * Created lazily by getInstance; the parser and error listener belong to an instance, but
     * httpClient is static, so interceptors and client settings are shared by every instance.
     */
    public static YxHttpClient instance;

    /**
     * The default parser only deserializes the body into the request's result type; a replacement
     * parser can also inspect the body and request, or resend the request through parseWithClient.
     */
    private ResponseParser responseParser = new ResponseParser() {
        @Override
        public YxHttpResult parse(ResponseContext responseContext) {
            return responseContext.parseBody();
        }
    };
    private ErrorListener errorListener;

    private static final String CHARSET = "UTF-8";
    private static final int RETRY_COUNT = 3;
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;
    public static final String TAG = YxHttpClient.class.getSimpleName();
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MULTIPART_TYPE = MediaType.parse("multipart/form-data; charset=utf-8");
    private static final MediaType PNG_TYPE = MediaType.parse("image/png; charset=utf-8");
    /**
     * Falls back to the word "debug" when the platform release string is null.
     */
    private static final String USER_AGENT = "YX Android " + (Build.VERSION.RELEASE == null ? "debug" : Build.VERSION.RELEASE);

    private static final OkHttpClient httpClient = new OkHttpClient();

    static {
        // Runs once at class load, passing CONNECT_TIMEOUT and READ_TIMEOUT, both 30 in seconds,
        // to the shared client.
        httpClient.a(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        httpClient.b(READ_TIMEOUT, TimeUnit.SECONDS);
        httpClient.c(READ_TIMEOUT, TimeUnit.SECONDS);

    }


    public enum RestType {
        GET,
        PUT,
        POST,
        /** 用于发送表单数据 */
        POST_FORM,
        PATCH,
        DELETE,
        POST_FILE,
        POST_FORM_WITH_FILE
    }

    /**
     * Synchronized, so two threads that both see a null instance still end up with one object.
     */
    public synchronized static YxHttpClient getInstance() {

        if (instance == null) {
            instance = new YxHttpClient();
        }

        return instance;

    }

    /**
     * 设置错误监听，会在错误发生的时候回调到该监听
     */
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * 添加拦截器
     */
    public void addInterceptor(RequestInterceptor requestInterceptor) {
        // The interceptor is registered on the static client, so it also applies to requests made
        // through any other instance.
        httpClient.w().add(requestInterceptor);
    }

    /**
     * Passing null makes execute skip the parser and deserialize the body directly.
     */
    public void setResponseParser(ResponseParser responseParser) {
        this.responseParser = responseParser;
    }

    private ResponseParser getResponseParser() {
        return responseParser;
    }

    /**
     * 执行指定Request
     */
    public YxHttpResult execute(YxRequest request) {
        // Stays null when the request is null, no response arrives or any exception is thrown;
        // buildRequest runs outside the try, so its IllegalStateException reaches the caller.
        YxHttpResult httpResult = null;
        Request okRequest = buildRequest(request);
        if (okRequest != null) {
            try {
                Response response = httpClient.newCall(okRequest).execute();
                if (response != null) {
                    String body = readBody(response);
                    ResponseParser parser = getResponseParser();
                    if (parser == null) {
                        httpResult = (YxHttpResult) JsonUtil.fromJson(body, request.getResultType());
                    } else {
                        // Carries the built Request so that the parser can resend it through
                        // parseWithClient.
                        ResponseContext responseContext = new ResponseImpl(body, request.getResultType(), okRequest);
                        httpResult = parser.parse(responseContext);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (errorListener != null) {
                    errorListener.onError(okRequest.d());
                }
            }
        }

        return httpResult;
    }

    /**
     * Non-static inner class, so parseWithClient can call executeWithType on the enclosing client.
     */
    private class ResponseImpl implements ResponseContext {

        private String body;
        private Type type;
        private Request request;

        public ResponseImpl(String body, Type type, Request request) {
            this.body = body;
            this.type = type;
            this.request = request;
        }

        @Override
        public String getBody() {
            return body;
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public Type getType() {
            return type;
        }

        @Override
        public YxHttpResult parseBody() {
            return (YxHttpResult) JsonUtil.fromJson(body, type);
        }

        @Override
        public YxHttpResult parseWithClient() {
            // Sends the same Request again as a new call and parses that second response, not the
            // body already held.
            return YxHttpClient.this.executeWithType(request, type);
        }

    }


    /**
     * Unlike execute, this bypasses the ResponseParser and catches only IOException, so an
     * exception thrown while parsing JSON propagates to the caller.
     */
    private YxHttpResult executeWithType(Request okRequest, Type type) {
        YxHttpResult httpResult = null;
        Response response = null;
        try {
            response = httpClient.newCall(okRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError(okRequest.d());
            }
        }

        if (response != null) {
            String result = readBody(response);
            // TextUtils.isEmpty is true for both null and "", so an unreadable or empty body
            // yields null rather than a parse attempt.
            if (!TextUtils.isEmpty(result)) {
                httpResult = (YxHttpResult) JsonUtil.fromJson(result, type);
            }
        }

        return httpResult;
    }

    /**
     * 执行指定Request
     */
    public String executeForString(YxRequest request) {

        // Same flow as execute, but it returns the raw body text; the result is null when the
        // request is null or the call throws.
        String result = null;
        Request okRequest = buildRequest(request);
        if (okRequest != null) {
            try {
                Response response = httpClient.newCall(okRequest).execute();
                if (response != null) {
                    result = readBody(response);

                }
            } catch (Exception e) {
                e.printStackTrace();
                if (errorListener != null) {
                    errorListener.onError(okRequest.d());
                }
            }
        }

        return result;
    }

    private String readBody(Response response) {
        // The listener is notified when d() is false, yet the body is still read and returned, so
        // callers get that text as well.
        if (!response.d()) {
            if (errorListener != null) {
                errorListener.onError(response.request().d());
            }
        }
        String result = null;
        try {
            // string() reads the whole body into memory; an IOException while reading makes the
            // result null.
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null only for a null request; a null RestType makes the switch throw
     * NullPointerException before default is reached.
     */
    private Request buildRequest(YxRequest request) {
        if (request == null) {
            return null;
        }
        String url = request.getUrl();
        Request.Builder builder = new Request.Builder();
        builder.a("User-Agent", USER_AGENT);
        switch (request.getRestType()) {
            case GET: {
                // GET parameters go into the URL query and no body is attached.
                Map<?, ?> getParams = request.getParams();
                if (getParams != null) {
                    url = appendParams(url,getParams);
                }
                break;
            }
            case POST: {
                // POST, PUT, PATCH and DELETE all send encodeBody's JSON text, which is "" when
                // the request has neither params nor a post body.
                String content = encodeBody(request);
                builder.a(RequestBody.create(JSON_TYPE, content));
                break;
            }
            case PUT:  {
                String content = encodeBody(request);
                builder.c(RequestBody.create(JSON_TYPE, content));
                break;
            }
            case PATCH:  {
                String content = encodeBody(request);
                builder.d(RequestBody.create(JSON_TYPE, content));
                break;
            }
            case DELETE:  {
                String content = encodeBody(request);
                builder.method("DELETE", RequestBody.create(JSON_TYPE, content));
                break;
            }
            case POST_FORM: {
                Map<?, ?> postParams = request.getParams();
                if (postParams == null) {
                    throw new IllegalStateException("YxHttpClient: mPostFormParams should not be null");
                }

                FormEncodingBuilder body = new FormEncodingBuilder();
                for (Map.Entry<?, ?> entry : postParams.entrySet()) {
                    // Concatenating with "" turns each key and value into text, so a null value is
                    // sent as the string "null".
                    body = body.a(entry.getKey() + "", entry.getValue() + "");
                }
                builder.a(body.build());
                break;
            }

            case POST_FORM_WITH_FILE: { // POST + MultiPart

                Map<?, ?> postFormParams = request.getParams();
                if (postFormParams == null) {
                    throw new IllegalStateException("YxHttpClient: mPostFormParams should not be null");
                }

                MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
                for (Map.Entry<?, ?> entry : postFormParams.entrySet()) {
                    // Any non-File value is sent as its toString() text, so a null key or value
                    // throws NullPointerException.
                    String key = entry.getKey().toString();
                    Object value = entry.getValue();
                    if (value instanceof File) {
                        File file = (File) value;
                        multipartBuilder.addFormDataPart(key, file.getName(), RequestBody.create(MULTIPART_TYPE, file));
                    } else {
                        multipartBuilder.addFormDataPart(key, value.toString());
                    }
                    // Runs once per entry with a body built from the parts added so far, so an
                    // empty map builds no body at all.
                    builder.a(multipartBuilder.build());
                }
                break;

            }

            case POST_FILE: { // POST + MultiPart

                // POST_FILE reads the post body, not the params; a non-null value that is not a
                // File leaves the request without a body. A File is always sent under the part
                // name "file" with the PNG type.
                Object fileValue = request.getPostBody();
                if (fileValue == null) {
                    throw new IllegalStateException("YxHttpClient: PostFile : file should not be null");
                }
                if (fileValue instanceof File) {
                    File file = (File) fileValue;
                    MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
                    multipartBuilder.addFormDataPart("file", file.getName(), RequestBody.create(PNG_TYPE, file));
                    builder.a(multipartBuilder.build());
                }
                break;

            }

            default:
                throw new IllegalStateException("YxHttpClient: RestType should not be null");
        }
        // The URL is applied after the switch so that GET uses the URL with its appended query.
        builder.a(url);
        return builder.d();
    }

    /**
     * The listener can stop the download by returning false from onStart, onResponse, onHeaders or
     * onProgress. Each exit shown here calls onFinish before returning false, and a false from
     * onStart means no request is sent.
     */
    public boolean downloadResume(String url, long startPos, DownloadListener2 listener) {
        Request.Builder builder = new Request.Builder()
                .a(url)
                .a("User-Agent", USER_AGENT)
                .b("Connection", "keep-alive");
        if (startPos > 0) {
            // For example, startPos 1024 sends "bytes=1024-", which asks for the data from offset
            // 1024 to the end; zero or a negative value sends no Range header.
            builder.b("Range", "bytes=" + startPos + "-");
        }


        Request request = builder.d();
        Response response = null;
        try {

            if (listener != null && !listener.onStart()) {
                listener.onFinish();
                return false;
            }

            response = httpClient.newCall(request).execute();

            Headers headers = response.headers();
            Set<String> headerSet = headers.names();
            // Keeps every value of a repeated header under its name instead of only the first one.
            Map<String, List<String>> headerMap = new HashMap<String, List<String>>();
            for (String key : headerSet) {
                List<String> values = headers.values(key);
                headerMap.put(key, values);
            }

            if (listener != null && (!listener.onResponse(response.code()) || !listener.onHeaders(headerMap))) {
                listener.onFinish();
                return false;
            }


            if (response.d()) {

                InputStream is = response.body().byteStream();

                // onProgress receives the whole 1024-byte buffer along with the count, so only the
                // first bytesRead bytes are new data; the same array is reused on the next read.
                byte[] buffer = new byte[1024];

                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    if (listener != null && !listener.onProgress(buffer, bytesRead)) {
                        listener.onFinish();
                        return false;
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFinish();
                }
                return false;
            }
            if (listener != null) {
                listener.onFinish();
            }

        } catch (IOException e) {
            e.printStackTrace();

            if (listener != null) {
                listener.onFinish();
            }
            return false;
        } finally {
            // Runs on every path, the early returns included, to release the response body.
            if (response != null) {
                try {
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only when the stream was read to the end with no listener veto and no
        // IOException.
        return true;
    }

    /**
     * 下载文件，并保存到指定位置
     */
    public boolean download(String url, File destination) {

        // Returns true only when d() is true and writeToFile copied the whole body to the
        // destination.
        Request request = new Request.Builder()
                .a(url)
                .a("User-Agent", USER_AGENT)
                .b("Connection", "keep-alive").d();
        boolean success = false;
        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
            if (response.d()) {
                InputStream is = response.body().byteStream();
                if (writeToFile(is, destination)) {
                    success = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                try {
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;

    }

    /**
     * 写入文件
     */
    private static boolean writeToFile(InputStream inputStream, File destination) {
        // FileOutputStream creates or truncates the destination, so a failed copy leaves a partial
        // file. Any exception leaves the result false; the finally closes both streams again on
        // every path, including failures before the closes in the try were reached.
        boolean success = false;

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destination);
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.close();
            inputStream.close();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return success;
    }


    /**
     * 将请求参数或请求体序列化为JSON
     */
    private String encodeBody(YxRequest httpRequest) {

        // Params take precedence over the post body: when both are set, only the params are
        // serialized.
        String content = "";

        if (httpRequest == null) {
            return content;
        }

        Map<?, ?> paramMap = httpRequest.getParams();
        Object postBean = httpRequest.getPostBody();

        if (paramMap != null) {
            content = JsonUtil.toJson(paramMap);
        } else if (postBean != null) {
            content = JsonUtil.toJson(postBean);
        }

        return content;
    }

    /**
     * 设置url的get参数，返回拼接后的url
     */
    private String appendParams(CharSequence url, Map<?, ?> params) {
        String urlStr = url.toString();
        if (params == null || params.isEmpty()) {
            return urlStr;
        }

        StringBuilder urlBuilder = new StringBuilder(urlStr);
        appendSlash(urlStr, urlBuilder);
        appendQuestionMark(urlStr, urlBuilder);
        Iterator<?> iterator = params.entrySet().iterator();
        // The first pair is written before the loop so that '&' goes only between pairs; the
        // isEmpty check above guarantees this first entry exists. A null value gives "key=" with
        // nothing after it.
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
        urlBuilder.append(encodeParam(entry.getKey().toString())).append('=');
        Object value = entry.getValue();
        if (value != null) {
            urlBuilder.append(encodeParam(value.toString()));
        }

        while (iterator.hasNext()) {
            urlBuilder.append('&');
            entry = (Map.Entry<?, ?>) iterator.next();
            urlBuilder.append(encodeParam(entry.getKey().toString())).append('=');
            value = entry.getValue();
            if (value != null) {
                urlBuilder.append(encodeParam(value.toString()));
            }
        }

        return urlBuilder.toString();
    }

    private static String encodeParam(String text) {
        try {
            // Form-encodes the text, so a space becomes '+'; UTF-8 is always available in Java, so
            // the checked exception is only rewrapped.
            return URLEncoder.encode(text, CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private StringBuilder appendSlash(String urlStr, StringBuilder urlBuilder) {
        if (urlStr.indexOf('?') == -1 && urlStr.indexOf(':') + 2 == urlStr.lastIndexOf('/')) {
            urlBuilder.append('/');
        }
        return urlBuilder;
    }

    private StringBuilder appendQuestionMark(String url, StringBuilder urlBuilder) {
        int nameIR = url.indexOf('?');
        int lastIndex = urlBuilder.length() - 1;
        if (nameIR == -1) {
            urlBuilder.append('?');
        } else if (nameIR < lastIndex && url.charAt(lastIndex) != '&') {
            urlBuilder.append('&');
        }
        return urlBuilder;
    }
}
