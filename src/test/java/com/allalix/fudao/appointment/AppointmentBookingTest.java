package com.allalix.fudao.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.base.YxBaseActivity;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.api.appointment.AppointmentApi;
import com.allalix.fudao.appointment.appointmentformal.AppointmentClassActivity;
import com.allalix.fudao.web.WebViewLauncher;
import com.allalix.hfs.Finger;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxdnaui.YxTitleBar1c;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;
import java.util.Calendar;
import java.util.Date;

/**
 * Booking a lesson from the tutoring tab's entry ("/fd_appointment/default"): a student with a
 * bound teacher gets the booking screen, which lists tomorrow's free hours of that teacher; a
 * chosen hour is booked on the server, and a refusal (a clash with the student's own timetable)
 * is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentBookingTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("appt-booking");
        // the booking cache is the process's one; the screen clears it only when it is destroyed
        FudaoTestContainer.instance(AppointmentClassCache.class).resetCache();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        server.answer("teachers/relationship/list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"t1\",\"username\":\"u1\","
                + "\"familyName\":\"王\",\"subject\":1,\"plans\":[]}]}");
        server.answer("appointment-lesson", "{\"code\":0,\"msg\":\"\",\"data\":{\"alConfig\":{\"after\":0}}}");
        for (String t : new String[] {"t1", "t2"}) { // free from 08:00, t1 till 12:00 and t2 till 11:00
            server.answer(t + "/timetable", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
            server.answer(t + "/available-periods", "{\"code\":0,\"msg\":\"\",\"data\":[{\"type\":\"a\",\"class_length\":45,\"count\":8}]}");
            server.answer(t + "/free-period/exact", "{\"code\":0,\"msg\":\"\",\"data\":{\"" + day + "\":[{\"startOfDay\":"
                    + tomorrow.getTimeInMillis() + ",\"startOffsetMilliseconds\":28800000,\"endOffsetMilliseconds\":"
                    + (t.equals("t1") ? 43200000 : 39600000) + "}]}}");
        }
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private AppointmentClassActivity openBooking() {
        return openBooking(false);
    }

    /**
     * The entry as the tab calls it, then the booking screen it starts, on tomorrow's page; with
     * answersLater the screen's requests are answered on another thread, as on a device, after
     * its view is made.
     */
    private AppointmentClassActivity openBooking(boolean answersLater) {
        YxBaseActivity tab = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        AppointmentApi api = (AppointmentApi) ARouter.getInstance().build("/fd_appointment/default").navigation();
        api.startAppointment(tab);
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertNotNull("asked: " + server.asked, started);
        assertEquals(AppointmentClassActivity.class.getName(), started.getComponent().getClassName());
        if (answersLater) {
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
            RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        }
        AppointmentClassActivity booking = Robolectric.buildActivity(AppointmentClassActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pages = booking.findViewById(com.allalix.fudao.appointment.R.id.curriculumVp);
        pages.setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return booking;
    }

    /**
     * Taps 09:00 on tomorrow's page after waitMs (the slot taps drop a second tap within 500 ms,
     * and each test's clock starts alike), then submit and the confirm dialog's positive button (by finger);
     * returns the confirm dialog.
     */
    private Dialog bookNineOClock(AppointmentClassActivity booking, long waitMs) {
        ShadowLooper.idleMainLooper(waitMs, TimeUnit.MILLISECONDS);
        View page = booking.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .getFragments().stream().filter(f -> f.getUserVisibleHint()).findFirst().get().getView();
        RecyclerView hours = page.findViewById(com.allalix.fudao.appointment.R.id.timeRv);
        hours.measure(0, 0);
        hours.layout(0, 0, 1080, 1920);
        TextView nine = hours.findViewHolderForAdapterPosition(4).itemView
                .findViewById(com.allalix.fudao.appointment.R.id.appointment_class_timeTv);
        assertTrue(nine.getText().toString(), nine.getText().toString().startsWith("09:00"));
        hours.findViewHolderForAdapterPosition(4).itemView.performClick();
        ShadowLooper.idleMainLooper();
        booking.findViewById(com.allalix.fudao.appointment.R.id.commitTv).performClick();
        ShadowLooper.idleMainLooper();
        Dialog confirm = ShadowDialog.getLatestDialog();
        Finger.tap(confirm, confirm.findViewById(com.allalix.ui.R.id.yx_dialog_positive));
        return confirm;
    }

    @Test
    public void aChosenFreeHourIsBookedWithTheTeacher() {
        server.answer("formal-lessons", "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
        AppointmentClassActivity booking = openBooking();
        bookNineOClock(booking, 0);

        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.contains("formal-lessons")
                && a.contains("\"teacherId\":\"t1\"") && a.contains("\"period\":2")));
        assertTrue(booking.isFinishing());
    }

    @Test
    public void aRefusedBookingShowsWhy() {
        server.answer("formal-lessons", "{\"code\":3407,\"msg\":\"冲突\",\"data\":null}");
        AppointmentClassActivity booking = openBooking();
        bookNineOClock(booking, 3000); // over 500 ms after the slot tap (at about 2.9 s) of the test JUnit runs before it

        TextView why = ShadowDialog.getLatestDialog().findViewById(com.allalix.fudao.appointment.R.id.failed_desTv);
        assertEquals("与自己的课表安排冲突", why.getText().toString());
    }

    @Test
    public void anotherTeacherWithPlansIsChosenWithTheDialogsConfirm() throws InterruptedException {
        server.answer("teachers/relationship/list", "{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"id\":\"t1\",\"familyName\":\"王\",\"subject\":1,\"plans\":[{\"planId\":\"p1\",\"name\":\"计划一\"}]},"
                + "{\"id\":\"t2\",\"familyName\":\"李\",\"subject\":1,\"plans\":[{\"planId\":\"p2\",\"name\":\"计划二\"}]}]}");
        // the fudao HTTP cache is kept by device id: the other tests' teachers have no plans
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("appt-booking-plans");
        AppointmentClassActivity booking = openBooking(true);
        TextView teacher = booking.findViewById(com.allalix.fudao.appointment.R.id.subject_and_teacherCb);
        for (int i = 0; i < 100 && !teacher.getText().toString().endsWith("王老师"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Finger.tap(booking, teacher);
        Dialog choose = ShadowDialog.getLatestDialog();
        RecyclerView teachers = choose.findViewById(com.allalix.fudao.appointment.R.id.subjectRv);
        Finger.tap(choose, teachers.getChildAt(1));
        // the chosen teacher's row is marked, the other's not
        android.graphics.drawable.Drawable chosen = teachers.getChildAt(1).getBackground();
        assertTrue("no mark on the chosen row", chosen != null && chosen.getCurrent().getConstantState()
                != teachers.getChildAt(0).getBackground().getCurrent().getConstantState());
        Finger.tap(choose, choose.findViewById(com.allalix.fudao.appointment.R.id.okBtn));

        assertFalse(choose.isShowing());
        assertTrue(teacher.getText().toString(), teacher.getText().toString().endsWith("李老师"));
        for (int i = 0; i < 100 && server.asked.stream().noneMatch(a -> a.contains("t2/timetable")); i++) {
            Thread.sleep(10); // the chosen teacher's timetable is asked on the io thread
        }
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.contains("t2/timetable")));

        // a class ticked and booked is booked with the chosen teacher
        server.answer("formal-lessons", "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}");
        ViewPager pages = booking.findViewById(com.allalix.fudao.appointment.R.id.curriculumVp);
        // t2's hours are saved and then shown (turning the pages to today) in one main-thread callback
        for (int i = 0; i < 100 && FudaoTestContainer.instance(AppointmentClassCache.class).getCachedTimetable().getThird()
                .values().stream().flatMap(f -> f.stream()).noneMatch(f -> f.getEndOffsetMilliseconds() == 39600000); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // opened again (on the first teacher) and closed by its ✕, the dialog leaves the chosen teacher
        Finger.tap(booking, teacher);
        Dialog again = ShadowDialog.getLatestDialog();
        YxTitleBar1c title = again.findViewById(com.allalix.fudao.appointment.R.id.titleTv);
        Finger.tap(again, title.getRightIconView());
        assertFalse(again.isShowing());
        assertTrue(teacher.getText().toString(), teacher.getText().toString().endsWith("李老师"));
        pages.setCurrentItem(1);
        Dialog confirm = bookNineOClock(booking, 1000);
        for (int i = 0; i < 100 && server.asked.stream().noneMatch(a -> a.contains("formal-lessons")); i++) {
            Thread.sleep(10);
        }
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.contains("formal-lessons")
                && a.contains("\"teacherId\":\"t2\"")));
        // and the confirm dialog named that teacher
        TextView named = confirm.findViewById(com.allalix.fudao.appointment.R.id.teacher_infoTv);
        assertTrue(named.getText().toString(), named.getText().toString().endsWith("李老师"));
    }

    @Test
    public void theTitleBarOpensTheRulesAndTheCallDialog() throws InterruptedException {
        server.answer("follower-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"李\",\"phone\":\"4001234567\"}}");
        // the fudao HTTP cache is kept by device id: the other tests' empty follower answer is not this one's
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("appt-booking-call");
        AppointmentClassActivity booking = openBooking();
        YxTitleBar1b bar = booking.findViewById(com.allalix.fudao.appointment.R.id.afdTitleBar);
        assertEquals("约课", bar.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, bar.getRightFirstIconView().getVisibility());
        assertEquals(View.VISIBLE, bar.getRightSecondeIconView().getVisibility());

        bar.getRightFirstIconView().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("约课规则", shadowOf(booking).getNextStartedActivity().getStringExtra(WebViewLauncher.TITLE_EXTRA));

        for (int i = 0; i < 100; i++) { // the adviser's answer comes on the io thread
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Dialog before = ShadowDialog.getLatestDialog();
        bar.getRightSecondeIconView().performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("the adviser's phone", shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "4001234567"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
