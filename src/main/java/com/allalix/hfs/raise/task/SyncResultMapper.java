package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class SyncResultMapper implements Function {
    /**
     * Holds no state, so one shared instance serves every stream. The private constructor keeps it
     * single.
     */
    public static final SyncResultMapper instance = new SyncResultMapper();

    private SyncResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23800(result);
        return result;
    }
}
