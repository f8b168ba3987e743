/*
 * Drives the order list into the unpaid order's payment screens against a RoutedScreenServer that
 * setUp primes with one unpaid order, o9, and an unpaid third-party status. firstOrderRow builds
 * the list activity, switches the pager, finds the page's fragment by its "tag" argument and lays
 * out the rows, so a row view exists to click. payTheUnpaidOrder uses it to open
 * OrderDetailActivity, and the tests then set the prepay or status answer and tap confirm. Replies
 * that arrive off the main thread are awaited by polling: a short sleep, a looper idle, then a
 * fresh check.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.user.R;
import com.allalix.user.mine.fragment.PayOrderFragment;
import com.allalix.user.recharge.activity.PayFailedActivity;
import com.allalix.user.recharge.activity.PaySuccessfullyActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * My orders: an unpaid order's pay button opens its detail, whose confirm asks the payment's
 * state and prepay parameters; the Alipay stand-in leaves it unpaid, so the failure page shows;
 * a prepay the server reports complete opens the membership's success page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
        // Status 2 puts o9 on the unpaid tab, the page whose fragment has tag 2.
        server.answer("/v2/payments/charge-records", 0, "",
                "[{\"id\":\"o9\",\"status\":2,\"good\":1,\"cashAmount\":98,\"payThrough\":11}]");
        // Status 0 lets confirm go on to the prepay request; anOrderAlreadyPaidSaysSo replaces
        // this answer with 1.
        server.answer("/v2/payments/o9/third-party-pay-status", 0, "", "{\"status\":0}");
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    /**
     * The last list activity built by firstOrderRow, kept so callers can read the intent its row
     * started.
     */
    private MyPayOrderListActivity list;

    /** The first order row of the order list's page (its fragment's status tag). */
    private View firstOrderRow(int page, int tag) {
        list = Robolectric.buildActivity(MyPayOrderListActivity.class).setup().get();
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        PayOrderFragment orders = null;
        // The pager's fragments are matched by their "tag" argument, since the current page index
        // alone does not name the fragment; if several match, the last one found is used.
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PayOrderFragment && fragment.getArguments().getInt("tag") == tag) {
                orders = (PayOrderFragment) fragment;
            }
        }
        RecyclerView rows = orders.getView().findViewById(R.id.orderRV);
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // getChildAt(0) would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(0);
    }

    /** The order list's unpaid tab, its first order's pay button tapped: the detail it opens. */
    private OrderDetailActivity payTheUnpaidOrder() {
        firstOrderRow(1, 2).findViewById(R.id.toPayTv).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
    }

    /** The view is shown, has a height and lies within the window. */
    private static void assertOnScreen(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The bottom edge must fit inside the window: with y 1700 and height 150 in a 1920-high
        // window, 1850 ≤ 1920 passes.
        assertTrue(view.isShown() && view.getHeight() > 0 && at[1] + view.getHeight() <= window.getHeight());
    }

    /** The texts shown in the tree. */
    private static List<String> shownTexts(View view, List<String> texts) {
        // Any shown TextView counts, including subclasses such as buttons; a hidden group is still
        // walked, but its TextViews fail isShown and are skipped.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private Intent nextStarted(OrderDetailActivity detail) throws InterruptedException {
        Intent next = null;
        // Up to 100 rounds of 20 ms, about 2 seconds, before assertNotNull fails.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20); // the Alipay stand-in answers from its own thread
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(detail).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void anUnpaidAlipayOrderEndsOnTheFailurePage() throws InterruptedException {
        // complete false with a payment argument sends the flow to PayFailedActivity, with
        // "failed_from" naming the detail screen.
        server.answer("/v2/payments/o9/third-party-prepay-params", 0, "",
                "{\"complete\":false,\"alipayArg\":\"sign=1\",\"paymentId\":\"o9\"}");
        OrderDetailActivity detail = payTheUnpaidOrder();
        detail.findViewById(R.id.tv_pay_queren).performClick();

        Intent failed = nextStarted(detail);
        assertEquals(PayFailedActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("OrderDetailActivity", failed.getStringExtra("failed_from"));
        Robolectric.buildActivity(PayFailedActivity.class, failed).setup();
    }

    @Test
    public void aCompletePrepayOpensTheMembershipSuccessPage() throws InterruptedException {
        // complete true skips the third-party step and opens the success page; "vip" matches the
        // order's good type 1.
        server.answer("/v2/payments/o9/third-party-prepay-params", 0, "",
                "{\"complete\":true,\"paymentId\":\"o9\"}");
        OrderDetailActivity detail = payTheUnpaidOrder();
        detail.findViewById(R.id.tv_pay_queren).performClick();

        Intent success = nextStarted(detail);
        assertEquals(PaySuccessfullyActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("vip", success.getStringExtra("type"));
    }

    @Test
    public void thePayPageShowsTheOrderAboveItsPayButton() {
        OrderDetailActivity detail = payTheUnpaidOrder();
        shadowOf(Looper.getMainLooper()).idle();
        View window = detail.getWindow().getDecorView();
        TextView pay = detail.findViewById(R.id.tv_pay_queren);

        // The pay button must carry visible text, not just be laid out.
        assertFalse(pay.getText().toString().trim().isEmpty());
        assertOnScreen(window, pay);
        assertOnScreen(window, detail.findViewById(R.id.tv_good_name));
        assertOnScreen(window, detail.findViewById(R.id.tv_price_need_pay));
    }

    @Test
    public void anOrderAlreadyPaidSaysSo() throws InterruptedException {
        // Status 1 replaces setUp's answer; the detail must report the order as paid with a toast
        // instead of asking for prepay parameters.
        server.answer("/v2/payments/o9/third-party-pay-status", 0, "", "{\"status\":1}");
        OrderDetailActivity detail = payTheUnpaidOrder();
        // the status is asked on a background thread and answered on the main one, as in the app
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.newThread());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        detail.findViewById(R.id.tv_pay_queren).performClick();

        String toast = null;
        // The toast is posted only after the background request returns, so it is polled the same
        // way as nextStarted.
        for (int i = 0; i < 100 && toast == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            toast = ShadowToast.getTextOfLatestToast();
        }
        assertEquals("该订单已支付完成", toast);
    }

    @Test
    public void aCompletedOrdersDetailShowsNoCancelNorBareDeductions() {
        // Status 3 is a completed order listed on the 全部 page (tag 1); this answer replaces
        // setUp's for this test.
        server.answer("/v2/payments/charge-records", 0, "",
                "[{\"id\":\"o8\",\"status\":3,\"good\":1,\"cashAmount\":98,\"payThrough\":11,\"time\":1500000000000}]");
        // Tapping the row itself, not its pay button, opens PayOrderDetailActivity.
        firstOrderRow(0, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PayOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        PayOrderDetailActivity order = Robolectric.buildActivity(PayOrderDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = shownTexts(order.getWindow().getDecorView(), new ArrayList<>());
        // cashAmount 98 appears as "98.0", the floating-point form of the amount.
        assertTrue(texts.toString(), texts.contains("98.0"));
        assertFalse(texts.toString(), texts.contains("订单已自动取消"));
        // No shown text may start with the deduction prefix "-￥".
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("-￥")));
    }
}
