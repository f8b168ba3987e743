/*
 * Checks two presenters that load one item from the question bank: a question's full detail and a
 * knowledge point's card. Each test runs two requests through the same presenter, first a code-0
 * answer and then a failing code, with a fresh view each time. `waitFor` polls the main looper
 * until the view has received either callback. The shared network manager is pointed at a local
 * mock server for each test and reset afterwards.
 */
package com.allalix.hfs.knowledge.examquestion.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allalix.hfs.knowledge.examquestion.contract.KnowledgePointCardContract;
import com.allalix.hfs.knowledge.examquestion.contract.QuestionDetailContract;
import com.allalix.hfs.raise.RecordingBaseView;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.KbQuestionDetail;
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
 * A question of the bank in full, and the card of a knowledge point: code 0 brings the data to
 * the screen, any other code goes to its error callback, and the progress dialog closes either
 * way.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBankDetailPresentersTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    /**
     * Up to 200 rounds of 10 ms, about two seconds, idling the main looper so posted callbacks
     * run. It fails if neither callback arrived by then.
     */
    private static void waitFor(Answered view) throws InterruptedException {
        for (int i = 0; i < 200 && !view.answered(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the screen got no answer", view.answered());
    }

    @Test
    public void questionDetailGoesToTheScreenOrToItsErrorCallback() throws Exception {
        // Empty data still parses to a non-null detail, so code 0 alone decides the success path.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{}}"));
        QuestionView view = new QuestionView();
        QuestionDetailPresenter presenter = new QuestionDetailPresenter();
        presenter.setView(view);
        presenter.loadQuestionDetail(987L);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // The question id travels as the `questionId` query parameter.
        assertEquals("987", request.getRequestUrl().queryParameter("questionId"));
        waitFor(view);
        assertNotNull(view.detail);
        assertNull(view.error);
        assertTrue(view.progressShown);
        // The dialog was shown and then closed again by the time the answer arrived.
        assertFalse(view.progressVisible);

        // Code 3 must reach only the error callback, with the server's code intact and the dialog
        // closed.
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"题目不存在\",\"data\":null}"));
        view = new QuestionView();
        // The same presenter gets a fresh view, so fields left over from the first round cannot
        // make the checks pass.
        presenter.setView(view);
        presenter.loadQuestionDetail(988L);
        waitFor(view);
        assertNull(view.detail);
        assertEquals(3, view.error.getCode());
        assertFalse(view.progressVisible);
    }

    @Test
    public void knowledgeCardGoesToTheScreenOrToItsErrorCallback() throws Exception {
        // One empty content object is enough to check that the list reaches the view with one
        // element.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"contents\":[{}]}}"));
        CardView view = new CardView();
        KnowledgePointCardPresenter presenter = new KnowledgePointCardPresenter();
        presenter.setView(view);
        presenter.loadKnowledgePointDetail("kp-5");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // The point id travels in the path, not as a query parameter.
        assertTrue(request.getPath(), request.getPath().contains("kp-5"));
        waitFor(view);
        assertEquals(1, view.content.getContents().size());

        // Any non-zero code, here 7, leaves the content null and goes to the error callback.
        server.enqueue(new MockResponse().setBody("{\"code\":7,\"msg\":\"x\",\"data\":null}"));
        view = new CardView();
        presenter.setView(view);
        presenter.loadKnowledgePointDetail("kp-6");
        waitFor(view);
        assertNull(view.content);
        assertEquals(7, view.error.getCode());
    }

    /**
     * Lets `waitFor` poll both view kinds with one loop.
     */
    private interface Answered {
        boolean answered();
    }

    private static class QuestionView extends RecordingBaseView
            implements QuestionDetailContract.QuestionDetailView, Answered {
        KbQuestionDetail detail;
        YxHttpResult error;

        @Override
        public void onGetQuestionDetail(KbQuestionDetail questionDetail) {
            detail = questionDetail;
        }

        @Override
        public void onGetQuestionDetailError(YxHttpResult result) {
            error = result;
        }

        @Override
        public boolean answered() {
            // Answered once either callback has run, whichever code came back.
            return detail != null || error != null;
        }
    }

    private static class CardView extends RecordingBaseView
            implements KnowledgePointCardContract.KnowledgePointCardView, Answered {
        KnowledgeContent content;
        YxHttpResult error;

        @Override
        public void onGetKnowledgePointDetail(KnowledgeContent data) {
            content = data;
        }

        @Override
        public void onGetKnowledgePointDetailError(YxHttpResult data) {
            error = data;
        }

        @Override
        public boolean answered() {
            return content != null || error != null;
        }
    }
}
