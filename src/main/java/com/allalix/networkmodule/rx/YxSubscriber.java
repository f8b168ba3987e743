package com.allalix.networkmodule.rx;

import android.content.Context;
import android.util.Log;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The subscriber of the app's Flowables. Each item reaches the first of _onNext, onResult,
 * onSuccess, onCallback and call that the subclass overrides (each one hands on to the next).
 * An error is logged; subclasses that need it override onError.
 */
public abstract class YxSubscriber<T> extends DisposableSubscriber<T> {

    private static final String TAG = "YxSubscriber";

    private Context context;

    public YxSubscriber() {
    }

    public YxSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    public void _onNext(T t) {
        onResult(t);
    }

    public void onResult(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
        onCallback(t);
    }

    public void onCallback(T t) {
        call(t);
    }

    public void call(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed", e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * A subscriber for work whose items nobody reads (errors are logged).
     */
    public static <T> YxSubscriber<T> empty() {
        return new YxSubscriber<T>() {
        };
    }
}
