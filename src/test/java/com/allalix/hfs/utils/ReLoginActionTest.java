/*
 * Sends a payment-status request through the app's service client against a MockWebServer and
 * follows the re-login flow. The dispatcher answers the first status request with code 3001 and
 * every later one with code 0, and answers the login path with whatever loginAnswer the test set.
 * A stored account is saved before each test and cleared after it. In the first test the login
 * succeeds, so the status request is repeated and returns 0. In the second the login is refused,
 * so the 3001 result comes back, the user is signed out and the login screen is started.
 */
package com.allalix.hfs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.enums.LoginType;
import com.allalix.yxrequest.payments.PaymentsService;
import com.allalix.yxrequest.payments.entity.PayMentsStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * An expired session (code 3001) on any request of the app's client: signed in again with the
 * stored account, the request is sent once more; when the server refuses the stored password the
 * user is signed out and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReLoginActionTest {

    /**
     * One server per test instance; its dispatcher runs on the server's thread, not the test
     * thread.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Counts status requests: value 0 picks the 3001 answer, anything higher the success answer.
     */
    private final AtomicInteger statusCalls = new AtomicInteger();
    /**
     * Volatile because the test thread writes it and the server thread reads it.
     */
    private volatile String loginAnswer;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/v2/users/login")) {
                    return new MockResponse().setBody(loginAnswer);
                }
                if (request.getPath().contains("third-party-pay-status")) {
                    // getAndIncrement reads and bumps in one step, so exactly one request gets
                    // 3001 and the repeat gets code 0.
                    return new MockResponse().setBody(statusCalls.getAndIncrement() == 0
                            ? "{\"code\":3001,\"msg\":\"登录已失效\",\"data\":null}"
                            : "{\"code\":0,\"msg\":\"\",\"data\":{\"status\":1}}");
                }
                // Any other path gets a 404, so a request the flow was not meant to make fails
                // visibly.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Points the app's client at the mock server for the calls below.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // The stored account, with password "pw" and user id "u1001", is what the re-login signs
        // in with.
        AccountDaoImpl.save(new AccountDb("13800000001", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1001"));
    }

    @After
    public void tearDown() throws Exception {
        // Clears the saved account so each test starts from the account saved in setUp.
        AccountDaoImpl.clearAll();
        server.shutdown();
    }

    @Test
    public void expiredSessionSignsInAgainAndRepeatsTheRequest() {
        loginAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"userId\":\"u1001\",\"studentId\":\"s2001\"}}";
        YxHttpResult<PayMentsStatus> result = status();
        assertEquals(0, result.getCode());
        // Two status calls: the one answered 3001 and the repeat after the new login.
        assertEquals(2, statusCalls.get());
        assertTrue(HfsApp.isUserLogin());
    }

    @Test
    public void refusedPasswordSignsOutToTheLoginScreen() {
        loginAnswer = "{\"code\":1001,\"msg\":\"账号或密码错误\",\"data\":null}";
        YxHttpResult<PayMentsStatus> result = status();
        // With the login refused there is no repeat, so the caller sees the original 3001.
        assertEquals(3001, result.getCode());
        // Runs what is queued on the main looper before the login state and the started activity
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HfsApp.isUserLogin());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.allalix.haofenshu.start.LoginActivity", next.getComponent().getClassName());
    }

    private YxHttpResult<PayMentsStatus> status() {
        // blockingFirst holds the test thread until the first result arrives.
        return ServiceCreator.createService(PaymentsService.class).getPaymentStatus("p1").blockingFirst();
    }
}
