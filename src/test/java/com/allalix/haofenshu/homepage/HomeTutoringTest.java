/*
 * Checks that the home tab adds the tutoring tab as the child fragment "fudaoFragment" of its home
 * fragment only when the timetable length is above zero. A local FudaoScreenServer answers
 * tutoring requests; setUp marks the fudao user as already signed in. tutoringTab sets a device id
 * and the timetable answer, builds MainActivity, then runs the main looper while background
 * answers arrive. The lookup returns null when no tutoring tab was added.
 */
package com.allalix.haofenshu.homepage;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.hfsFdTab.StudentFdTabFragment;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.preference.CommonSPCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab (a student signed in to fudao; LoginInterceptorTest covers the sign-in) shows the
 * tutoring tab (/fd_lesson/studentFdTabFragment) below its rows when the student's timetable holds
 * lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTutoringTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        CommonSPCache.setStudentId("");
        // Already signed in, so building the home tab needs no token exchange with the server.
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        // the tab's past lessons: the fudao HTTP cache keeps the first answer for later tab tests
        server.answer("lite-historical-lessons", com.allalix.fudao.lesson.hfsFdTab.StudentFdTabFragmentTest.PAST_LESSONS);
    }

    @After
    public void tearDown() throws Exception {
        // Sign-in is reset here so that a later test which expects the signed-out path does not
        // find it on.
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(false);
        server.stop();
    }

    private Fragment tutoringTab(String deviceId, int timetableLength) throws InterruptedException {
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId(deviceId);
        // The timetable length decides the result: 3 gives the tab, 0 gives none.
        server.answer("timetable-length", "{\"code\":0,\"msg\":\"\",\"data\":{\"length\":" + timetableLength + "}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 50 rounds of a 10 ms sleep and then idle, about half a second in all, let answers from
        // background threads post to the main looper and run there.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab_home");
        return home.getChildFragmentManager().findFragmentByTag("fudaoFragment");
    }

    @Test
    public void aStudentWithLessonsFindsTheTutoringTabOnHome() throws Exception {
        assertTrue(tutoringTab("home-tutor-1", 3) instanceof StudentFdTabFragment);
    }

    @Test
    public void noLessonsNoTutoringTab() throws Exception {
        assertNull(tutoringTab("home-tutor-2", 0));
    }
}
