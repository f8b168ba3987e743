/*
 * Subscribes to a Flowable and delivers results on the Android main thread. Any callback left out
 * falls back to a no-op or a stack-trace default.
 */
package com.allalix.base

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

val onNextStub: (Any?) -> Unit = {}
val onErrorStub: (Throwable) -> Unit = {
    it.printStackTrace()
}
val onCompleteStub: () -> Unit = {}

val onFinallyStub: () -> Unit = {}
/**
 * onFinally runs once after error, completion or disposal; onNext comes last so it can be a
 * trailing lambda.
 */
fun <T : Any> Flowable<T>.uiSubscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub,
        onFinally: () -> Unit = onFinallyStub,
        onNext: (T) -> Unit = onNextStub
): Disposable = observeOn(AndroidSchedulers.mainThread())
        .doFinally(onFinally)
        .subscribeBy({ onError(it) }, onComplete, onNext)
