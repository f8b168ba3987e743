package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class SubmitResultMapper implements Function {
    /**
     * Stateless singleton. The private constructor ensures every stream reuses this one shared
     * instance instead of new ones.
     */
    public static final SubmitResultMapper instance = new SubmitResultMapper();

    private SubmitResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24800(result);
        return result;
    }
}
