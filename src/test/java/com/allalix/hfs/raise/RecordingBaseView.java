/*
 * Base for presenter test views. It supplies the application as context, collects disposables in
 * one CompositeDisposable, and tracks the progress dialog with two flags. Every showProgress
 * overload routes to the no-argument one. As a result, progressShown stays true once any show ran,
 * while progressVisible follows show and dismiss.
 */
package com.allalix.hfs.raise;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.base.BaseView;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen for presenter tests: it keeps the requests it is given and notes whether the progress
 * dialog is up.
 */
public abstract class RecordingBaseView implements BaseView {

    /**
     * Returned by compositeDisposable and filled by addDisposable, so a test can inspect or
     * dispose every request it was given.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set by any show and never reset, not even by dismissProgress.
     */
    public boolean progressShown;
    /**
     * True from a show until the next dismissProgress.
     */
    public boolean progressVisible;

    @Override
    public Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public CompositeDisposable compositeDisposable() {
        return disposables;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void toast(String msg) {
    }

    @Override
    public void toast(int resId) {
    }

    @Override
    public void showProgress() {
        progressShown = true;
        progressVisible = true;
    }

    @Override
    public void showProgress(String msg) {
        showProgress();
    }

    @Override
    public void showProgress(String msg, boolean cancelAble) {
        showProgress();
    }

    @Override
    public void showProgress(int resId) {
        showProgress();
    }

    @Override
    public void dismissProgress() {
        progressVisible = false;
    }

    @Override
    public Scheduler uiScheduler() {
        // Results are observed on the main looper, so tests must idle it before they can see them.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public void loadingImage(ImageView img) {
    }
}
