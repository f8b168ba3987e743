/*
 * Opens the stage evaluation list through its router path against stubbed server replies: one
 * subject, and a list with one evaluation to do and one finished. The test lays out the recycler
 * itself so that its rows exist. It then clicks each row's button and checks the intent the list
 * starts: the homework screen as a stage test for the first row, and a web page carrying the
 * evaluation id for the second.
 */
package com.allalix.fudao.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.homework.activity.DoHomeworkActivity;
import com.allalix.fudao.homework.activity.EvaluationActivity;
import com.allalix.fudao.web.WebViewActivity;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The stage evaluations (/fd_homework/evaluationActivity): a tab per subject the server opens; an
 * evaluation to do opens the homework as a stage test, a finished one opens its report page.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();
    /**
     * Kept so that tearDown can close the activity. It is null if the test fails before building
     * it.
     */
    private ActivityController<EvaluationActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void anEvaluationToDoOpensTheStageTestAndAFinishedOneItsReport() {
        // A single subject, 2, so the list is requested for that subject only.
        server.answer("stage-evaluation/subjects", "{\"code\":0,\"msg\":\"\",\"data\":[2]}");
        server.answer("stage-evaluation/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":2,\"list\":["
                + "{\"id\":\"se-1\",\"name\":\"第一阶段\",\"status\":\"uncommitted\",\"answerDeadline\":0},"
                + "{\"id\":\"se-2\",\"name\":\"第二阶段\",\"status\":\"finished\",\"answerDeadline\":0}]}}");
        // Navigates from the application context. The intent the router starts is caught rather
        // than followed.
        ARouter.getInstance().build("/fd_homework/evaluationActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the screens are declared, so a device can start them
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        controller = Robolectric.buildActivity(EvaluationActivity.class, started).setup();
        // Runs the replies delivered to the main looper, so the list gets filled.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = controller.get().findViewById(R.id.evaluationRecycler);
        assertEquals(server.asked.toString(), 2, list.getAdapter().getItemCount());
        // The first page is asked for from offset 0, with 20 rows per page.
        assertTrue(server.asked.toString(), server.asked.toString().contains("list?subject=2&start=0&limit=20"));
        // Measuring and laying out at 1080 by 1920 binds the visible rows, so getChildAt(0)
        // returns the first one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView toDo = list.getChildAt(0).findViewById(R.id.gotoEvaluation);
        // The uncommitted evaluation shows the to-do label.
        assertEquals("做测评", toDo.getText().toString());
        toDo.performClick();
        Intent homework = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DoHomeworkActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("se-1", homework.getStringExtra("homeworkId"));
        // homeworkType 1 marks the homework as a stage test, and the evaluation id is passed as
        // its homework id.
        assertEquals(1, homework.getIntExtra("homeworkType", 0));
        // resolveActivity must find the homework screen in the manifest, as a device would.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(homework, 0));

        // Scrolling needs another measure and layout pass before the second row's holder is bound.
        list.scrollToPosition(1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gotoEvaluation).performClick();
        Intent report = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        // The finished evaluation opens a web page whose path names that evaluation.
        assertTrue(report.getStringExtra("EXTRA_KEY_PATH").contains("stageEvaluationId=se-2"));
    }
}
