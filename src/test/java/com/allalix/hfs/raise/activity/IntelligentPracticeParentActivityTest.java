/*
 * Opens the parent's smart-practice screen by its ARouter path against a mock server and checks
 * the button on each subject page. The dispatcher answers the overview with two subjects, of which
 * only subject 2 carries a latest finished practice id. It gives weak points for subject 2 only
 * and an empty success for every other path. setUp starts the server and clears stored overviews
 * before the screen opens, and tearDown stops the server.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.hfs.room.student.impl.IntelligentPracticeSubjectOverViewDbImpl;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart practice as a parent sees it (its route, as the practice place opens it on a parent
 * client): a page per subject of the server whose button offers the child's last report, or the
 * sample report for a subject without weak points.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentPracticeParentActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
        // Stored overviews are cleared so the screen builds its pages from this dispatcher's
        // overview.
        IntelligentPracticeSubjectOverViewDbImpl.INSTANCE.deleteAll();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("subject-over-view")) {
                    // Subject 2 has latestFinishedPracticeId p9 and subject 3 has none; this
                    // difference splits the two buttons checked below.
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"hasReceivedStudyCoin\":true,"
                            + "\"subjects\":[{\"subject\":2,\"latestFinishedPracticeId\":\"p9\"},{\"subject\":3}]}}");
                }
                // Weak points are served for subjectCode 2 only.
                if (path.contains("weak-knowledge-points")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":[{\"subjectCode\":2,"
                            + "\"knowledges\":[{\"name\":\"函数\"}]}]}");
                }
                // Anything else gets code 0 with an empty data object.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void eachSubjectOffersTheChildsReportOrTheSample() {
        StudyRoutes.routeFromThisApp();
        // The screen is reached by its route path alone, with no extras, so its subjects can only
        // come from the server's answers.
        ARouter.getInstance().build("/raise/practice_parent_activity").navigation();
        IntelligentPracticeParentActivity activity = StudyRoutes.open(IntelligentPracticeParentActivity.class);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // There is one page per subject of the overview, in the server's order: page 0 is subject
        // 2 and page 1 is subject 3.
        assertEquals(2, pager.getAdapter().getCount());
        // Subject 2 has a finished practice, so its button offers that report (查看报告); subject 3,
        // with no finished practice id, offers the sample report (看样例报告).
        assertEquals("查看报告", ((TextView) pager.getChildAt(0).findViewById(R.id.action_btn)).getText().toString());
        assertEquals("看样例报告", ((TextView) pager.getChildAt(1).findViewById(R.id.action_btn)).getText().toString());
    }
}
