/*
 * Starts CMBCWebViewActivity from WebViewLauncher's CMB intent against a local FudaoScreenServer
 * and drives it through the "androidTest" bridge and the web view's client. One test reports a
 * payment result and checks the toast, the finishing activity and that no further screen starts.
 * The other checks which links leave the page for a browser and which load in place.
 */
package com.allalix.fudao.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.api.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The bank's (CMB) payment page (WebViewLauncher's CMB intent): the bank page is loaded with the
 * fudao bridge, and a payment the bank reports failed is told and closes the page, with no
 * contract confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CMBCWebViewActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aFailedBankPaymentIsToldAndClosesThePage() {
        Intent intent = WebViewLauncher.INSTANCE.createCmbcIntent(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1/cmbc.html", "招商银行支付", "", "home_page", "p1");
        ActivityController<CMBCWebViewActivity> controller =
                Robolectric.buildActivity(CMBCWebViewActivity.class, intent).setup();
        // Idling runs what setup posted before the web view is looked up.
        ShadowLooper.idleMainLooper();
        WebView page = controller.get().findViewById(R.id.webView);
        // The page loads the URL passed to the intent unchanged.
        assertEquals("http://127.0.0.1/cmbc.html", shadowOf(page).getLastLoadedUrl());

        FudaoJsInterface bridge = (FudaoJsInterface) shadowOf(page).getJavascriptInterface("androidTest");
        // Result 2 is the failed outcome this test drives: the page must toast 支付失败, finish, and
        // start no further activity.
        bridge.getPaymentResultCmbc(2);
        ShadowLooper.idleMainLooper();

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndOwnLinksStay() {
        Intent intent = WebViewLauncher.INSTANCE.createCmbcIntent(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1/cmbc.html", "招商银行支付", "", "home_page", "p1");
        ActivityController<CMBCWebViewActivity> controller =
                Robolectric.buildActivity(CMBCWebViewActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        WebView page = controller.get().findViewById(R.id.webView);

        // A link to another host is not loaded in place: the last loaded URL stays the bank page,
        // and a VIEW intent with that link is started instead.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/today.html");
        assertEquals("http://127.0.0.1/cmbc.html", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today.html", browser.getDataString());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/paymentResultCmbc.html");
        assertEquals("http://127.0.0.1/paymentResultCmbc.html", shadowOf(page).getLastLoadedUrl());
    }
}
