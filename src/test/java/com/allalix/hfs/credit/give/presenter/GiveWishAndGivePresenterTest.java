/*
 * Calls GiveWishAndGivePresenter.sendMail against a local MockWebServer and records every callback
 * it makes in a fake view. RxJava's IO scheduler, Android's main-thread scheduler and the view's
 * uiScheduler are all replaced with trampoline, so each call finishes, callback included, before
 * the next one starts. That is why three queued responses map one-to-one, in order, onto three
 * sends and three events.
 */
package com.allalix.hfs.credit.give.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.credit.give.contract.GiveConstract;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.mails.entity.MailTemplateInfo;
import com.allalix.yxrequest.mails.entity.MemberFreeGifts;
import com.allalix.yxrequest.mails.request.SendMailReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * Give a gift or wish for one: the mail is posted with its template; a gift mail reports its
 * id, a wish only that it went, a refusal shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class GiveWishAndGivePresenterTest {

    /**
     * Serves queued responses in the order they were enqueued and records every request it
     * receives.
     */
    private final MockWebServer server = new MockWebServer();

    /**
     * Implements the whole view contract, but only give success, wish success and string toasts
     * are recorded; every other callback does nothing.
     */
    static class View implements GiveConstract.WishAndGiveView {
        final List<String> events = new ArrayList<>();

        @Override public void onGetMailTemplateInfo(MailTemplateInfo template) { }
        @Override public void onGetMemberFreeGifts(Map<VirtualGoodCode, MemberFreeGifts> map) { }
        @Override public void onGetSoldGoodTickets(Map<VirtualGoodCode, CreditTickets> map) { }
        @Override public void onGiveSuccess(String mailId) { events.add("given:" + mailId); }
        @Override public void onWishSuccess() { events.add("wished"); }
        @Override public Context context() { return RuntimeEnvironment.getApplication(); }
        @Override public void addDisposable(Disposable disposable) { }
        @Override public CompositeDisposable compositeDisposable() { return new CompositeDisposable(); }
        /**
         * Trampoline runs the presenter's UI work on the calling thread, so events are in the list
         * as soon as sendMail returns.
         */
        @Override public Scheduler uiScheduler() { return Schedulers.trampoline(); }
        @Override public void loadingImage(ImageView img) { }
        @Override public void showProgress(int resId) { }
        @Override public void toast(int resId) { }
        @Override public void showProgress() { }
        @Override public void showProgress(String message) { }
        @Override public void showProgress(String message, boolean cancelable) { }
        @Override public void dismissProgress() { }
        @Override public void toast(String message) { events.add("toast:" + message); }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Points every request at the mock server; tearDown sets it back to null so later tests
        // are not left pointing at a server that has been shut down.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // With both schedulers on trampoline, requests and their callbacks run synchronously on
        // the test thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        // Resets the plugin hooks so the trampoline schedulers do not leak into other test
        // classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    /**
     * Builds a mail with only a template type and some content; template 3 is the gift case in
     * this test and 2 is the wish case.
     */
    private static SendMailReq mail(int template) {
        SendMailReq req = new SendMailReq();
        req.setTemplateType(template);
        req.setContent("for you");
        return req;
    }

    @Test
    public void giftReportsItsMailWishOnlyThatItWentRefusalItsMessage() throws Exception {
        // Queued in send order: a gift success that has a mailId, a wish success whose data is
        // empty, and a refusal with code 4002 and a message.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"mailId\":\"m9\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":4002,\"msg\":\"not enough points\",\"data\":null}"));
        View view = new View();
        GiveWishAndGivePresenter presenter = new GiveWishAndGivePresenter(view);

        presenter.sendMail(mail(3));
        presenter.sendMail(mail(2));
        presenter.sendMail(mail(3));

        // The first recorded request is the first gift mail, so this checks its method, path and
        // template.
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST /v2/mails/", sent.getMethod() + " " + sent.getPath());
        assertTrue(sent.getBody().readUtf8().contains("\"templateType\":3"));
        // Traced in order: the gift reports m9 from data.mailId, the wish reports only that it
        // went, and the refusal passes the server's msg to toast(String).
        assertEquals("[given:m9, wished, toast:not enough points]", view.events.toString());
    }
}
