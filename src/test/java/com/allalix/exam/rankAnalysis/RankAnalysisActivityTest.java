/*
 * Opens RankAnalysisActivity for exam e1 against a mock server whose dispatcher answers exam-brief
 * with the papers text the test sets and answers every other path with code 1 and null data. The
 * tab count then follows the number of papers; the second test feeds a same-group analysis
 * straight to the fragment for all papers and checks its bar chart.
 */
package com.allalix.exam.rankAnalysis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.yxrequest.v3.exam.entity.SameGroupAnalysis;
import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rank analysis of an exam: the exam's papers become tabs, "全部" first when there is
 * more than one paper, or the single paper's subject alone.
 */
@RunWith(RobolectricTestRunner.class)
public class RankAnalysisActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * A JSON array set by each test before opening, read when the brief is requested.
     */
    private String papers;

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/exam-brief")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":{\"name\":\"期中考试\",\"papers\":" + papers + "}}");
                }
                // Every other request gets the non-zero code 1 with null data.
                return new MockResponse().setBody("{\"code\":1,\"msg\":\"m\",\"data\":null}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Builds and sets up a new activity from an intent holding just the exam id, and returns its
     * tab layout.
     */
    private static TabLayout open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankAnalysisActivity.class);
        intent.putExtra(RankAnalysisActivity.EXTRA_EXAMID, "e1");
        return Robolectric.buildActivity(RankAnalysisActivity.class, intent).setup().get().findViewById(R.id.tabLayout);
    }

    @Test
    public void papersBecomeTabs() {
        papers = "[{\"paperId\":\"p1\",\"subject\":\"语文\"},{\"paperId\":\"p2\",\"subject\":\"数学\"}]";
        TabLayout tabs = open();
        // Two papers give 全部 plus 语文 and 数学 in paper order, so 数学 sits at index 2.
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("数学", tabs.getTabAt(2).getText().toString());

        // Opened again with one paper: no 全部 tab, the subject alone.
        papers = "[{\"paperId\":\"p1\",\"subject\":\"语文\"}]";
        tabs = open();
        assertEquals(1, tabs.getTabCount());
        assertEquals("语文", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void aNegativeOwnGroupIndexStillDrawsTheChart() {
        papers = "[{\"paperId\":\"p1\",\"subject\":\"语文\"},{\"paperId\":\"p2\",\"subject\":\"数学\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankAnalysisActivity.class);
        intent.putExtra(RankAnalysisActivity.EXTRA_EXAMID, "e1");
        RankAnalysisActivity screen = Robolectric.buildActivity(RankAnalysisActivity.class, intent).setup().get();
        // Picked by type among the attached fragments; if none matches, all stays null and the
        // call below fails.
        RankAnalysisAllFragment all = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof RankAnalysisAllFragment) {
                all = (RankAnalysisAllFragment) page;
            }
        }
        // the student is in no band of the chart
        all.onGetSameGroupAnalysis(new Gson().fromJson("{\"myGradeIndex\":-1,\"scoreStage\":true,"
                + "\"groups\":[{\"min\":60,\"max\":70,\"gradeStuNum\":3}]}", SameGroupAnalysis.class));
        // The chart is in the score-group child fragment's view; one group gives one entry even
        // with an index of -1.
        BarChart chart = all.getScoreGroupFragment().getView().findViewById(R.id.gradeGroupChart);
        assertEquals(1, chart.getData().getEntryCount());
    }
}
