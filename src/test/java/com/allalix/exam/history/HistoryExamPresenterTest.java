/*
 * Drives the exam history presenter against a local test server and checks two things: the order
 * of view callbacks, each recorded as a string, and how many requests reached the server. The test
 * stores a school config with a non-member cache time of 600, queues two replies, then asks for
 * the first page twice and for a later page once. Only the first and third calls reach the server,
 * so the repeated first page comes from the stored copy. Tear-down clears the stored student data
 * so a page cached by one test cannot reach the next.
 */
package com.allalix.exam.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.di.KodeinConfigKt;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.history.contract.HistoryExamContract;
import com.allalix.exam.history.presenter.HistoryExamPresenter;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My exam list: a non-member's first page is kept for the school's cache time and
 * served from the store on the next refresh; later pages always ask the server; a failed later
 * page hands the list its page number.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryExamPresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    /**
     * Each callback appends one line to the shared calls list; entries this class does not add,
     * such as "progress" and "dismiss", come from RecordingView.
     */
    static class View extends ExamTestServer.RecordingView implements HistoryExamContract.HistoryExamView {
        @Override
        public void onGetExamList(boolean refresh, HistoryExam historyExam) {
            // Records the refresh flag and the list size, or "-" for a null list, so "list true 2"
            // means a refresh carrying two exams.
            calls.add("list " + refresh + " " + (historyExam.getList() == null ? "-" : historyExam.getList().size()));
        }

        @Override
        public void onLoadComplete(boolean refresh) {
            calls.add("complete " + refresh);
        }

        @Override
        public void showEmptyView(boolean show) {
            calls.add("empty " + show);
        }

        @Override
        public void onFailure(String msg) {
            calls.add("failure " + msg);
        }

        @Override
        public void getPushTimeSucc(int serverTime) {
            calls.add("time " + serverTime);
        }
    }

    @Before
    public void setUp() throws Exception {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        // the stored first page and the school's cache time are not served to the next exam list
        StudentInfoSPCache.clear();
        test.stop();
    }

    @Test
    public void firstPageIsServedFromTheStoreWithinTheCacheTime() throws Exception {
        SchoolConfig config = new SchoolConfig();
        config.setNoVipCacheTime(600);
        StudentInfoSPCache.saveSchoolConfig(config);
        // Replies are used in request order: this one answers the first page with two exams.
        test.reply(0, "{\"totalCount\":2,\"list\":[{\"examId\":\"e1\"},{\"examId\":\"e2\"}]}");
        // This reply answers the request for the page starting at 10, and its null data shows in
        // the view as "list false -".
        test.reply(1, "null");
        View view = new View();
        HistoryExamPresenter presenter = new HistoryExamPresenter();
        presenter.setView(view);

        presenter.getExamList(0, 10);
        // This is the same first page, asked within the 600 cache time, so it is served from the
        // store and does not add a request.
        presenter.getExamList(0, 10);
        // A later page always goes to the server, which makes the second and last request.
        presenter.getExamList(10, 10);

        assertEquals("[progress, empty false, list true 2, dismiss, complete true,"
                + " progress, empty false, list true 2, dismiss, complete true,"
                + " progress, empty false, list false -, dismiss, complete false]", view.calls.toString());
        // There are two requests, for the first page and for offset 10, because the repeated first
        // page never reached the server.
        assertEquals(2, test.server.getRequestCount());
        // takeRequest returns the earliest recorded request, which is the first-page query.
        assertTrue(test.server.takeRequest().getPath().startsWith("/exam-api/v3/exam/history-exams?"));
    }
}
