/*
 * Exercises the city exam practice and report activities against queued server replies. A shared
 * helper loads paper 12, answers both questions, submits on the last one, and checks the posted
 * answers; each outcome test then looks at what the screen did with the submit reply's code. The
 * report tests read the same PAPER fixture, whose stored myAnswer values, not the answers posted
 * by the helper, decide the right and wrong counts.
 */
package com.allalix.exam.cityexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A city exam paper answered option by option and submitted at its last question: a taken answer
 * opens the report, a refused one stays with a note; the report counts right and wrong answers and
 * a question of its grid opens the practice in review mode; the submit time shows as the server
 * writes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CityExamPracticeActivityTest {

    /**
     * Two questions: q1 has answer B and myAnswer B, so it is right; q2 has answer A and no
     * myAnswer, so it counts as wrong. The same fixture feeds both the practice and the report.
     */
    private static final String PAPER = "{\"name\":\"五月测练\",\"isMember\":true,\"totalScore\":10,\"ksCount\":30,\"max\":\"10\",\"avg\":6.5,"
            + "\"myScore\":5,\"rank\":12,\"questions\":[{\"id\":\"q1\",\"content\":\"1+1=?\",\"options\":[\"1\",\"2\"],\"answer\":\"B\",\"myAnswer\":\"B\"},"
            + "{\"id\":\"q2\",\"content\":\"2+2=?\",\"options\":[\"4\",\"5\"],\"answer\":\"A\"}]}";

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * answerCode is the code of the reply to the submit POST; 0 and 1 drive the two outcome tests.
     */
    private CityExamPracticeActivity answerAndSubmit(int answerCode) throws Exception {
        test.reply(0, PAPER);
        test.reply(answerCode, "null");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityExamPracticeActivity.class)
                .putExtra(CityExamReportActivity.PAPER_ID, 12L);
        CityExamPracticeActivity screen = Robolectric.buildActivity(CityExamPracticeActivity.class, intent).setup().get();
        // Idling delivers the paper to the screen; the option views are filled only after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/v3/city-exams/12/questions", test.server.takeRequest().getPath());

        ViewGroup options = screen.findViewById(R.id.llPracticeOptions);
        options.getChildAt(0).performClick(); // q1: A instead of the saved B
        // Moving on keeps the chosen A for q1; on the last question the index reads 2/2 and the
        // next button carries the submit label.
        screen.findViewById(R.id.tvPracticeNext).performClick();
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.tvPracticeIndex)).getText().toString());
        assertEquals("提交", ((TextView) screen.findViewById(R.id.tvPracticeNext)).getText().toString());
        ((ViewGroup) screen.findViewById(R.id.llPracticeOptions)).getChildAt(1).performClick(); // q2: B
        screen.findViewById(R.id.tvPracticeNext).performClick();
        // The submit goes through the main looper, so idling is needed before the POST can be
        // taken and before callers look for the started report.
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest post = test.server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("/v3/city-exams/12/answers", post.getPath());
        // The body maps question ids to letters: q1 carries the newly chosen A rather than the
        // saved B, and q2 the B picked at index 1.
        assertEquals("{\"q1\":\"A\",\"q2\":\"B\"}", post.getBody().readUtf8());
        return screen;
    }

    @Test
    public void aTakenAnswerOpensTheReport() throws Exception {
        CityExamPracticeActivity screen = answerAndSubmit(0);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityExamReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12L, next.getLongExtra(CityExamReportActivity.PAPER_ID, 0));
        // After starting the report the practice finishes, so going back does not return to the
        // answered paper.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedAnswerStaysWithANote() throws Exception {
        CityExamPracticeActivity screen = answerAndSubmit(1);

        // With code 1 nothing is started and the screen stays open; only a toast reports the
        // failure.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertEquals("提交失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReportCountsAnswersAndReviewsAQuestion() throws Exception {
        test.reply(0, PAPER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityExamReportActivity.class)
                .putExtra(CityExamReportActivity.PAPER_ID, 12L);
        CityExamReportActivity report = Robolectric.buildActivity(CityExamReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("共2道题", ((TextView) report.findViewById(R.id.tvTotalQuestion)).getText().toString());
        // The correct and failure counts both come out as one: q1's answers match, and q2 has no
        // answer of its own.
        assertEquals("1道", ((TextView) report.findViewById(R.id.tvCorrectNum)).getText().toString());
        assertEquals("1道", ((TextView) report.findViewById(R.id.tvFailureNum)).getText().toString());
        GridLayout grid = report.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());

        // Grid child 1 is q2; the intent it starts is built into a second practice screen to check
        // where that screen lands.
        grid.getChildAt(1).performClick();
        Intent review = shadowOf(report).getNextStartedActivity();
        assertEquals(CityExamPracticeActivity.class.getName(), review.getComponent().getClassName());
        CityExamPracticeActivity screen = Robolectric.buildActivity(CityExamPracticeActivity.class, review).setup().get();
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.tvPracticeIndex)).getText().toString());
        // The answer line shows the correct A followed by an empty own answer, because q2 has no
        // myAnswer; the disabled first option shows the paper can no longer be answered there.
        assertEquals("正确答案：A 我的答案：", ((TextView) screen.findViewById(R.id.tvPracticeAnswer)).getText().toString());
        assertFalse(((ViewGroup) screen.findViewById(R.id.llPracticeOptions)).getChildAt(0).isEnabled());
    }

    @Test
    public void theReportShowsTheSubmitTimeAsTheServerWritesIt() {
        // The replace adds submitTime before name. The text {"name" occurs only at the start of
        // PAPER, because the question objects begin with id, so only the top-level object changes.
        test.reply(0, PAPER.replace("{\"name\"", "{\"submitTime\":\"2026-12-17 08:30\",\"name\""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityExamReportActivity.class)
                .putExtra(CityExamReportActivity.PAPER_ID, 12L);
        CityExamReportActivity report = Robolectric.buildActivity(CityExamReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected text is the label prefix followed by the server's value, unchanged.
        assertEquals("提交时间：2026-12-17 08:30", ((TextView) report.findViewById(R.id.tvSubmitTime)).getText().toString());
    }
}
