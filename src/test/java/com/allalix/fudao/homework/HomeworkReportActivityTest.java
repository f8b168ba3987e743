/*
 * Checks the homework report and analysis screens against stubbed server replies. The first test
 * opens the report through HomeworkApi, reads the accuracy, the time and the per-question cells,
 * then follows a cell to the analysis. The second marks a report checked and reads the stored time
 * back from the data source. The third starts the analysis at the second question and searches its
 * views for the teacher's comment, which marked() puts into the stubbed question.
 */
package com.allalix.fudao.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.api.homework.HomeworkApi;
import com.allalix.fudao.homework.activity.HomeworkAnalyseActivity;
import com.allalix.fudao.homework.activity.HomeworkReportActivity;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A homework's report opened through HomeworkApi (as the lesson lists open it): the server's
 * accuracy and time, one cell per question, a cell opening the analysis at that question; and a
 * report marked checked keeps the time it was checked.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReportActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();
    /**
     * Only the report test sets this field. The analysis test closes its own controller.
     */
    private ActivityController<HomeworkReportActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void theReportShowsTheServersResultsAndACellOpensItsAnalysis() {
        // Two questions, with an accuracy of 0.5.
        server.answer("hw-rep-1/homework-report", "{\"code\":0,\"msg\":\"\",\"data\":{\"accuracy\":0.5,\"subject\":2,"
                + "\"doExcTime\":125000,\"type\":1,\"questions\":[{\"checkResult\":1},{\"checkResult\":3}]}}");
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        // jumpToHomework, called from a plain activity, yields the report intent, which is caught
        // without being followed.
        ARouter.getInstance().navigation(HomeworkApi.class).jumpToHomework("hw-rep-1", "周末作业", lessons);
        Intent started = shadowOf(lessons).getNextStartedActivity();
        controller = Robolectric.buildActivity(HomeworkReportActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeworkReportActivity screen = controller.get();

        // An accuracy of 0.5 is shown as 50 percent.
        assertEquals("正确率 50%", ((TextView) screen.findViewById(R.id.accuracyTv)).getText().toString());
        // The expected text matches doExcTime read as milliseconds: 125000 ms is 125 s, which is 2
        // minutes and 5 seconds.
        assertEquals("用时 2分5秒", ((TextView) screen.findViewById(R.id.timeTv)).getText().toString());
        RecyclerView cells = screen.findViewById(R.id.resultRv);
        assertEquals(2, cells.getAdapter().getItemCount());

        cells.getChildAt(1).findViewById(R.id.tabTv).performClick();
        Intent analysis = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeworkAnalyseActivity.class.getName(), analysis.getComponent().getClassName());
        // The analysis gets the clicked cell's index, 1, as its position, along with the report's
        // homework id.
        assertEquals(1, analysis.getIntExtra("position", -1));
        assertEquals("hw-rep-1", analysis.getStringExtra("homeworkId"));
    }

    @Test
    public void aReportMarkedCheckedKeepsTheTimeItWasChecked() {
        long before = System.currentTimeMillis();
        // a provider of this test's container: the router keeps the one an earlier test's application made
        new HomeworkApiImpl1().markHomeworkReportChecked("hw-rep-2");
        // The time kept for the report must fall between the moment before the call and now.
        long checked = FudaoTestContainer.instance(HomeworkDataSource.class).getTaskDuration("hw-rep-2");
        assertTrue(checked + " " + before, checked >= before && checked <= System.currentTimeMillis());
    }

    @Test
    public void theAnalysisOpensAtTheChosenQuestionWithTheTeachersComment() {
        server.answer("hw-an-1/homework-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"周末作业\",\"intro\":\"\",\"type\":1}}");
        server.answer("hw-an-1/questions-v2", "{\"code\":0,\"msg\":\"\",\"data\":[" + marked("hw-an-q1", "") + ","
                + marked("hw-an-q2", "再想想第二题") + "]}");
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 1 opens the analysis at the second question.
        HomeworkAnalyseActivity.Companion.start(report, 1, "hw-an-1", "周末作业", false);
        Intent started = shadowOf(report).getNextStartedActivity();
        ActivityController<HomeworkAnalyseActivity> analysis = Robolectric.buildActivity(HomeworkAnalyseActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        android.support.v4.view.ViewPager pager = analysis.get().findViewById(R.id.viewPager);
        // Two questions are in the pager, and the second one is showing.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The second question's teacher comment appears somewhere in the window's view tree.
        assertTrue(server.asked.toString(), hasText(analysis.get().getWindow().getDecorView(), "再想想第二题"));
        // This controller is local, so the test closes it itself.
        analysis.pause().stop().destroy();
    }

    private static String marked(String id, String comment) {
        // A choice question the student answered with A where B is right, with checkResult 2 and
        // the given teacher comment. The first question gets an empty comment.
        return "{\"id\":\"" + id + "\",\"type\":2,\"questionStyle\":1,\"markedStudentAnswer\":[\"A\"],\"checkResult\":2,"
                + "\"markOfTeacher\":\"" + comment + "\",\"customQuestion\":{\"options\":[\"A\",\"B\"],\"answers\":[\"B\"],\"difficulty\":3}}";
    }

    private static boolean hasText(android.view.View view, String text) {
        // Depth-first search of the view tree for a TextView whose text equals the given text
        // exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
