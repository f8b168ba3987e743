/*
 * Drives LastExamApi through ARouter against a mock server whose dispatcher answers by path, then
 * follows the started intents into PaperAnalysisActivity and PaperAnalyzeDetailActivity. The
 * history-exams reply comes from historyExams, which each test sets before opening, so one
 * dispatcher serves both the empty and the non-empty list. Other endpoints get fixed replies, and
 * any other path gets null data in the same code-0 envelope. StudentDataBase is reset before and
 * after each test so what one run stores there does not reach the next.
 */
package com.allalix.exam.paperAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.paperAnalysis.activity.PaperAnalysisActivity;
import com.allalix.exam.paperAnalysis.activity.PaperAnalyzeDetailActivity;
import com.allalix.hfs.api.exam.LastExamApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.room.student.StudentDataBase;
import com.allalix.hfs.score.enums.ExamPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The latest exam's pages as the web bridge and the credit tasks open them (LastExamApi at
 * "/api_exam/lastexam"): the paper analysis opens on the newest exam of the list and shows one tab
 * per paper with the first paper's questions; with no exam the student is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class LastExamPaperAnalysisTest {

    /**
     * Holds the mock server, reached as test.server, that setUp starts and tearDown stops.
     */
    private final ExamTestServer test = new ExamTestServer();
    /**
     * Volatile because the dispatcher reads it on the mock server's thread while the test writes
     * it; if no test sets it, the concatenation puts the literal null in as data.
     */
    private volatile String historyExams;

    @Before
    public void setUp() throws Exception {
        test.start();
        StudentDataBase.reset();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Routing is by substring, checked in this order, so a path holding more than one
                // key takes the first matching branch.
                String path = request.getPath();
                String data = "null";
                if (path.contains("history-exams")) {
                    // Read when the request arrives, so it is whatever the test assigned last.
                    data = historyExams;
                } else if (path.contains("exam-brief")) {
                    // Two papers with p1 数学 first, expected as two tabs with 数学 at index 0.
                    data = "{\"name\":\"期中考试\",\"papers\":[{\"paperId\":\"p1\",\"subject\":\"数学\"},"
                            + "{\"paperId\":\"p2\",\"subject\":\"语文\"}]}";
                } else if (path.contains("paper-question-detail")) {
                    // Paper p1 with q1 wrong and q2 right; the list is expected to show both.
                    data = "{\"paperId\":\"p1\",\"questionList\":[{\"id\":\"q1\",\"name\":\"1\",\"isWrong\":1,\"manfen\":5,"
                            + "\"pictures\":[]},{\"id\":\"q2\",\"name\":\"2\",\"isWrong\":0,\"manfen\":5,\"pictures\":[]}]}";
                } else if (path.contains("exam-join-num")) {
                    data = "{\"joinNum\":3,\"stuNum\":40}";
                }
                // The data text is inserted raw, so each reply above must be valid JSON or null.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        StudentDataBase.reset();
        test.stop();
    }

    /**
     * Opens the paper analysis from a plain set-up BaseActivity, as a caller would, then drains
     * the main looper so posted work has run before the checks. The tests read starts from the
     * application's shadow, not from the returned caller.
     */
    private BaseActivity openFromLatestExam() {
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LastExamApi api = ARouter.getInstance().navigation(LastExamApi.class);
        api.openLastExam(caller, ExamPage.PAPER_ANALYSIS);
        shadowOf(Looper.getMainLooper()).idle();
        return caller;
    }

    /**
     * One test for both answers: the exam service of LastExamApiImpl (a static of the class) keeps
     * the server it was made with.
     */
    @Test
    public void paperAnalysisOpensOnTheLatestExamOrTellsThereIsNone() {
        historyExams = "{\"totalCount\":0,\"list\":[]}";
        openFromLatestExam();
        // getNextStartedActivity also removes the start it returns, so later reads see only newer
        // starts; here none may exist.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("暂无考试", ShadowToast.getTextOfLatestToast());

        // Two exams with e9 first; e9 is the one expected in extra_examId.
        historyExams = "{\"totalCount\":2,\"list\":[{\"examId\":\"e9\",\"name\":\"期中考试\"},{\"examId\":\"e8\"}]}";
        openFromLatestExam();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperAnalysisActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("e9", started.getStringExtra("extra_examId"));

        // Robolectric records a start without launching it, so the intent is built into a real
        // activity here.
        PaperAnalysisActivity screen = Robolectric.buildActivity(PaperAnalysisActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("数学", tabs.getTabAt(0).getText().toString());
        RecyclerView questions = screen.findViewById(R.id.rv_questions);
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals(40, screen.getJoinNum().getStuNum());

        // a question opens the paper's questions one a page, at that question
        questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Measure and layout give the list a 1080x1920 size so it binds its rows; before layout,
        // findViewByPosition finds no view.
        questions.layout(0, 0, 1080, 1920);
        questions.getLayoutManager().findViewByPosition(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaperAnalyzeDetailActivity.class.getName(), detail.getComponent().getClassName());
        PaperAnalyzeDetailActivity page = Robolectric.buildActivity(PaperAnalyzeDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Subject with position over count: zero-based index 1 of 2 questions reads 2/2.
        assertEquals("数学（2/2）", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void anExamAskedForByIdOpensThatExam() {
        // Same two-exam list, yet the id e8 passed below must win over the first entry e9.
        historyExams = "{\"totalCount\":2,\"list\":[{\"examId\":\"e9\",\"name\":\"期中考试\"},{\"examId\":\"e8\"}]}";
        BaseActivity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ARouter.getInstance().navigation(LastExamApi.class).openLastExam(caller, ExamPage.PAPER_ANALYSIS, "e8");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperAnalysisActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("e8", started.getStringExtra("extra_examId"));
    }
}
