/*
 * Checks the knowledge base screen reached through the practice place. A dispatcher answers the
 * latest-papers, raise-book and exam-question requests, and records every request path. Each test
 * sets the raise-book answer before opening the screen. The tests check list counts, the
 * visibility of the empty raise-book view, layout order, and that tapping a latest paper loads
 * that paper's questions.
 */
package com.allalix.hfs.knowledge.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.exampaper.activity.ExamPaperQuestionListActivity;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The knowledge base, opened from the practice place: the latest papers (their count capped at
 * 30), the collected papers of the raise book and the subjects with exam questions come from the
 * server; a refused raise book shows the server's message and the empty raise book; a latest paper
 * opens with its own questions.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Set on the test thread and read on the dispatcher's thread, hence `volatile`.
     */
    private volatile String raiseBook;
    /**
     * Every request path, in order of arrival, so a test can check what the screen asked for.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                // The total of 45 is above the cap, so the label must read 30 while the list has
                // only the two papers sent.
                if (path.startsWith("/v2/tiku/exam-paper-last-update-info")) {
                    return ok("{\"totalNum\":45,\"exampapers\":[{\"id\":11,\"name\":\"期中卷\",\"subject\":\"数学\"},"
                            + "{\"id\":12,\"name\":\"期末卷\",\"subject\":\"英语\"}]}");
                }
                if (path.startsWith("/v2/tiku/raise-book/overview")) {
                    return new MockResponse().setBody(raiseBook);
                }
                if (path.startsWith("/v2/tiku/exam-questions")) {
                    // the stage of a student without a grade is 初中: its entry is the one shown
                    return ok("[{\"period\":\"高中\",\"subjects\":[{\"subject\":\"数学\",\"num\":120}]},"
                            + "{\"period\":\"初中\",\"subjects\":[{\"subject\":\"数学\",\"num\":90},"
                            + "{\"subject\":\"物理\",\"num\":80},{\"subject\":\"化学\",\"num\":60}]}]");
                }
                // Any other path gets a failing code 1.
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"\",\"data\":null}");
            }
        });
    }

    /**
     * Wraps `data` in the success envelope with code 0 and an empty message.
     */
    private static MockResponse ok(String data) {
        return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Goes through the practice place's navigation for the knowledge function, so the screen is
     * opened by the same route a user takes.
     */
    private KnowledgeBaseActivity openFromPracticePlace() {
        StudyRoutes.routeFromThisApp();
        PracticePlaceHelper.navigateFunction(RuntimeEnvironment.getApplication(), FunctionEnum.KNOWLEDGE, null);
        return StudyRoutes.open(KnowledgeBaseActivity.class);
    }

    /**
     * Counts adapter items, not laid-out children, so off-screen rows count too.
     */
    private static int count(KnowledgeBaseActivity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    @Test
    public void showsTheServersPapersRaiseBookAndQuestionSubjects() {
        raiseBook = "{\"code\":0,\"msg\":\"\",\"data\":{\"totalNum\":1,\"exampapers\":[{\"id\":7,\"name\":\"错题卷\",\"subject\":\"数学\"}]}}";

        KnowledgeBaseActivity activity = openFromPracticePlace();

        // 45 capped at 30.
        assertEquals("最近更新 30套", ((TextView) activity.findViewById(R.id.last_update_size_tv)).getText().toString());
        assertEquals(2, count(activity, R.id.last_update_recycler_view));
        assertEquals(1, count(activity, R.id.raise_book_recycler_view));
        assertEquals(View.GONE, activity.findViewById(R.id.no_raise_book_ll).getVisibility());
        // The three subjects of the 初中 entry, not the single 高中 one.
        assertEquals(3, count(activity, R.id.exam_question_recycler_view));

        // both latest papers show side by side, each with its name
        RecyclerView papers = activity.findViewById(R.id.last_update_recycler_view);
        assertEquals(2, papers.getChildCount());
        assertEquals("期中卷", ((TextView) papers.getChildAt(0).findViewById(R.id.exam_paper_tv)).getText().toString());
        assertEquals("期末卷", ((TextView) papers.getChildAt(1).findViewById(R.id.exam_paper_tv)).getText().toString());
        // Side by side means the second item starts at or to the right of where the first ends.
        assertTrue(papers.getChildAt(1).getLeft() >= papers.getChildAt(0).getRight());
        // the title bar above all, the raise-book rows below the paper rows
        int[] title = new int[2];
        int[] paper = new int[2];
        int[] book = new int[2];
        activity.findViewById(R.id.title).getLocationOnScreen(title);
        papers.getLocationOnScreen(paper);
        activity.findViewById(R.id.raise_book_recycler_view).getLocationOnScreen(book);
        assertTrue(title[1] < paper[1]);
        // The raise-book list's top must be at or below the bottom of the paper list.
        assertTrue(book[1] >= paper[1] + papers.getHeight());
    }

    @Test
    public void refusedRaiseBookShowsTheMessageAndTheEmptyBook() {
        // A refusal (code 2) must show its message as a toast instead of failing silently.
        raiseBook = "{\"code\":2,\"msg\":\"请先绑定学生\",\"data\":null}";

        KnowledgeBaseActivity activity = openFromPracticePlace();

        assertEquals("请先绑定学生", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_raise_book_ll).getVisibility());
        // With no raise book, the "more" row is hidden along with the list.
        assertEquals(View.GONE, activity.findViewById(R.id.raise_book_more_ll).getVisibility());
    }

    @Test
    public void aLatestPaperOpensWithItsQuestions() {
        raiseBook = "{\"code\":2,\"msg\":\"请先绑定学生\",\"data\":null}";
        KnowledgeBaseActivity activity = openFromPracticePlace();

        RecyclerView papers = activity.findViewById(R.id.last_update_recycler_view);
        // Position 1 is 期末卷, id 12.
        papers.getChildAt(1).findViewById(R.id.content_rl).performClick();
        // The click only records the intent, so the started activity is built from it here and its
        // pending main-thread work is run.
        Robolectric.buildActivity(ExamPaperQuestionListActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        // The paper id must be the first query parameter of the question-list request.
        assertTrue(asked.toString(), asked.stream().anyMatch(p -> p.startsWith("/v2/tiku/exam-paper-question-list?paperId=12&")));
    }
}
