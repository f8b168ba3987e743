/*
 * Opens the student's smart-practice screen the way the practice place does and checks its subject
 * pages against a mock server. Each test sets the overview body first. The dispatcher serves that
 * body for the overview path, a fixed list of two weak points for subject 2, and an empty success
 * for anything else. One test checks the pages built from a good overview. The other checks the
 * toast and fallback page when the overview is refused.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.hfs.room.student.impl.IntelligentPracticeSubjectOverViewDbImpl;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;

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
 * The smart practice of a student, opened from the practice place: one page per subject of the
 * server's overview with that subject's weak points; a failed overview shows its message and the
 * empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentPracticeStudentActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Holds the complete overview response, envelope included. It is set by each test before the
     * screen opens and read on the server's dispatch thread, so it is volatile.
     */
    private volatile String overview;

    @Before
    public void setUp() throws Exception {
        test.start();
        // the student database outlives a test: no overview cached from an earlier one
        IntelligentPracticeSubjectOverViewDbImpl.INSTANCE.deleteAll();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("subject-over-view")) {
                    return new MockResponse().setBody(overview);
                }
                if (path.contains("weak-knowledge-points")) {
                    // Two weak points for subjectCode 2 are the count the first page is expected
                    // to show.
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":[{\"subjectCode\":2,"
                            + "\"knowledges\":[{\"name\":\"函数\"},{\"name\":\"数列\"}]}]}");
                }
                // Every other path gets code 0 with an empty data object.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private Activity openFromPracticePlace() {
        StudyRoutes.routeFromThisApp();
        // The smart-practice entry of the practice place is called with a null third argument; the
        // screen it leads to is then taken through StudyRoutes.open.
        PracticePlaceHelper.navigateFunction(RuntimeEnvironment.getApplication(), FunctionEnum.ZNLX, null);
        return StudyRoutes.open(IntelligentPracticeStudentActivity.class);
    }

    @Test
    public void showsAPageForEachSubjectOfTheServer() {
        overview = "{\"code\":0,\"msg\":\"\",\"data\":{\"hasReceivedStudyCoin\":true,"
                + "\"subjects\":[{\"subject\":2},{\"subject\":3}]}}";

        Activity activity = openFromPracticePlace();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Two subjects in the overview give two pages, and subject 2 comes first under the name
        // 数学.
        assertEquals(2, pager.getAdapter().getCount());
        TextView name = pager.getChildAt(0).findViewById(R.id.subject_name_tv);
        assertEquals("数学", name.getText().toString());
        TextView weak = pager.getChildAt(0).findViewById(R.id.weak_count_tv);
        // The expected text is formatted from the app's own string resource with 2, the number of
        // weak points served for subject 2, so the check follows the resource's wording.
        assertEquals(activity.getString(R.string.weak_knowledge_format, 2), weak.getText().toString());
    }

    @Test
    public void failedOverviewShowsTheMessageAndTheEmptyPage() {
        // Code 5 with null data leaves no subjects to build pages from.
        overview = "{\"code\":5,\"msg\":\"服务繁忙\",\"data\":null}";

        Activity activity = openFromPracticePlace();

        // The server's msg is shown as a toast.
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Even with no subjects the pager keeps one page, whose weak-count line carries the
        // no-subject text (暂无可练习的学科) in place of a count.
        assertEquals(1, pager.getAdapter().getCount());
        TextView weak = pager.getChildAt(0).findViewById(R.id.weak_count_tv);
        assertEquals("暂无可练习的学科", weak.getText().toString());
    }
}
