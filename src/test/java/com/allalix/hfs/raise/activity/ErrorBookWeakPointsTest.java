/*
 * Opens the error book's subject list through ARouter against an ExamTestServer whose dispatcher
 * answers by path. It lays the screen out at 1080 by 1920 and works on the first page of its
 * pager. setUp saves an account and a student id so the book has a signed-in user with a student;
 * tearDown clears both before stopping the server. One test follows the weak point row into
 * WeakKnowledgeListActivity, and the other checks the intent the practice row starts.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.error.activity.ErrorSubjectListActivity;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.yxrequest.enums.LoginType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * From the error book's subject page (the score report opens the book): the weak-point row opens
 * that subject's weak points as the server gave them, the practice row the unfinished practices.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookWeakPointsTest {

    /**
     * Started in setUp and stopped last in tearDown; its server field receives the dispatcher
     * below.
     */
    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
        AccountDaoImpl.save(new AccountDb("13800000002", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1002"));
        CommonSPCache.setStudentId("s2002");
        // A dispatcher rather than queued replies: requests may come in any order and any number
        // of times, and each path gets the same answer.
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Paths that match none of the checks get code 0 with null data.
                String data = "null";
                if (path.contains("/wrong-items/usage")) {
                    // Usage unlocks one subject and marks the overview's subject as unlocked.
                    data = "{\"memberOnly\":0,\"unlockedSubjectNumber\":1,\"subject\":{\"数学\":true}}";
                } else if (path.contains("/wrong-items/overview")) {
                    // One subject with no exams or semesters, so the pager's first page is that
                    // subject.
                    data = "[{\"subject\":\"数学\",\"noReview\":1,\"examList\":[],\"semesterList\":[]}]";
                } else if (path.contains("weak-knowledge-points")) {
                    // Two knowledge points for the subject, so the row counts 2 and the list shows
                    // them in reply order.
                    data = "[{\"subject\":\"数学\",\"subjectCode\":2,\"knowledges\":["
                            + "{\"name\":\"函数\",\"chance\":0.8,\"score\":6},{\"name\":\"数列\",\"chance\":0.4,\"score\":3}]}]";
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        AccountDaoImpl.clearAll();
        HfsCommonPref.clear();
        test.stop();
    }

    private View mathPage() {
        StudyRoutes.routeFromThisApp();
        // Navigation by path. routeFromThisApp above makes ARouter start the screen from this
        // test's application.
        ARouter.getInstance().build("/error/ErrorSubjectListActivity").navigation();
        ErrorSubjectListActivity book = StudyRoutes.open(ErrorSubjectListActivity.class);
        // Runs posted work so the subject replies are bound before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = book.getWindow().getDecorView();
        // ViewPager adds its page views during measure and layout, so without this pass
        // getChildAt(0) could return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ViewPager pager = book.findViewById(R.id.view_pager);
        return pager.getChildAt(0);
    }

    @Test
    public void theWeakPointRowListsTheSubjectsPoints() {
        View page = mathPage();
        assertEquals("薄弱知识点：2个", ((TextView) page.findViewById(R.id.tvWeakKnowlegeNum)).getText().toString());

        page.findViewById(R.id.rlBrZsd).performClick();

        WeakKnowledgeListActivity points = StudyRoutes.open(WeakKnowledgeListActivity.class);
        // The list's ids come from the raise module's R, not the exam module's R imported here.
        RecyclerView list = points.findViewById(com.allalix.hfs.raise.R.id.recycler_view);
        // a count head and the two points
        assertEquals(3, list.getAdapter().getItemCount());
        // Child 1 follows the count head and holds the first point of the reply.
        TextView first = list.getChildAt(1).findViewById(com.allalix.hfs.raise.R.id.weak_knowledge_name_tv);
        assertEquals("函数", first.getText().toString());
    }

    @Test
    public void thePracticeRowOpensTheUnfinishedPractices() {
        View page = mathPage();

        page.findViewById(R.id.tvLxjl).performClick();

        // Not opened with open(); only the started intent is checked.
        android.content.Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntelligentPracticeHistoryActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so the extra must be present and true.
        assertTrue(next.getBooleanExtra(IntelligentPracticeHistoryActivity.KEY_SHOW_UNFINISHED, false));
    }
}
