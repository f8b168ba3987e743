package com.allalix.networkmodule.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * The RxJava 1 subscriber of the older screens. Each item reaches onResult, which hands it on to
 * onSuccess; an error is logged unless the subclass handles it.
 */
public abstract class HttpObserver<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onResult(t);
    }

    public void onResult(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("HttpObserver", "request failed", e);
    }

    @Override
    public void onCompleted() {
    }
}
