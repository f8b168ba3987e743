package com.allalix.fudao.lesson.fudaoTab.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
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
 * The teacher's lesson list ("/fd_lesson/lessonsFragment"): today's lessons from the server under
 * a "today" head; a day without lessons shows the empty page alone.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherLessonsFragmentTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        RxAndroidPlugins.reset();
        // the list loads on resume only for a user not yet verified; the container's user (kept
        // for the whole process) is verified by any earlier test's fudao sign-in
        FudaoTestContainer.instance(UserInfoCache.class).setVerified(false);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static RecyclerView open() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = (Fragment) ARouter.getInstance().build("/fd_lesson/lessonsFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return host.findViewById(R.id.today_lessonsRv);
    }

    @Test
    public void todaysLessonsListUnderTheHead() throws Exception {
        long now = System.currentTimeMillis();
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"lessonType\":2,\"subject\":2,"
                + "\"studentName\":\"小明\",\"startTime\":" + now + ",\"endTime\":" + (now + 60_000) + "}]}");
        RecyclerView list = open();

        // the head and the lesson
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aDayWithoutLessonsShowsTheEmptyPage() throws Exception {
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        RecyclerView list = open();

        assertEquals(1, list.getAdapter().getItemCount());
    }
}
