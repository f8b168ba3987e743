/*
 * Runs SyncLearnPracticeRecordPresenter with a real SyncLearnTask against a MockWebServer, through
 * the base-URL override. loadWith serves one body, attaches the fake view, loads the subjects, and
 * checks that the request asked for subjectId -1. It then waits for the view to answer and checks
 * that progress was shown and later hidden. The first test serves three subjects and expects only
 * subject 2, the one with a record at submitStatus 1. The second test expects the empty page both
 * when nothing was handed in and when the code is non-zero.
 */
package com.allalix.hfs.raise.practice.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allalix.hfs.raise.practice.contract.SyncLearnPracticeHistoryContract;
import com.allalix.hfs.raise.practice.task.SyncLearnTask;
import com.allalix.hfs.raise.RecordingBaseView;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.raise.entity.SubjectPractice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Sync-learning practice history: the subjects shown are those with a handed-in practice.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncLearnPracticeRecordPresenterTest {

    private MockWebServer server;
    /**
     * Replaced by a new FakeView in the second test, so flags set by its first load do not satisfy
     * the second.
     */
    private FakeView view;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        view = new FakeView();
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    private void loadWith(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        // A new presenter for every load, so no state carries over between loads within a test.
        SyncLearnPracticeRecordPresenter presenter = new SyncLearnPracticeRecordPresenter(new SyncLearnTask());
        // The view is attached before loadSubjects, so the presenter has a view to report progress
        // and results to.
        presenter.attachView(view);
        presenter.loadSubjects();
        RecordedRequest request = server.takeRequest();
        // Read from the parsed request URL, so the order of parameters in the query does not
        // matter.
        assertEquals("-1", request.getRequestUrl().queryParameter("subjectId"));
        // At most 200 rounds of 10 ms. Each round idles the main looper so that a result posted
        // there reaches the view.
        for (int i = 0; i < 200 && !view.answered; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the view got no answer", view.answered);
        // progressShown and progressVisible come from RecordingBaseView: the load must show
        // progress and then hide it again.
        assertTrue(view.progressShown);
        assertFalse("progress left on screen", view.progressVisible);
    }

    @Test
    public void onlySubjectsWithAHandedInPracticeAreShown() throws Exception {
        // Subject 2 has one record at submitStatus 0 and one at 1, subject 1 has only a 0, and
        // subject 3 has no list. Only subject 2 should survive.
        loadWith("{\"code\":0,\"msg\":\"ok\",\"data\":["
                + "{\"subject\":2,\"list\":[{\"submitStatus\":0},{\"submitStatus\":1}]},"
                + "{\"subject\":1,\"list\":[{\"submitStatus\":0}]},"
                + "{\"subject\":3}]}");

        assertFalse(view.noData);
        assertEquals(1, view.subjects.size());
        assertEquals(2, view.subjects.get(0).getSubject());
    }

    @Test
    public void nothingHandedInOrAFailedRequestShowsTheEmptyPage() throws Exception {
        loadWith("{\"code\":0,\"msg\":\"ok\",\"data\":[{\"subject\":1,\"list\":[{\"submitStatus\":0}]}]}");
        assertTrue(view.noData);
        // Null means showSubjects was never called, so the empty page came from showNoData alone.
        assertNull(view.subjects);

        // A new view so that answered and noData start false for the second load.
        view = new FakeView();
        // Code 5 still carries a handed-in practice in its data. The empty page is expected
        // regardless, because the code alone decides.
        loadWith("{\"code\":5,\"msg\":\"服务异常\",\"data\":[{\"subject\":2,\"list\":[{\"submitStatus\":1}]}]}");
        assertTrue(view.noData);
        assertNull(view.subjects);
    }

    private static class FakeView extends RecordingBaseView implements SyncLearnPracticeHistoryContract.View {
        /**
         * Set by either callback. loadWith polls on it to know the presenter has finished.
         */
        boolean answered;
        boolean noData;
        /**
         * Stays null unless showSubjects is called.
         */
        List<SubjectPractice> subjects;

        @Override
        public void showNoData() {
            noData = true;
            answered = true;
        }

        @Override
        public void showSubjects(List<SubjectPractice> subjects) {
            this.subjects = subjects;
            answered = true;
        }

    }
}
