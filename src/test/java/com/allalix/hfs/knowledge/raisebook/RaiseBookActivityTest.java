/*
 * Drives the knowledge base's raise book against a routed local server. The knowledge base screen
 * is reached the way the practice place navigates to it. Its more row starts the book, and each
 * later screen is built from the last started intent by StudyRoutes.open. The setUp overview reply
 * holds one paper with id 7. The first test follows that paper into its question request and then
 * into a question's detail pager. tearDown clears the stored student id and stops the server, so
 * each test starts unbound.
 */
package com.allalix.hfs.knowledge.raisebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.index.KnowledgeBaseActivity;
import com.allalix.hfs.knowledge.raisebook.activity.RaiseBookActivity;
import com.allalix.hfs.knowledge.raisebook.activity.RaiseBookQuestionDetailActivity;
import com.allalix.hfs.knowledge.raisebook.activity.RaiseBookQuestionListActivity;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * My raise book from the knowledge base's "more": the server's papers, a paper's questions, a
 * question's detail page; without a bound student the book does not open.
 */
@RunWith(RobolectricTestRunner.class)
public class RaiseBookActivityTest {

    /**
     * One server per test instance. It is started against this test's application in setUp and
     * stopped in tearDown, and its asked list keeps the request paths, query included, that the
     * assertions search.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
        // Default overview reply: totalNum 1 with a single paper. The book's list therefore has
        // one row, and that row's id 7 becomes the examPaperId of the question request.
        server.answer("/v2/tiku/raise-book/overview", 0, "",
                "{\"totalNum\":1,\"exampapers\":[{\"id\":7,\"name\":\"错题卷\",\"subject\":\"数学\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before the server stops, so a student id set by one test does not carry into the
        // next.
        HfsCommonPref.clear();
        server.stop();
    }

    private KnowledgeBaseActivity openKnowledgeBase() {
        // Points ARouter at this test's application before navigating. Otherwise the start could
        // be recorded on an earlier test's application, and open would find no intent here.
        StudyRoutes.routeFromThisApp();
        PracticePlaceHelper.navigateFunction(RuntimeEnvironment.getApplication(), FunctionEnum.KNOWLEDGE, null);
        // Consumes the intent the navigation started and asserts that it targets
        // KnowledgeBaseActivity.
        return StudyRoutes.open(KnowledgeBaseActivity.class);
    }

    @Test
    public void theBooksPaperOpensItsQuestionsAndAQuestionsDetail() {
        // A bound student lets the more row start the book; the last test sets an empty id
        // instead.
        HfsCommonPref.setStudentId("s1");
        server.answer("/v2/tiku/raise-book-exam-paper-questions", 0, "", "{\"questions\":["
                + "{\"name\":\"1\",\"type\":\"选择题\",\"difficulty\":3,\"dataUrl\":[]},"
                + "{\"name\":\"2\",\"type\":\"填空题\",\"difficulty\":2,\"dataUrl\":[]}]}");
        // The click starts RaiseBookActivity, and open takes that intent and checks its class.
        openKnowledgeBase().findViewById(R.id.raise_book_more_ll).performClick();
        RaiseBookActivity book = StudyRoutes.open(RaiseBookActivity.class);

        RecyclerView papers = book.findViewById(R.id.recycler_view);
        assertEquals("错题卷", ((TextView) papers.getChildAt(0).findViewById(R.id.raise_book_name_tv)).getText().toString());
        papers.getChildAt(0).performClick();
        RaiseBookQuestionListActivity list = StudyRoutes.open(RaiseBookQuestionListActivity.class);
        // The paper row hands on id 7 from the overview reply, so the question request's query
        // begins with examPaperId=7.
        assertTrue(server.asked.stream().anyMatch(p -> p.startsWith("/v2/tiku/raise-book-exam-paper-questions?examPaperId=7")));

        RecyclerView questions = list.findViewById(R.id.recycler_view);
        assertEquals(2, questions.getAdapter().getItemCount());
        // Clicks the second row, index 1, so the detail opens on that question. The counter reads
        // position plus one over the count, 2/2, and the pager sits on item 1.
        questions.getChildAt(1).performClick();
        RaiseBookQuestionDetailActivity detail = StudyRoutes.open(RaiseBookQuestionDetailActivity.class);
        // Runs posted work so the pager position and counter text are set before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.page_number)).getText().toString());
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** A first page shorter than a page: the list scrolled to its end asks for the papers after the 7 held. */
    @Test
    public void aShortFirstPageLoadsMoreFromThePaperAfterIt() {
        // Seven papers with ids 1 to 7 against totalNum 9, so the first page holds fewer than the
        // total and more is to load.
        StringBuilder papers = new StringBuilder();
        for (int id = 1; id <= 7; id++) {
            papers.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"name\":\"卷").append(id).append("\"}");
        }
        server.answer("/v2/tiku/raise-book/overview", 0, "", "{\"totalNum\":9,\"exampapers\":[" + papers + "]}");
        // Built directly rather than through the knowledge base; no student id is set in this
        // test.
        RaiseBookActivity book = Robolectric.buildActivity(RaiseBookActivity.class).setup().get();

        // Called directly in place of scrolling the list to its end.
        book.onLoadMore();

        // Takes the last overview path asked, which is the load-more request and not the first
        // page.
        String asked = server.asked.stream().filter(p -> p.startsWith("/v2/tiku/raise-book/overview")).reduce((a, b) -> b).get();
        // A host is prefixed only so HttpUrl can parse the query. An offset of 7 equals the number
        // of papers already held.
        assertEquals("7", HttpUrl.get("http://127.0.0.1" + asked).queryParameter("offset"));
    }

    @Test
    public void withoutABoundStudentTheBookDoesNotOpen() {
        // An empty id counts as no bound student.
        HfsCommonPref.setStudentId("");
        KnowledgeBaseActivity base = openKnowledgeBase();
        base.findViewById(R.id.raise_book_more_ll).performClick();

        assertEquals("绑定学生", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when nothing was started, so the refusal opened no
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
