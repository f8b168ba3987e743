package com.allalix.haofenshu.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.appointment.appointmentformal.AppointmentClassActivity;
import com.allalix.fudao.lesson.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.preference.CommonSPCache;
import com.dravotec.bussiness.phone.LessonPlaybackListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * A student not yet signed in to fudao opens the home screen: its tutoring tab signs in with the
 * score app's token, and the tab's buttons then act for a signed-in user (booking loads the
 * student's teachers). A /fd_ screen tapped on the tab after the fudao sign-in lapsed signs in
 * again on the home screen and opens. ARouter runs its interceptors on its own pool, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class TutoringSignInTest {

    private static final String PAST_LESSONS = "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"lessons\":[{"
            + "\"name\":\"二次函数\",\"lessonId\":\"signin-h1\",\"subject\":2,\"lessonType\":2,\"order\":4,"
            + "\"startTime\":1700049600000,\"isPlaybackReady\":true,\"teacherInfo\":{\"familyName\":\"赵\"}}]}}";
    private final FudaoScreenServer server = new FudaoScreenServer();
    private Field executorField;
    private Object callingThreadExecutor;

    @Before
    public void setUp() throws Exception {
        server.start();
        // requests and the tutoring database run off the main thread, as on the phone
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        RxAndroidPlugins.reset();
        CommonSPCache.setStudentId("");
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(false);
        executorField = LogisticsCenter.class.getDeclaredField("executor");
        executorField.setAccessible(true);
        callingThreadExecutor = executorField.get(null);
        executorField.set(null, DefaultPoolExecutor.getInstance());
        // ARouter keeps the context of the first test's app; a route opened with no context goes there
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        server.answer("fd-token", "{\"code\":0,\"msg\":\"\",\"data\":{\"fdToken\":\"t1\"}}");
        server.answer("sessions", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"u1\",\"sid\":\"s1\"}}");
        server.answer("timetable-length", "{\"code\":0,\"msg\":\"\",\"data\":{\"length\":3}}");
        server.answer("timetable", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        server.answer("lite-historical-lessons", PAST_LESSONS);
    }

    @After
    public void tearDown() throws Exception {
        executorField.set(null, callingThreadExecutor);
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(false);
        server.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home screen of a student whose fudao user (its HTTP cache key) is user. */
    private MainActivity home(String user) throws InterruptedException {
        server.answer("basic-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"locale\":\"" + user + "\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        settle();
        return main;
    }

    private static Fragment tutoringTab(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_home");
        return home.getChildFragmentManager().findFragmentByTag("fudaoFragment");
    }

    @Test
    public void afterTheTabsSignInBookingLoadsTheTeachers() throws Exception {
        server.answer("teachers/relationship/list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"username\":\"u1\","
                + "\"familyName\":\"王\",\"subject\":1,\"plans\":[]}]}");
        MainActivity main = home("signin-book");

        View book = tutoringTab(main).getView().findViewById(R.id.connectTv);
        book.performClick();
        settle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("asked: " + server.asked, started);
        assertEquals(AppointmentClassActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aPastLessonTappedAfterTheSignInLapsedSignsInAgainAndOpens() throws Exception {
        MainActivity main = home("signin-row");
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(false);

        RecyclerView history = tutoringTab(main).getView().findViewById(R.id.historyListView);
        history.measure(0, 0);
        history.layout(0, 0, 1080, 1920);
        assertNotNull("asked: " + server.asked, history.getChildAt(0));
        history.getChildAt(0).performClick();
        Intent started = null;
        for (int i = 0; i < 20 && started == null; i++) {
            settle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("asked: " + server.asked, started);
        assertEquals(LessonPlaybackListActivity.class.getName(), started.getComponent().getClassName());
    }
}
