/*
 * A shared RxJava mapping step that hands each HTTP result to ExamTask.cacheWeakKnowledgePoints
 * and then returns the same result unchanged.
 */
package com.allalix.exam;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

public final class ExamResultChecker implements Function<YxHttpResult, YxHttpResult> {

    public static final ExamResultChecker INSTANCE = new ExamResultChecker();

    private ExamResultChecker() {
    }

    @Override
    public YxHttpResult apply(YxHttpResult yxHttpResult) throws Exception {
        ExamTask.cacheWeakKnowledgePoints(yxHttpResult);
        return yxHttpResult;
    }
}
