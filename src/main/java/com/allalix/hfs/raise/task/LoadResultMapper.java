/*
 * A stateless map function used as one shared instance. It casts each element to YxHttpResult,
 * calls RaiseTask.access$23100 with it, and returns that same reference, so the stream carries the
 * original value.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class LoadResultMapper implements Function {
    public static final LoadResultMapper instance = new LoadResultMapper();

    private LoadResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23100(result);
        return result;
    }
}
