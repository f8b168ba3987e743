/*
 * Drives the joint-exam presenter against the local test server with a recording view, so each
 * callback becomes one text entry and the whole sequence is checked with one string comparison.
 * The three replies are queued before the presenter exists, one for each call below, and the calls
 * use them in the order they are made.
 */
package com.allalix.exam.associated;

import static org.junit.Assert.assertEquals;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.associated.presenter.AssociatedContract;
import com.allalix.exam.associated.presenter.AssociatedReportPresenter;
import com.allalix.yxrequest.v3.exam.entity.LianKaoAnalysis;
import com.allalix.yxrequest.v3.exam.entity.LianKaoReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Joint-exam report: the overall report reaches the page; a report without data and a
 * failed score-group answer both show the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociatedReportPresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    /**
     * Turns each presenter callback into a short entry; the report entry carries rankS and
     * raiseRank, so the assertion also proves that those JSON fields reached the entity.
     */
    static class View extends ExamTestServer.RecordingView implements AssociatedContract.AssociatedReportView {
        @Override
        public void onGetAssociateReport(LianKaoReport report) {
            calls.add("report " + report.getRankS() + " " + report.getRaiseRank());
        }

        @Override
        public void onGetAssociateAnalysis(LianKaoAnalysis analysis) {
            calls.add("analysis");
        }

        @Override
        public void showError() {
            calls.add("error");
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
    public void reportReachesThePageAndFailuresShowTheError() throws Exception {
        test.reply(0, "{\"rankS\":\"12\",\"raiseRank\":3}");
        // A success code whose data is null must still end in showError, not in a report callback.
        test.reply(0, "null");
        // The analysis call gets a non-zero code instead, and is expected to reach showError as
        // well.
        test.reply(5, "null");
        View view = new View();
        AssociatedReportPresenter presenter = new AssociatedReportPresenter(view);

        presenter.getAssociateReport("e1");
        presenter.getAssociateReport("e1");
        presenter.getAssociateAnalysis("e1");

        // No analysis entry appears, so both failures went only to showError.
        assertEquals("[report 12 3, error, error]", view.calls.toString());
        // Only the first request is taken here; its path is built from the exam id e1.
        assertEquals("/exam-api/v3/exam/e1/liankao/report", test.server.takeRequest().getPath());
    }
}
