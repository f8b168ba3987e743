package com.allalix.hfs.base;

import com.allalix.networkmodule.rx.RxManager;

import io.reactivex.disposables.Disposable;

/**
 * Base of the screens' presenters: the requests a presenter starts are kept by its screen's
 * RxManager (view.getRxManager()), so they end with the screen.
 */
public class BasePresenter {

    private final RxManager rxManager;

    public BasePresenter(RxManager rxManager) {
        this.rxManager = rxManager;
    }

    protected void addDisposable(Disposable disposable) {
        rxManager.add(disposable);
    }
}
