/*
 * Subscribes Flowables and Observables so that items, errors and completion arrive on the Android
 * main thread. It uses observeOn, which moves only delivery and leaves the source on its own
 * scheduler. Most public functions end in the private onMain; the two that take onFinally add
 * doFinally instead. Callbacks left out fall back to onErrorStub, onCompleteStub and onNextStub.
 * Each function returns the Disposable, which the caller must keep in order to cancel the work.
 */
package com.allalix.base

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/*
 * Subscriptions whose callbacks run on the main thread; errors nobody handles are printed. The
 * names are the several the screens use.
 */

private fun <T : Any> Flowable<T>.onMain(onError: (Throwable) -> Unit, onComplete: () -> Unit,
                                         onNext: (T) -> Unit): Disposable =
        observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) }, { onComplete() })

/**
 * Same as the Flowable form, for Observables, which have no backpressure.
 */
private fun <T : Any> Observable<T>.onMain(onError: (Throwable) -> Unit, onComplete: () -> Unit,
                                           onNext: (T) -> Unit): Disposable =
        observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) }, { onComplete() })

/**
 * All three callbacks have defaults and onNext comes last, so a trailing lambda alone, as in
 * subscribeBy { show(it) }, gives an item handler with stub error and completion callbacks.
 */
fun <T : Any> Flowable<T>.subscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub,
        onNext: (T) -> Unit = onNextStub
): Disposable = onMain(onError, onComplete, onNext)

/** With onFinally, run once after completion, error or disposal. */
fun <T : Any> Flowable<T>.subscribeBy(onError: (Throwable) -> Unit, onComplete: () -> Unit, onFinally: () -> Unit,
                                      onNext: (T) -> Unit): Disposable =
        observeOn(AndroidSchedulers.mainThread()).doFinally { onFinally() }.subscribe({ onNext(it) }, { onError(it) }, { onComplete() })

/**
 * Behaves exactly like the default subscribeBy.
 */
fun <T : Any> Flowable<T>.normalUiSubscribeBy(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub,
        onNext: (T) -> Unit = onNextStub
): Disposable = onMain(onError, onComplete, onNext)

/**
 * Also goes straight to onMain; the error callback is its only error handling.
 */
fun <T : Any> Flowable<T>.subscribeSafely(
        onError: (Throwable) -> Unit = onErrorStub,
        onComplete: () -> Unit = onCompleteStub,
        onNext: (T) -> Unit = onNextStub
): Disposable = onMain(onError, onComplete, onNext)

/** First the error callback, then the item callback. */
fun <T : Any> Flowable<T>.subscribeWithCallbacks(onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        onMain(onError, onCompleteStub, onNext)

/** The error, completion and finally callbacks, then the item callback. */
fun <T : Any> Flowable<T>.subscribeWithCallbacks(onError: (Throwable) -> Unit, onComplete: () -> Unit,
                                                 onFinally: () -> Unit = {}, onNext: (T) -> Unit): Disposable =
        subscribeBy(onError, onComplete, onFinally, onNext)

/**
 * Observable form of the two-callback subscribeWithCallbacks.
 */
fun <T : Any> Observable<T>.subscribeWithCallbacks(onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        onMain(onError, onCompleteStub, onNext)

/**
 * Subscribes with onNext and onError, with completion going to the stub, just like the
 * two-callback subscribeWithCallbacks.
 */
fun <T : Any> Flowable<T>.applySchedulers(onError: (Throwable) -> Unit, onNext: (T) -> Unit): Disposable =
        onMain(onError, onCompleteStub, onNext)

/**
 * This and the one-callback forms below pass only onNext, so an error reaches onErrorStub and
 * never the caller.
 */
fun <T : Any> Flowable<T>.subscribeForUi(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Flowable<T>.subscribeWithHandlers(onNext: (T) -> Unit): Disposable =
        onMain(onErrorStub, onCompleteStub, onNext)

/** Fire and forget: the answer is not looked at. */
fun <T : Any> Flowable<T>.safeSubscribe(): Disposable = onMain(onErrorStub, onCompleteStub, onNextStub)

/**
 * Each name from here on comes in a Flowable form and an Observable form with the same behaviour.
 */
fun <T : Any> Flowable<T>.subscribeNext(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Observable<T>.subscribeNext(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Flowable<T>.subscribeOnNext(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Observable<T>.subscribeOnNext(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Flowable<T>.subscribeEvent(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Observable<T>.subscribeEvent(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Flowable<T>.subscribe2(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Observable<T>.subscribe2(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Flowable<T>.rxSubscribe(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Observable<T>.rxSubscribe(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Flowable<T>.normalSubscribe(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)

fun <T : Any> Observable<T>.normalSubscribe(onNext: (T) -> Unit): Disposable = onMain(onErrorStub, onCompleteStub, onNext)
