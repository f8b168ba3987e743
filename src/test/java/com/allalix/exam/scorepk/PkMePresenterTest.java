/*
 * Calls PkMePresenter.loadComparedRecord three times for exam e1 against three queued answers
 * (records, no records, failure) and checks the recorded view calls in order. In the expected
 * calls, every load ends in a dismiss entry, whatever its answer.
 */
package com.allalix.exam.scorepk;

import static org.junit.Assert.assertEquals;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.scorepk.presenter.PkMePresenter;
import com.allalix.exam.scorepk.presenter.ScorePkContract;
import com.allalix.yxrequest.exam.entity.ComparedRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "Who compared scores with me": records reach the list; no record shows the empty
 * page with the free comparisons left; a failed answer shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PkMePresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    static class View extends ExamTestServer.RecordingView implements ScorePkContract.PkMeView {
        @Override
        public void onComparedRecord(ComparedRecord result) {
            // Logs the record count together with the left count, so one entry shows both fields
            // of the answer.
            calls.add("records " + result.getRecord().size() + " left " + result.getLeft());
        }

        @Override
        public void onEmptyView(int left) {
            calls.add("empty left " + left);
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
    public void recordsEmptyAndFailure() throws Exception {
        // Two records with 2 left, then no records with 3 left, then code 1 with null data.
        test.reply(0, "{\"left\":2,\"record\":[{},{}]}");
        test.reply(0, "{\"left\":3,\"record\":[]}");
        test.reply(1, "null");
        View view = new View();
        PkMePresenter presenter = new PkMePresenter(view);

        presenter.loadComparedRecord("e1");
        presenter.loadComparedRecord("e1");
        presenter.loadComparedRecord("e1");

        // A non-empty list goes to onComparedRecord, an empty one to onEmptyView with its left
        // count, and the failure adds only a dismiss.
        assertEquals("[records 2 left 2, dismiss, empty left 3, dismiss, dismiss]", view.calls.toString());
        // Only the first request is taken; its path puts the exam id before compared-record.
        assertEquals("/exam-api/v2/exam/e1/compared-record", test.server.takeRequest().getPath());
    }
}
