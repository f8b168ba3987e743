/*
 * Opens ScoreReportActivity with extra_examid against a mock server whose default dispatcher gives
 * an overview only for paths holding /e9/overview and null data for all others. Tests needing more
 * badges or papers replace the dispatcher before building the activity, then drain the main looper
 * so the replies reach the views. The checks run from the header texts and medal icons to the
 * no-data page, the title bar's share, the rank guide, and the knowledge fragment tagged
 * report_knowledge with its cards and paper tabs.
 */
package com.allalix.exam.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.lostAnalysis.activity.ExamLostAnalysisActivity;
import com.allalix.yxdnaui.BaseYxTitleBar;
import com.allalix.yxrequest.v3.enums.GradeRankClass;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The score report an exam of the exam list opens: the exam's overview from the server (name,
 * score out of the full mark), and the knowledge part of an unlocked report.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreReportActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matched by substring, so e9 gets an overview and e0 or any other call gets data
                // null.
                String data = request.getPath().contains("/e9/overview")
                        ? "{\"name\":\"期中考试\",\"score\":512,\"manfen\":600,\"visible\":1}" : "null";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void theExamsOverviewShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreReportActivity.class)
                .putExtra("extra_examid", "e9");
        ScoreReportActivity screen = Robolectric.buildActivity(ScoreReportActivity.class, intent).setup().get();
        // Idle so the overview reply is bound before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("期中考试", ((TextView) screen.findViewById(R.id.tv_exam_name)).getText().toString());
        assertEquals("512", ((TextView) screen.findViewById(R.id.tv_mine_score)).getText().toString());
        // The full mark shows with a leading slash in its own view.
        assertEquals("/600", ((TextView) screen.findViewById(R.id.tv_all_score)).getText().toString());
    }

    /** An overview the server answers with no data: the report says so instead of staying blank. */
    @Test
    public void anOverviewWithNoDataShowsTheNoDataPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreReportActivity.class)
                .putExtra("extra_examid", "e0");
        ScoreReportActivity screen = Robolectric.buildActivity(ScoreReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The no-data page is found by its view tag under the content root, not by an id.
        assertTrue(screen.findViewById(android.R.id.content).findViewWithTag("NoDataView") != null);
    }

    /** An overview that carries one badge only, the score medal: the report shows it and no progress medal. */
    @Test
    public void anOverviewWithOneBadgeShowsItsMedal() {
        // Replaced before the activity is built, so the first overview request already meets it.
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A single badge value 3 with gradeRankClass 2: the rank medal shows, the progress
                // medal is gone and the subject list stays visible.
                String data = request.getPath().contains("/e9/overview")
                        ? "{\"name\":\"期中考试\",\"score\":512,\"manfen\":600,\"visible\":1,\"gradeRankClass\":2,\"badge\":[3]}" : "null";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreReportActivity.class)
                .putExtra("extra_examid", "e9");
        ScoreReportActivity screen = Robolectric.buildActivity(ScoreReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("期中考试", ((TextView) screen.findViewById(R.id.tv_exam_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_rank_medal).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_progress_medal).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.subjectRv).getVisibility());
    }

    /** The bar's share, which the report sets as its right icon, is there to tap: it opens the share board. */
    @Test
    public void aTapOnTheBarsShareOpensTheShareBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreReportActivity.class)
                .putExtra("extra_examid", "e9");
        ScoreReportActivity screen = Robolectric.buildActivity(ScoreReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // a finger on the middle of the icon, as the window receives it
        View share = ((BaseYxTitleBar) screen.findViewById(R.id.title)).getRightIconView();
        com.allalix.hfs.Finger.tap(screen, share);

        // the share board: its list of platforms, 微信 first
        android.app.Dialog board = ShadowDialog.getLatestDialog();
        // The board has to be an AlertDialog that is showing, not just created; its list adapter
        // holds the platform names.
        assertTrue(board instanceof android.app.AlertDialog && board.isShowing());
        assertEquals("微信", ((android.app.AlertDialog) board).getListView().getAdapter().getItem(0));
    }

    /** The student's rank guide names no one: the student string has no placeholder left raw. */
    @Test
    public void theStudentsRankGuideShowsNoRawPlaceholder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreReportActivity.class)
                .putExtra("extra_examid", "e9");
        ScoreReportActivity screen = Robolectric.buildActivity(ScoreReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Called directly after the overview is bound, so the guide text for EXCELLENT is what is
        // under test.
        screen.showM1Ly(GradeRankClass.EXCELLENT);

        // Compared whole, so a placeholder left unfilled would make the text differ.
        assertEquals("你本次考试成绩优秀。", ((TextView) screen.findViewById(R.id.guideTv)).getText().toString());
    }

    /**
     * An unlocked report (visible 1) with its badges and papers: the knowledge part shows below
     * the score, and a tap on its lost-score card, scrolled to, opens the lost-score analysis.
     */
    @Test
    public void theKnowledgePartShowsAndItsLostScoreCardOpensTheAnalysis() {
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Two badges, both 0, and one paper p1, the data with which the knowledge part is
                // expected.
                String data = request.getPath().contains("/e9/overview")
                        ? "{\"examId\":\"e9\",\"name\":\"期中考试\",\"score\":512,\"manfen\":600,\"visible\":1,\"gradeRankClass\":2,"
                        + "\"badge\":[0,0],\"papers\":[{\"paperId\":\"p1\",\"subject\":\"数学\"}]}" : "null";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreReportActivity.class)
                .putExtra("extra_examid", "e9");
        ScoreReportActivity screen = Robolectric.buildActivity(ScoreReportActivity.class, intent).setup().get();
        // Idling for one second of looper time also runs work posted with a delay, not only what
        // is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Fragment knowledge = screen.getSupportFragmentManager().findFragmentByTag("report_knowledge");
        LinearLayout cards = knowledge.getView().findViewById(R.id.memberFuncLy);
        // The last card of memberFuncLy is the lost-score one.
        View lostCard = cards.getChildAt(cards.getChildCount() - 1);
        assertEquals("失分分析", ((TextView) lostCard.findViewById(R.id.cardNameTv)).getText().toString());
        View button = lostCard.findViewById(R.id.cardBtn);
        // Asks the parents to scroll the button's own bounds into view at once, as immediate is
        // true.
        button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // True if any part of the button is visible on screen after the scroll.
        assertTrue(button.getGlobalVisibleRect(new Rect()));

        // performClick skips touch handling, so this checks the click handler and the intent it
        // builds.
        button.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExamLostAnalysisActivity.class.getName(), next.getComponent().getClassName());
        // The exam id travels as key_exam_id, not as the report's extra_examid.
        assertEquals("e9", next.getStringExtra("key_exam_id"));
    }

    /**
     * The knowledge part keeps its view when it comes back (from the back stack, or detached and
     * attached again): its member cards and paper tabs are built once, not added again.
     */
    @Test
    public void theKnowledgePartBuildsItsCardsAndTabsOnceWhenItsViewComesBack() {
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Two papers here, so a tab count of 2 shows the tabs were not added again.
                String data = request.getPath().contains("/e9/overview")
                        ? "{\"examId\":\"e9\",\"name\":\"期中考试\",\"score\":512,\"manfen\":600,\"visible\":1,\"gradeRankClass\":2,"
                        + "\"badge\":[0,0],\"papers\":[{\"paperId\":\"p1\",\"subject\":\"数学\"},{\"paperId\":\"p2\",\"subject\":\"英语\"}]}"
                        : "null";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreReportActivity.class)
                .putExtra("extra_examid", "e9");
        ScoreReportActivity screen = Robolectric.buildActivity(ScoreReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment knowledge = screen.getSupportFragmentManager().findFragmentByTag("report_knowledge");
        // Card count before detaching, compared after the attach.
        int cards = ((LinearLayout) knowledge.getView().findViewById(R.id.memberFuncLy)).getChildCount();

        // Detach and attach, each committed at once, take the same fragment instance through view
        // teardown and creation.
        screen.getSupportFragmentManager().beginTransaction().detach(knowledge).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(knowledge).commitNow();
        // Idle so anything the fragment posts on coming back has run before counting.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(cards, ((LinearLayout) knowledge.getView().findViewById(R.id.memberFuncLy)).getChildCount());
        assertEquals(2, ((TabLayout) knowledge.getView().findViewById(R.id.tabs)).getTabCount());
    }
}
