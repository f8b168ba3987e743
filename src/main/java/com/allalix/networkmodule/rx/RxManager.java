package com.allalix.networkmodule.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps a screen's subscriptions so they end together.
 */
public class RxManager {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** Ends every kept subscription; new ones can still be added. */
    public void clear() {
        disposables.clear();
    }
}
