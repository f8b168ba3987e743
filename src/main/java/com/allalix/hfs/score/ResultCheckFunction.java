package com.allalix.hfs.score;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

/**
 * Stateless singleton mapper that runs FeedTask.checkResult on each response and emits the
 * response unchanged; reportClick applies it.
 */
public final class ResultCheckFunction implements Function<YxHttpResult, YxHttpResult> {

    public static final ResultCheckFunction INSTANCE = new ResultCheckFunction();

    private ResultCheckFunction() {
    }

    @Override
    public final YxHttpResult apply(YxHttpResult result) throws Exception {
        FeedTask.checkResult(result);
        return result;
    }

}
