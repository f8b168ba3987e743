/*
 * Opens the city exam list through its ARouter path, builds the started activity from the recorded
 * intent, and reads the list only after forcing a layout, because rows exist only once the
 * RecyclerView has been measured. Each test queues the list reply before opening the screen, since
 * the request goes out during openFromRoute. Row clicks are checked through the intents the shadow
 * activity records.
 */
package com.allalix.exam.cityexam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The city exam list as the home feature TCCL opens it ("/exam/cityexam/CityExamActivity"): a
 * submitted paper opens its report, another the practice; with no paper the empty note shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CityExamActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Goes through the router instead of building the activity directly, so the route registration
     * is checked too. Idling the main looper lets the list reply reach the adapter before the
     * caller asserts.
     */
    private CityExamActivity openFromRoute() {
        ARouter.getInstance().build("/exam/cityexam/CityExamActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CityExamActivity.class.getName(), started.getComponent().getClassName());
        CityExamActivity screen = Robolectric.buildActivity(CityExamActivity.class, started).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aSubmittedPaperOpensItsReportAnotherThePractice() throws Exception {
        test.reply(0, "[{\"paperId\":11,\"name\":\"五月测练\",\"submitted\":true},{\"paperId\":12,\"name\":\"六月测练\",\"submitted\":false}]");
        CityExamActivity screen = openFromRoute();
        assertEquals("/v3/city-exams", test.server.takeRequest().getPath());

        RecyclerView list = screen.findViewById(R.id.rvCityExam);
        // An exact 1080 by 1920 pass gives the list room for both rows; without measure and
        // layout, findViewByPosition has no view to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("五月测练", ((TextView) first.findViewById(R.id.tvCityExamName)).getText().toString());
        // The first paper has submitted true, so its state label is the report one.
        assertEquals("查看报告", ((TextView) first.findViewById(R.id.tvCityExamState)).getText().toString());

        first.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityExamReportActivity.class.getName(), next.getComponent().getClassName());
        // The report gets the row's paperId, 11, as a long extra; the default of 0 makes a missing
        // extra fail.
        assertEquals(11L, next.getLongExtra(CityExamReportActivity.PAPER_ID, 0));

        // The second row, paper 12, is unsubmitted, so its click opens the practice.
        list.getLayoutManager().findViewByPosition(1).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityExamPracticeActivity.class.getName(), next.getComponent().getClassName());
        // The practice reads the same PAPER_ID key as the report.
        assertEquals(12L, next.getLongExtra(CityExamReportActivity.PAPER_ID, 0));
    }

    @Test
    public void withNoPaperTheEmptyNoteShows() {
        test.reply(0, "[]");
        CityExamActivity screen = openFromRoute();

        // An empty array leaves the adapter with no items and makes the empty note visible.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvCityExam)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCityExamEmpty).getVisibility());
    }
}
