package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class RangeResultMapper implements Function {
    private final int start;
    private final int end;

    /**
     * Start and end are forwarded as given. Nothing here checks their order, sign or that start
     * does not exceed end.
     */
    public RangeResultMapper(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24900(this.start, this.end, result);
        return result;
    }
}
