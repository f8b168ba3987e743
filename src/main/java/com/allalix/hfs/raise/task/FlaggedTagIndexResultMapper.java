/*
 * An RxJava map step that carries a boolean, a String and an int fixed at construction. Each
 * YxHttpResult is cast and passed with those three values, in that order, to
 * RaiseTask.access$24500, then returned as is. Different values need a new instance.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class FlaggedTagIndexResultMapper implements Function {
    private final boolean flag;
    private final String tag;
    private final int index;

    public FlaggedTagIndexResultMapper(boolean flag, String tag, int index) {
        this.flag = flag;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24500(this.flag, this.tag, this.index, result);
        return result;
    }
}
