/*
 * Opens the parent's tutoring tab through its route against a local server and reads the card's
 * texts and the sit-in button's visibility. setUp gives the past-lesson and learning-statistics
 * replies. Each test adds its own timetable reply before calling open, which waits about 500 ms
 * for the replies to reach the views.
 */
package com.allalix.fudao.lesson.hfsFdTab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The parent's tutoring tab ("/fd_lesson/parentFdTabFragment"): while the child's lesson is on,
 * the card offers to sit in; otherwise it shows the child's learning days and last week's rank.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentFdTabFragmentTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        RxAndroidPlugins.reset();
        // Same past-lesson reply as StudentFdTabFragmentTest, so the answer matches whichever test
        // class runs first.
        server.answer("lite-historical-lessons", StudentFdTabFragmentTest.PAST_LESSONS);
        // 5,400,000 ms is 90 minutes, shown as 1.5 hours; with rank 3 among number 10 the card is
        // expected to read 70%.
        server.answer("extend-stat-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"sumDayOfLearn\":12,\"rank\":3,\"number\":10,"
                + "\"prevWeekSumSessionTime\":5400000}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static FragmentActivity open() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/fd_lesson/parentFdTabFragment").navigation();
        // commitNow attaches the fragment at once, so its views exist before the looper loop lets
        // the replies arrive.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return host;
    }

    private static String text(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void withNoLessonTheChildsLearningShows() throws Exception {
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        FragmentActivity host = open();

        assertEquals("孩子已坚持学习12天", text(host, R.id.studyDayTv));
        assertEquals("上周上课时长1.5个小时，超过70%学生", text(host, R.id.courseInfoTv));
        // With an empty timetable the sit-in button is hidden, not just disabled.
        assertEquals(View.GONE, host.findViewById(R.id.connectTv).getVisibility());
    }

    @Test
    public void aLessonOnNowOffersToSitIn() throws Exception {
        long now = System.currentTimeMillis();
        // Started 10 minutes ago and ending in 50 minutes, the lesson is on, so the card shows the
        // sit-in prompt instead of the statistics.
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"lessonType\":2,\"subject\":2,"
                + "\"startTime\":" + (now - 600_000) + ",\"endTime\":" + (now + 3_000_000) + "}]}");
        FragmentActivity host = open();

        assertEquals(View.VISIBLE, host.findViewById(R.id.connectTv).getVisibility());
        assertEquals("孩子上课时间已到，点击旁听陪同孩子上课", text(host, R.id.courseInfoTv));
    }
}
