/*
 * The wrong-question presenter runs against a local test server. Two queued replies answer a
 * detail fetch and then a delete. The test checks each request's method and path. A recording view
 * turns the callbacks into strings, and the test looks for those strings.
 */
package com.allalix.app_tools.error.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.app_tools.error.contract.KnowledgeContract;
import com.allalix.exam.ExamTestServer;
import com.allalix.yxrequest.apptools.RemainRightResult;
import com.allalix.yxrequest.apptools.WrongQues;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reading a recorded question fetches its detail, and deleting one by id deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongQuesPresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    /**
     * Each callback becomes a line in calls. The two remaining-right callbacks record nothing
     * because nothing here triggers them.
     */
    static class View extends ExamTestServer.RecordingView implements KnowledgeContract.WrongQuesView {
        @Override
        public void onPostCtSuc(String appCtId) {
            calls.add("posted " + appCtId);
        }

        @Override
        public void onDeleteSuc(String appCtId) {
            calls.add("deleted " + appCtId);
        }

        @Override
        public void onGetCtSuc(WrongQues wrongQues) {
            // Records the qid parsed from the first reply's data, so "got q1" proves that the body
            // was read.
            calls.add("got " + wrongQues.getQid());
        }

        @Override
        public void onDeleteFailure(String appCtId) {
            calls.add("delete failed");
        }

        @Override
        public void onGetCtFailure() {
            calls.add("get failed");
        }

        @Override
        public void onRemainRightFailure() {
        }

        @Override
        public void onGetRemainRight(RemainRightResult remainRightResult) {
        }
    }

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void getCtFetchesAndDeleteQuesByIdDeletes() throws Exception {
        // Replies are served in queue order. The first answers getCt, and the second, with null
        // data, answers the delete.
        test.reply(0, "{\"qid\":\"q1\"}");
        test.reply(0, "null");
        View view = new View();
        WrongQuesPresenter presenter = new WrongQuesPresenter(view);

        presenter.getCt("q1");
        presenter.deleteQuesById("q2");

        // takeRequest blocks until a request is available and returns requests in the order the
        // server received them.
        RecordedRequest get = test.server.takeRequest();
        assertEquals("GET", get.getMethod());
        assertEquals("/v3/cuoti/detail?qid=q1", get.getPath());
        RecordedRequest delete = test.server.takeRequest();
        assertEquals("DELETE", delete.getMethod());
        assertEquals("/v3/cuoti?qid=q2", delete.getPath());
        // Only presence in calls is checked. The failure message prints the whole list.
        assertTrue(view.calls.toString(), view.calls.contains("got q1"));
        assertTrue(view.calls.toString(), view.calls.contains("deleted q2"));
    }
}
