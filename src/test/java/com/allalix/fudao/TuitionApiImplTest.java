/*
 * Starts the tuition charge through the TuitionApi that ARouter provides, then drives the
 * PaymentActivity it launches and reads FudaoScreenServer's request log to see whether an order
 * was posted. openCharge checks the launch and the 5000-yuan price before a test clicks pay. The
 * goods answer then decides the path: no fee good stops before any order, and a fee good leads to
 * a payments request whose answer reports the payment as not complete; in both cases the page
 * stays open.
 */
package com.allalix.fudao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.base.YxBaseActivity;
import com.allalix.fudao.api.tuition.TuitionApi;
import com.allalix.fudao.tuition.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.dravotec.bussiness.account.payment.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The tuition charge the /fd_tuition/default provider starts (5000 yuan): with no fee good on sale
 * nothing is ordered; an order the pay app can't take stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class TuitionApiImplTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Sets this test's device id, starts the charge from a fresh host and builds the intent it
     * started into a real PaymentActivity, so its pay button and price view exist.
     */
    private Activity openCharge(String deviceId) {
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId(deviceId);
        YxBaseActivity host = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        ARouter.getInstance().navigation(TuitionApi.class).startPaymentActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        // The provider must start PaymentActivity, not the goods payment that the plan fragment
        // opens.
        assertEquals(PaymentActivity.class.getName(), started.getComponent().getClassName());
        Activity charge = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        // The price is shown with the yuan sign and two decimals.
        assertEquals("￥5000.00", ((TextView) charge.findViewById(R.id.priceTv)).getText().toString());
        return charge;
    }

    @Test
    public void withoutAFeeGoodNothingIsOrdered() {
        // A success with an empty fee list, so there is nothing to buy.
        server.answer("payments/goods", "{\"code\":0,\"msg\":\"\",\"data\":{\"fee\":[]}}");
        Activity charge = openCharge("acct2-charge-nofee");
        charge.findViewById(R.id.payBtn).performClick();
        // Idling runs the main-thread work the click posted before the toast and the log are read.
        ShadowLooper.idleMainLooper();

        assertEquals("暂无可充值的商品", ShadowToast.getTextOfLatestToast());
        // No logged request starts with the order path, so the empty fee list stopped the flow
        // before ordering.
        assertFalse(server.asked.toString(), server.asked.stream().anyMatch(a -> a.startsWith("/v1/payments/payments")));
        assertFalse(charge.isFinishing());
    }

    @Test
    public void anOrderThePayAppCannotTakeStaysUnpaid() {
        // One fee good at price 100, counted as 1 yuan by the comment below, and an order answer
        // with complete false.
        server.answer("payments/goods", "{\"code\":0,\"msg\":\"\",\"data\":{\"fee\":[{\"no\":3,\"name\":\"学费\",\"quantity\":1,\"price\":100}]}}");
        server.answer("payments/payments", "{\"code\":0,\"msg\":\"\",\"data\":{\"complete\":false,\"paymentId\":\"pay-1\",\"params\":{}}}");
        Activity charge = openCharge("acct2-charge-unpaid");
        charge.findViewById(R.id.payBtn).performClick();
        ShadowLooper.idleMainLooper();

        // 5000 yuan at 1 yuan a fee good: 5000 of them, paid by WeChat (payThrough 3)
        String order = server.asked.stream().filter(a -> a.startsWith("/v1/payments/payments")).findFirst().orElse("");
        // Both parts are checked as substrings of the logged line, which holds the path and the
        // body together.
        assertTrue(server.asked.toString(), order.contains("5000") && order.contains("\"payThrough\":3"));
        // A payment that isn't complete ends in the failure toast while the page stays open.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(charge.isFinishing());
    }
}
