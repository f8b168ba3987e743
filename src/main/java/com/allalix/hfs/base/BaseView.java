package com.allalix.hfs.base;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * What a presenter may ask of its screen: the context, the lifetime of its requests, the progress
 * dialog and short messages.
 */
public interface BaseView {

    Context context();

    /**
     * The request is disposed when the screen goes away.
     */
    void addDisposable(Disposable disposable);

    void showProgress();

    void showProgress(String message);

    void showProgress(String message, boolean cancelable);

    void dismissProgress();

    void toast(String message);
}
