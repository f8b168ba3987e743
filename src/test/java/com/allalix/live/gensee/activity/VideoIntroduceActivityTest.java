/*
 * Checks that a tap on the first recorded course in VideoProjectActivity opens
 * VideoIntroduceActivity, with a local MockWebServer standing in for the backend. setUp makes
 * RxJava's io and main-thread schedulers run work inline, serves canned JSON chosen by request
 * path, and points YxNetworkManager's base URL at that server. The test taps the first row, takes
 * the started intent, and builds the introduction from it. It then checks that the course name is
 * shown and not clipped. tearDown undoes every global change so later tests start clean.
 */
package com.allalix.live.gensee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;

import com.allalix.hfs.Finger;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.config.entity.SchoolConfig;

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

/**
 * The recorded courses (VideoProjectActivity, which the live list's video row opens): a tap on a
 * course opens its introduction, which shows the server's course.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoIntroduceActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in setUp
     * and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Trampoline runs scheduled work at once on the calling thread, so a request and its UI
        // update have both finished by the time setup() returns and the assertions read loaded
        // data.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = "null";
                // The list query is matched by prefix because its query string follows the "?";
                // the detail path ends in v1, the id the list row carries.
                if (path.startsWith("/v2/lives/video-courses?")) {
                    data = "[{\"id\":\"v1\",\"name\":\"初三物理精讲\",\"subject\":\"物理\",\"studentNumber\":12,\"teacher\":{\"liveTeacherName\":\"赵老师\"}}]";
                } else if (path.startsWith("/v2/lives/courses/v1")) {
                    data = "{\"name\":\"初三物理精讲\",\"grade\":\"初三\",\"subject\":\"物理\",\"price\":0,"
                            + "\"teacher\":{\"liveTeacherName\":\"赵老师\"}}";
                }
                // Both branches, and any unmatched path (which sends data null), share one
                // envelope with code 0.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
        // Port 0 lets the system pick a free port on loopback, so parallel runs cannot collide.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // The URL is read after start, so it carries the port the system picked; a trailing "/"
        // lets relative API paths resolve under the root.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        // reset() puts back the default schedulers so the trampoline does not leak into other test
        // classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void aTapOnARecordedCourseOpensItsIntroduction() {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), VideoProjectActivity.class)
                .putExtra(VideoProjectActivity.GRADES, "初三");
        VideoProjectActivity project = Robolectric.buildActivity(VideoProjectActivity.class, list).setup().visible().get();
        // Measuring and laying out the RecyclerView at 1000x4000 makes it bind its rows; without a
        // layout findViewHolderForAdapterPosition(0) has no holder to return.
        project.mRvMyVideoList.measure(0, 0);
        project.mRvMyVideoList.layout(0, 0, 1000, 4000);
        Finger.tap(project, project.mRvMyVideoList.findViewHolderForAdapterPosition(0).itemView);

        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("v1", intro.getStringExtra("courseId"));
        // Building from the recorded intent passes courseId v1 on, so the introduction's detail
        // request hits the second dispatcher branch.
        VideoIntroduceActivity video = Robolectric.buildActivity(VideoIntroduceActivity.class, intro).setup().visible().get();
        assertEquals("初三物理精讲", video.mMtvCourseName.getText().toString());
        // the whole name lies inside the window, not only in its text
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        assertTrue(video.mMtvCourseName.getGlobalVisibleRect(shown));
        assertEquals(video.mMtvCourseName.getWidth() + "x" + video.mMtvCourseName.getHeight(), shown.width() + "x" + shown.height());
    }
}
