package com.allalix.hfs.base;

import com.allalix.base.CommonView;

import io.reactivex.disposables.Disposable;

/**
 * What a presenter may ask of its screen: the common view abilities (context, toast, progress,
 * loading image, ui scheduler) and the lifetime of its requests.
 */
public interface BaseView extends CommonView {

    /**
     * The request is disposed when the screen goes away.
     */
    void addDisposable(Disposable disposable);
}
