/*
 * Drives the student tutoring tab through its three buttons inside a bare FragmentActivity, with a
 * local screen server answering the timetable and past-lesson requests. Each test opens the tab
 * through its route, then waits through settle so background Rx work can post its results to the
 * main looper. The calendar test only checks which activity starts next. The offline test puts one
 * history lesson in the playback store and opens the offline page from the started intent, then
 * removes the row again. The filter test turns the subject picker's wheel and reads the server's
 * request log.
 */
package com.allalix.fudao.lesson.hfsFdTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lesson.curriculum.activity.CurriculumActivity;
import com.allalix.fudao.offlinelesson.OfflineLessonActivity;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo;
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource;
import com.bigkoo.pickerview.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Collections;
import java.util.concurrent.Executors;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The student's tutoring tab's buttons: the calendar opens the timetable, the offline
 * entry opens the kept lessons, and a subject picked in the past-lesson filter goes out
 * as the request's subject.
 */
@RunWith(RobolectricTestRunner.class)
public class TabButtonsTest {

    /**
     * Local HTTP server for this test's screens; it is started before and stopped after each test,
     * and records every request in asked.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Work scheduled on Rx's io scheduler runs on the single shared scheduler instead, one
        // task at a time.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        // Clears any main-thread scheduler override, so results posted to the Android main thread
        // land on the Robolectric main looper that settle idles.
        RxAndroidPlugins.reset();
        // The timetable answers with an empty list, so only the past-lesson request carries data.
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        // The past-lesson answer is the same body the tab fragment's own test uses.
        server.answer("lite-historical-lessons", StudentFdTabFragmentTest.PAST_LESSONS);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Waits about half a second in total, 50 rounds of a 10 ms sleep each followed by running
     * everything queued on the main looper, so replies from background threads are shown before a
     * test checks them.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static FragmentActivity openTab() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // ARouter navigation without a context returns the fragment registered for the route,
        // which is then cast to the support Fragment.
        Fragment tab = (Fragment) ARouter.getInstance().build("/fd_lesson/studentFdTabFragment").navigation();
        // commitNow adds the fragment at once, so its views exist before settle and the clicks
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        return host;
    }

    @Test
    public void theCalendarOpensTheTimetable() throws Exception {
        FragmentActivity host = openTab();
        host.findViewById(R.id.calendarTv).performClick();
        assertEquals(CurriculumActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineLessonsListTheKeptLessons() throws Exception {
        // The playback data source comes from the test container, so the tab reads the lesson
        // inserted here.
        PlaybackDataSource playback = FudaoTestContainer.instance(PlaybackDataSource.class);
        // a 32 GB card with 8 GB free (the page shows the free space)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8_000_000, 2_000_000, 2_000_000);
        // The insert runs on its own thread, and get() blocks until it ends, so the row exists
        // before the tab opens.
        Executors.newSingleThreadExecutor().submit(() -> playback.insertHistoryLesson(
                new HistoryLessonInfo("三角函数", 2, "数学", "tb1", 1700049600000L, "王", 5, 5, 0, 0, "s1", ""))).get();
        try {
            FragmentActivity host = openTab();
            host.findViewById(R.id.offlineLayout).performClick();
            Intent offline = shadowOf(host).getNextStartedActivity();
            assertEquals(OfflineLessonActivity.class.getName(), offline.getComponent().getClassName());

            // The offline page is built from the exact intent the tab started, so it gets the same
            // extras.
            OfflineLessonActivity page = Robolectric.buildActivity(OfflineLessonActivity.class, offline).setup().get();
            settle();
            RecyclerView list = page.findViewById(R.id.downloadRv);
            // Without a measure and layout the RecyclerView creates no child views, and
            // getChildAt(0) would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals("三角函数", ((TextView) list.getChildAt(0).findViewById(R.id.lessonNameTv)).getText().toString());
        } finally {
            // Deleting the lesson by its id "tb1" in finally keeps the row from leaking into other
            // tests, even when an assertion fails.
            Executors.newSingleThreadExecutor().submit(() -> playback.deleteHistoryLessons(Collections.singletonList("tb1"))).get();
        }
    }

    @Test
    public void aPickedSubjectFiltersThePastLessons() throws Exception {
        FragmentActivity host = openTab();
        host.findViewById(R.id.subjectPickTv).performClick();
        ViewGroup content = host.findViewById(android.R.id.content);
        // The subject picker is shown inside the activity's content view, so the test searches
        // that tree for its wheel.
        WheelView subjects = firstWheel(content);
        // Wheel index 2 is expected to show as the subject label checked below and to go out as
        // subject=2 in the request.
        subjects.setCurrentItem(2);
        content.findViewById(R.id.okBtn).performClick();
        settle();

        assertEquals("数学", ((TextView) host.findViewById(R.id.subjectPickTv)).getText().toString());
        // The whole request log is the failure message; the trailing "&" keeps a request with,
        // say, subject=20 from matching.
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(r -> r.contains("lite-historical-lessons?subject=2&")));
    }

    /**
     * Searches depth first, in child order, and returns the first WheelView found, the view itself
     * included, or null when the tree holds none.
     */
    private static WheelView firstWheel(View view) {
        if (view instanceof WheelView) return (WheelView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WheelView found = firstWheel(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
