/*
 * A map step that holds one String key. Each YxHttpResult is cast and passed with the key to
 * RaiseTask.access$22900, then re-emitted as the same object.
 */
package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class KeyResultMapper implements Function {
    private final String key;

    public KeyResultMapper(String key) {
        this.key = key;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$22900(this.key, result);
        return result;
    }
}
