/*
 * A shared map step with no fields. Each YxHttpResult is cast, given to RaiseTask.access$24400,
 * and emitted again as the same reference, so later operators see exactly what arrived.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class CancelResultMapper implements Function {
    public static final CancelResultMapper instance = new CancelResultMapper();

    private CancelResultMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24400(result);
        return result;
    }
}
