/*
 * Builds scheduler transformers for RxJava 2 streams. One Transformer implements the transformer
 * interface of each stream type, so compose() accepts it on any of them, and each apply does the
 * same two steps: it subscribes upstream on one scheduler and delivers downstream on another. Most
 * public factories return a new io-to-main transformer under different names. ioTransformer keeps
 * both sides on io, and mainThread exposes the Android main scheduler.
 */
package com.allalix.networkmodule.rx;

import org.reactivestreams.Publisher;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers that put the work of a stream on one scheduler and its results on another.
 * The one object serves Flowable, Observable, Single, Maybe and Completable.
 */
public final class YxSchedulers {

    private YxSchedulers() {
    }

    /**
     * Holds only the two schedulers, so one instance can be reused across streams.
     */
    public static final class Transformer<T> implements FlowableTransformer<T, T>,
            ObservableTransformer<T, T>, SingleTransformer<T, T>, MaybeTransformer<T, T>,
            CompletableTransformer {
        private final Scheduler subscribeOn;
        private final Scheduler observeOn;

        Transformer(Scheduler subscribeOn, Scheduler observeOn) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            // subscribeOn moves the subscription, and with it the source's work, onto the first
            // scheduler; observeOn then moves each signal onto the second, so operators added
            // after compose run there.
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
        }
    }

    /**
     * Returns a fresh instance on each call; the schedulers themselves are shared instances from
     * RxJava and RxAndroid.
     */
    private static <T> Transformer<T> ioMain() {
        return new Transformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /** Work on io, results on the main thread. */
    public static <T> Transformer<T> applySchedulers() {
        // The factories from here through flowableIoToMain are aliases of ioMain and behave the
        // same.
        return ioMain();
    }

    public static <T> Transformer<T> ioToMain() {
        return ioMain();
    }

    public static <T> Transformer<T> switchSchedulers() {
        return ioMain();
    }

    public static <T> Transformer<T> defaultSchedulers() {
        return ioMain();
    }

    public static <T> Transformer<T> httpTransformer() {
        return ioMain();
    }

    public static <T> Transformer<T> schedulerTransformer() {
        return ioMain();
    }

    public static <T> Transformer<T> flowableIoToMain() {
        return ioMain();
    }

    /** Work and results both on io (work that touches no view). */
    public static <T> Transformer<T> ioTransformer() {
        // Results stay on an io thread, so subscribers here must not touch views.
        return new Transformer<>(Schedulers.io(), Schedulers.io());
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
