/*
 * Opens the lost-score analysis screen with the extras the score report passes and checks what it
 * lays out against a mock server that answers by path fragment. The server returns an exam brief
 * with one math paper, a question lost analysis, knowledge states and question scores; any unknown
 * path gets code 1 with null data. Tests cover the difficulty rows, the knowledge percentage, a
 * recreated screen keeping each fragment once, and opening the question score screen from its
 * entry. Most tests reset RxAndroidPlugins first and then idle the main looper, so results are
 * delivered through the main thread after the page has built its parts.
 */
package com.allalix.exam.lostAnalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.lostAnalysis.activity.ExamLostAnalysisActivity;
import com.allalix.exam.lostAnalysis.activity.ExamQuestionLostScoreActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Lost-score analysis as the score report's knowledge part opens it: the exam's papers
 * become tabs, a paper's question groups show, and its per-question entry opens the paper's
 * question scores.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamLostAnalysisActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * A default analysis with one lost question; a test may replace it before opening, and
     * volatile lets the dispatcher thread see the new value.
     */
    private volatile String lostAnalysis = "{\"canRaiseScore\":8.5,\"questions\":[{\"name\":\"3\",\"manfen\":5,\"score\":0}]}";

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Matching uses contains, so prefixes and query strings around each fragment do
                // not matter.
                String data = path.contains("/exam-brief") ? "{\"name\":\"期中考试\",\"papers\":[{\"paperId\":\"p1\",\"subject\":\"数学\"}]}"
                        : path.contains("/question-lost-analysis") ? lostAnalysis
                        : path.contains("/paper-knowledge-states") ? "[{\"knowledgeName\":\"函数\",\"chance\":0.45,\"score\":3,\"scoreRate\":0.5}]"
                        : path.contains("/question-scores") ? "[{\"questionName\":\"第3题\",\"manfen\":5,\"myScore\":2.5,\"sameGroupAvgScore\":4,\"schoolAvgScore\":3}]"
                        : null;
                // Null data marks an unmatched path, which gets code 1 so the screen takes its
                // failure path.
                return new MockResponse().setBody(data == null ? "{\"code\":1,\"msg\":\"m\",\"data\":null}"
                        : "{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Gives a view and its children a 1080x1920 size, so heights are non-zero and list rows can be
     * looked up by position.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The paper's questions in each difficulty band, some lost: every band's row and the lines
     * naming the lost questions are laid out on the page.
     */
    @Test
    public void everyDifficultyRowAndTheLostQuestionsShow() {
        // Five questions with difficulties 1 to 5 and full marks of 5 each; questions 1, 3 and 5
        // score below full marks and carry the canRaise or lostScore tags.
        lostAnalysis = "{\"canRaiseScore\":8.5,\"questions\":["
                + "{\"name\":\"1\",\"difficulty\":1,\"manfen\":5,\"score\":0,\"questionAnalysisTag\":\"canRaise\"},"
                + "{\"name\":\"2\",\"difficulty\":2,\"manfen\":5,\"score\":5,\"questionAnalysisTag\":\"getScore\"},"
                + "{\"name\":\"3\",\"difficulty\":3,\"manfen\":5,\"score\":2,\"questionAnalysisTag\":\"lostScore\"},"
                + "{\"name\":\"4\",\"difficulty\":4,\"manfen\":5,\"score\":5,\"questionAnalysisTag\":\"getScore\"},"
                + "{\"name\":\"5\",\"difficulty\":5,\"manfen\":5,\"score\":1,\"questionAnalysisTag\":\"lostScore\"}]}";
        // the answer reaches the page through its main thread, after the page has made its parts
        RxAndroidPlugins.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLostAnalysisActivity.class)
                .putExtra("key_exam_id", "e1").putExtra("exam_type", 1).putExtra("isYlt", false);
        ExamLostAnalysisActivity screen = Robolectric.buildActivity(ExamLostAnalysisActivity.class, intent).setup().visible().get();
        // idleFor advances the looper clock by one second, so delayed posts run as well as queued
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The five band rows, the three band labels and the lost-question lines must each be shown
        // with a height above zero.
        for (int id : new int[]{R.id.easy_view, R.id.less_easy_view, R.id.middle_view, R.id.less_hard_view, R.id.hard_view,
                R.id.easy_tv, R.id.middle_tv, R.id.hard_tv, R.id.lost_score_view}) {
            View view = screen.findViewById(id);
            // The failure message carries the view's resource name and height.
            assertTrue(screen.getResources().getResourceEntryName(id) + " is laid out " + view.getHeight() + " high",
                    view.isShown() && view.getHeight() > 0);
        }
    }

    /** The paper's knowledge part: a knowledge point's chance (a fraction, 0.45) shows as 45%. */
    @Test
    public void theKnowledgePartShowsItsFractionalChanceAsAPercentage() {
        // the answer reaches the page through its main thread, after the page has made its parts
        RxAndroidPlugins.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLostAnalysisActivity.class)
                .putExtra("key_exam_id", "e1").putExtra("exam_type", 1).putExtra("isYlt", false);
        ExamLostAnalysisActivity screen = Robolectric.buildActivity(ExamLostAnalysisActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Lays out the whole window so the knowledge part inside the paper page gets its size.
        layOut(screen.getWindow().getDecorView());

        View knowledge = screen.findViewById(R.id.exam_question_knowledge_stat_fragment_container_ll);
        assertTrue(knowledge.isShown());
        RecyclerView list = knowledge.findViewById(R.id.recycler_view);
        // The knowledge part's own list is laid out again so row 0 exists.
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("函数", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // The chance of 0.45 shows as "45%".
        assertEquals("45%", ((TextView) row.findViewById(R.id.exam_rate_tv)).getText().toString());
    }

    /**
     * Made again (a turn of the device), the analysis shows each part of a paper once, and the
     * paper's question scores show one list.
     */
    @Test
    public void theScreensMadeAgainShowEachPartOnce() {
        // the answer reaches the page through its main thread, after the page has made its parts
        RxAndroidPlugins.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLostAnalysisActivity.class)
                .putExtra("key_exam_id", "e1").putExtra("exam_type", 1).putExtra("isYlt", false);
        org.robolectric.android.controller.ActivityController<ExamLostAnalysisActivity> analysis =
                Robolectric.buildActivity(ExamLostAnalysisActivity.class, intent).setup().visible();
        // Idles before recreate so the work of the first creation has run before the rebuild.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a configuration change would, and the
        // fragment manager restores its fragments.
        analysis.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // each shown paper page holds its parts once
        int papers = 0;
        // Counts only subject pages that have a view, meaning pages actually shown.
        for (android.support.v4.app.Fragment page : analysis.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof com.allalix.exam.lostAnalysis.fragment.ExamLostAnalysisSubjectFragment && page.getView() != null) {
                papers++;
                int difficulty = 0;
                for (android.support.v4.app.Fragment part : page.getChildFragmentManager().getFragments()) {
                    if (part instanceof com.allalix.exam.lostAnalysis.fragment.ExamQuestionDifficultyAnalysisFragment) {
                        difficulty++;
                    }
                }
                // Each shown page must hold exactly one difficulty part; a rebuilt page that added
                // its part again would count two.
                assertEquals(1, difficulty);
            }
        }
        // At least one page must be shown, or the loop above checked nothing.
        assertTrue(papers > 0);

        // Opens the question score screen directly with the exam and paper ids, then recreates it
        // the same way.
        Intent scoresIntent = new Intent(RuntimeEnvironment.getApplication(), ExamQuestionLostScoreActivity.class)
                .putExtra(ExamQuestionLostScoreActivity.KEY_EXAM_ID, "e1")
                .putExtra(ExamQuestionLostScoreActivity.KEY_PAPER_ID, "p1");
        org.robolectric.android.controller.ActivityController<ExamQuestionLostScoreActivity> scores =
                Robolectric.buildActivity(ExamQuestionLostScoreActivity.class, scoresIntent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        scores.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int lists = 0;
        for (android.support.v4.app.Fragment fragment : scores.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.allalix.exam.lostAnalysis.fragment.ExamQuestionLostScoreFragment) {
                lists++;
            }
        }
        // Only one score list may remain after the rebuild.
        assertEquals(1, lists);
    }

    @Test
    public void aPapersQuestionScoresOpenFromItsTab() {
        // the extras ReportKnowledgeFragment puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamLostAnalysisActivity.class)
                .putExtra("key_exam_id", "e1").putExtra("exam_type", 1).putExtra("isYlt", false);
        ExamLostAnalysisActivity screen = Robolectric.buildActivity(ExamLostAnalysisActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The brief's single paper gives one tab, named by its subject.
        assertEquals(1, tabs.getTabCount());
        assertEquals("数学", tabs.getTabAt(0).getText().toString());

        // Layout followed by an idle, so the entrance row has a height before it is tapped.
        layOut(screen.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        View entrance = screen.findViewById(R.id.question_lost_score_entrance_rl);
        assertTrue("the entrance is laid out " + entrance.getHeight() + " high", entrance.isShown() && entrance.getHeight() > 0);
        entrance.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamQuestionLostScoreActivity.class.getName(), next.getComponent().getClassName());
        // The tab's paper id travels to the question score screen as an extra.
        assertEquals("p1", next.getStringExtra(ExamQuestionLostScoreActivity.KEY_PAPER_ID));

        ExamQuestionLostScoreActivity scores = Robolectric.buildActivity(ExamQuestionLostScoreActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = scores.findViewById(R.id.recycler_view);
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("第3题", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // A score of 2.5 out of full marks of 5 shows as "50%".
        assertEquals("50%", ((TextView) row.findViewById(R.id.my_rate_tv)).getText().toString());
    }
}
