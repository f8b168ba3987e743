/*
 * A single reusable RxJava map function. It casts each element to YxHttpResult, calls
 * RaiseTask.access$23400 with it, and returns that same object, so the stream's value and type
 * stay unchanged.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class ConfirmResultMapper implements Function {
    public static final ConfirmResultMapper instance = new ConfirmResultMapper();

    private ConfirmResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23400(result);
        return result;
    }
}
