/*
 * All three factories return the same transformer, which subscribes on the io scheduler and
 * delivers on the Android main thread; they differ in name only.
 */
package com.allalix.networkmodule.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 transformers: work on io, results on the main thread.
 */
public final class ObservableTransformers {

    private ObservableTransformers() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // subscribeOn picks where the source runs; observeOn picks where the downstream callbacks
        // run.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<T, T> switchSchedulers() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> transformer() {
        return applySchedulers();
    }
}
