/*
 * Checks the study coin screen reached through the bridge's coinDetail, with the
 * RoutedScreenServer answering the balance. The tests read the shown text, the kept float and what
 * the top-up button starts. A refused answer falls back to the kept balance. Top-up without a
 * student id shows a dialog instead of starting anything. Preferences are cleared after each test
 * so ids and balances don't leak between tests.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.user.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mine page's bridge call "coinDetail" opens the study coins: the balance the server answers
 * is shown and kept; a refused answer leaves the kept balance; topping up needs a bound student.
 */
@RunWith(RobolectricTestRunner.class)
public class XuebiActivityTest {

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

    private XuebiActivity openFromTheMinePage() {
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        CommonJsInterface bridge = new CommonJsInterface(page, new android.webkit.WebView(page));
        bridge.coinDetail();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(XuebiActivity.class.getName(), next.getComponent().getClassName());
        // Builds the screen from the started intent and then idles 100 ms so the balance answer is
        // applied before asserting.
        XuebiActivity coins = Robolectric.buildActivity(XuebiActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return coins;
    }

    @Test
    public void theServersBalanceIsShownAndKept() {
        // The balance answer's body is a bare number.
        server.answer("/v2/payments/study-coin", 0, "", "12.5");
        XuebiActivity coins = openFromTheMinePage();

        assertEquals("学币余额：12.5", ((TextView) coins.findViewById(R.id.tv_member_xuebi)).getText().toString());
        // The shown balance is also written to the kept float.
        assertEquals(12.5f, StudentInfoSPCache.getStudyCoinFloat(), 0.001f);
    }

    @Test
    public void topUpOpensTheStudyCoinGoods() {
        // A bound student id lets top-up go on to the recharge screen.
        com.allalix.hfs.preference.CommonSPCache.setStudentId("s1");
        server.answer("/v2/payments/study-coin", 0, "", "1");
        XuebiActivity coins = openFromTheMinePage();
        coins.findViewById(R.id.tv_member_recharge_btn).performClick();
        Intent recharge = shadowOf(app).getNextStartedActivity();
        assertEquals(com.allalix.user.recharge.activity.RechargeActivity.class.getName(), recharge.getComponent().getClassName());

        // the purchase's study-coin page (extra_page 1) is the study-coin top-up
        android.app.Activity page = Robolectric.buildActivity(com.allalix.user.recharge.activity.RechargeActivity.class, recharge).setup().get();
        // The recharge screen only forwards: it starts the top-up screen and finishes itself.
        assertEquals(com.allalix.user.recharge.activity.XueBiRechargeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedAnswerKeepsTheKeptBalanceAndTopUpNeedsABoundStudent() {
        // The kept balance that the refused fetch must leave in place.
        StudentInfoSPCache.setStudyCoinFloat(3f);
        server.answer("/v2/payments/study-coin", 1, "refused", "null");
        XuebiActivity coins = openFromTheMinePage();

        // The kept 3f is shown with one decimal, as 3.0.
        assertEquals("学币余额：3.0", ((TextView) coins.findViewById(R.id.tv_member_xuebi)).getText().toString());

        coins.findViewById(R.id.tv_member_recharge_btn).performClick();
        // No student id is set here, so the tap shows a YxAlertDialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.allalix.ui.dialog.YxAlertDialog);
        assertNull(shadowOf(coins).getNextStartedActivity());
    }
}
