package com.allalix.fudao.historylesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lesson.hfsFdTab.StudentFdTabFragmentTest;

import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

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
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void pastLessonsListUnderTheirCount() throws Exception {
        server.answer("lite-historical-lessons", StudentFdTabFragmentTest.PAST_LESSONS);
        RecyclerView list = open();

        assertEquals("共12节课", ((TextView) list.getChildAt(0).findViewById(R.id.totalLessonCountTv)).getText().toString());
        assertEquals("二次函数", ((TextView) list.getChildAt(1).findViewById(R.id.lessonNameTv)).getText().toString());
        assertEquals("赵老师  |  第4节课  |  2023-11-15",
                ((TextView) list.getChildAt(1).findViewById(R.id.teacher_nameTv)).getText().toString());
    }
}
