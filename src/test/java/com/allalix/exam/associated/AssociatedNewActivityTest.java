/*
 * Opens the joint-exam report against a local server that answers the report with one paper and
 * the overall analysis with no groups. Any other request gets code 1. The test then checks the
 * title, the page count, the tab bar, and that the stage block is replaced by the empty note.
 */
package com.allalix.exam.associated;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.allalix.di.KodeinConfigKt;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;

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

/**
 * The joint-exam report screen: an overall page and one page per paper; when the joint
 * exam has no score groups the stage block gives way to the empty note.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociatedNewActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        // The dependency container is set up before the server starts, so services resolve when
        // the activity requests them.
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data;
                // This dispatcher returns whole bodies, envelope included, not just the data part.
                if (path.endsWith("/liankao/report")) {
                    data = "{\"code\":0,\"data\":{\"rankS\":\"12\",\"papers\":[{\"paperId\":\"p1\",\"subject\":\"数学\"}]}}";
                } else if (path.endsWith("/liankao/analysis") && !path.contains("/papers/")) {
                    data = "{\"code\":0,\"data\":{\"groups\":[]}}";
                } else {
                    data = "{\"code\":1,\"msg\":\"m\",\"data\":null}";
                }
                return new MockResponse().setBody(data);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void reportWithoutScoreGroupsShowsTheEmptyNote() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociatedNewActivity.class)
                .putExtra("examId", "e1").putExtra("examName", "联考");

        AssociatedNewActivity activity = Robolectric.buildActivity(AssociatedNewActivity.class, intent).setup().get();
        // Idling the main looper runs any answer callbacks that were posted before the views are
        // checked.
        ShadowLooper.idleMainLooper();

        assertEquals("联考", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The count is 2: the overall page plus one page for the single paper p1.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs).getVisibility());
        // The empty groups list is what hides the stage block and shows the empty note below.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_stage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
