/*
 * A stateless RxJava map step for YxHttpResult streams. apply casts the element, passes it to
 * RaiseTask.access$23200, and returns the same object. One shared instance serves every stream.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class ArchiveResultMapper implements Function {
    public static final ArchiveResultMapper instance = new ArchiveResultMapper();

    private ArchiveResultMapper() {
    }

    /**
     * If an element is not a YxHttpResult, the cast throws ClassCastException, and map sends that
     * to the stream as an error.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23200(result);
        return result;
    }
}
