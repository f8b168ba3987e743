package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class SaveResultMapper implements Function {
    /**
     * Holds no fields, so one shared instance is reused. The private constructor prevents any
     * other instance.
     */
    public static final SaveResultMapper instance = new SaveResultMapper();

    private SaveResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24000(result);
        return result;
    }
}
