/*
 * Builds WebViewActivity for a logged-in user from WebViewLauncher's intent for a report page, and
 * takes the FudaoJsInterface it registers as "androidTest". Each test then calls one bridge method
 * as the page's script would and checks the screen's response: the share button, the payment
 * screen, the session cookie and relogin dialog, the dialer, the share sheet, or link handling in
 * the web view client. setUp checks the page load and the bridge before any test runs, and
 * tearDown ends the activity before stopping the local server.
 */
package com.allalix.fudao.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;

import com.allalix.fudao.api.R;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.GoodsInfo;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.okhttp.cookie.PersistentCookieStore;
import com.dravotec.bussiness.account.payment.GoodsPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A fudao web page (WebViewLauncher's intent): the page is loaded with the fudao bridge
 * ("androidTest"); the page's share data shows the share button, and its pay call opens the
 * payment of a period change's difference.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();
    private ActivityController<WebViewActivity> controller;
    /**
     * Taken once in setUp; every test calls into the screen through it.
     */
    private FudaoJsInterface bridge;

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        Intent intent = WebViewLauncher.INSTANCE.createIntent(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1/report.html", "上课报告", "");
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        assertEquals("http://127.0.0.1/report.html",
                shadowOf(controller.get().getWebViewWrapper().getWebView()).getLastLoadedUrl());
        bridge = (FudaoJsInterface) shadowOf(controller.get().getWebViewWrapper().getWebView())
                .getJavascriptInterface("androidTest");
        assertNotNull(bridge);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void thePagesShareDataShowsTheShareButton() {
        View share = controller.get().findViewById(R.id.shareIv);
        // The share button starts invisible, and the page's share data with hidden 0 turns it
        // visible.
        assertEquals(View.INVISIBLE, share.getVisibility());
        bridge.ShowFDShareButton("{\"hidden\":0,\"urlType\":0,\"url\":\"http://127.0.0.1/s\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, share.getVisibility());
    }

    @Test
    public void thePagesPayCallOpensThePaymentOfTheDifference() {
        bridge.pay("{\"type\":\"periodChange\",\"totalPeriod\":12,\"mount\":6000}");
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(GoodsPaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        // The goods passed on carry the page's numbers: totalPeriod 12 becomes the upgrade amount
        // and mount 6000 the final price.
        GoodsInfo goods = (GoodsInfo) started.intent.getSerializableExtra("keyPeriodPackage");
        assertEquals(GoodsInfo.GoodsFrom.FROM_UPGRADED_6040, goods.getFrom());
        assertEquals(12, goods.getUpgraded6040Amount());
        assertEquals(6000, goods.getPriceFinal());
    }

    @Test
    public void thePageGetsTheFudaoSessionCookieUntilAReloginDropsIt() {
        HttpUrl url = HttpUrl.parse("http://127.0.0.1/");
        PersistentCookieStore store = new PersistentCookieStore(RuntimeEnvironment.getApplication());
        store.add(url, new Cookie.Builder().name("other").value("x").domain("127.0.0.1").build());
        store.add(url, new Cookie.Builder().name("hfsfd-student-session-id").value("s42").domain("127.0.0.1").build());
        FudaoTestContainer.instance(UserInfoCache.class).setSessionId("s42");
        assertEquals("hfsfd-student-session-id=s42", bridge.GetFDCookie());

        // InvalidCookie shows the relogin dialog; its positive button clears the session id, after
        // which GetFDCookie returns an empty string.
        bridge.InvalidCookie();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录验证失败，请重新登录",
                ((android.widget.TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        dialog.findViewById(R.id.yx_dialog_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", FudaoTestContainer.instance(UserInfoCache.class).getSessionId());
        assertEquals("", bridge.GetFDCookie());
    }

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndOwnLinksStay() {
        android.webkit.WebView page = controller.get().getWebViewWrapper().getWebView();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/today.html");
        assertEquals("http://127.0.0.1/report.html", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today.html", browser.getDataString());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/next.html");
        assertEquals("http://127.0.0.1/next.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void thePagesPhoneCallOpensTheDialerWithItsNumber() throws Exception {
        // CALL_PHONE is granted up front so no permission prompt stops the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        bridge.CallTelephone("{\"phone\":\"4000123456\"}");
        Intent dial = null;
        // The dial intent is started after the bridge call returns, so the loop polls up to 100
        // times at 20 ms, about two seconds, idling the main looper each time.
        for (int i = 0; i < 100 && dial == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            dial = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000123456", dial.getDataString());
    }

    @Test
    public void thePagesShareCallOffersTheNamedPlatforms() {
        // Platforms 1, 2 and 9 are asked for, but the sheet lists two rows, 微信好友 and 朋友圈, in that
        // order.
        bridge.FdShare("{\"type\":1,\"title\":\"课程\",\"url\":\"http://127.0.0.1/s\",\"sharePlatform\":[1,2,9]}");
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        android.support.v7.widget.RecyclerView platforms = sheet.findViewById(R.id.shareRv);
        // Measuring the sheet's list and laying it out to 1080 by 400 creates its rows, so
        // getChildAt finds them.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1080, 400);
        assertEquals(2, platforms.getAdapter().getItemCount());
        assertEquals("微信好友", ((android.widget.TextView) platforms.getChildAt(0).findViewById(R.id.shareNameTv)).getText().toString());
        assertEquals("朋友圈", ((android.widget.TextView) platforms.getChildAt(1).findViewById(R.id.shareNameTv)).getText().toString());
    }
}
