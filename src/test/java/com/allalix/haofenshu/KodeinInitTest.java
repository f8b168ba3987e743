package com.allalix.haofenshu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.allalix.di.KodeinJava;
import com.allalix.exam.ExamTask;
import com.allalix.hfs.knowledge.task.RaiseBookTask;
import com.allalix.hfs.mine.task.MineTask;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.university.task.UniversityTask;
import com.allalix.user.AppTask;
import com.allalix.user.UserSetupTask;
import com.allalix.yxrequest.v3.exam.ExamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start registers the modules' bindings (KodeinInit, from StudentApp.initAfterConfig).
 * Each test gets a newly created Application, so the second test also shows that a later
 * creation registers them again without a clash.
 */
@RunWith(RobolectricTestRunner.class)
public class KodeinInitTest {

    @Test
    public void startedAppResolvesCommonKnowledgeAndUniversityBindings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof StudentApp);
        MineTask mineTask = KodeinJava.getInstance(MineTask.class);
        // provider bindings: a new task on every lookup
        assertNotSame(mineTask, KodeinJava.getInstance(MineTask.class));
        assertNotNull(KodeinJava.getInstance(RaiseBookTask.class));
        // the university module comes through its ARouter provider
        assertNotNull(KodeinJava.getInstance(UniversityTask.class));
        // the base configuration stays under the modules
        assertNotNull(KodeinJava.getInstance(ExamService.class));
    }

    @Test
    public void startedAppResolvesCourseExamPracticeAndUserBindings() {
        assertNotNull(KodeinJava.getInstance(LiveTask.class));
        assertNotNull(KodeinJava.getInstance(ExamTask.class));
        assertNotNull(KodeinJava.getInstance(RaiseTask.class));
        assertTrue(KodeinJava.getInstance(AppTask.class) instanceof UserSetupTask);
    }
}
