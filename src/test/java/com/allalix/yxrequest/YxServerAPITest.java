/*
 * Drives the YxServerAPI request stack against a MockWebServer on the loopback address. It checks
 * how the server time follows a response header, which User-Agent is sent, and that failed
 * requests reach the caller as unsuccessful results. setUp starts the server, initialises the
 * shared YxServerAPI instance and points YxNetworkManager's base URL override at the server;
 * tearDown clears the listener and the override and shuts the server down. Each overview() call
 * uses up one enqueued response, in the order the responses were enqueued.
 */
package com.allalix.yxrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The "hfs" stack that YxServerAPI.init sets up: its User-Agent and server-time header rule, and
 * failed requests turned into results by HfsRxJavaErrorListener.
 */
@RunWith(RobolectricTestRunner.class)
public class YxServerAPITest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick any free port, so the real address is known only through
        // server.url.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxServerAPI.getInstance().init(RuntimeEnvironment.getApplication());
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // The API instance and the base URL override outlive a single test, so both are reset here
        // to keep one test's listener or address out of the next.
        YxServerAPI.getInstance().setNetworkExceptionListener(null);
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    private YxHttpResult<ExamOverView> overview() {
        // blockingFirst waits for the first emitted result, so each call makes one request and
        // consumes one queued response.
        return ServiceCreator.createService(ExamService.class).getExamOverView("e1").blockingFirst();
    }

    @Test
    public void serverTimeFollowsTheTimestampHeader() throws Exception {
        server.enqueue(new MockResponse().addHeader("timestamp", "1700000000000")
                .setBody("{\"code\":0,\"data\":{\"examId\":\"e1\"}}"));
        server.enqueue(new MockResponse().addHeader("timestamp", "soon")
                .setBody("{\"code\":0,\"data\":{\"examId\":\"e1\"}}"));

        assertTrue(overview().isSuccess());
        assertEquals(1700000000000L, YxServerAPI.getServerTime());
        assertTrue(server.takeRequest().getHeader("User-Agent").startsWith("YX Android "));

        // Taken before the second request, so a server time read from the device clock during that
        // request cannot be smaller.
        long before = System.currentTimeMillis();
        overview();
        // a header that is not a number falls back to the device clock
        assertTrue(YxServerAPI.getServerTime() >= before);
    }

    @Test
    public void failedRequestsReachTheSubscriberAsResults() {
        server.enqueue(new MockResponse().setResponseCode(502));
        server.enqueue(new MockResponse().setBody("<html>not json</html>"));

        YxHttpResult<ExamOverView> httpError = overview();
        assertFalse(httpError.isSuccess());
        // The HTTP status 502 comes back as the result's code instead of as an error.
        assertEquals(502, httpError.getCode());

        YxHttpResult<ExamOverView> badJson = overview();
        // The HTML body is not JSON, so the result carries the listener's parse error code.
        assertEquals(HfsRxJavaErrorListener.PARSE_ERROR_CODE, badJson.getCode());
    }

    @Test
    public void aFailedConnectionIsToldToTheNetworkExceptionListener() {
        List<Throwable> told = new ArrayList<>();
        // The listener only appends what it is told to the list, and init runs again after the
        // listener is set.
        YxServerAPI.getInstance().setNetworkExceptionListener(told::add).init(RuntimeEnvironment.getApplication());
        // nothing listens on port 1
        YxNetworkManager.setBaseUrlOverride("http://127.0.0.1:1/");

        assertFalse(overview().isSuccess());
        // The one refused connection is reported exactly once.
        assertEquals(1, told.size());
    }
}
