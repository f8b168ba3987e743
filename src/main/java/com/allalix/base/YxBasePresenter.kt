package com.allalix.base

/**
 * A presenter of the MVP pairs: its view and the default callbacks its subscriptions fall back to.
 */
interface YxBasePresenter<V> {
    val view: V

    /** The view as the common view, for presenters that reach it so. */
    fun getBaseView(): YxBaseView? = view as? YxBaseView

    /** Errors nobody handles are printed. */
    fun defaultOnError(): (Throwable) -> Unit = onErrorStub

    fun defaultOnComplete(): () -> Unit = onCompleteStub

    fun defaultOnFinally(): () -> Unit = onFinallyStub

    fun <T> defaultOnNext(): (T) -> Unit = onNextStub
}
