/*
 * An RxJava mapping step that saves each HTTP result through PracticeTask.savePractiseRecord and
 * then passes the same result object downstream.
 */
package com.allalix.exam.paperAnalysis.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

public final class PracticeTaskResultCheck implements Function<YxHttpResult, YxHttpResult> {

  /**
   * Shared stateless instance.
   */
  public static final PracticeTaskResultCheck INSTANCE = new PracticeTaskResultCheck();

  private PracticeTaskResultCheck() {}

  @Override
  public YxHttpResult apply(YxHttpResult mapYxHttpResult)
      throws Exception {
    PracticeTask.savePractiseRecord(mapYxHttpResult);
    return mapYxHttpResult;
  }
}
