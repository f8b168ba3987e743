/*
 * Opens the assessment list screen against a local MockWebServer with one queued answer and checks
 * what the screen renders from it. setUp makes RxJava's io and main schedulers run inline, starts
 * the server on a free loopback port and points the network manager's base URL at it; tearDown
 * undoes each of these steps. open() must queue the answer before the activity is built, because
 * the screen may send its request while it is being set up, and each queued response is served
 * only once.
 */
package com.allalix.haofenshu.mine.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.network.YxNetworkManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "My assessments": the student's scales from the server, in-progress ones marked; nothing to show gives the empty text. */
@RunWith(RobolectricTestRunner.class)
public class PsychologicalAssessmentListActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Trampoline runs each scheduled task on the calling thread, so work the screen schedules
        // on io or on the main thread runs on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Port 0 lets the system choose a free port; the URL is read back through server.url
        // below.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Reset before shutdown so that the override does not outlive this server.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private PsychologicalAssessmentListActivity open(String body) {
        server.enqueue(new MockResponse().setBody(body));
        return Robolectric.buildActivity(PsychologicalAssessmentListActivity.class).setup().get();
    }

    @Test
    public void listsTheStudentsAssessments() throws Exception {
        PsychologicalAssessmentListActivity activity = open("{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"no\":\"a1\",\"title\":\"学习压力\",\"progress\":2,\"genTime\":1600000000000},"
                + "{\"no\":\"a2\",\"title\":\"情绪\",\"progress\":3,\"genTime\":1600000000000}]}");

        // takeRequest returns the first recorded request, so this checks the path the screen asked
        // for.
        assertEquals("/v2/psycho-scales/my-scales/list", server.takeRequest().getPath());
        RecyclerView list = activity.findViewById(R.id.assessment_list_rv);
        // An explicit measure and layout at 1080x1920 make the RecyclerView create and bind its
        // row views, so getChildCount counts laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("学习压力", ((TextView) first.findViewById(R.id.assessment_title_tv)).getText().toString());
        // The first item (progress 2) shows its state label and the second (progress 3) hides it,
        // so only progress 2 is marked as in progress.
        assertEquals(View.VISIBLE, first.findViewById(R.id.assessment_state_tv).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.assessment_state_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.assessment_empty_tv).getVisibility());
    }

    @Test
    public void failedOrEmptyListShowsTheEmptyText() {
        // A non-zero code with null data must leave the adapter empty instead of failing, and the
        // empty text then shows.
        PsychologicalAssessmentListActivity activity = open("{\"code\":1,\"msg\":\"no\",\"data\":null}");

        RecyclerView list = activity.findViewById(R.id.assessment_list_rv);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.assessment_empty_tv).getVisibility());
    }
}
