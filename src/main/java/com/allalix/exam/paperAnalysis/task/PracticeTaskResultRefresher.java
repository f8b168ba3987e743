/*
 * An RxJava mapping step that hands each HTTP result to PracticeTask.refreshHistoryResultUI and
 * then passes the same result object downstream.
 */
package com.allalix.exam.paperAnalysis.task;

import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.functions.Function;

public final class PracticeTaskResultRefresher implements Function<YxHttpResult, YxHttpResult> {

  /**
   * Shared stateless instance.
   */
  public static final PracticeTaskResultRefresher INSTANCE = new PracticeTaskResultRefresher();

  private PracticeTaskResultRefresher() {}

  @Override
  public YxHttpResult apply(YxHttpResult mapYxHttpResult)
      throws Exception {
    PracticeTask.refreshHistoryResultUI(mapYxHttpResult);
    return mapYxHttpResult;
  }
}
