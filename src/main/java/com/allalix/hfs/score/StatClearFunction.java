package com.allalix.hfs.score;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

/**
 * Singleton mapper that passes each response to FeedTask.clearStatIfSuccess, clearing saved
 * statistics on success, and emits it unchanged; used by uploadSavedStat.
 */
public final class StatClearFunction implements Function<YxHttpResult, YxHttpResult> {

    public static final StatClearFunction INSTANCE = new StatClearFunction();

    private StatClearFunction() {
    }

    @Override
    public final YxHttpResult apply(YxHttpResult result) throws Exception {
        FeedTask.clearStatIfSuccess(result);
        return result;
    }

}
