/*
 * Implements BaseView for presenter tests by turning each screen call into a string in events, so
 * a test can assert what a presenter asked the screen to do and in what order. Subscriptions
 * handed over through addDisposable land in the same disposables that compositeDisposable returns.
 */
package com.allalix.career;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.base.BaseView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** A view for presenter tests: records progress and toasts, holds the subscriptions. */
public class RecordingView implements BaseView {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final List<String> events = new ArrayList<>();

    @Override public void addDisposable(Disposable disposable) { disposables.add(disposable); }
    /**
     * Returns the Robolectric application, so this view only works under a Robolectric runner.
     */
    @Override public Context context() { return RuntimeEnvironment.getApplication(); }
    @Override public CompositeDisposable compositeDisposable() { return disposables; }
    /**
     * Both toast overloads share the "toast:" prefix; the int form records the resource id number,
     * not its text.
     */
    @Override public void toast(String msg) { events.add("toast:" + msg); }
    @Override public void toast(int resId) { events.add("toast:" + resId); }
    /**
     * Every showProgress overload records the same "progress" entry, so a test cannot tell which
     * overload or message was used.
     */
    @Override public void showProgress() { events.add("progress"); }
    @Override public void showProgress(String msg) { events.add("progress"); }
    @Override public void showProgress(String msg, boolean cancelAble) { events.add("progress"); }
    @Override public void showProgress(int resId) { events.add("progress"); }
    @Override public void dismissProgress() { events.add("dismiss"); }
    @Override public Scheduler uiScheduler() { return AndroidSchedulers.mainThread(); }
    @Override public void loadingImage(ImageView img) { }
}
