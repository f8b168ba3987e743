package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class ToggleNamedIndexResultMapper implements Function {
    private final boolean flag;
    private final String name;
    private final int index;

    /**
     * Flag, name and index are fixed per instance, so each distinct combination needs its own
     * mapper passed into map.
     */
    public ToggleNamedIndexResultMapper(boolean flag, String name, int index) {
        this.flag = flag;
        this.name = name;
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24100(this.flag, this.name, this.index, result);
        return result;
    }
}
