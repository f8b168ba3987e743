/*
 * Extension functions that presenters use to subscribe to RxJava streams. Each one moves delivery
 * onto the view's UI scheduler, runs onFinally when the stream ends, and adds the subscription to
 * the view's composite disposable so it is released with that container. The Flowable variant for
 * YxHttpResult items unwraps them, sending the data to onNext or the whole result to onFail.
 */
package com.allalix.base

import com.allalix.network.YxHttpResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

interface BasePresenter<V : BaseView<*>> : YxBasePresenter<V> {

    fun Completable.uiSubscribeBy(
            onError: (Throwable) -> Unit = defaultOnError(),
            onComplete: () -> Unit = defaultOnComplete(),
            onFinally: () -> Unit = defaultOnFinally()): Disposable {
        // doFinally sits after observeOn, so after onComplete or onError it runs on the UI
        // scheduler. It also runs if the subscription is disposed.
        val onSubscribeBy = this.observeOn(view.uiScheduler()).doFinally(Action { onFinally() })
        return onSubscribeBy.subscribeBy({
            onError(it)
        }, onComplete).addTo(view.compositeDisposable())
    }


    /**
     * Use this for streams whose items are not wrapped results; each item goes straight to onNext.
     */
    fun <T : Any> Flowable<T>.normalUiSubscribeBy(
            onError: (Throwable) -> Unit = defaultOnError(),
            onComplete: () -> Unit = defaultOnComplete(),
            onFinally: () -> Unit = defaultOnFinally(),
            onNext: (T) -> Unit = defaultOnNext()): Disposable {
        val onSubscribeBy = this.observeOn(view.uiScheduler()).doFinally(Action { onFinally() })
        return onSubscribeBy.subscribeBy({
            onError(it)
        }, onComplete, onNext).addTo(view.compositeDisposable())
    }


    fun <T, R : YxHttpResult<T>> Flowable<R>.uiSubscribeBy(
            onError: (Throwable) -> Unit = defaultOnError(),
            onComplete: () -> Unit = defaultOnComplete(),
            onFinally: () -> Unit = defaultOnFinally(),
            onFail: (R) -> Unit = {},
            onNext: (T) -> Unit = defaultOnNext()): Disposable {
        val onSubscribeBy = this.observeOn(view.uiScheduler()).doFinally(Action { onFinally() })
        return onSubscribeBy.subscribeBy({
            onError(it)
        }, onComplete, {
            // code 0 means the request succeeded
            if (it.code == 0) {
                // A code of 0 delivers only the payload, which is expected to be non-null.
                onNext(it.data!!)
            } else {
                // Any non-zero code passes the whole wrapper so the caller can inspect it; the
                // default onFail ignores it and the stream keeps running.
                onFail(it)
            }
        }).addTo(view.compositeDisposable())
    }


}
