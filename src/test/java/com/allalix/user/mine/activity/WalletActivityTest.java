/*
 * Checks the wallet screen reached through the bridge's myWallet. The RoutedScreenServer answers
 * the coupon list, the payment info and the coupon use. The list is measured and laid out by hand
 * so its rows exist as views. A tap on the coupon row is then checked for the use request and the
 * dialog that follows.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mine page's bridge call "myWallet" opens the wallet by its route: the head row shows the
 * server's study coin, the received coupon is listed, and tapping it uses it (the success dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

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

    @Test
    public void theWalletListsTheCouponAndUsingItSucceeds() {
        // One received coupon; together with the head row this makes two list items.
        server.answer("/v2/payments/coupons/receives", 0, "", "[{\"couponId\":\"c1\",\"goodName\":\"会员\",\"goodType\":1,\"discountType\":1,\"discountValue\":10}]");
        // The float coin value that the head row shows.
        server.answer("/v2/user-center/payment-info", 0, "", "{\"studyCoinFloat\":12.5,\"isMember\":false}");
        server.answer("/v2/payments/coupons/uses", 0, "", "{}");
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        new CommonJsInterface(page, new android.webkit.WebView(page)).myWallet();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, next).setup().get();
        // idle() runs the work already queued without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = wallet.findViewById(R.id.lv_content_list);
        // Zero measure specs followed by a 1080 by 1920 layout attach the rows so getChildAt can
        // reach them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the head row, showing the 12.5 from the payment info.
        assertEquals("学币：12.5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_wallet_coin)).getText().toString());
        // Row 1 is the coupon; its name is goodName followed by a fixed suffix.
        assertEquals("会员优惠券", ((TextView) list.getChildAt(1).findViewById(R.id.tv_red_packet_name)).getText().toString());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Matched by prefix because the use request's path can carry more after the base.
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(p -> p.startsWith("/v2/payments/coupons/uses")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
