/*
 * Runs GiftCenterPresenter's three calls (loading the out box, claiming a gift and ignoring a
 * wish) against a local MockWebServer, with RxJava and the view's scheduler on trampoline so every
 * call completes synchronously. The fake view turns each gift-list callback into an
 * "index/pages/size" string. The claim and ignore calls return observables that are read with
 * blockingFirst, and the recorded requests confirm which method and path each one used.
 */
package com.allalix.hfs.credit.mail.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.credit.mail.gift.base.GiftCenterContract;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.mails.entity.BoxInfo;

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
 * Gift centre: sent gifts come from the out box with their total, a failed page is
 * reported as -1 with no list; claiming a received gift posts to the mail's gifts and tells
 * whether it worked.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCenterPresenterTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Only the gift-list callback is recorded; every other view method is a no-op.
     */
    static class View implements GiftCenterContract.View {
        final List<String> events = new ArrayList<>();

        @Override public void onGetGiftlist(int index, int pages, List<BoxInfo> giftMails) {
            // A null list is written as "null" so that a failure can be told apart from an empty
            // page, which would be written as 0.
            events.add(index + "/" + pages + "/" + (giftMails == null ? "null" : String.valueOf(giftMails.size())));
        }
        @Override public Context context() { return RuntimeEnvironment.getApplication(); }
        @Override public void addDisposable(Disposable disposable) { }
        @Override public CompositeDisposable compositeDisposable() { return new CompositeDisposable(); }
        @Override public Scheduler uiScheduler() { return Schedulers.trampoline(); }
        @Override public void loadingImage(ImageView img) { }
        @Override public void showProgress(int resId) { }
        @Override public void toast(int resId) { }
        @Override public void showProgress() { }
        @Override public void showProgress(String message) { }
        @Override public void showProgress(String message, boolean cancelable) { }
        @Override public void dismissProgress() { }
        /**
         * Trampoline makes the presenter deliver results on the test thread.
         */
        @Override public void toast(String message) { }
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

    /**
     * Queues one response that has the given code and raw JSON data; msg is always "expired" and
     * none of these assertions read it.
     */
    private void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"expired\",\"data\":" + data + "}"));
    }

    @Test
    public void sentGiftsPagesAndAFailedPage() throws Exception {
        // The first page reports totalCount 3 but carries only two out-box mails.
        reply(0, "{\"totalCount\":3,\"outBox\":[{\"id\":\"m1\"},{\"id\":\"m2\"}]}");
        // The second page fails with code 500 and null data.
        reply(500, "null");
        View view = new View();
        GiftCenterPresenter presenter = new GiftCenterPresenter(view);

        // The responses are consumed in call order, so page 0 gets the success and page 2 gets the
        // failure.
        presenter.loadOutBox(0, 20);
        presenter.loadOutBox(2, 20);

        RecordedRequest first = server.takeRequest();
        assertEquals("/v2/mails/out-box", first.getRequestUrl().encodedPath());
        // Besides the path, the out-box query must carry type 1 and templateType 3.
        assertEquals("1", first.getRequestUrl().queryParameter("type"));
        assertEquals("3", first.getRequestUrl().queryParameter("templateType"));
        // Traced: page 0 gives "0/3/2" (index 0, the totalCount 3, two mails), and the failed page
        // 2 gives "2/-1/null".
        assertEquals("[0/3/2, 2/-1/null]", view.events.toString());
    }

    @Test
    public void claimingAGiftSaysWhetherItWorked() throws Exception {
        reply(0, "null");
        reply(4001, "null");
        GiftCenterPresenter presenter = new GiftCenterPresenter(new View());

        // Code 0 makes the claim emit true; the second claim meets code 4001 and emits false.
        assertTrue(presenter.receiveGift("m7").blockingFirst());
        RecordedRequest claim = server.takeRequest();
        // The claim is a POST to the mail's own gifts path.
        assertEquals("POST /v2/mails/m7/gifts", claim.getMethod() + " " + claim.getPath());
        assertFalse(presenter.receiveGift("m7").blockingFirst());
    }

    @Test
    public void ignoringAWishDeletesTheMailFromTheInBox() throws Exception {
        reply(0, "null");

        // Ignoring a wish emits true on code 0; the request is a DELETE of that mail in the in
        // box.
        assertTrue(new GiftCenterPresenter(new View()).ignoreWish("m8").blockingFirst());
        RecordedRequest delete = server.takeRequest();
        assertEquals("DELETE /v2/mails/in-box/m8", delete.getMethod() + " " + delete.getPath());
    }
}
