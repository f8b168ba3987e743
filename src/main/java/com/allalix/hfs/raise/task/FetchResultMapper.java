/*
 * A reusable RxJava map function with no state. Each element is cast to YxHttpResult, handed to
 * RaiseTask.access$23000, and returned as the same object, leaving the stream's contents as they
 * were.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class FetchResultMapper implements Function {
    public static final FetchResultMapper instance = new FetchResultMapper();

    private FetchResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23000(result);
        return result;
    }
}
