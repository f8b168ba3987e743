/*
 * Exercises the payment presenters against a MockWebServer. One View double implements every
 * contract view and appends each callback as a short string to a shared events list. setUp swaps
 * the io and main-thread schedulers for trampoline so requests and callbacks run inline, which
 * lets most tests assert right after calling. The last test resets those hooks to use real threads
 * and polls with waitFor. Replies are queued in the order the presenters request them, and
 * takeRequest reads the paths back in that same order.
 */
package com.allalix.hfs.mine.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.allalix.hfs.membercenter.enums.Good;
import com.allalix.hfs.mine.contract.PaymentContract;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.creditmall.entity.CreditTickets;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.payments.entity.CoinRecords;
import com.allalix.yxrequest.payments.entity.Coupons;
import com.allalix.yxrequest.payments.entity.LiveCardRecords;
import com.allalix.yxrequest.payments.entity.MemberCodeVerification;
import com.allalix.yxrequest.payments.entity.PaymentsResult;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.payments.request.VoSendPayReq;
import com.allalix.yxrequest.userCenter.entity.RePaymentInfo;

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
 * The wallet presenters against a local server: coin and live card records, balances and cards,
 * red packets and coupon codes, and the recharge screen's coupons and orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPresentersTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * A single double for all eight view contracts. Results and the progress and dismiss calls
     * land in one list, so their order relative to each other can be asserted.
     */
    static class View implements PaymentContract.CoinRecordsView, PaymentContract.XuebiView,
            PaymentContract.FunctionView, PaymentContract.GetPaymentInfoView, PaymentContract.LiveCardRecordView,
            PaymentContract.MyRedPacketView, PaymentContract.VouchersView, PaymentContract.ReChargeSubView {
        /**
         * Shared by every presenter in a test, so the list shows callbacks in arrival order across
         * presenters.
         */
        final List<String> events = new ArrayList<>();

        /**
         * Records the size or null; the refused second reply in the first test shows up as
         * coins:null.
         */
        @Override public void onGetCoinRecords(List<CoinRecords> list) { events.add("coins:" + (list == null ? null : list.size())); }
        @Override public void onGetStudyCoin(YxHttpResult<Float> result) { events.add("coin:" + result.getData()); }
        @Override public void showFunctionCard(Map<VirtualGoodCode, CreditTickets> map) {
            // Looks up only the exam PK card. The balances test expects the card its reply keys
            // under 2003 to be found under this enum value.
            events.add("card:" + map.get(VirtualGoodCode.FUNCTION_EXAM_PK).getName());
        }
        @Override public void onGetPaymentInfo(RePaymentInfo info) { events.add("member:" + info.isIsMember()); }
        @Override public void onGetLiveCardRecords(List<LiveCardRecords> list) { events.add("live:" + list.get(0).getCourseName()); }
        @Override public void onGetMyReceivesCoupons(List<Coupons> list) { events.add("coupons:" + list.size()); }
        @Override public void onPostMemberCodeVerification(MemberCodeVerification v) { events.add("verified"); }
        @Override public void onUseCoupons(UseCoupon useCoupon) { events.add("used"); }
        @Override public void onPayment(YxHttpResult<PaymentsResult> result) {
            // Notes which looper ran the callback, so the recharge test can tell the result
            // arrived on the main thread.
            events.add("paid:" + result.getData().getPaymentId() + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
        }
        @Override public Context context() { return RuntimeEnvironment.getApplication(); }
        @Override public void addDisposable(Disposable disposable) { }
        /**
         * Each call returns a fresh CompositeDisposable and addDisposable keeps nothing, so
         * nothing a presenter subscribes is ever disposed here.
         */
        @Override public CompositeDisposable compositeDisposable() { return new CompositeDisposable(); }
        /**
         * Trampoline runs UI-scheduled work on the calling thread.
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

    private final View view = new View();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // Both hooks hand back trampoline, so io-scheduled and main-thread work runs inline on the
        // test thread and events are complete when the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        // Reset so the next test starts with the real schedulers unless its setUp replaces them
        // again.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    private void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"refused\",\"data\":" + data + "}"));
    }

    @Test
    public void coinRecordsLoadAndARefusalGivesNoList() throws Exception {
        // The first call gets two empty records; the second gets the refusal with code 3.
        reply(0, "[{},{}]");
        reply(3, "null");
        CoinRecordsPresenter presenter = new CoinRecordsPresenter(view);

        presenter.getCoinRecords();
        presenter.getCoinRecords();

        assertEquals("/v2/payments/study-coin-records?sort=-1", server.takeRequest().getPath());
        // Size 2 then null: the refused call hands the view null rather than an empty list.
        assertEquals("[coins:2, coins:null]", view.events.toString());
    }

    @Test
    public void balancesCardsAndLiveCardRecords() throws Exception {
        // Four replies for four presenters called in the same order: a bare number for the
        // balance, a map of cards keyed by code, the payment info and a one-record list.
        reply(0, "12.5");
        reply(0, "{\"2003\":{\"name\":\"pk card\"}}");
        reply(0, "{\"isMember\":true}");
        reply(0, "[{\"courseName\":\"algebra\"}]");

        // Each presenter completes inline before the next starts, so each reply pairs with the
        // presenter called at the same position.
        new XuebiPresenter(view).getStudyCoin();
        new FunctionPresenter(view).getFunctionCards();
        new GetPaymentInfoPresenter(view).getPaymentInfo();
        // The card id becomes a path segment of the consuming-records URL.
        new LiveCardRecordPresenter(view).getLiveCardRecords("card7");

        assertEquals("/v2/payments/study-coin?isCoinFloat=1", server.takeRequest().getPath());
        assertEquals("/v2/point-mall/sold-good/tickets", server.takeRequest().getPath());
        assertEquals("/v2/user-center/payment-info", server.takeRequest().getPath());
        assertEquals("/v2/payments/live-course-debit-cards/card7/consuming-records", server.takeRequest().getPath());
        assertEquals("[coin:12.5, card:pk card, member:true, live:algebra]", view.events.toString());
    }

    @Test
    public void redPacketsAndCodes() throws Exception {
        // Three replies: the coupon list, a refused verification with code 3, and an empty object
        // for the coupon use.
        reply(0, "[{\"couponId\":\"c1\"}]");
        reply(3, "null");
        reply(0, "{}");
        MyRedPacketPresenter presenter = new MyRedPacketPresenter(view);

        presenter.getMyCoupons();
        // The expected events hold no verified and no toast entry, so the code 3 answer does not
        // reach onPostMemberCodeVerification or toast(String).
        presenter.verifyMemberCode("M-1");
        new VouchersPresenter(view).useCoupon("c1");

        assertEquals("/v2/payments/coupons/receives?deviceType=1", server.takeRequest().getPath());
        RecordedRequest verify = server.takeRequest();
        assertEquals("/v2/payments/member-code-verification", verify.getPath());
        // The member code travels in the request body under memberCode.
        assertTrue(verify.getBody().readUtf8().contains("\"memberCode\":\"M-1\""));
        RecordedRequest use = server.takeRequest();
        assertEquals("/v2/payments/coupons/uses", use.getPath());
        assertTrue(use.getBody().readUtf8().contains("\"couponId\":\"c1\""));
        assertEquals("[progress, coupons:1, dismiss, used]", view.events.toString());
    }

    @Test
    public void rechargeCouponsAndOrderAnswerOnTheMainThread() throws Exception {
        // Drops the trampoline hooks for this test only. Requests then run on real io threads and
        // results are observed through the main looper.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        reply(0, "[{\"couponId\":\"c1\"},{\"couponId\":\"c2\"}]");
        reply(0, "{\"paymentId\":\"p1\",\"complete\":true}");
        ReChargeSubPresenter presenter = new ReChargeSubPresenter(view);

        presenter.payByGood(Good.MEMBERSHIP);
        // Waits for the coupons event before ordering, so the two requests reach the server in the
        // order their replies were queued.
        waitFor(1);
        VoSendPayReq req = new VoSendPayReq();
        req.setGoodNo("g1");
        presenter.payOrder(req);
        waitFor(2);

        // MEMBERSHIP adds goodType=1 and useStatus=0 to the coupon query that the other test sends
        // with only deviceType.
        assertEquals("/v2/payments/coupons/receives?deviceType=1&goodType=1&useStatus=0", server.takeRequest().getPath());
        // Only the first 18 characters of the request line are compared: the POST method and the
        // payments path prefix.
        assertEquals("POST /v2/payments/", server.takeRequest().getRequestLine().substring(0, 18));
        // The @main suffix shows the payment result was delivered on the main looper, even with
        // real schedulers.
        assertEquals("[coupons:2, paid:p1@main]", view.events.toString());
    }

    /**
     * Polls up to 500 rounds of 10 ms, about five seconds, until the list has the given number of
     * events. Each round idles the main looper so callbacks posted there run. On timeout it
     * returns quietly and leaves the failure to the assertions that follow.
     */
    private void waitFor(int events) throws InterruptedException {
        for (int i = 0; i < 500 && view.events.size() < events; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
