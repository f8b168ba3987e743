/*
 * Queues the weak-knowledge answer on the screen server and opens the book through its route. The
 * started intent is caught on the application, the activity is built from it, and the request and
 * its answer are allowed to settle before the list is read. One test checks the point row and that
 * its related lessons open lesson detail with a formal flag. Two tests rebind a row to another
 * point and check that neither the click target nor the unfolded state carries over from the first
 * point. The server is started and stopped around every test.
 */
package com.allalix.fudao.ratebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lesson.detail.LessonDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The learning-rate book, opened by its route ("/fd_lesson/rateBookActivity", as the tutoring
 * pages' GoImproveScore opens it): the first subject tab lists the server's weak knowledge points;
 * a point's related lessons unfold, and a formal one opens its lesson detail by id.
 */
@RunWith(RobolectricTestRunner.class)
public class RateBookActivityTest {

    /**
     * Answers each path with the body given to answer and records every request in asked.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Thirty rounds of a 10 ms sleep and a main-looper idle, about 0.3 s, so the answer can come
     * back from the server thread and be posted to the list.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void weakPointsListAndARelatedLessonOpensItsDetail() throws Exception {
        server.answer("weak-knowledges/list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"k1\",\"name\":\"一次函数图像\","
                + "\"star\":2,\"subject\":\"数学\",\"relLessons\":[{\"id\":\"L1\",\"name\":\"第三讲\",\"startTime\":1700049600000,"
                + "\"type\":2},{\"id\":\"L2\",\"name\":\"测评\",\"startTime\":1700049600000,\"type\":1}]}]}");
        // The route is opened without a context, so the start lands on the application and is read
        // from its shadow, not from an activity.
        ARouter.getInstance().build("/fd_lesson/rateBookActivity").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from the captured intent keeps whatever extras the route added.
        RateBookActivity book = Robolectric.buildActivity(RateBookActivity.class, opened).setup().get();
        settle();

        // The first tab's request carries that subject's name as well as the path.
        assertTrue(server.asked.stream().anyMatch(r -> r.contains("weak-knowledges/list") && r.contains("数学")));
        RecyclerView list = book.findViewById(R.id.rateSubjectRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View point = list.getChildAt(0);
        assertEquals("一次函数图像", ((TextView) point.findViewById(R.id.knowledgeTitleTv)).getText().toString());
        // The count comes from the relLessons array: two entries give two related lessons.
        assertEquals("有2节关联课程", ((TextView) point.findViewById(R.id.relationLessonTv)).getText().toString());

        // Clicking the relation layout unfolds the point's nested lesson list.
        point.findViewById(R.id.relationLayout).performClick();
        RecyclerView lessons = point.findViewById(R.id.lessonRv);
        assertEquals(View.VISIBLE, lessons.getVisibility());
        lessons.measure(0, 0);
        // The nested list needs its own layout, 600 high, before its rows exist.
        lessons.layout(0, 0, 1080, 600);
        lessons.getChildAt(0).performClick();
        Intent detail = shadowOf(book).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L1", detail.getStringExtra("lessonId"));
        // L1 has type 2 and opens as formal; L2 below has type 1 and does not.
        assertTrue(detail.getBooleanExtra("isFormal", false));

        lessons.getChildAt(1).performClick();
        // The default of true means only an explicit false extra passes.
        assertFalse(shadowOf(book).getNextStartedActivity().getBooleanExtra("isFormal", true));
    }

    @Test
    public void aRowShownAgainForAnotherPointOpensThatPointsLesson() throws Exception {
        server.answer("weak-knowledges/list", "{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"id\":\"k1\",\"name\":\"一次函数\",\"star\":2,\"subject\":\"数学\",\"relLessons\":[{\"id\":\"L1\",\"type\":2}]},"
                + "{\"id\":\"k2\",\"name\":\"二次函数\",\"star\":1,\"subject\":\"数学\",\"relLessons\":[{\"id\":\"L7\",\"type\":2}]}]}");
        ARouter.getInstance().build("/fd_lesson/rateBookActivity").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RateBookActivity book = Robolectric.buildActivity(RateBookActivity.class, opened).setup().get();
        settle();
        RecyclerView list = book.findViewById(R.id.rateSubjectRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        row.findViewById(R.id.relationLayout).performClick();

        // the row is recycled for the second point (as scrolling does), whose lessons unfold
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        // The click after rebinding must use the point now bound, k2, so L7 has to open rather
        // than L1.
        row.findViewById(R.id.relationLayout).performClick();
        RecyclerView lessons = row.findViewById(R.id.lessonRv);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 600);
        lessons.getChildAt(0).performClick();
        assertEquals("L7", shadowOf(book).getNextStartedActivity().getStringExtra("lessonId"));
    }

    @Test
    public void aRowShownAgainForAnotherPointShowsThatPointFolded() throws Exception {
        server.answer("weak-knowledges/list", "{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"id\":\"k1\",\"name\":\"一次函数\",\"star\":2,\"subject\":\"数学\",\"relLessons\":[{\"id\":\"L1\",\"type\":2}]},"
                + "{\"id\":\"k2\",\"name\":\"二次函数\",\"star\":1,\"subject\":\"数学\",\"relLessons\":[{\"id\":\"L7\",\"type\":2}]}]}");
        ARouter.getInstance().build("/fd_lesson/rateBookActivity").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RateBookActivity book = Robolectric.buildActivity(RateBookActivity.class, opened).setup().get();
        settle();
        RecyclerView list = book.findViewById(R.id.rateSubjectRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        row.findViewById(R.id.relationLayout).performClick();
        // The first point is unfolded before rebinding, so the asserts below show that binding
        // resets the fold.
        assertEquals(View.VISIBLE, row.findViewById(R.id.lessonRv).getVisibility());

        // the unfolded row is recycled for the second point (as scrolling does), which is folded
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        // The title changes with the bind, which shows the row now holds the second point.
        assertEquals("二次函数", ((TextView) row.findViewById(R.id.knowledgeTitleTv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.lessonRv).getVisibility());
    }
}
