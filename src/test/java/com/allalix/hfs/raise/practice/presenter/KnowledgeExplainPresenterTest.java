/*
 * Runs KnowledgeExplainPresenter against a plain MockWebServer, pointing YxNetworkManager at it
 * through the base-URL override and queuing one success envelope. The test checks that the request
 * path carries the point's id. It then polls, idling the main looper each time, until the fake
 * view has received the result, and checks that the contents and videos arrive with the counts
 * served. FakeView records only the explanation callback; every other view method comes from
 * RecordingBaseView.
 */
package com.allalix.hfs.raise.practice.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.raise.RecordingBaseView;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeContent;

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
 * The explanation tab of a knowledge point: its content is asked for by the point's id and handed
 * to the tab whatever the answer's code.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeExplainPresenterTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Bound to loopback. Port 0 lets the system pick a free port, which server.url then
        // reports.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The manager is initialised before the override is set, and the override then sends
        // requests to this server.
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so later tests do not send requests to a server that has been shut down.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void theContentOfThePointReachesTheTab() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":"
                + "{\"contents\":[{},{}],\"videos\":[{}]}}"));
        FakeView view = new FakeView();

        new KnowledgeExplainPresenter(view).loadKnowledgeExplain("k-7");

        // Waits up to 5 seconds. A null result means no request arrived, which the next assertion
        // reports.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().contains("k-7"));
        // At most 200 rounds of 10 ms, about 2 seconds. Each round idles the main looper so that a
        // result posted there reaches the view.
        for (int i = 0; i < 200 && view.result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the tab got no answer", view.result);
        // The served items are empty objects, so only their counts are checked: 2 contents and 1
        // video.
        assertEquals(2, view.result.getData().getContents().size());
        assertEquals(1, view.result.getData().getVideos().size());
    }

    private static class FakeView extends RecordingBaseView implements KnowledgeDetailContract.KnowledgeExplainView {
        /**
         * Stays null until onGotKnowledgeExplain runs. The polling loop waits on this.
         */
        YxHttpResult<KnowledgeContent> result;

        @Override
        public void onGotKnowledgeExplain(YxHttpResult<KnowledgeContent> response) {
            result = response;
        }

    }
}
