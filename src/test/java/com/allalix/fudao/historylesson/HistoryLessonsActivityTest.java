/*
 * Builds HistoryLessonsActivity directly against a FudaoScreenServer that answers
 * "lite-historical-lessons" with StudentFdTabFragmentTest's past lessons, waits for the list to
 * fill, and checks the head row and the first lesson row. A second test picks a time in the head's
 * picker and expects the list to be asked again with a date one month back. IO runs on a single
 * thread, and the Android main-scheduler override is reset before each test.
 */
package com.allalix.fudao.historylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lesson.hfsFdTab.StudentFdTabFragmentTest;

import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.bigkoo.pickerview.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The history lessons screen (nothing in the app opens it): the server's past lessons list under
 * a head with their count. (The tab tests' past lessons: see
 * StudentFdTabFragmentTest.PAST_LESSONS.)
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryLessonsActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // IO runs on a single thread off main, and the reset clears a main-scheduler override left
        // by another test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        RxAndroidPlugins.reset();
        // a user of its own: the HTTP cache keeps answers per user, and the tab tests ask the same list
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("history-lessons");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static RecyclerView open() throws InterruptedException {
        HistoryLessonsActivity activity = Robolectric.buildActivity(HistoryLessonsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.historyListView);
        // the answer comes on another thread: up to 5 s for the head and a row
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Laid out so children 0 and 1 exist for the checks.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void pastLessonsListUnderTheirCount() throws Exception {
        server.answer("lite-historical-lessons", StudentFdTabFragmentTest.PAST_LESSONS);
        RecyclerView list = open();

        // Child 0 is the head with the lesson count; child 1 is the first lesson, whose teacher
        // line joins name, lesson number and date with "  |  ".
        assertEquals("共12节课", ((TextView) list.getChildAt(0).findViewById(R.id.totalLessonCountTv)).getText().toString());
        assertEquals("二次函数", ((TextView) list.getChildAt(1).findViewById(R.id.lessonNameTv)).getText().toString());
        assertEquals("赵老师  |  第4节课  |  2023-11-15",
                ((TextView) list.getChildAt(1).findViewById(R.id.teacher_nameTv)).getText().toString());
    }

    @Test
    public void aTimePickAsksThePastLessonsSinceThatDay() throws Exception {
        server.answer("lite-historical-lessons", StudentFdTabFragmentTest.PAST_LESSONS);
        RecyclerView list = open();
        // The tap opens the time picker inside the activity's content view, so the picker is found
        // from the root view.
        list.getChildAt(0).findViewById(R.id.timePickTv).performClick();
        ViewGroup content = list.getRootView().findViewById(android.R.id.content);
        // The first wheel moves to item 1, and the test expects that choice to mean one month
        // back.
        firstWheel(content).setCurrentItem(1);
        content.findViewById(R.id.okBtn).performClick();
        // About 0.5 s for the new request to go out and be recorded.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // Today minus one calendar month, formatted yyyy-MM-dd, is the value the request must
        // carry.
        String since = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(monthAgo.getTime());
        // The trailing "&" makes the date the whole time value, not just a prefix of a longer one.
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(r -> r.contains("lite-historical-lessons?time=" + since + "&")));
    }

    /**
     * Depth-first search returning the first WheelView in tree order, or null when there is none.
     */
    private static WheelView firstWheel(View view) {
        if (view instanceof WheelView) return (WheelView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WheelView found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
