package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.user.R;
import com.allalix.user.mine.fragment.PayOrderFragment;
import com.allalix.user.recharge.activity.PayFailedActivity;
import com.allalix.user.recharge.activity.PaySuccessfullyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        server.answer("/v2/payments/charge-records", 0, "",
                "[{\"id\":\"o9\",\"status\":2,\"good\":1,\"cashAmount\":98,\"payThrough\":11}]");
        server.answer("/v2/payments/o9/third-party-pay-status", 0, "", "{\"status\":0}");
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    /** The order list's unpaid tab, its first order's pay button tapped: the detail it opens. */
    private OrderDetailActivity payTheUnpaidOrder() {
        MyPayOrderListActivity list = Robolectric.buildActivity(MyPayOrderListActivity.class).setup().get();
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        PayOrderFragment unpaid = null;
        for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PayOrderFragment && fragment.getArguments().getInt("tag") == 2) {
                unpaid = (PayOrderFragment) fragment;
            }
        }
        RecyclerView orders = unpaid.getView().findViewById(R.id.orderRV);
        orders.measure(0, 0);
        orders.layout(0, 0, 1080, 1920);
        orders.getChildAt(0).findViewById(R.id.toPayTv).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
    }

    private Intent nextStarted(OrderDetailActivity detail) throws InterruptedException {
        Intent next = null;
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
        server.answer("/v2/payments/o9/third-party-prepay-params", 0, "",
                "{\"complete\":true,\"paymentId\":\"o9\"}");
        OrderDetailActivity detail = payTheUnpaidOrder();
        detail.findViewById(R.id.tv_pay_queren).performClick();

        Intent success = nextStarted(detail);
        assertEquals(PaySuccessfullyActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("vip", success.getStringExtra("type"));
    }
}
