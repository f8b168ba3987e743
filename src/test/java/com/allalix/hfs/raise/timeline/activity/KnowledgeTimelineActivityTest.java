/*
 * Runs KnowledgeTimelineActivity against an ExamTestServer with a custom dispatcher. It answers
 * the subject list with two subjects, the first subject's timeline with whatever the current test
 * stored in timeline, and every other path with an empty success envelope. Each test sets
 * timeline, opens the screen by the same route the practice place uses, and inspects the first
 * page of the subject pager. Between them the tests cover the progress text, the empty state after
 * a refusal, the id handed to the detail screen and the back action of the title bar.
 */
package com.allalix.hfs.raise.timeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.hfs.raise.practice.activity.KnowledgeDetailActivity;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;
import com.allalix.yxdnaui.BaseYxTitleBar;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The knowledge timeline, opened from the practice place: one tab per subject of the server, the
 * first subject's timeline of knowledge points with the student's place in it; a timeline the
 * server refuses leaves the subject's empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTimelineActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Volatile because the dispatcher reads it on the server's thread while the test writes it on
     * its own thread.
     */
    private volatile String timeline;

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Paths are matched by prefix, so the subject list's query string does not matter,
                // and only subject 2 receives the test's timeline.
                if (path.startsWith("/v2/knowledge-base/timeline/subjects")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":["
                            + "{\"subject\":2,\"subjectName\":\"数学\"},{\"subject\":3,\"subjectName\":\"英语\"}]}");
                }
                if (path.startsWith("/v2/knowledge-base/timeline?subject=2")) {
                    return new MockResponse().setBody(timeline);
                }
                // Every other request, subject 3's timeline included, gets a success envelope with
                // null data.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Opens the screen the way the practice place does for its TBX function and returns the first
     * pager page. Along the way it asserts two tabs, with the first subject's name as the first
     * title.
     */
    private View firstSubjectPage() {
        StudyRoutes.routeFromThisApp();
        PracticePlaceHelper.navigateFunction(RuntimeEnvironment.getApplication(), FunctionEnum.TBX, null);
        KnowledgeTimelineActivity activity = StudyRoutes.open(KnowledgeTimelineActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("数学", pager.getAdapter().getPageTitle(0).toString());
        return pager.getChildAt(0);
    }

    @Test
    public void showsTheFirstSubjectsTimelineAtTheStudentsPlace() {
        timeline = "{\"code\":0,\"msg\":\"\",\"data\":{\"bookName\":\"必修一\",\"currentTimelineIndex\":1,\"timeline\":["
                + "{\"knowledgeId\":101,\"knowledgeName\":\"集合\"},{\"knowledgeId\":102,\"knowledgeName\":\"函数\"},"
                + "{\"knowledgeId\":103,\"knowledgeName\":\"数列\"}]}}";

        View page = firstSubjectPage();

        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // currentTimelineIndex 1 out of three points shows as 2/3, so the index is shown one-based
        // over the timeline's size.
        assertEquals("2/3", ((TextView) page.findViewById(R.id.progress_tv)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_knowledge_empty).getVisibility());
    }

    @Test
    public void refusedTimelineLeavesTheEmptyState() {
        // A nonzero code with null data is the server refusing the timeline.
        timeline = "{\"code\":3,\"msg\":\"暂无教材\",\"data\":null}";

        View page = firstSubjectPage();

        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_knowledge_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_progress).getVisibility());
    }

    @Test
    public void analysingAKnowledgePointHandsItsIdOnAsTheDetailReadsIt() {
        timeline = "{\"code\":0,\"msg\":\"\",\"data\":{\"bookName\":\"必修一\",\"currentTimelineIndex\":0,\"timeline\":["
                + "{\"knowledgeId\":101,\"knowledgeName\":\"集合\"}]}}";
        RecyclerView recycler = firstSubjectPage().findViewById(R.id.recycler);
        // Measuring and laying out the recycler in a phone-sized frame makes it bind its rows;
        // without this, getChildAt(0) would have no row to click.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);

        recycler.getChildAt(0).findViewById(R.id.btn_analyse).performClick();
        // lets the click guard (posted on the attached row) open again for later clicks
        shadowOf(Looper.getMainLooper()).idle();

        // Routing may start other activities first, so started intents are drained until the
        // detail screen's intent comes up.
        Intent detail;
        do {
            detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!detail.getComponent().getClassName().equals(KnowledgeDetailActivity.class.getName()));
        // The id arrives as a long extra under knowledge_id and matches the 101 of the timeline
        // entry.
        assertEquals(101L, detail.getLongExtra("knowledge_id", -1L));
    }

    @Test
    public void theTitleBarsBackIconLeavesTheScreen() {
        timeline = "{\"code\":3,\"msg\":\"暂无教材\",\"data\":null}";
        StudyRoutes.routeFromThisApp();
        PracticePlaceHelper.navigateFunction(RuntimeEnvironment.getApplication(), FunctionEnum.TBX, null);
        KnowledgeTimelineActivity activity = StudyRoutes.open(KnowledgeTimelineActivity.class);

        // the screen sets no listener of its own: a tap on the icon lands on the bar's left area
        ((BaseYxTitleBar) activity.findViewById(R.id.title)).getLeftView().performClick();

        // isFinishing shows that the back tap finished the activity.
        assertTrue(activity.isFinishing());
    }
}
