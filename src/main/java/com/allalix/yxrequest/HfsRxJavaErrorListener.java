package com.allalix.yxrequest;

import com.allalix.network.RxErrorHandledCallAdapterFactory;
import com.allalix.network.YxHttpResult;
import com.allalix.okhttp.listener.OnNetworkExceptionListener;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failed request of the "hfs" stack into a result the subscriber can show: an HTTP error
 * keeps its status code, a failed connection gets DEFAULT_CODE, an answer that is not the JSON the
 * service expects (MalformedJsonException is an IOException, so it is told apart first) gets
 * PARSE_ERROR_CODE. Any other error reaches the subscriber's onError. A failed connection is also
 * told to the network exception listener given, when there is one.
 */
class HfsRxJavaErrorListener implements RxErrorHandledCallAdapterFactory.RxJavaErrorHandler {

    static final int PARSE_ERROR_CODE = -2;

    private final OnNetworkExceptionListener networkExceptionListener;

    HfsRxJavaErrorListener(OnNetworkExceptionListener networkExceptionListener) {
        this.networkExceptionListener = networkExceptionListener;
    }

    @Override
    public YxHttpResult<Object> onErrorHappened(String url, Throwable throwable) {
        if (throwable instanceof HttpException) {
            int code = ((HttpException) throwable).code();
            return result(code, "服务器开小差了，请稍后再试(" + code + ")");
        }
        if (throwable instanceof JsonParseException || throwable instanceof MalformedJsonException) {
            return result(PARSE_ERROR_CODE, "数据解析失败");
        }
        if (throwable instanceof IOException) {
            if (networkExceptionListener != null) {
                networkExceptionListener.onNetworkException(throwable);
            }
            return result(com.allalix.networkmodule.request.YxHttpResult.DEFAULT_CODE, "网络连接失败，请检查网络设置");
        }
        return null;
    }

    private static YxHttpResult<Object> result(int code, String msg) {
        return new com.allalix.networkmodule.request.YxHttpResult<Object>(code, msg, null);
    }
}
