/*
 * Opens the recharge screen the way the JS bridge's memberPay does, through its route with
 * extra_page set to 0, and drives it against the local server's goods-list and payment replies.
 * The goods list loads off the main thread, so waitFor alternates real sleeps with looper idling
 * until the expected rows or status text appear. The payment test taps a row, waits for the unpaid
 * status, and checks that the payments path was requested.
 */
package com.allalix.user.recharge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.user.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The JS bridge's memberPay opens /user/activity/RechargeActivity with extra_page 0: the server's
 * memberships are listed; tapping one makes the order, the Alipay stand-in refuses and the screen
 * says the order is unpaid. With no memberships the screen says there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    private RechargeActivity openAsMemberPay() {
        // withInt puts extra_page into the postcard's extras, and putExtras copies them into the
        // Intent, so the screen sees 0.
        Postcard postcard = ARouter.getInstance().build("/user/activity/RechargeActivity").withInt("extra_page", 0);
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(app, postcard.getDestination()).putExtras(postcard.getExtras());
        return Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
    }

    /**
     * Polls at most 100 times, and each round sleeps 50 ms of real time for background work and
     * then runs 50 ms of main-looper time, about 5 s in all. It returns quietly on timeout, so
     * each caller asserts the same condition afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theServersMembershipsShowAndPayingLeavesTheOrderUnpaid() throws Exception {
        // Two memberships cost 30 and 198; the second row should show 198 formatted with two
        // decimals as ¥198.00.
        server.answer("/v2/payments/goods-list", 0, "",
                "{\"memberships\":[{\"name\":\"月度会员\",\"no\":\"m1\",\"cost\":30,\"subGoodNo\":[]},"
                        + "{\"name\":\"年度会员\",\"no\":\"m12\",\"cost\":198,\"subGoodNo\":[]}]}");
        RechargeActivity recharge = openAsMemberPay();
        LinearLayout goods = recharge.findViewById(R.id.ll_goods);
        waitFor(() -> goods.getChildCount() == 2);

        assertEquals(2, goods.getChildCount());
        assertEquals("年度会员", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_good_name)).getText().toString());
        assertEquals("¥198.00", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_good_cost)).getText().toString());

        // Registered only after the list has loaded. The order reply has complete set to false,
        // which the screen must report as unpaid.
        server.answer("/v2/payments/", 0, "", "{\"paymentId\":\"p1\",\"alipayArg\":\"order=p1\",\"complete\":false}");
        goods.getChildAt(1).performClick();
        TextView status = recharge.findViewById(R.id.tv_pay_status);
        String unpaid = recharge.getString(R.string.recharge_unpaid);
        waitFor(() -> unpaid.equals(status.getText().toString()));

        assertEquals(unpaid, status.getText().toString());
        // contains is an exact match on the recorded path, not a prefix check.
        assertTrue(server.asked.contains("/v2/payments/"));
    }

    @Test
    public void noMembershipsSaysSo() throws Exception {
        // An empty memberships array must give the no-goods status and leave ll_goods with no
        // rows.
        server.answer("/v2/payments/goods-list", 0, "", "{\"memberships\":[]}");
        RechargeActivity recharge = openAsMemberPay();
        TextView status = recharge.findViewById(R.id.tv_pay_status);
        String none = recharge.getString(R.string.recharge_no_goods);
        waitFor(() -> none.equals(status.getText().toString()));

        assertEquals(none, status.getText().toString());
        assertEquals(0, ((LinearLayout) recharge.findViewById(R.id.ll_goods)).getChildCount());
    }
}
