/*
 * Opens the parent's raise entry against a mock server and follows two of its links, building each
 * started screen from its intent because Robolectric only records launches. The dispatcher answers
 * knowledge-point-size with 5 practised and "3" left, and practise-records with one submitted
 * record. Any other path gets code 0 and an empty list. The first test follows practice history to
 * the child's report, checks both counts and that the remaining-points row opens the weak list in
 * its left mode. The second follows homework to the teacher-coached homework screen and counts its
 * rows.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.room.student.StudentDataBase;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The parent's raise entry: its practice-history link opens the child's raise report, which shows
 * the practised and the remaining weak points the server counts and opens the remaining ones.
 */
@RunWith(RobolectricTestRunner.class)
public class RaiseParentActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // leftWeakKnowledge is served as a string while practiceKnowledgeTotal is a
                // number. The report must show both as plain text, "5" and "3".
                if (request.getPath().contains("knowledge-point-size")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":"
                            + "{\"practiceKnowledgeTotal\":5,\"leftWeakKnowledge\":\"3\"}}");
                }
                // A single submitted record. The homework test counts it as the one record row.
                if (request.getPath().contains("practise-records")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":[{\"practiceId\":\"h1\","
                            + "\"subject\":2,\"submitStatus\":1,\"time\":1700000000000,\"totalCount\":5}]}");
                }
                // Every other request, including the ones the entry makes at startup, gets a
                // success envelope with an empty list.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":[]}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Reset after every test. The second test also resets at its start.
        StudentDataBase.reset();
        test.stop();
    }

    @Test
    public void practiceHistoryOpensTheChildsReportWithItsWeakPointCounts() {
        RaiseParentActivity parent = Robolectric.buildActivity(RaiseParentActivity.class).setup().get();
        // Lets startup requests and posted work finish before the link is tapped.
        ShadowLooper.idleMainLooper();

        parent.findViewById(R.id.tv_practice_history).performClick();
        // Taken from the application's queue of started activities. Each call removes the intent
        // it returns.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildrenRaiseReportActivity.class.getName(), started.getComponent().getClassName());

        // Built from the recorded intent, so whatever extras the entry put on it reach the report.
        ChildrenRaiseReportActivity report = Robolectric.buildActivity(ChildrenRaiseReportActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        // Both numbers come from the knowledge-point-size answer: practiceKnowledgeTotal 5 and
        // leftWeakKnowledge "3".
        assertEquals("5", ((TextView) report.findViewById(R.id.weak_knowledge_point_got_size_tv)).getText().toString());
        assertEquals("3", ((TextView) report.findViewById(R.id.weak_knowledge_point_left_size_tv)).getText().toString());
        report.findViewById(R.id.left_weak_knowledge_point_count_ll).performClick();
        // Read from the report activity's own shadow, since the report is what starts the weak
        // list.
        Intent weak = shadowOf(report).getNextStartedActivity();
        assertEquals(WeakKnowledgeListActivity.class.getName(), weak.getComponent().getClassName());
        // The type extra must equal TYPE_LEFT, which selects the remaining points rather than
        // another list.
        assertEquals(WeakKnowledgeListActivity.TYPE_LEFT, weak.getIntExtra(WeakKnowledgeListActivity.EXTRA_KEY_TYPE, 0));
    }

    @Test
    public void homeworkOpensTheTeacherCoachedHomeworkWithTheServersRecords() {
        // Reset before building the entry as well, so this test does not depend on whatever the
        // other test left in the store.
        StudentDataBase.reset();
        RaiseParentActivity parent = Robolectric.buildActivity(RaiseParentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        parent.findViewById(R.id.view_homework).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherCoachHomeworkActivity.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent, so the homework screen makes its own requests to the
        // same dispatcher.
        TeacherCoachHomeworkActivity homework = Robolectric.buildActivity(TeacherCoachHomeworkActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        // the header and title rows, then the one record
        assertEquals(3, ((RecyclerView) homework.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
