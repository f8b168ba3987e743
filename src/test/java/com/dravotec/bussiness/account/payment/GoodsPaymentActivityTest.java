/*
 * Opens GoodsPaymentActivity through ARouter with a period-change good, builds the recorded intent
 * into an activity, presses the pay button and runs the main looper. It then checks the toast, the
 * requests sent and whether the page finished. In each test FudaoScreenServer supplies the answer
 * for the upgrade6040-payments path and keeps every request in asked; setUp marks the user as
 * logged in.
 */
package com.dravotec.bussiness.account.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.tuition.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying a period change's difference ("/fd_tuition/goodsPaymentActivity", as the fudao page's
 * pay bridge opens it): the order is made on the server; the pay app's refusal leaves the page
 * unpaid and says so, and only an order the server answers complete ends the page as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsPaymentActivityTest {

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

    private Activity openAndPay() {
        GoodsInfo info = new GoodsInfo("课时变更补差价", "12课时", 1001, null, null, 6000, null, null, 1, null, "",
                null, null, null);
        // The good is marked as coming from the upgraded flow with an amount of 12, and the tests
        // answer only the upgrade6040-payments path.
        info.setUpgraded6040Amount(12);
        info.setFrom(GoodsInfo.GoodsFrom.FROM_UPGRADED_6040);
        ARouter.getInstance().build("/fd_tuition/goodsPaymentActivity")
                .withString("from", "webview_upgraded")
                .withSerializable("keyPeriodPackage", info)
                .navigation(RuntimeEnvironment.getApplication());
        // Navigating from the application context records the started intent on the application's
        // shadow instead of launching it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsPaymentActivity.class.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(GoodsPaymentActivity.class, started).setup().get();
        activity.findViewById(R.id.payBtn).performClick();
        // Lets the payment request's result, posted to the main looper, reach the page before the
        // test reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void thePayAppsRefusalLeavesTheGoodUnpaid() {
        // An incomplete order that carries pay-app parameters; no pay app is installed under
        // Robolectric, so the page's toast reports that it is missing.
        server.answer("upgrade6040-payments", "{\"code\":0,\"msg\":\"\",\"data\":{\"complete\":false,"
                + "\"paymentId\":\"p1\",\"params\":{\"appid\":\"wx\",\"prepayid\":\"pp1\"}}}");
        Activity activity = openAndPay();

        assertEquals("支付失败：未安装微信", ShadowToast.getTextOfLatestToast());
        // The recorded request must name the payment path and carry payThrough 3 in its body.
        assertTrue(server.asked.stream().anyMatch(a -> a.contains("upgrade6040-payments") && a.contains("\"payThrough\":3")));
        // After the refusal the page stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anOrderTheServerAnswersCompleteEndsThePageAsPaid() {
        server.answer("upgrade6040-payments", "{\"code\":0,\"msg\":\"\",\"data\":{\"complete\":true,\"paymentId\":\"p2\"}}");
        Activity activity = openAndPay();

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // RESULT_OK is the result the caller receives from a paid page.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
