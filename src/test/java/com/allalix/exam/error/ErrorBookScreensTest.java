/*
 * Runs the reminder, knowledge card and export screens against one dispatcher that answers by URL
 * path, after saving a logged-in account and a student id for the screens' requests. Screens are
 * opened through ARouter or through the buttons that lead to them, and each one is built by
 * Robolectric from the intent the previous step recorded. The export tests first fetch the subject
 * overview through ErrorTask so the export screen finds the subjects stored. The PDF test then
 * waits on a background export by polling its status text.
 */
package com.allalix.exam.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamPref;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.error.activity.ErrorExportActivity;
import com.allalix.exam.error.activity.ErrorRemindActivity;
import com.allalix.exam.error.activity.ErrorSettingActivity;
import com.allalix.exam.error.activity.ErrorSubjectListActivity;
import com.allalix.exam.error.activity.KnowledgeCardActivity;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.raise.activity.MentionFenActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.yxrequest.enums.LoginType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The error book's other screens as their routes and buttons open them: the reminder settings (from
 * the improve-score plan's button) set
 * a daily review alarm whose ringing screen leads back to the error book; a knowledge card shows
 * the knowledge point the server gives; the export screen lists the stored subjects and, for a
 * student who is not a member, keeps the export off and offers membership.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookScreensTest {

    /**
     * Each test gets its own server; tearDown stops it.
     */
    private final ExamTestServer test = new ExamTestServer();
    /**
     * The dispatcher reads this on the mock server's thread while the PDF test writes it, hence
     * volatile; it stays empty unless a test sets an image path.
     */
    private volatile String picture = "";

    @Before
    public void setUp() throws Exception {
        test.start();
        AccountDaoImpl.save(new AccountDb("13800000001", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1001"));
        CommonSPCache.setStudentId("s2001");
        // The dispatcher takes the place of queued replies for these tests: every request gets the
        // success envelope with code 0, and paths not matched below get null data.
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = "null";
                if (path.contains("/wrong-items/wrong-exports?")) {
                    // The export reply lists one wrong item whose pictures hold the current value
                    // of picture, so the PDF test can supply a real image file.
                    data = "[{\"examId\":\"e1\",\"examName\":\"期中考试\",\"examTime\":1700000000000,\"examType\":1,"
                            + "\"score\":5,\"myScore\":2,\"answer\":\"A\",\"myAnswer\":\"B\",\"type\":2,\"shortName\":\"1\","
                            + "\"pictures\":[\"" + picture + "\"]}]";
                } else if (path.contains("/v2/knowledge-base/knowledges/")) {
                    // Two named contents, which the knowledge card test expects to see as two
                    // children of its container.
                    data = "{\"name\":\"勾股定理\",\"contents\":[{\"name\":\"定义\",\"content\":\"[]\"},{\"name\":\"例题\",\"content\":\"[]\"}],\"videos\":[]}";
                } else if (path.contains("/wrong-items/overview")) {
                    // One subject with one exam and one semester; from these, the export screen's
                    // subject group and item group each get one button.
                    data = "[{\"subject\":\"数学\",\"noReview\":1,\"examList\":[{\"examId\":\"e1\",\"examTime\":1700000000000,\"examType\":1}],"
                            + "\"semesterList\":[{\"name\":\"2023-2024上\",\"wrongNum\":1,\"reviewNum\":0}]}]";
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Clearing accounts and preferences keeps one test's login and student id from reaching
        // the next.
        AccountDaoImpl.clearAll();
        HfsCommonPref.clear();
        test.stop();
    }

    /**
     * The router only records the started intent in the shadow application; the caller builds the
     * activity from it.
     */
    private Intent route(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aDailyReminderRingsAndLeadsBackToTheErrorBook() {
        // 21:15 is stored before the settings screen opens, so both the settings and the ringing
        // screen must show it.
        ExamPref.setRemindHour(21);
        ExamPref.setRemindMinute(15);
        // the improve-score plan (the web page's improveScorePlan) opens the reminder settings
        MentionFenActivity plan = Robolectric.buildActivity(MentionFenActivity.class,
                route("/raise/MentionFenActivity")).setup().get();
        // The button on the improve-score plan starts the settings; the recorded intent is built
        // into the next screen.
        plan.findViewById(R.id.errorSettingButton).performClick();
        ErrorSettingActivity settings = Robolectric.buildActivity(ErrorSettingActivity.class,
                shadowOf(plan).getNextStartedActivity()).setup().get();
        assertEquals("21:15", ((TextView) settings.findViewById(R.id.tv_remind_time)).getText().toString());

        // Choosing the daily option schedules a repeating alarm with an interval of exactly one
        // day, first firing after now.
        settings.findViewById(R.id.rl_remind_everyday).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        // The alarm's pending intent holds the intent that would start the ringing screen;
        // building it shows what appears when the alarm fires.
        Intent ringing = shadowOf(alarm.operation).getSavedIntent();
        ErrorRemindActivity remind = Robolectric.buildActivity(ErrorRemindActivity.class, ringing).setup().get();
        assertEquals("21:15", ((TextView) remind.findViewById(R.id.tv_time)).getText().toString());
        // The button on the ringing screen leads to the subject list of the error book.
        remind.findViewById(R.id.btn_review).performClick();
        assertEquals(ErrorSubjectListActivity.class.getName(),
                shadowOf(remind).getNextStartedActivity().getComponent().getClassName());

        // The silent option cancels the alarm, leaving none scheduled.
        settings.findViewById(R.id.rl_remind_silent).performClick();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void aKnowledgeCardShowsItsKnowledgePoint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeCardActivity.class)
                .putExtra(KnowledgeCardActivity.KNOWLEDGE_ID, "k7");
        // Idling lets the knowledge reply reach the card before its views are read.
        KnowledgeCardActivity card = Robolectric.buildActivity(KnowledgeCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("勾股定理", ((TextView) card.findViewById(R.id.subject)).getText().toString());
        assertEquals(2, ((LinearLayout) card.findViewById(R.id.container)).getChildCount());
        boolean asked = false;
        // getRequestCount counts every request received, and none were taken earlier in this test,
        // so the loop takes exactly that many and succeeds if any of them asked for k7.
        for (int i = test.server.getRequestCount(); i > 0; i--) {
            asked |= test.server.takeRequest().getPath().contains("/v2/knowledge-base/knowledges/k7");
        }
        assertTrue(asked);
    }

    @Test
    public void theExportScreenListsTheSubjectsAndKeepsExportForMembers() {
        // Fetching the overview first stores the subjects that the export screen lists.
        new ErrorTask().getWrongSubjects().blockingFirst();

        Intent intent = route("/error/ErrorExportActivity");
        assertEquals(ErrorExportActivity.class.getName(), intent.getComponent().getClassName());
        ErrorExportActivity export = Robolectric.buildActivity(ErrorExportActivity.class, intent).setup().get();

        // Only one subject came back, so the subject group has one button.
        assertEquals(1, ((RadioGroup) export.findViewById(R.id.rg_subject)).getChildCount());
        assertEquals(1, ((RadioGroup) export.findViewById(R.id.rg_export_item)).getChildCount());
        // The semester button fills the item group with semester names.
        export.findViewById(R.id.semester_rb).performClick();
        assertEquals("2023-2024上", ((TextView) ((RadioGroup) export.findViewById(R.id.rg_export_item)).getChildAt(0)).getText().toString());
        // With no coupon saved, export stays off and the membership area shows.
        assertFalse(export.findViewById(R.id.export).isEnabled());
        assertEquals(View.VISIBLE, export.findViewById(R.id.recharge_area).getVisibility());
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aMemberExportsASemesterToAPdfInTheBundledChineseFont() throws Exception {
        // A blank 300 by 120 PNG in the temporary folder gives the export a real picture to embed.
        File png = folder.newFile("q.png");
        ImageIO.write(new BufferedImage(300, 120, BufferedImage.TYPE_INT_RGB), "png", png);
        picture = png.getAbsolutePath();
        // The saved coupon is what sets this test apart from the previous one, where export stays
        // off.
        StudentInfoSPCache.saveCoupon(new UseCoupon());
        new ErrorTask().getWrongSubjects().blockingFirst();
        ErrorExportActivity export = Robolectric.buildActivity(ErrorExportActivity.class,
                route("/error/ErrorExportActivity")).setup().get();
        export.findViewById(R.id.semester_rb).performClick();
        // Choosing the semester tab checks its first entry, so the export has something to write.
        assertTrue(((RadioButton) ((RadioGroup) export.findViewById(R.id.rg_export_item)).getChildAt(0)).isChecked());

        export.findViewById(R.id.export).performClick();
        TextView status = export.findViewById(R.id.tv_export_status);
        String running = export.getString(R.string.error_export_running);
        // Polls up to 600 times at 100 ms each, about a minute in all, while the status still
        // shows the running text; each round idles the main looper so the background result can be
        // posted.
        for (int i = 0; i < 600 && running.contentEquals(status.getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // the font asset (fonts/NotoSerifCJK-Regular.ttc, face 2) loads, so the book is written
        String text = status.getText().toString();
        assertTrue(text, text.startsWith("已导出到 ") && text.endsWith("_复习.pdf"));
        // The status text is the prefix followed by the file path, so cutting off the prefix gives
        // the file.
        File pdf = new File(text.substring("已导出到 ".length()));
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(new FileInputStream(pdf));
        // The written book is expected to run to at least three pages.
        assertTrue(reader.getNumberOfPages() >= 3);
        reader.close();
    }
}
