/*
 * Each test hosts the routed phone booking home fragment in a bare activity and answers its
 * requests from a local FudaoScreenServer before opening it, so the page's first load reads those
 * answers. The page's state is then read from which view groups are visible or enabled and which
 * activity a tap starts. The guide test also reloads through the fragment's presenter and counts
 * guide layers on the window. Each test gives the user cache its own device id before opening the
 * page.
 */
package com.allalix.fudao.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.appointment.appointmentformal.AppointmentClassActivity;
import com.allalix.fudao.widget.HighLightLayout;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.yxsp.YxSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone booking home ("/fd_appointment/phoneHomeFragment"): a student with bound teachers books
 * from it; one without teachers or adviser is offered the trial lesson and cannot book yet; a
 * refused teacher list shows the error page. Each test is its own user (the HTTP cache keeps
 * answers per user).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPhoneFragmentTest {

    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own server,
     * started in setUp and stopped in tearDown.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any page opens, so the fragment loads as a logged-in student.
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * commitNow adds the fragment at once, so its views exist when this returns; the idle then
     * runs the main-thread work queued during the first load, leaving the page settled for the
     * assertions.
     */
    private static FragmentActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // navigation() returns Object, so the cast holds only while this route resolves to a
        // support Fragment.
        Fragment home = (Fragment) ARouter.getInstance().build("/fd_appointment/phoneHomeFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void aStudentWithTeachersBooksFromIt() {
        // Set before open(), because the page asks for its data as soon as it is added.
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("gcenter-order-teachers");
        server.answer("teachers/relationship/list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"username\":\"u1\","
                + "\"familyName\":\"王\",\"subject\":1,\"plans\":[]}]}");
        FragmentActivity host = open();

        // With a non-empty teacher list the trial-lesson group stays hidden and the booking group
        // is shown.
        assertEquals(View.GONE, host.findViewById(R.id.orderGroup).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.appointmentGroup).getVisibility());
        host.findViewById(R.id.appointmentTv).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AppointmentClassActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withoutTeacherOrAdviserOnlyTheTrialLessonIsOffered() {
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("gcenter-order-none");
        server.answer("teachers/relationship/list", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        // These three answers together make up the student the test name describes; the empty
        // teacher list alone would not.
        server.answer("follower-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":-1}}");
        server.answer("appointments/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"isReserved\":false}}");
        FragmentActivity host = open();

        assertEquals(View.VISIBLE, host.findViewById(R.id.orderGroup).getVisibility());
        // Both booking entries stay visible but disabled until a teacher is bound.
        assertFalse(host.findViewById(R.id.appointmentTv).isEnabled());
        assertFalse(host.findViewById(R.id.planTv).isEnabled());
    }

    @Test
    public void aRefusedTeacherListShowsTheErrorPage() {
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("gcenter-order-refused");
        // A non-zero code is a refusal; the message text is not checked, only that the error page
        // replaces the booking group.
        server.answer("teachers/relationship/list", "{\"code\":5001,\"msg\":\"暂不可用\",\"data\":null}");
        FragmentActivity host = open();

        assertEquals(View.VISIBLE, host.findViewById(R.id.errorView).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.appointmentGroup).getVisibility());
    }

    /**
     * A student with teachers who has not finished the booking guide sees it on every load (each
     * resume, each pull to refresh): one guide over the page, however many loads, which its
     * finish button closes.
     */
    @Test
    public void repeatedLoadsShowOneGuideThatItsFinishCloses() {
        // The guide flag is cleared before the page opens, so the very first load already shows
        // the guide.
        FudaoTestContainer.instance(YxSP.class).putBoolean("SP_KEY_ORDER_GUIDE_IN_LESSON", false);
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("gcenter-order-guide");
        server.answer("teachers/relationship/list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"username\":\"u1\","
                + "\"familyName\":\"王\",\"subject\":1,\"plans\":[]}]}");
        FragmentActivity host = open();
        // open() added the fragment to android.R.id.content, so looking it up by that id returns
        // the same instance.
        OrderPhoneFragment home = (OrderPhoneFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        // The guide is a direct child of the window's decor view, which is where guides() looks.
        assertEquals(1, guides(decor));

        // Two more loads, three in all; the layout request and idle let each load's page be laid
        // out before the next load.
        for (int i = 0; i < 2; i++) {
            home.getPresenter().loadData();
            decor.requestLayout();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, guides(decor));

        decor.findViewById(R.id.guide_finish_tv).performClick();
        ShadowLooper.idleMainLooper();
        // The finish tap leaves no guide layer behind.
        assertEquals(0, guides(decor));
    }

    /**
     * Only direct children of the decor are checked, so a HighLightLayout nested deeper is not
     * counted; a decor holding the content frame and one guide gives 1.
     */
    private static int guides(ViewGroup decor) {
        int guides = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            guides += decor.getChildAt(i) instanceof HighLightLayout ? 1 : 0;
        }
        return guides;
    }
}
