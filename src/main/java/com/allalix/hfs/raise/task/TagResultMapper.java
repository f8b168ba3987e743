package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class TagResultMapper implements Function {
    private final String tag;

    public TagResultMapper(String tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        // The same result object is returned, so any change RaiseTask makes to it is visible
        // downstream.
        RaiseTask.access$23500(this.tag, result);
        return result;
    }
}
