/*
 * Drives ColumnTabsPresenter and ColumnSubscribePresenter against a loopback mock server and
 * records what they tell the screen. The nested View fakes the screen: it logs tab results,
 * subscribe changes and every progress show or dismiss into one list, so each test compares the
 * exact order of calls as a string. Trampoline schedulers, set through the Rx plugins and returned
 * by uiScheduler, make the request, its answer and the callbacks finish inside the presenter call.
 * reply queues one answer per request, used in order.
 */
package com.allalix.hfs.column.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.base.BaseView;
import com.allalix.network.YxNetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Feed columns: the column categories become tabs, and a column is subscribed or
 * unsubscribed on the server before the screen is told.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnPresentersTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Implements both contracts so one fake serves both presenters; inside this file the name View
     * refers to this class, not android.view.View.
     */
    static class View implements BaseView, ColumnContract.ColumnTabsView, ColumnContract.ColumnSubscribeView {
        /**
         * Each test makes a fresh View, so a list only holds the calls of one presenter run.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onGetColumnTabs(List<String> names, List<String> ids) {
            // Names and ids are appended side by side, for example "tabs[Study, Life][c1, c2]", so
            // any mismatch in order between the two lists shows in the string.
            events.add("tabs" + names + ids);
        }

        @Override
        public void onChangeSubscribeStatus(boolean subscribe) {
            events.add("subscribed:" + subscribe);
        }

        @Override
        public Context context() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void addDisposable(Disposable disposable) {
        }

        @Override
        public CompositeDisposable compositeDisposable() {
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
         * All four showProgress overloads log the same "progress", so the assertions do not depend
         * on which overload a presenter calls.
         */
        @Override
        public void showProgress(int resId) {
            events.add("progress");
        }

        @Override
        public void toast(int resId) {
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
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    private void reply(int code, String data) {
        // msg is always "m"; data is inserted as raw text, so callers pass JSON such as an array
        // or "null".
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"m\",\"data\":" + data + "}"));
    }

    @Test
    public void categoriesBecomeTabsWithNamesAndIdsSideBySide() throws Exception {
        reply(0, "[{\"id\":\"c1\",\"name\":\"Study\"},{\"id\":\"c2\",\"name\":\"Life\"}]");
        View view = new View();

        new ColumnTabsPresenter(view).loadColumnTabs();

        assertEquals("/v2/feed/columns/category-list", server.takeRequest().getPath());
        // Progress must be shown before the tabs arrive and dismissed after them.
        assertEquals("[progress, tabs[Study, Life][c1, c2], dismiss]", view.events.toString());
    }

    @Test
    public void subscribingIsSentAsStatusAndARefusalIsNotReported() throws Exception {
        reply(0, "null");
        View view = new View();
        new ColumnSubscribePresenter(view).changeSubscribeStatus("col9", true);
        RecordedRequest request = server.takeRequest();
        assertEquals("PUT", request.getMethod());
        assertEquals("/v2/mapi/feed/columns/col9/subscribe-status", request.getPath());
        // Subscribing (true) is sent as status 1 in the PUT body; unsubscribing (false), below, is
        // sent as status 2.
        assertTrue(request.getBody().readUtf8().contains("\"status\":1"));
        assertEquals("[progress, subscribed:true, dismiss]", view.events.toString());

        reply(0, "null");
        View off = new View();
        new ColumnSubscribePresenter(off).changeSubscribeStatus("col9", false);
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"status\":2"));
        assertEquals("[progress, subscribed:false, dismiss]", off.events.toString());

        // Code 3001 is a refusal: the screen must not hear subscribed:true, but the progress must
        // still be dismissed.
        reply(3001, "null");
        View refused = new View();
        new ColumnSubscribePresenter(refused).changeSubscribeStatus("col9", true);
        // The event list is the failure message, so a wrong run shows what was logged.
        assertFalse(refused.events.toString(), refused.events.contains("subscribed:true"));
        assertTrue(refused.events.contains("dismiss"));
    }
}
