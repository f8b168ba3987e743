/*
 * A JUnit rule that sets up each test's network and scheduling, then undoes all of it afterwards.
 * Before a test it starts a MockWebServer on a free loopback port, points the network layer's base
 * URL at it, and makes io and main-thread Rx work run on the calling thread. Tests queue answers
 * with reply or fail, one per request, taken in order. They also pass a RecordingView, whose event
 * list shows progress, dismiss and toast calls in the order the presenter made them.
 */
package com.allalix.live.gensee.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.base.BaseView;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.YxServerAPI;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A local server for the app's "hfs" client, with io and main-thread work run in place so a
 * presenter's answer has reached its view when the call returns.
 */
public class LiveServerRule extends ExternalResource {

    final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The API singleton is initialized with the Robolectric application as its Context.
        YxServerAPI.getInstance().init(RuntimeEnvironment.getApplication());
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // Trampoline runs each scheduled task on the current thread, so a presenter's request and
        // its view callback both finish before the presenter call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        // Resetting the plugins and clearing the override keeps the synchronous schedulers and the
        // local URL from reaching tests that do not use this rule.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        // A shutdown failure is swallowed so it cannot mask the test's own result.
        try {
            server.shutdown();
        } catch (Exception ignored) {
            // closing
        }
    }

    /**
     * Enqueues an HTTP 200 envelope whose msg is "m" followed by the code; for example,
     * reply(40001, "null") yields msg "m40001" and null data.
     */
    void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"m" + code + "\",\"data\":" + data + "}"));
    }

    /**
     * Queues a bare status with an empty body, so no envelope or message reaches the presenter.
     */
    void fail(int httpCode) {
        server.enqueue(new MockResponse().setResponseCode(httpCode));
    }

    /** Records what a presenter asks of its screen, in order. */
    static class RecordingView implements BaseView {
        /**
         * Shared by all callbacks, including those subclasses add with their own event names.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public Context context() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void addDisposable(Disposable disposable) {
        }

        @Override
        public CompositeDisposable compositeDisposable() {
            // Returns a fresh composite on each call, so nothing added to it is kept across calls.
            return new CompositeDisposable();
        }

        @Override
        public Scheduler uiScheduler() {
            return Schedulers.trampoline();
        }

        @Override
        public void loadingImage(ImageView img) {
        }

        /**
         * Every showProgress overload logs the same event, and every toast logs its argument, the
         * resource id or the text, after "toast:".
         */
        @Override
        public void showProgress(int resId) {
            events.add("progress");
        }

        @Override
        public void toast(int resId) {
            events.add("toast:" + resId);
        }

        @Override
        public void showProgress() {
            events.add("progress");
        }

        @Override
        public void showProgress(String message) {
            events.add("progress");
        }

        @Override
        public void showProgress(String message, boolean cancelable) {
            events.add("progress");
        }

        @Override
        public void dismissProgress() {
            events.add("dismiss");
        }

        @Override
        public void toast(String message) {
            events.add("toast:" + message);
        }
    }
}
