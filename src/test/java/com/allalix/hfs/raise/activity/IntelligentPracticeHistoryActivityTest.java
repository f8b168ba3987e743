/*
 * Runs the smart-practice record screen against a local mock server, reaching it from the raise
 * route of subject 2 through the student practice page. setUp starts the server, clears stored
 * subject overviews and installs a dispatcher whose practice-list answer is the history field.
 * Each test fills that field before opening the screen. One test checks which records show, their
 * order and where a report tap leads. The other checks a refused list.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.hfs.room.student.impl.IntelligentPracticeSubjectOverViewDbImpl;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the practice page of the score report's subject: its record row lists the handed-in
 * practices of every subject, newest first; a report opens the practice's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentPracticeHistoryActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Holds the whole body of the practice-list answer, envelope included. It is written by each
     * test before the screen opens and read on the mock server's dispatch thread, hence volatile.
     */
    private volatile String history;

    @Before
    public void setUp() throws Exception {
        test.start();
        // Clears stored overviews, so the practice page works from the dispatcher's overview and
        // not one left by an earlier test.
        IntelligentPracticeSubjectOverViewDbImpl.INSTANCE.deleteAll();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Only the practice-list request with subjectId=-1 gets the test's body; any other
                // path falls through to the answers below.
                if (path.startsWith("/v2/practices/subject-practice-list?subjectId=-1")) {
                    return new MockResponse().setBody(history);
                }
                // The overview names only subject 2, the subject the raise route opens. Every
                // other path gets an empty data object inside a success envelope with code 0.
                String data = path.contains("subject-over-view") ? "{\"subjects\":[{\"subject\":2}]}" : "{}";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * The steps run in order: the raise route starts the student page, the record row is tapped on
     * that page, and the history screen is then taken from what that tap started.
     */
    private IntelligentPracticeHistoryActivity openTheRecords() {
        StudyRoutes.routeFromThisApp();
        // Subject 2 matches the only subject in the dispatcher's overview.
        HfsApp.getInstance().getIntentHelp().buildRaiseRoute(RuntimeEnvironment.getApplication(), 2).navigation();
        Activity practice = StudyRoutes.open(IntelligentPracticeStudentActivity.class);
        practice.findViewById(R.id.practice_record_rl).performClick();
        return StudyRoutes.open(IntelligentPracticeHistoryActivity.class);
    }

    @Test
    public void handedInPracticesAreListedNewestFirstAndAReportOpensItsAnswers() {
        history = "{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"subject\":2,\"list\":[{\"practiceId\":\"h1\",\"subject\":2,\"submitStatus\":1,\"time\":1600000000000},"
                + "{\"practiceId\":\"h2\",\"subject\":2,\"submitStatus\":0,\"time\":1700000000000}]},"
                + "{\"subject\":3,\"list\":[{\"practiceId\":\"h3\",\"subject\":3,\"submitStatus\":1,\"time\":1650000000000}]}]}";
        IntelligentPracticeHistoryActivity records = openTheRecords();

        RecyclerView list = records.findViewById(R.id.recycler_view);
        // Only h1 and h3 have submitStatus 1, so h2 is left out even though its time,
        // 1700000000000, is the largest. By time descending, h3 (1650000000000, subject 3) comes
        // before h1 (1600000000000, subject 2), so 英语 is row 0 and 数学 is row 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("英语", ((TextView) list.getChildAt(0).findViewById(R.id.subject_name_tv)).getText().toString());
        assertEquals("数学", ((TextView) list.getChildAt(1).findViewById(R.id.subject_name_tv)).getText().toString());
        // Row 1 is h1, so its report button must lead to h1's answers.
        TextView report = list.getChildAt(1).findViewById(R.id.start_btn);
        assertEquals("查看报告", report.getText().toString());

        report.performClick();
        Intent started = shadowOf(records).getNextStartedActivity();
        // The report screen is built from the intent the row started. On setup it starts the
        // answers screen itself and finishes.
        TeacherCoachReportActivity opener = org.robolectric.Robolectric
                .buildActivity(TeacherCoachReportActivity.class, started).setup().get();
        Intent answers = shadowOf(opener).getNextStartedActivity();
        assertEquals(PracticeRecordNavigationActivity.class.getName(), answers.getComponent().getClassName());
        // The record is passed as a serializable PractiseRecord under the key practiceId, not as a
        // plain id string.
        assertEquals("h1", ((PractiseRecord) answers.getSerializableExtra("practiceId")).getPracticeId());
        assertTrue(opener.isFinishing());
    }

    @Test
    public void aRefusedListShowsItsMessageAndTheEmptyText() {
        // A non-zero code with null data: the screen must toast msg and show its empty text
        // instead of rows.
        history = "{\"code\":7,\"msg\":\"记录暂不可用\",\"data\":null}";
        IntelligentPracticeHistoryActivity records = openTheRecords();

        assertEquals("记录暂不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_no_data).getVisibility());
    }
}
