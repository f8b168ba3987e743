/*
 * A one-instance map step for YxHttpResult streams. apply casts the element, calls
 * RaiseTask.access$23900 on it, and returns it unchanged; the private constructor keeps the static
 * instance as the only one.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class FinishResultMapper implements Function {
    public static final FinishResultMapper instance = new FinishResultMapper();

    private FinishResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23900(result);
        return result;
    }
}
