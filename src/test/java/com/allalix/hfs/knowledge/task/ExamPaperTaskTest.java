/*
 * Runs ExamPaperTask and ExamQuestionTask against a MockWebServer, with reply wrapping each
 * payload in a code, msg and data envelope. Each task call is read synchronously with
 * blockingFirst. Each request consumes the next queued reply, in order.
 */
package com.allalix.hfs.knowledge.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.tikuApi.entity.ExamPaperListFilter;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The question bank answers lists; the tasks hand on the one entry of the asked
 * period, and a failed answer keeps its code (and, for papers, its message).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPaperTaskTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Bound to loopback on a free port. The base URL override points the hfs network manager
        // at it and is set back to null in tearDown.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    private void reply(int code, String data) {
        // Every reply carries msg busy, so a failing code can be checked for the message it keeps.
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"busy\",\"data\":" + data + "}"));
    }

    @Test
    public void paperFilterOfTheAskedPeriodOrTheFailure() {
        // Two periods in the reply. Asking for the second selects its years 2020 and 2021, and the
        // first period's 2019 is not handed on.
        reply(0, "[{\"period\":\"初中\",\"year\":[\"2019\"]},{\"period\":\"高中\",\"year\":[\"2020\",\"2021\"]}]");
        YxHttpResult<ExamPaperListFilter> found = new ExamPaperTask().getPaperListFilter("高中").blockingFirst();
        assertEquals(0, found.getCode());
        assertEquals("[2020, 2021]", found.getData().getYear().toString());

        // A second queued reply serves the second task, a fresh instance, with code 5 and null
        // data.
        reply(5, "null");
        YxHttpResult<ExamPaperListFilter> failed = new ExamPaperTask().getPaperListFilter("高中").blockingFirst();
        assertEquals(5, failed.getCode());
        assertEquals("busy", failed.getMessage());
        assertNull(failed.getData());
    }

    @Test
    public void questionSubjectsOfTheAskedPeriod() throws Exception {
        reply(0, "[{\"period\":\"初中\",\"subjects\":[{\"subject\":\"数学\",\"num\":12}]},{\"period\":\"高中\",\"subjects\":[]}]");
        YxHttpResult<ExamQuestion> result = new ExamQuestionTask().getQuestionByPeriod("初中").blockingFirst();

        // The period goes percent-encoded into the period query parameter; takeRequest returns the
        // single request made.
        assertEquals("/v2/tiku/exam-questions?period=%E5%88%9D%E4%B8%AD", server.takeRequest().getPath());
        // Only the asked period's subject list reaches the result; the other period's empty list
        // is dropped.
        assertEquals("数学", result.getData().getSubjects().get(0).getSubject());
        assertEquals(12, result.getData().getSubjects().get(0).getNum());
    }
}
