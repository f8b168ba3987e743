package com.allalix.hfs.fudao.datasource

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Subscribes a tutoring request for a screen: the answer is handled on the main thread. A
 * successful answer with data goes to [onNext] (the data); any other answer (failed, or without
 * data) to [onFail]; a network or parsing error to [onError]. [onFinally] runs once it is over,
 * whatever the outcome, and [onComplete] after a normal end.
 */
fun <T> Flowable<HfsResult<T>>.fdUiSubscribeBy(
        onError: (Throwable) -> Unit = {},
        onFail: (HfsResult<T>) -> Unit = {},
        onComplete: () -> Unit = {},
        onFinally: () -> Unit = {},
        onNext: (T) -> Unit = {}
): Disposable =
        observeOn(AndroidSchedulers.mainThread())
                .doFinally { onFinally() }
                .subscribe({ result ->
                    val data = result.data
                    if (result.success && data != null) {
                        onNext(data)
                    } else {
                        onFail(result)
                    }
                }, { onError(it) }, { onComplete() })
