/*
 * Opens the student's tutoring tab through its route against a local server and checks the lesson
 * card and the past-lesson list for lessons placed relative to the current clock. setUp gives the
 * follower and past-lesson replies, and timetable adds a single lesson with the given start and
 * end times. open attaches the tab and waits about 500 ms for replies delivered through the main
 * looper. The last test also follows a replay download through the mobile-data prompt into the
 * tutoring database and removes what it stored afterwards.
 */
package com.allalix.fudao.lesson.hfsFdTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.download.DownloadManager;
import com.allalix.fudao.download.NetEnableActivity;
import com.allalix.fudao.lesson.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo;
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Executors;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The student's tutoring tab, opened by its route ("/fd_lesson/studentFdTabFragment", as the
 * tutoring tab host opens it): the first lesson of the server's timetable that has not ended is
 * today's lesson, and its join button opens only from half an hour before it starts; with no
 * lesson (or only ended ones, or a refused answer) the card offers booking;
 * past lessons list below.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentFdTabFragmentTest {

    /**
     * Times are epoch milliseconds, so the timetable offsets are written as multiples of this.
     */
    private static final long MINUTE = 60_000L;
    /**
     * The past lessons every test of the process answers with: the fudao HTTP cache answers a
     * repeated request (same path and query) with the first answer of the test process.
     */
    public static final String PAST_LESSONS = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":12,\"lessons\":[{\"name\":\"二次函数\","
            + "\"lessonId\":\"h9\",\"subject\":2,\"lessonType\":2,\"order\":4,\"startTime\":1700049600000,"
            + "\"teacherInfo\":{\"familyName\":\"赵\"}}]}}";
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // requests and the download states (read from the tutoring database) run off the main
        // thread and reach the tab through the main looper, as on the phone
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        // Removes scheduler overrides left by earlier tests, so main-thread work goes through the
        // looper that open idles.
        RxAndroidPlugins.reset();
        server.answer("follower-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":1,\"name\":\"李\",\"phone\":\"123\"}}");
        // A test may replace this reply with its own before opening the tab, as the download test
        // does.
        server.answer("lite-historical-lessons", PAST_LESSONS);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * One lesson, t1, with teacher 王, order 3 and subject 2; the tests expect it to show as "王老师
     * |  第3节课" under "数学".
     */
    private void timetable(long startTime, long endTime) {
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"lessonType\":2,\"subject\":2,\"order\":3,"
                + "\"teacherFamilyName\":\"王\",\"startTime\":" + startTime + ",\"endTime\":" + endTime + "}]}");
    }

    private static FragmentActivity open() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build("/fd_lesson/studentFdTabFragment").navigation();
        // commitNow attaches the tab at once; the loop of 50 sleeps of 10 ms with looper idles
        // then gives the background replies about half a second to arrive.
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
    public void todaysLessonShowsFromTheServerAndJoinWaitsForItsTime() throws Exception {
        long now = System.currentTimeMillis();
        // Starts 120 minutes from now, well outside the 30-minute window, so the button shows but
        // stays disabled.
        timetable(now + 120 * MINUTE, now + 180 * MINUTE);
        FragmentActivity host = open();

        assertEquals("数学", text(host, R.id.subjectTv));
        assertEquals("王老师  |  第3节课", text(host, R.id.teacherInfoTv));
        assertEquals("去上课", text(host, R.id.connectTv));
        assertFalse(host.findViewById(R.id.connectTv).isEnabled());
        // The tab must have asked for the timetable with a query string.
        assertTrue(server.asked.stream().anyMatch(r -> r.contains("timetable?")));

        RecyclerView history = host.findViewById(R.id.historyListView);
        history.measure(0, 0);
        // The history list is laid out by hand so its first row exists; that row holds the one
        // lesson in PAST_LESSONS.
        history.layout(0, 0, 1080, 1920);
        View row = history.getChildAt(0);
        assertEquals("二次函数", ((TextView) row.findViewById(R.id.lessonNameTv)).getText().toString());
        // The past lesson carries no report data, so its label reads "暂无报告".
        assertEquals("暂无报告", ((TextView) row.findViewById(R.id.lessonReportTv)).getText().toString());
    }

    @Test
    public void aLiveLessonCanBeJoined() throws Exception {
        long now = System.currentTimeMillis();
        // Started 10 minutes ago and ending in 50, the lesson is inside its time, so join is
        // enabled and the elapsed-time view shows.
        timetable(now - 10 * MINUTE, now + 50 * MINUTE);
        FragmentActivity host = open();

        assertEquals("去上课", text(host, R.id.connectTv));
        assertTrue(host.findViewById(R.id.connectTv).isEnabled());
        assertEquals(View.VISIBLE, host.findViewById(R.id.durationTimeTv).getVisibility());
    }

    @Test
    public void anEndedLessonLeavesTheBookingCard() throws Exception {
        long now = System.currentTimeMillis();
        // Ended an hour ago, so it does not count as today's lesson and the card falls back to
        // booking.
        timetable(now - 120 * MINUTE, now - 60 * MINUTE);
        FragmentActivity host = open();

        assertEquals("去约课", text(host, R.id.connectTv));
        assertTrue(host.findViewById(R.id.connectTv).isEnabled());
        assertEquals("你还没有待上课程哦~", text(host, R.id.subjectTv));
        assertEquals(View.GONE, host.findViewById(R.id.teacherInfoTv).getVisibility());
    }

    @Test
    public void noLessonOffersBooking() throws Exception {
        // With an empty list, the booking card shows its motto line in the time view.
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        FragmentActivity host = open();

        assertEquals("去约课", text(host, R.id.connectTv));
        assertEquals("学如逆水行舟，不进则退。", text(host, R.id.timeTv));
    }

    @Test
    public void aRefusedTimetableLeavesTheBookingCard() throws Exception {
        // A non-zero code with null data is expected to give the same booking card as no lesson.
        server.answer("timetable", "{\"code\":1001,\"msg\":\"课表暂不可用\",\"data\":null}");
        FragmentActivity host = open();

        assertEquals("去约课", text(host, R.id.connectTv));
    }

    @Test
    public void aReplayDownloadedOnMobileDataIsKept() throws Exception {
        // A device id of this test's own is set before the download starts.
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("tab-download-1");
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        // A past lesson with a ready replay and one session, dl-s1, whose video address comes from
        // the "infos" reply.
        server.answer("lite-historical-lessons", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"lessons\":[{"
                + "\"name\":\"三角函数\",\"lessonId\":\"tab-dl1\",\"subject\":2,\"lessonType\":2,\"order\":4,"
                + "\"startTime\":1700049600000,\"isPlaybackReady\":true,\"sessionsInfo\":[{\"id\":\"dl-s1\"}],"
                + "\"teacherInfo\":{\"familyName\":\"赵\"}}]}}");
        // The address points at port 1 on the local host; the test checks only that the lesson is
        // stored, not the video file.
        server.answer("infos", "{\"code\":0,\"msg\":\"\",\"data\":[{\"sessionId\":\"dl-s1\","
                + "\"status\":\"playbackSuccessGenerated\",\"videoUrl\":\"http://127.0.0.1:1/dl-s1.mp4\"}]}");
        PlaybackDataSource playback = FudaoTestContainer.instance(PlaybackDataSource.class);
        try {
            FragmentActivity host = open();
            RecyclerView history = host.findViewById(R.id.historyListView);
            history.measure(0, 0);
            history.layout(0, 0, 1080, 1920);
            history.getChildAt(0).findViewById(R.id.playbackRl).performClick();
            // on mobile data the download asks first: "继续下载"
            Intent ask = shadowOf(host).getNextStartedActivity();
            assertEquals(NetEnableActivity.class.getName(), ask.getComponent().getClassName());
            // Building the prompt activity shows its dialog, whose positive button continues the
            // download.
            Robolectric.buildActivity(NetEnableActivity.class, ask).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(com.allalix.haofenshu.R.id.yx_dialog_positive).performClick();
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The database read runs on a separate thread, and the test blocks on get() for its
            // result.
            HistoryLessonInfo kept = Executors.newSingleThreadExecutor().submit(() -> playback.getHistoryLessonInfo("tab-dl1")).get();
            // If the lesson was not stored, the failure message is the latest toast text.
            assertNotNull(ShadowToast.getTextOfLatestToast(), kept);
        } finally {
            // Runs even when an assertion fails: the download is stopped and the stored lesson
            // deleted, so later tests start without it.
            DownloadManager.INSTANCE.stopLessons(Collections.singletonList("tab-dl1"));
            Executors.newSingleThreadExecutor().submit(() -> playback.deleteHistoryLessons(Collections.singletonList("tab-dl1"))).get();
        }
    }
}
