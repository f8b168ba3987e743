package com.allalix.exam;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.base.BaseView;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;

/**
 * A local server the exam requests go to, with io and main-thread work run in place so a request
 * has answered when the call returns; and a screen that records what it was told.
 */
public final class ExamTestServer {

    public final MockWebServer server = new MockWebServer();

    public void start() throws Exception {
        // With both handlers returning the trampoline scheduler, `subscribeOn(io)` and
        // `observeOn(main)` run on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // The override makes every request go to the local server's root instead of a real host.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // the response cache time comes from the school config, which outlives a test in memory
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());
    }

    public void stop() throws Exception {
        // The override is cleared before shutdown and the Rx hooks are reset last, so the next
        // test gets the default schedulers and base URL.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Answers are served in the order they were queued, as long as the server keeps its default
     * dispatcher. Tests that set their own `Dispatcher` do not use these.
     */
    public void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"m\",\"data\":" + data + "}"));
    }

    /** A screen that keeps every call in order, e.g. "progress true". */
    public static class RecordingView implements BaseView {
        /**
         * Entries look like "toast m", "progress", "progress m" or "dismiss". The two-argument
         * `showProgress` does not record its cancel flag.
         */
        public final List<String> calls = new ArrayList<>();
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Override
        public void addDisposable(Disposable disposable) {
            disposables.add(disposable);
        }

        @Override
        public Context context() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public CompositeDisposable compositeDisposable() {
            return disposables;
        }

        @Override
        public void toast(String msg) {
            calls.add("toast " + msg);
        }

        @Override
        public void toast(int resId) {
            calls.add("toast " + resId);
        }

        @Override
        public void showProgress() {
            calls.add("progress");
        }

        @Override
        public void showProgress(String msg) {
            calls.add("progress " + msg);
        }

        @Override
        public void showProgress(String msg, boolean cancelAble) {
            calls.add("progress " + msg);
        }

        @Override
        public void showProgress(int resId) {
            calls.add("progress " + resId);
        }

        @Override
        public void dismissProgress() {
            calls.add("dismiss");
        }

        @Override
        public Scheduler uiScheduler() {
            // Running UI work on the trampoline scheduler keeps a presenter's callbacks
            // synchronous, in line with the scheduler hooks in `start`.
            return Schedulers.trampoline();
        }

        @Override
        public void loadingImage(ImageView img) {
        }
    }
}
