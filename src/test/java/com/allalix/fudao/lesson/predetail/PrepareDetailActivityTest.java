/*
 * Opens the pre-class detail through its ARouter route, passing a courseware id and the teacher's
 * info, then waits for the screen's courseware request to reach the test server. The answer to
 * that request is queued before the screen opens. The first test gives knowledge points, one goal
 * picture and no summary, and checks the teacher name, the point chips, the goal click and the
 * toast for the empty summary. The second gives a failing code and checks that a toast shows and
 * no point chip is added.
 */
package com.allalix.fudao.lesson.predetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.lesson.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareCourseTeacherInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A lesson's pre-class detail as the timetable opens it ("/fd_lesson/preCourseDetailActivity" with
 * the courseware id and the teacher's info): the lesson's head shows, the courseware's knowledge
 * points come from the server, the goals open in the course preview, and an empty part or a
 * failed answer only tells so.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareDetailActivityTest {

    /**
     * The test container owns the mock server (test.server) and the answers that reply queues; it
     * is started and stopped around each test.
     */
    private final FudaoTestContainer test = new FudaoTestContainer();

    @Before
    public void setUp() throws Exception {
        test.start();
        // signed in to the tutoring service, so the route's sign-in does not take the first answer
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private PrepareDetailActivity openFromRoute(String courseId) throws Exception {
        // The extras are read by the detail screen, and the teacher name "王" is later expected
        // back with a suffix.
        ARouter.getInstance().build("/fd_lesson/preCourseDetailActivity").withString("courseId", courseId)
                .withSerializable("courseTeachInfo", new PrepareCourseTeacherInfo("数", "王", 2, 1700000000000L, 1700002700000L))
                .navigation(RuntimeEnvironment.getApplication());
        // Navigation is given the application as its context, so the application shadow records
        // the started intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrepareDetailActivity.class.getName(), started.getComponent().getClassName());
        PrepareDetailActivity screen = Robolectric.buildActivity(PrepareDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Blocks up to five seconds for the screen's request; takeRequest returns null on timeout,
        // and the assertion below covers that case.
        RecordedRequest request = test.server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request != null && request.getPath().endsWith("/courseware/" + courseId));
        return screen;
    }

    @Test
    public void theKnowledgePointsShowAndTheGoalsOpenThePreview() throws Exception {
        // Two knowledge strings, one goal url and an empty summary list; each case is checked
        // below.
        test.reply(0, "{\"knowledges\":[\"一次函数\",\"二次函数\"],\"target\":[\"http://127.0.0.1/g.png\"],\"summary\":[]}");
        PrepareDetailActivity screen = openFromRoute("cw7");

        assertEquals("王老师", ((TextView) screen.findViewById(R.id.teacherNameTv)).getText().toString());
        ViewGroup points = screen.findViewById(R.id.flexBox);
        // One chip is expected for each knowledge string, in order, so child 1 is the second
        // point.
        assertEquals(2, points.getChildCount());
        assertEquals("二次函数", ((TextView) points.getChildAt(1)).getText().toString());

        // The goal list has one picture, so tapping the goal row starts the course preview.
        screen.findViewById(R.id.goalLl).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(CoursePreViewActivity.class.getName(), preview.getComponent().getClassName());

        // The summary list is empty, so the tap only shows a toast and starts nothing.
        screen.findViewById(R.id.summaryLl).performClick();
        assertEquals("暂无课堂总结~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedAnswerIsToldAndNoPointShows() throws Exception {
        // A non-zero code with null data stands for a failed answer.
        test.reply(5001, "null");
        PrepareDetailActivity screen = openFromRoute("cw8");

        // The failure is shown as a toast, and the flex box below gets no chip.
        assertEquals("m", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.flexBox)).getChildCount());
    }
}
