package com.allalix.yxrequest;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

/**
 * Checks the code of each server result on its way to the subscriber.
 */
public final class YxResultChecker {

    private YxResultChecker() {
    }

    /**
     * A failed result (code not success) ends the stream with a {@link ResultException} that
     * carries the server's code and message, so the subscriber's call only sees successes.
     */
    public static <T> FlowableTransformer<YxHttpResult<T>, YxHttpResult<T>> checkResult() {
        return checkResult(false);
    }

    /**
     * passFailure true hands failed results on to the subscriber, which checks isSuccess itself;
     * a null result still ends the stream with an error.
     */
    public static <T> FlowableTransformer<YxHttpResult<T>, YxHttpResult<T>> checkResult(final boolean passFailure) {
        return upstream -> upstream.flatMap(result -> {
            if (result == null) {
                return Flowable.error(new ResultException(YxHttpResult.DEFAULT_CODE, "empty result"));
            }
            if (result.isSuccess() || passFailure) {
                return Flowable.just(result);
            }
            return Flowable.error(new ResultException(result.getCode(), result.getMsg()));
        });
    }

    /**
     * The same check as checkResult().
     */
    public static <T> FlowableTransformer<YxHttpResult<T>, YxHttpResult<T>> defaultChecker() {
        return checkResult(false);
    }

    /**
     * The same check as checkResult().
     */
    public static <T> FlowableTransformer<YxHttpResult<T>, YxHttpResult<T>> create() {
        return checkResult(false);
    }

    /**
     * The same check as checkResult().
     */
    public static <T> FlowableTransformer<YxHttpResult<T>, YxHttpResult<T>> check() {
        return checkResult(false);
    }

    /**
     * The same check as checkResult(passFailure).
     */
    public static <T> FlowableTransformer<YxHttpResult<T>, YxHttpResult<T>> check(boolean passFailure) {
        return checkResult(passFailure);
    }

    /**
     * A result the server marked as failed.
     */
    public static class ResultException extends RuntimeException {
        private final int code;

        public ResultException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
