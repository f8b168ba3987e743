/*
 * Checks that a grade-bound feature sends a student with no grade to ModifyStudentGradeActivity,
 * and that a chosen grade is stored only after the server accepts it. setUp saves a linked student
 * that has only a studentId, so StudentInfoSPCache starts with an empty grade. The first test
 * starts from PracticePlaceHelper, builds the homework screen it opens, then follows that screen's
 * redirect to the grade list. The second test shows that a refused grade leaves the screen open
 * and that the same choice can be sent again. tearDown clears preferences and stops the server.
 */
package com.allalix.user.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.homework.activity.HomeworkSubjectActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.user.R;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;
import com.allalix.yxrequest.student.Student;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A student without a grade who opens a grade-bound feature (here the homework master) is sent to
 * the grade screen; the chosen grade is sent to the server and then stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyStudentGradeActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
        // The linked student JSON carries no grade, which is what makes isGradeEmpty true at the
        // start of each test.
        StudentInfoSPCache.saveLinkedStudent(JsonUtils.fromJson("{\"studentId\":\"s1\"}",
                UserSnapshot.LinkedStudentBean.class));
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    @Test
    public void noGradeOpensTheGradeScreenAndTheChosenGradeIsSaved() throws Exception {
        // The subjects request gets an empty list so the homework screen can finish creating and
        // reach its grade check.
        server.answer("/homework_api/v1/subjects?", 0, "", "[]");
        assertTrue(StudentInfoSPCache.isGradeEmpty());

        // With a null extra, navigateFunction starts HomeworkSubjectActivity; building that
        // activity is what starts the grade screen with "from" set to "zyds".
        PracticePlaceHelper.navigateFunction(app, FunctionEnum.HOMEWORK, null);
        Intent homework = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(HomeworkSubjectActivity.class, homework).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyStudentGradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zyds", next.getStringExtra("from"));

        ModifyStudentGradeActivity activity = Robolectric.buildActivity(ModifyStudentGradeActivity.class, next)
                .setup().get();
        RecyclerView grades = activity.findViewById(R.id.lv_content);
        // The grade list holds 10 entries; row index 2 is the grade later compared with CHUER.
        assertEquals(10, grades.getAdapter().getItemCount());
        grades.getChildAt(2).performClick(); // 初二
        // 100 ms of looper time lets the profile reply post back to the main thread before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(server.asked.contains("/v2/user-center/custom-profile"));
        assertFalse(StudentInfoSPCache.isGradeEmpty());
        // The stored grade equals CHUER's value, read through HfsCommonPref rather than the
        // student cache.
        assertEquals(Student.Grade.CHUER.getValue(), HfsCommonPref.getGrade());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGradeRefusedByTheServerCanBeSentAgain() {
        // Code 1 is the refusal: the screen must stay open so the same row can be tapped again.
        server.answer("/v2/user-center/custom-profile", 1, "busy", "null");
        ModifyStudentGradeActivity activity = Robolectric.buildActivity(ModifyStudentGradeActivity.class)
                .setup().get();
        RecyclerView grades = activity.findViewById(R.id.lv_content);
        grades.getChildAt(2).performClick(); // 初二
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(activity.isFinishing());

        // A later answer for the same path replaces the refusal, so the second tap succeeds and
        // the grade is stored.
        server.answer("/v2/user-center/custom-profile", 0, "", "null");
        grades.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Student.Grade.CHUER.getValue(), HfsCommonPref.getGrade());
        assertTrue(activity.isFinishing());
    }
}
