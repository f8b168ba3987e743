/*
 * Opens the online homework test list through its router path and checks its rows, taps and empty
 * state against a mock server. The dispatcher answers the list request for student s3001 with the
 * exams string a test sets, and answers the server-time request with its now value. A row tap asks
 * for that time and compares it with the exam's start and end. A time of 1500 falls inside 1000 to
 * 2000, so the test screen opens; 500 comes before the start, so nothing starts and a toast says
 * so.
 */
package com.allalix.exam.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.line.view.HomeWorkTestActivity;
import com.allalix.exam.line.view.HomeWorkTestListActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.yxrequest.online.entity.OnlineExam;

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
 * The online homework tests as the home features open them ("/online/view/HomeWorkTestListActivity"):
 * the student's tests show; a tap asks the server's time and opens a test within its window, or
 * says it has not started; with no test the empty note shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkTestListActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * These fields are volatile so the dispatcher thread reads the values the test set before
     * opening the screen.
     */
    private volatile String exams;
    private volatile long now;

    @Before
    public void setUp() throws Exception {
        test.start();
        CommonSPCache.setStudentId("s3001");
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The list path must carry start 0, limit 20 and the student id set above; any
                // other list query gets "null" data.
                String data = request.getPath().startsWith("/v2/online-exams/list?start=0&limit=20&stuid=s3001") ? exams
                        : request.getPath().startsWith("/v2/online-exams/server_time") ? "{\"timestamp\":" + now + "}" : "null";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private HomeWorkTestListActivity openFromRoute() {
        // Navigates by route and reads the intent that the router started, so the test fails if
        // the path resolves to another screen.
        ARouter.getInstance().build("/online/view/HomeWorkTestListActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeWorkTestListActivity.class.getName(), started.getComponent().getClassName());
        HomeWorkTestListActivity screen = Robolectric.buildActivity(HomeWorkTestListActivity.class, started).setup().visible().get();
        // Idles the main looper so the list reply is bound into rows before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Lays the list out at 1080x1920 so position 0 has a view, then returns that first row.
     */
    private View firstRow(HomeWorkTestListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rvHomeWorkTest);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void aTestWithinItsWindowOpens() {
        exams = "{\"exams\":[{\"examId\":\"e1\",\"paperId\":\"p1-2\",\"name\":\"数学作业测试\",\"startTime\":1000,\"endTime\":2000}]}";
        now = 1500;
        HomeWorkTestListActivity screen = openFromRoute();

        View row = firstRow(screen);
        assertEquals("数学作业测试", ((TextView) row.findViewById(R.id.tvHomeWorkTestName)).getText().toString());
        // The tap first asks the server for the time; idling the looper lets that reply decide
        // before the started activity is read.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeWorkTestActivity.class.getName(), next.getComponent().getClassName());
        // The tapped exam passes into the test screen as a serializable extra, with its paper id
        // "p1-2" unchanged.
        assertEquals("p1-2", ((OnlineExam.ExamsBean) next.getSerializableExtra(HomeWorkTestActivity.EXTRA_EXAM)).getPaperId());
    }

    @Test
    public void aTestNotYetStartedDoesNotOpen() {
        exams = "{\"exams\":[{\"examId\":\"e1\",\"paperId\":\"p1\",\"name\":\"数学作业测试\",\"startTime\":1000,\"endTime\":2000}]}";
        now = 500;
        HomeWorkTestListActivity screen = openFromRoute();

        firstRow(screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A time of 500 comes before the start at 1000, so no activity starts.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("测试还未开始", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoTestTheEmptyNoteShows() {
        // The test leaves now at 0 because it never taps a row.
        exams = "{\"exams\":[]}";
        HomeWorkTestListActivity screen = openFromRoute();

        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvHomeWorkTest)).getAdapter().getItemCount());
        // With no rows in the list, the empty note must be visible.
        assertTrue(screen.findViewById(R.id.tvHomeWorkTestEmpty).getVisibility() == View.VISIBLE);
    }
}
