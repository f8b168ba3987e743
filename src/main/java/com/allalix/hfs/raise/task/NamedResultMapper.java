/*
 * A map step that keeps one String name from its constructor. apply casts each YxHttpResult,
 * passes the name and the result to RaiseTask.access$24200, and returns the result unchanged.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class NamedResultMapper implements Function {
    private final String name;

    public NamedResultMapper(String name) {
        this.name = name;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24200(this.name, result);
        return result;
    }
}
