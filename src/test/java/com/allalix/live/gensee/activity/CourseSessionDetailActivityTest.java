/*
 * Drives the lesson detail screen in Robolectric against a local mock HTTP server. setUp makes
 * RxJava's io and main-thread schedulers run work at once on the calling thread, points the
 * network layer at the server, and answers every request with a code-0 envelope; tearDown undoes
 * each of these so later tests start clean. Each test builds the screen from an intent made by
 * lesson(), clicks the statistics entry, and checks whether the statistics screen is started and,
 * for an ended lesson, what time it shows.
 */
package com.allalix.live.gensee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.live.gensee.R;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.lives.entity.CourseOutline;
import com.allalix.yxrequest.lives.entity.LiveTeacher;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A lesson's detail page and, once the lesson is over, its statistics. */
@RunWith(RobolectricTestRunner.class)
public class CourseSessionDetailActivityTest {

    /**
     * One server per test instance; it is started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Trampoline runs scheduled work on the calling thread, so network answers are handled
        // before setup() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path not matched below gets a null data field inside the same envelope.
                String data = "null";
                if (request.getPath().startsWith("/v2/lives/replay-param")) {
                    data = "{\"serviceProvider\":0}";
                } else if (request.getPath().startsWith("/v2/lives/statistics?courseId=c1&mtgKey=m1")) {
                    // five and a half minutes in the room
                    data = "{\"attendanceTime\":330000,\"handsupCount\":2}";
                }
                // With the statistics data, 330000 ms / 1000 = 330 s, which is 5 min 30 s, the
                // text the second test expects.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
        // Port 0 lets the system pick a free port, and server.url then reports the port taken.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        // Cleared so a later test does not send requests to this shut-down server.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Builds the detail intent for course c1 and meeting key m1, the two values the statistics
     * path above must carry; start and end are epoch milliseconds.
     */
    private static Intent lesson(long startTime, long endTime) {
        CourseOutline outline = new CourseOutline();
        outline.setName("第一讲");
        outline.setMtgKey("m1");
        outline.setStartTime(startTime);
        outline.setEndTime(endTime);
        LiveTeacher teacher = new LiveTeacher();
        teacher.setLiveTeacherName("王老师");
        return new Intent(RuntimeEnvironment.getApplication(), CourseSessionDetailActivity.class)
                .putExtra(CourseSessionDetailActivity.EXTRA_OUTLINE, outline)
                .putExtra(CourseSessionDetailActivity.EXTRA_TEACHER, teacher)
                .putExtra(CourseSessionDetailActivity.EXTRA_COURSEID, "c1");
    }

    @Test
    public void aLessonStillToComeHasNoStatisticsWithoutTheTimeOffset() {
        // The lesson starts one hour (3600000 ms) from now and ends two hours from now, and no
        // EXTRA_TIME is put.
        long now = System.currentTimeMillis();
        CourseSessionDetailActivity detail = Robolectric.buildActivity(CourseSessionDetailActivity.class,
                lesson(now + 3600000L, now + 7200000L)).setup().get();
        detail.findViewById(R.id.item_course_display_count).performClick();
        // Null means the click started no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anEndedLessonsStatisticsShowTheMinutesAndSecondsInTheRoom() {
        // Here the lesson ended an hour ago, and EXTRA_TIME is given as 0.
        long now = System.currentTimeMillis();
        CourseSessionDetailActivity detail = Robolectric.buildActivity(CourseSessionDetailActivity.class,
                lesson(now - 7200000L, now - 3600000L).putExtra(CourseSessionDetailActivity.EXTRA_TIME, 0L))
                .setup().get();
        detail.findViewById(R.id.item_course_display_count).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LiveCourseCountActivity.class.getName(), next.getComponent().getClassName());
        LiveCourseCountActivity count = Robolectric.buildActivity(LiveCourseCountActivity.class, next).setup().get();
        // Runs the posted main-looper work so the statistics answer reaches the view before its
        // text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("5分30秒", ((TextView) count.findViewById(R.id.tv_live_room_time)).getText().toString());
    }
}
