/*
 * Drives SchoolNoticeListPresenter against the shared test server and records each view callback
 * as a string, so a test checks both the order of the callbacks and the query sent. Answers are
 * queued with test.reply before the presenter is made and are used in order, one per load call,
 * and setUp and tearDown start and stop the server around every test.
 */
package com.allalix.exam.schoolNotice;

import static org.junit.Assert.assertEquals;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.schoolNotice.view.SchoolNoticeListCantract;
import com.allalix.exam.schoolNotice.view.SchoolNoticeListPresenter;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * School notices: the first page replaces the list and shows the empty state when there
 * is nothing; a later page appends; a failed answer shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoticeListPresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    /**
     * Records a replace or append with the list size, and each empty-state call, so calls reads
     * like a script of what the screen did.
     */
    static class View extends ExamTestServer.RecordingView implements SchoolNoticeListCantract.View {
        @Override
        public void showSchoolMessage(boolean refresh, List<?> messages) {
            calls.add((refresh ? "replace " : "append ") + messages.size());
        }

        @Override
        public void showEmptyView(boolean empty) {
            calls.add("empty " + empty);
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
    public void firstPageReplacesLaterPagesAppend() throws Exception {
        // Two queued answers: the first for the load with latestTime 0, the second for the later
        // page.
        test.reply(0, "{\"msgList\":[{},{}]}");
        test.reply(0, "{\"msgList\":[{}]}");
        View view = new View();
        SchoolNoticeListPresenter presenter = new SchoolNoticeListPresenter(view);

        // latestTime 0 marks the first page; the non-zero time asks for the page after it, and the
        // expected calls show each load reports empty false before the list.
        presenter.loadSchoolMessages(1, 20, 0);
        presenter.loadSchoolMessages(1, 20, 1600000000000L);

        assertEquals("[empty false, replace 2, empty false, append 1]", view.calls.toString());
        // takeRequest returns requests in arrival order, so the first one holds the first page's
        // limit and time.
        RecordedRequest first = test.server.takeRequest();
        assertEquals("20", first.getRequestUrl().queryParameter("limit"));
        assertEquals("0", first.getRequestUrl().queryParameter("latestTime"));
        assertEquals("1600000000000", test.server.takeRequest().getRequestUrl().queryParameter("latestTime"));
    }

    @Test
    public void noNoticeOrAFailureShowsTheEmptyState() {
        test.reply(0, "{\"msgList\":[]}");
        // A non-zero code with null data is the failed answer.
        test.reply(5, "null");
        View view = new View();
        SchoolNoticeListPresenter presenter = new SchoolNoticeListPresenter(view);

        presenter.loadSchoolMessages(1, 20, 0);
        presenter.loadSchoolMessages(1, 20, 0);

        // An empty first page still replaces the list with 0 items and then shows the empty state;
        // the failure skips the list and only shows the empty state.
        assertEquals("[empty false, replace 0, empty true, empty true]", view.calls.toString());
    }
}
