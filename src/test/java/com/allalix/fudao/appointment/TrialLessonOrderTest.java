/*
 * Every test routes the tutoring tab's entry into a plain base activity and then reads what it
 * produced: the trial form fragment, found by its tag, or a tip dialog. setUp answers the three
 * lookups the entry makes for a student with no teacher, no adviser and no reservation.
 * openAndFill drives the form through its pickers, and the tests then tap submit and check the
 * request the server recorded, the toast, and whether the form is still added. The adviser test
 * changes the follower answer and the device id before starting the entry.
 */
package com.allalix.fudao.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.base.YxBaseActivity;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.api.appointment.AppointmentApi;
import com.allalix.fudao.appointment.orderhelper.OrderSubmitFragment;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking from the tutoring tab's entry ("/fd_appointment/default") for a student with no bound
 * teacher and no follow-up adviser yet: the free trial-lesson form opens; its name, grade and
 * subject go to the server, and a refusal shows the server's reason. With an adviser, the student
 * is told to call the adviser to bind a teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialLessonOrderTest {

    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("appt-trial");
        // These answers hold for every test; only the adviser test answers follower-info again
        // with its own data.
        server.answer("teachers/relationship/list", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        server.answer("follower-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":-1}}");
        server.answer("appointments/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"isReserved\":false}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The entry, then the form it shows, filled with a name and the first grade and subject. */
    private OrderSubmitFragment openAndFill(YxBaseActivity tab) {
        ((AppointmentApi) ARouter.getInstance().build("/fd_appointment/default").navigation()).startAppointment(tab);
        // The idle lets the entry finish its lookups and attach the form, which is then found by
        // the tag "OrderSubmitFragment".
        ShadowLooper.idleMainLooper();
        OrderSubmitFragment form = (OrderSubmitFragment) tab.getSupportFragmentManager().findFragmentByTag("OrderSubmitFragment");
        // The message lists what the server was asked, so a missing form shows how far the entry
        // got.
        assertNotNull("asked: " + server.asked, form);
        // requireView throws if the form has no view yet, instead of returning null.
        View root = form.requireView();
        ((EditText) root.findViewById(R.id.nameTv)).setText("小明");
        // Each field tap opens a picker; pickFirst confirms it without moving the selection, which
        // keeps its starting entry.
        root.findViewById(R.id.gradeTv).performClick();
        pickFirst(form);
        root.findViewById(R.id.subjectTv).performClick();
        pickFirst(form);
        return form;
    }

    private static void pickFirst(OrderSubmitFragment form) {
        // The OK button is looked up in the window of the form's current dialog, the picker that
        // the preceding tap opened.
        View picker = form.getDialog().getWindow().getDecorView();
        TextView ok = picker.findViewById(com.allalix.fudao.appointment.R.id.okBtn);
        ok.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFilledFormIsSubmitted() {
        YxBaseActivity tab = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        // Answered before the form opens, so the submit request made after it finds this answer
        // waiting.
        server.answer("appointments/light-weight", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        OrderSubmitFragment form = openAndFill(tab);
        form.requireView().findViewById(R.id.submitTv).performClick();
        ShadowLooper.idleMainLooper();

        // The request for that path must carry the typed name, showing the form's fields were
        // sent.
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.contains("appointments/light-weight")
                && a.contains("小明")));
        // On a code-0 answer the form removes itself.
        assertFalse(form.isAdded());
    }

    @Test
    public void aRefusedFormShowsTheServersReason() {
        YxBaseActivity tab = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        // A non-zero code with a message is a refusal.
        server.answer("appointments/light-weight", "{\"code\":1,\"msg\":\"名额已满\",\"data\":null}");
        OrderSubmitFragment form = openAndFill(tab);
        form.requireView().findViewById(R.id.submitTv).performClick();
        ShadowLooper.idleMainLooper();

        // The toast shows the server's msg as sent, and the form stays added so the student can
        // change it and submit again.
        assertEquals("名额已满", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isAdded());
    }

    @Test
    public void aStudentWithAnAdviserButNoTeacherIsToldToCallTheAdviser() {
        // A device id of its own, so answers cached under the shared id are not reused for this
        // student.
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("appt-adviser");
        server.answer("follower-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":1,\"phone\":\"13900000000\"}}");
        // The activity is built after both overrides, so the entry sees the adviser's answer.
        YxBaseActivity tab = Robolectric.buildActivity(YxBaseActivity.class).setup().get();
        ((AppointmentApi) ARouter.getInstance().build("/fd_appointment/default").navigation()).startAppointment(tab);
        ShadowLooper.idleMainLooper();

        TextView tip = ShadowDialog.getLatestDialog().findViewById(com.allalix.ui.R.id.contentTv);
        // The adviser's phone from the follower answer is appended after the line break.
        assertEquals("您尚未绑定老师，请联系学习顾问绑定老师\n联系电话：13900000000", tip.getText().toString());
        // No form is added when the student has an adviser.
        assertEquals(null, tab.getSupportFragmentManager().findFragmentByTag("OrderSubmitFragment"));
    }
}
