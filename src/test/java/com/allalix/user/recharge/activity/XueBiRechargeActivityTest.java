/*
 * Reaches the study-coin top-up through the JS bridge: a WebViewActivity is built,
 * CommonJsInterface.coinPay is called on it, and the Intent it starts is taken from the
 * application and fed to the new screen. The goods-list reply carries both a membership and a
 * study coin, so seeing a single row proves that only studyCoins are listed. Paying that row then
 * waits for the unpaid status and checks the payment request.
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

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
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
 * The JS bridge's coinPay opens the study-coin top-up: the goods list's study coins are listed
 * (not its memberships); paying one leaves the order unpaid (the Alipay stand-in refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class XueBiRechargeActivityTest {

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

    /**
     * Polls in the same way as the other recharge test: at most 100 rounds of a 50 ms sleep plus
     * 50 ms of looper time, returning without failing so the caller's asserts report a timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theStudyCoinGoodsShowAndPayingLeavesTheOrderUnpaid() throws Exception {
        server.answer("/v2/payments/goods-list", 0, "",
                "{\"memberships\":[{\"name\":\"月度会员\",\"no\":\"m1\",\"cost\":30,\"subGoodNo\":[]}],"
                        + "\"studyCoins\":[{\"name\":\"10学币\",\"no\":\"c10\",\"cost\":10}]}");
        // The page only serves as the host activity the bridge is built with.
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        // The call's effect is read from the application's started activities rather than from the
        // page.
        new CommonJsInterface(page, new android.webkit.WebView(page)).coinPay();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(XueBiRechargeActivity.class.getName(), next.getComponent().getClassName());
        XueBiRechargeActivity recharge = Robolectric.buildActivity(XueBiRechargeActivity.class, next).setup().get();
        LinearLayout goods = recharge.findViewById(R.id.ll_goods);
        // Waits for exactly one row, because the membership in the same reply must not be listed.
        waitFor(() -> goods.getChildCount() == 1);

        assertEquals(1, goods.getChildCount());
        assertEquals("10学币", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_good_name)).getText().toString());

        // The order reply has complete set to false, so the status must turn to recharge_unpaid.
        server.answer("/v2/payments/", 0, "", "{\"paymentId\":\"p1\",\"alipayArg\":\"order=p1\",\"complete\":false}");
        goods.getChildAt(0).performClick();
        TextView status = recharge.findViewById(R.id.tv_pay_status);
        String unpaid = recharge.getString(R.string.recharge_unpaid);
        waitFor(() -> unpaid.equals(status.getText().toString()));
        assertEquals(unpaid, status.getText().toString());
        assertTrue(server.asked.contains("/v2/payments/"));
    }
}
