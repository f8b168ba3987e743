/*
 * An RxJava map step that holds two ints, page and pageSize, set at construction. Each
 * YxHttpResult is cast and passed with them, in that order, to RaiseTask.access$24700, then
 * returned as the same object.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class PageRangeResultMapper implements Function {
    private final int page;
    private final int pageSize;

    public PageRangeResultMapper(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24700(this.page, this.pageSize, result);
        return result;
    }
}
