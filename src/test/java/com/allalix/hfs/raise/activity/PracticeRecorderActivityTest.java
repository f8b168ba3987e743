/*
 * Drives the practice-record screen the way a user reaches it: it opens the paper analysis for
 * exam e9 against a local mock server, switches to practice mode, taps the record button, and then
 * checks what the record screen did with the served records. The dispatcher answers three kinds of
 * path. The records path gets whatever the test put in `records`, unwrapped. The exam-brief and
 * join-number paths get fixed success envelopes. Any other path gets a success envelope with null
 * data. Every requested path is kept in `asked` so a test can check the exact query that was sent.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.paperAnalysis.activity.PaperAnalysisActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.hfs.room.student.StudentDataBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The paper analysis's improve-practice part: its record button opens the exam paper's practice
 * records, the finished ones listed; a refused answer shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeRecorderActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Written by the mock server's dispatch thread and read by the test thread, hence a list that
     * tolerates concurrent adds and reads.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * Set by each test before the screen opens and read by the dispatch thread when the records
     * request arrives. It stays null if a test never sets it.
     */
    private volatile String records;

    @Before
    public void setUp() throws Exception {
        test.start();
        // Reset here and again in tearDown, so each test starts and ends with the same student
        // store state.
        StudentDataBase.reset();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                // The default makes any path not matched below a success whose data is null.
                String data = "null";
                if (path.contains("exam-practise-records")) {
                    // Returned as the whole body, not wrapped: the test supplies the full
                    // envelope, so it can also serve a non-zero code with its own message.
                    return new MockResponse().setBody(records);
                } else if (path.contains("exam-brief")) {
                    // The single paper p1 is where the paperId in the records query comes from.
                    // The examId e9 comes from the intent extra.
                    data = "{\"name\":\"期中考试\",\"papers\":[{\"paperId\":\"p1\",\"subject\":\"数学\"}]}";
                } else if (path.contains("exam-join-num")) {
                    data = "{\"joinNum\":3,\"stuNum\":40}";
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        StudentDataBase.reset();
        test.stop();
    }

    private PracticeRecorderActivity openFromThePaperAnalysis() {
        // Called before any tap, so that the activity the record button starts can be picked up
        // with StudyRoutes.open at the end.
        StudyRoutes.routeFromThisApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaperAnalysisActivity.class).putExtra("extra_examId", "e9");
        PaperAnalysisActivity analysis = Robolectric.buildActivity(PaperAnalysisActivity.class, intent).setup().get();
        // Runs the main-looper work posted during startup, so the brief and join-number answers
        // are applied before the practice-mode tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        analysis.findViewById(com.allalix.exam.R.id.tv_mode_practice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapped only after the mode switch has been idled.
        analysis.findViewById(com.allalix.exam.R.id.btnRecorder).performClick();
        return StudyRoutes.open(PracticeRecorderActivity.class);
    }

    @Test
    public void theExamPapersFinishedPracticesAreListed() {
        // Two records for the same subject: x1 has submitStatus 1, x2 has 0. The expected item
        // count of 1 means only x1 makes it into the list.
        records = "{\"code\":0,\"msg\":\"\",\"data\":[{\"practiceId\":\"x1\",\"subject\":2,\"submitStatus\":1,\"time\":1700000000000,"
                + "\"totalCount\":10,\"rightCount\":8},{\"practiceId\":\"x2\",\"subject\":2,\"submitStatus\":0,\"time\":1700000000000}]}";
        PracticeRecorderActivity screen = openFromThePaperAnalysis();

        // The whole path and query must match exactly: e9 from the intent and p1 from the
        // exam-brief answer.
        assertTrue(asked.contains("/v2/practices/exam-practise-records?examId=e9&paperId=p1"));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.lv_content)).getAdapter().getItemCount());
        // Once records are listed, both the empty view and the progress view must be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_nodata).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_progress_errorlist).getVisibility());
    }

    @Test
    public void aRefusedAnswerShowsTheMessageAndNoRecords() {
        // A non-zero code with a message and null data, served verbatim on the records path.
        records = "{\"code\":2,\"msg\":\"考试不存在\",\"data\":null}";
        PracticeRecorderActivity screen = openFromThePaperAnalysis();

        // The toast must carry the server's msg text unchanged.
        assertEquals("考试不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_nodata).getVisibility());
    }
}
