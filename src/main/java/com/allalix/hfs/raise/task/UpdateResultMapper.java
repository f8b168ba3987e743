package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class UpdateResultMapper implements Function {
    /**
     * No state is kept between calls, so this single shared instance serves every stream. The
     * constructor is private.
     */
    public static final UpdateResultMapper instance = new UpdateResultMapper();

    private UpdateResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23700(result);
        return result;
    }
}
