/*
 * Checks that reporting a question error posts the report to the server and hands the server's
 * answer to the view. It also checks that nothing is sent when no view is attached. Each test
 * points the shared network manager at a local mock server, and resets that override afterwards.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allalix.hfs.knowledge.examquestion.contract.CheckErrorContract;
import com.allalix.hfs.raise.RecordingBaseView;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ErrorMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Reporting an error in a question of the bank.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckErrorPresenterTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Every request of the "hfs" network manager now goes to the mock server.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so later tests do not send requests to a server that has been shut down.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void theReportIsPostedAndTheAnswerReachesTheScreen() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"感谢反馈\",\"data\":null}"));
        FakeView view = new FakeView();
        CheckErrorPresenter presenter = new CheckErrorPresenter();
        presenter.setView(view);
        ErrorMessage message = new ErrorMessage();
        message.setResourceId(4321L);
        message.setResourceType("question");

        // The whole report is the request body, so the resource id 4321 must appear in it.
        presenter.checkError(message);

        // Waits up to five seconds; a null result means no request arrived.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("4321"));
        // Polls for up to 200 rounds of 10 ms, about two seconds, idling the main looper each
        // round so that callbacks posted to the main thread reach the view.
        for (int i = 0; i < 200 && view.result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the screen got no answer", view.result);
        assertEquals(0, view.result.getCode());
        // The presenter must have shown its progress dialog while the request ran.
        assertTrue(view.progressShown);
    }

    @Test
    public void withoutAScreenNothingIsSent() throws Exception {
        // No view is set, so `checkError` must return without any request; the request count stays
        // 0.
        new CheckErrorPresenter().checkError(new ErrorMessage());
        assertEquals(0, server.getRequestCount());
    }

    private static class FakeView extends RecordingBaseView implements CheckErrorContract.CheckErrorView {
        YxHttpResult result;

        @Override
        public void onCheckError(YxHttpResult data) {
            result = data;
        }

    }
}
