/*
 * Calls the lost-analysis presenter directly against a local server with queued replies and checks
 * the request it sent and the order of view callbacks, recorded as strings. The analysis load
 * wraps its result between "progress true" and "progress false", and the knowledge load adds no
 * progress entries. A failure reaches the matching error callback: the replies queued with 3 and 2
 * come back as "analysis error 3" and "states error 2".
 */
package com.allalix.exam.lostAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.lostAnalysis.contract.ExamQuestionLostAnalysisContract;
import com.allalix.exam.lostAnalysis.presenter.ExamQuestionLostAnalysisPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperKnowledgeState;
import com.allalix.yxrequest.v3.exam.entity.ExamPaperQuestionLostAnalysis;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Lost-score analysis of a paper: the paper's analysis and its knowledge statistics reach
 * the subject page, a failure reaches its error callback, and the spinner closes either way.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamQuestionLostAnalysisPresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    static class View extends ExamTestServer.RecordingView
            implements ExamQuestionLostAnalysisContract.ExamQuestionLostAnalysisView {
        /**
         * These fields keep the last payloads delivered, so a test can read fields such as
         * canRaiseRank.
         */
        ExamPaperQuestionLostAnalysis analysis;
        List<ExamPaperKnowledgeState> states;

        @Override
        public void showProgress(boolean show) {
            calls.add("progress " + show);
        }

        @Override
        public void showExamQuestionLostAnalysis(ExamPaperQuestionLostAnalysis a) {
            analysis = a;
            calls.add("analysis");
        }

        @Override
        public void showGetAnalysisError(YxHttpResult ex) {
            calls.add("analysis error " + ex.getCode());
        }

        @Override
        public void showExamQuestionKnowledgeStat(List<ExamPaperKnowledgeState> s) {
            states = s;
            calls.add("states");
        }

        @Override
        public void showGetKnowledgeStatError(YxHttpResult ex) {
            calls.add("states error " + ex.getCode());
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
    public void analysisOfAPaperReachesThePageBetweenTheSpinner() throws Exception {
        // A successful analysis whose canRaiseRank of 12 is read back below.
        test.reply(0, "{\"canRaiseRank\":12,\"canRaiseScore\":8.5,\"questions\":[]}");
        View view = new View();

        new ExamQuestionLostAnalysisPresenter(view).loadQuestionLostAnalysis("e1", "p1");

        // takeRequest returns the first recorded request, which is the analysis query.
        RecordedRequest request = test.server.takeRequest();
        assertTrue(request.getPath(), request.getPath().startsWith("/exam-api/v3/exam/question-lost-analysis"));
        assertEquals("p1", request.getRequestUrl().queryParameter("paperId"));
        // The presenter sends isSample as false alongside the paper id.
        assertEquals("false", request.getRequestUrl().queryParameter("isSample"));
        assertEquals("[progress true, analysis, progress false]", view.calls.toString());
        // The parsed rank of 12 reached the view unchanged.
        assertEquals(12, view.analysis.getCanRaiseRank());
    }

    @Test
    public void failuresGoToTheErrorCallbacks() throws Exception {
        // Replies are used in call order: 3 answers the analysis load and 2 answers the knowledge
        // load.
        test.reply(3, "null");
        test.reply(2, "null");
        View view = new View();
        ExamQuestionLostAnalysisPresenter presenter = new ExamQuestionLostAnalysisPresenter(view);

        presenter.loadQuestionLostAnalysis("e1", "p1");
        presenter.loadKnowledgeStats("e1", "p1");

        // The spinner closes after the analysis error, and the knowledge error adds no progress
        // entries.
        assertEquals("[progress true, analysis error 3, progress false, states error 2]", view.calls.toString());
        // Requests are recorded in call order, with the analysis first and then the knowledge
        // states.
        assertTrue(test.server.takeRequest().getPath().contains("question-lost-analysis"));
        assertTrue(test.server.takeRequest().getPath().contains("paper-knowledge-states"));
    }
}
