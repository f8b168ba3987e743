/*
 * Drives the timetable and lesson detail screens end to end under Robolectric, with a local
 * FudaoScreenServer giving canned JSON replies and recording each request in server.asked. Each
 * test navigates or starts an activity and takes the Intent it produced. It then builds the next
 * activity from that Intent by hand and waits with settle so the background replies reach the
 * views. setUp must run before any screen opens: it starts the server, moves RxJava io work onto
 * one background thread and marks the user signed in; tearDown clears the sign-in and stops the
 * server.
 */
package com.allalix.fudao.lesson.curriculum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lesson.curriculum.activity.CurriculumActivity;
import com.allalix.fudao.lesson.detail.LessonDetailActivity;
import com.allalix.fudao.lesson.prepareandreview.LessonDetailVideoActivity;
import com.allalix.fudao.lessonvideo.LibVideoPlayActivity;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The timetable as the booking pages and the tutoring tab open it ("/fd_lesson/curriculumActivity"):
 * the month's lessons come from the server and the chosen day lists them; a finished lesson opens
 * its detail, whose head row is the lesson the server gives; a lesson that has begun
 * can't be taken leave of.
 */
@RunWith(RobolectricTestRunner.class)
public class CurriculumActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server
     * through this field.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Every io-scheduled job runs on the one shared worker thread, so requests run one after
        // another off the main thread and hand their results back through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        // Clears any scheduler overrides left by earlier tests, so main-thread delivery goes
        // through the main looper that settle idles.
        RxAndroidPlugins.reset();
        // the login interceptor lets a signed-in user's /fd_ routes through
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        // The sign-in flag is held by the container, not by this test instance, so it is cleared
        // here to keep later tests from inheriting a signed-in user.
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(false);
        server.stop();
    }

    /**
     * Waits about 500 ms in 50 steps of 10 ms, idling the main looper after each sleep so replies
     * posted from the background thread get handled; a reply slower than that leaves the screen
     * unfilled when the assertions run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Forces a measure and a 1080 by 1920 layout so the list creates its child views; getChildAt
     * counts laid-out children, which matches the adapter position only while nothing is scrolled
     * off the top.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    @Test
    public void theDaysLessonsShowAndAFinishedOneOpensItsDetail() throws Exception {
        // Lessons are placed around the current clock: c1 started 60 s ago and c2 30 s ago, both
        // end 60 s from now, so both have begun and fall on today.
        long now = System.currentTimeMillis();
        server.answer("timetable?", "{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"id\":\"c1\",\"lessonType\":2,\"subject\":2,\"teacherFamilyName\":\"王\",\"startTime\":" + (now - 60_000)
                + ",\"endTime\":" + (now + 60_000) + ",\"lessonState\":true,\"relLessonId\":\"d77\"},"
                + "{\"id\":\"c2\",\"lessonType\":1,\"subject\":3,\"teacherFamilyName\":\"李\",\"startTime\":" + (now - 30_000)
                + ",\"endTime\":" + (now + 60_000) + "}]}");
        server.answer("lessons/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"lessonInfo\":[{\"lessonId\":\"d77\","
                + "\"name\":\"一元二次方程\",\"lessonType\":2,\"order\":5,\"subject\":2,\"startTime\":" + now
                + ",\"teacherInfo\":{\"familyName\":\"王\"}}]}}");

        // ARouter is handed the application context, so the started Intent is read from the
        // application's shadow rather than from an activity's.
        ARouter.getInstance().build("/fd_lesson/curriculumActivity").withLong("lessonTime", now)
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CurriculumActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started activity, so the screen is built from that same
        // Intent to receive its lessonTime extra.
        CurriculumActivity screen = Robolectric.buildActivity(CurriculumActivity.class, started).setup().visible().get();
        settle();

        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; on 5 March the header reads "3月5日  共2节课",
        // two lessons from the two timetable entries.
        assertEquals((today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日  共2节课",
                ((TextView) screen.findViewById(R.id.dailyLessonTv)).getText().toString());
        RecyclerView lessons = screen.findViewById(R.id.recyclerView);
        // Row 1 is c2, the entry with lessonType 1 and teacher 李; the test expects it labelled
        // "试听".
        assertEquals("李老师", ((TextView) row(lessons, 1).findViewById(R.id.teacherNameTv)).getText().toString());
        assertEquals("试听", ((TextView) row(lessons, 1).findViewById(R.id.typeTv)).getText().toString());

        // c2 started 30 s ago, so the leave tap is expected to give only the toast.
        row(lessons, 1).findViewById(R.id.deleteTv).performClick();
        assertEquals("已经上过的课程不用请假啦~", ShadowToast.getTextOfLatestToast());

        // Tapping c1 opens the detail of its relLessonId d77, not of its own id c1.
        row(lessons, 0).findViewById(R.id.content).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d77", detail.getStringExtra("lessonId"));
        // With false as the default, this passes only if the extra is set to true.
        assertTrue(detail.getBooleanExtra("isFormal", false));

        LessonDetailActivity detailScreen = Robolectric.buildActivity(LessonDetailActivity.class, detail).setup().get();
        settle();
        // The detail screen must have asked lessons/info for d77; the check looks for both strings
        // in one recorded request.
        assertTrue(server.asked.stream().anyMatch(r -> r.contains("lessons/info") && r.contains("d77")));
        View head = row(detailScreen.findViewById(R.id.recyclerView), 0);
        assertEquals("一元二次方程", ((TextView) head.findViewById(R.id.lessonNameTv)).getText().toString());
        // Built from the lessons/info reply: familyName 王 and order 5.
        assertEquals("王老师 | 第5节课", ((TextView) head.findViewById(R.id.teacherNameTv)).getText().toString());
    }

    @Test
    public void aLessonsPreClassVideosListAndPlay() throws Exception {
        // Only two replies are set: the lesson's info and the one matched by "/d78", which carries
        // a single pre-class video.
        server.answer("lessons/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"lessonInfo\":[{\"lessonId\":\"d78\","
                + "\"name\":\"函数\",\"lessonType\":2,\"subject\":2,\"teacherInfo\":{\"familyName\":\"王\"}}]}}");
        server.answer("/d78", "{\"code\":0,\"msg\":\"\",\"data\":{\"prepareVideos\":[{\"name\":\"预习一\","
                + "\"url\":\"http://127.0.0.1/v1.mp4\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The Kotlin companion's start is called with null, lesson id d78 and true; its Intent is
        // then read from the host's shadow.
        LessonDetailActivity.Companion.start(host, null, "d78", true);
        Intent started = shadowOf(host).getNextStartedActivity();
        LessonDetailActivity detail = Robolectric.buildActivity(LessonDetailActivity.class, started).setup().get();
        settle();

        // Row 0 is the head row, so the pre-class video entry is tapped on row 1.
        row(detail.findViewById(R.id.recyclerView), 1).findViewById(R.id.previewVideoLayout).performClick();
        Intent videos = shadowOf(detail).getNextStartedActivity();
        assertEquals(LessonDetailVideoActivity.class.getName(), videos.getComponent().getClassName());
        LessonDetailVideoActivity list = Robolectric.buildActivity(LessonDetailVideoActivity.class, videos).setup().get();
        settle();
        View video = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals("预习一", ((TextView) video.findViewById(R.id.nameTv)).getText().toString());

        video.findViewById(R.id.playIv).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        // The test ends at the started Intent; the player activity itself is not built.
        assertEquals(LibVideoPlayActivity.class.getName(), play.getComponent().getClassName());
    }
}
