/*
 * An RxJava map step that holds two ints set at construction. apply casts each YxHttpResult and
 * passes first, second and the result, in that order, to RaiseTask.access$24600, then returns the
 * result unchanged.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class IntPairResultMapper implements Function {
    private final int first;
    private final int second;

    public IntPairResultMapper(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24600(this.first, this.second, result);
        return result;
    }
}
