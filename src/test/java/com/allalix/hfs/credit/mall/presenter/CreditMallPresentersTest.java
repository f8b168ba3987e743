/*
 * Checks the credit-mall presenters against a local mock HTTP server. Three replies are queued,
 * and the server hands them out in that order: the home presenter takes the first and the two
 * detail presenters take the rest. The recording view turns every callback into a string, so the
 * whole sequence is checked with one comparison. Setup points the network manager at the server
 * and swaps Rx's IO and main-thread schedulers for trampoline, so each request finishes inside the
 * call that started it. Teardown undoes both changes, so later tests see the real schedulers and
 * no base URL override.
 */
package com.allalix.hfs.credit.mall.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.creditmall.entity.SoldGoodDetail;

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

/**
 * Credit mall: the header's balances come from the currency info, a good's detail from its
 * id; a refused detail shows the server's message instead.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditMallPresentersTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Records callbacks in the order they arrive. All four showProgress overloads log the same
     * "progress", so the expected list does not depend on which overload a presenter calls. The
     * int toast and loadingImage are ignored.
     */
    static class View implements CreditMallContract.CreditMallHomeView, CreditMallContract.GoodDetailView {
        final List<String> events = new ArrayList<>();

        @Override public void onGetCurrencyInfo(int points, float coins, int studyPoints) {
            events.add("balances:" + points + "/" + coins + "/" + studyPoints);
        }
        @Override public void onGetGoodDetail(SoldGoodDetail detail) { events.add("good:" + detail.getName()); }
        @Override public Context context() { return RuntimeEnvironment.getApplication(); }
        @Override public void addDisposable(Disposable disposable) { }
        @Override public CompositeDisposable compositeDisposable() { return new CompositeDisposable(); }
        /**
         * Trampoline runs results on the calling thread, so the callbacks have fired before
         * loadHome or loadGoodDetail returns.
         */
        @Override public Scheduler uiScheduler() { return Schedulers.trampoline(); }
        @Override public void loadingImage(ImageView img) { }
        @Override public void showProgress(int resId) { events.add("progress"); }
        @Override public void toast(int resId) { }
        @Override public void showProgress() { events.add("progress"); }
        @Override public void showProgress(String message) { events.add("progress"); }
        @Override public void showProgress(String message, boolean cancelable) { events.add("progress"); }
        @Override public void dismissProgress() { events.add("dismiss"); }
        @Override public void toast(String message) { events.add("toast:" + message); }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on loopback, and server.url then reports the
        // port it picked.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Every request built after this goes to the mock server; tearDown sets the override back
        // to null.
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

    /**
     * Every reply carries the same msg, "sold out". The expected events show it as a toast only
     * after the non-zero code; the code-0 replies show no message.
     */
    private void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"sold out\",\"data\":" + data + "}"));
    }

    @Test
    public void headerBalancesAndGoodDetail() throws Exception {
        reply(0, "{\"point\":120,\"studyCoinFloat\":2.5,\"studyPoints\":7}");
        reply(0, "{\"name\":\"notebook\"}");
        // Code 3 with null data is the refused detail, which gives progress, toast:sold out and
        // dismiss, with no good event.
        reply(3, "null");
        View view = new View();

        new CreditMallHomePresenter(view).loadHome();
        new GoodDetailPresenter(view).loadGoodDetail("g1");
        new GoodDetailPresenter(view).loadGoodDetail("g2");

        // The home load adds no progress or dismiss events, unlike the detail loads: the expected
        // list starts directly with the balances.
        assertEquals("/v2/point-mall/currency-info", server.takeRequest().getPath());
        assertEquals("/v2/point-mall/sold-good/g1/detail", server.takeRequest().getPath());
        // Worked example: point 120, studyCoinFloat 2.5 and studyPoints 7 reach onGetCurrencyInfo
        // as 120, 2.5f and 7, which the view logs as "balances:120/2.5/7".
        assertEquals("[balances:120/2.5/7, progress, good:notebook, dismiss, progress, toast:sold out, dismiss]",
                view.events.toString());
    }
}
