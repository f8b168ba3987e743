/*
 * A shared, field-free map step. apply casts the incoming YxHttpResult, calls
 * RaiseTask.access$23300 with it, and returns the identical reference; because it keeps no state,
 * the one instance can be reused.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class DeleteResultMapper implements Function {
    public static final DeleteResultMapper instance = new DeleteResultMapper();

    private DeleteResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$23300(result);
        return result;
    }
}
