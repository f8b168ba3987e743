package com.allalix.hfs.raise.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

// Hands the result to RaiseTask and passes it on unchanged.
public final class ToggleTagIndexResultMapper implements Function {
    private final boolean flag;
    private final String tag;
    private final int index;

    /**
     * Values are captured once per instance. A new mapper is needed for each flag, tag and index
     * combination sent to RaiseTask.
     */
    public ToggleTagIndexResultMapper(boolean flag, String tag, int index) {
        this.flag = flag;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        YxHttpResult result = (YxHttpResult) obj;
        RaiseTask.access$24300(this.flag, this.tag, this.index, result);
        return result;
    }
}
