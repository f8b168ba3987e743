package com.allalix.hfs.base;

import com.allalix.base.CommonView;
import com.allalix.networkmodule.rx.RxManager;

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

    /**
     * The keeper presenters hand their requests to (hfs.base.BasePresenter): what it is given goes
     * to this screen's disposables (addDisposable) and ends with the screen.
     */
    default RxManager getRxManager() {
        return new RxManager() {
            @Override
            public void add(Disposable disposable) {
                if (disposable != null) {
                    addDisposable(disposable);
                }
            }
        };
    }
}
