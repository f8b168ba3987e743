/*
 * Opens /fd_ routes through ARouter from a CreditStrategyActivity host while the cache says signed
 * out; the server always returns token t1 for "fd-token" and each test chooses the "sessions"
 * answer. open navigates, idles the main looper, and returns the next intent the host started, or
 * null when no screen started. The tests check whether the token and sessions were asked, the
 * toast text, the cached sign-in state and which screen opened.
 */
package com.allalix.fudao.hfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.fudao.gcenter.CreditStrategyActivity;
import com.allalix.fudao.FudaoScreenServer;
import com.dravotec.bussiness.account.payment.GoodsPaymentActivity;
import com.dravotec.bussiness.account.tuition.TuitionActivity;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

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
 * The fudao sign-in before a /fd_ route (LoginInterceptor, registered at start): a signed-out
 * user is signed in to fudao with the score app's token first; a refused sign-in is shown and the
 * screen stays shut; the tuition page (the whitelist) opens without a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginInterceptorTest {

    private final FudaoScreenServer server = new FudaoScreenServer();
    /**
     * Kept as a controller so tearDown can take the host through pause, stop and destroy.
     */
    private ActivityController<CreditStrategyActivity> host;

    @Before
    public void setUp() throws Exception {
        server.start();
        // t1 is the token the later sessions request must carry as hfsToken.
        server.answer("fd-token", "{\"code\":0,\"msg\":\"\",\"data\":{\"fdToken\":\"t1\"}}");
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(false);
        // the screen the route is opened from (the sign-in's wait dialog shows on it)
        host = Robolectric.buildActivity(CreditStrategyActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // The host is taken down before the sign-in state is reset and the server stops.
        host.pause().stop().destroy();
        // a sign-in is kept (UserInfoCache.isLoggedIn); the next test starts signed out
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(false);
        server.stop();
    }

    private Intent open() {
        // goodsPaymentActivity is not the whitelisted tuition page, so this route needs a sign-in
        // first.
        ARouter.getInstance().build("/fd_tuition/goodsPaymentActivity").navigation(host.get());
        ShadowLooper.idleMainLooper();
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @Test
    public void aRefusedSignInIsShownAndTheScreenStaysShut() {
        server.answer("sessions", "{\"code\":1001,\"msg\":\"refused\",\"data\":null}");
        // Null means the refused sign-in started no screen, though the token was still fetched.
        assertNull(open());
        assertTrue(server.asked.stream().anyMatch(a -> a.contains("fd-token")));
        assertEquals("发生错误，请尝试重新登录", ShadowToast.getTextOfLatestToast());
        // A refused sign-in leaves the cache signed out.
        assertFalse(FudaoTestContainer.instance(UserInfoCache.class).isLoggedIn());
    }

    @Test
    public void aSignedOutUserIsSignedInWithTheScoreAppsTokenThenTheScreenOpens() {
        server.answer("sessions", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"u1\",\"sid\":\"s1\"}}");
        // The sign-in path also gets a basic-info answer, with empty data.
        server.answer("basic-info", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        Intent started = open();
        assertEquals(GoodsPaymentActivity.class.getName(), started.getComponent().getClassName());
        // The asked entry must contain both the sessions path and the JSON body field hfsToken set
        // to t1, so the recorded requests include their bodies.
        assertTrue(server.asked.stream().anyMatch(a -> a.contains("sessions") && a.contains("\"hfsToken\":\"t1\"")));
    }

    @Test
    public void theTuitionPageOpensWithoutASignIn() {
        ARouter.getInstance().build("/fd_tuition/tuitionActivity").navigation(host.get());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(TuitionActivity.class.getName(), started.getComponent().getClassName());
        // The whitelisted route makes no fd-token request at all.
        assertFalse(server.asked.toString(), server.asked.stream().anyMatch(a -> a.contains("fd-token")));
    }
}
