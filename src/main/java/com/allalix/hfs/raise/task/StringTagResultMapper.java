package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class StringTagResultMapper implements Function {
    private final String tag;

    public StringTagResultMapper(String tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // A non-YxHttpResult item throws ClassCastException, which map turns into onError for the
        // stream.
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23600(this.tag, result);
        return result;
    }
}
