/*
 * Drives HistoryExamActivity against a local mock server under Robolectric. Each test first sets
 * the exams JSON. openFromRoute then navigates the router path, builds the started activity, shows
 * it and idles the main looper so the list response is applied. setUp stores an account and a
 * student id before any screen opens, and tearDown clears them again. Several tests measure and
 * lay out the RecyclerView to reach row views, click entries on them and read the next started
 * intent.
 */
package com.allalix.exam.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.history.view.HistoryExamActivity;
import com.allalix.exam.paperAnalysis.activity.PaperAnalysisActivity;
import com.allalix.exam.report.ScoreReportActivity;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.yxdnaui.NewDialog;
import com.allalix.yxrequest.enums.LoginType;

import com.allalix.exam.gossip.view.GossipActivity;
import com.allalix.exam.history.view.DataClubDescriptionActivity;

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
 * My exam list, as the home tab's feature row opens it ("/exam/HistoryExamActivity"): the signed-in
 * student's exams load from the server and show; an exam's lost-score entry opens its paper
 * analysis, its score entry the score report; the wrong-book notice of an exam can be turned off
 * for it; with no exam the empty page shows; an unlocked exam's gossip and its data help open
 * their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryExamActivityTest {

    /**
     * Holds the mock server as test.server; it is started in setUp and stopped in tearDown.
     */
    private final ExamTestServer test = new ExamTestServer();
    /**
     * Written on the test thread but read by the dispatcher on the mock server's thread, so
     * volatile makes each test's value visible there.
     */
    private volatile String exams;

    @Before
    public void setUp() throws Exception {
        HfsCommonPref.clear(); // signed out first: no stored exam list or student data of an earlier test
        test.start();
        // The stored account and bound student id stand for the signed-in student the screen is
        // opened as.
        AccountDaoImpl.save(new AccountDb("13800000001", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1001"));
        CommonSPCache.setStudentId("s2001");
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the exam list, and the server time the push prompt is checked against
                String data = request.getPath().contains("history-exams") ? exams : "1";
                // The data value is spliced in raw, so exams must itself be valid JSON, and code 0
                // marks the reply as successful.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Removes the account saved in setUp so the next test starts without it.
        AccountDaoImpl.clearAll();
        // signed out: no bound student is left for the next test's sign-in
        HfsCommonPref.clear();
        test.stop();
    }

    private HistoryExamActivity openFromRoute() {
        // Opening through the router path, not the class, also checks that the route resolves to
        // this activity.
        ARouter.getInstance().build("/exam/HistoryExamActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HistoryExamActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the create-start-resume lifecycle and visible attaches the window, so views
        // can be clicked and dialogs can show.
        HistoryExamActivity screen = Robolectric.buildActivity(HistoryExamActivity.class, started).setup().visible().get();
        // Runs any main-thread work still queued, so the loaded list is in place before the test
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theStudentsExamsShowAndAnExamOpensItsPaperAnalysis() {
        exams = "{\"totalCount\":2,\"list\":[{\"examId\":\"e9\",\"mode\":0,\"type\":1,\"time\":1700000000000,\"scoreS\":\"512\",\"manfen\":600},"
                + "{\"examId\":\"e8\",\"mode\":0,\"type\":2,\"time\":1690000000000,\"scoreS\":\"498\",\"manfen\":600}]}";
        HistoryExamActivity screen = openFromRoute();

        RecyclerView list = screen.findViewById(R.id.hitstoryExamRv);
        assertEquals(2, list.getAdapter().getItemCount());
        // RecyclerView creates row views only during layout; without measure and layout,
        // findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        // A type 1 exam's name is expected to begin with this label.
        assertTrue(((TextView) first.findViewById(R.id.tv_name)).getText().toString().startsWith("期中考试"));
        assertEquals("512", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());

        first.findViewById(R.id.rlLoseAnalysisDt).performClick();
        // getNextStartedActivity takes intents one at a time, so each click is checked right after
        // it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaperAnalysisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e9", next.getStringExtra("extra_examId"));

        first.findViewById(R.id.rlScoreAnalysisDt).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScoreReportActivity.class.getName(), next.getComponent().getClassName());
        // The score report reads the exam id under a key spelled differently from the paper
        // analysis key.
        assertEquals("e9", next.getStringExtra("extra_examid"));
    }

    @Test
    public void theWrongBookNoticeOfAnExamCanBeTurnedOff() {
        // This exam has wrong-book papers (ctbPaperCount 2), which brings up the notice dialog
        // when the list loads.
        exams = "{\"totalCount\":1,\"list\":[{\"examId\":\"e7\",\"mode\":0,\"type\":1,\"ctbPaperCount\":2}]}";
        openFromRoute();

        Dialog notice = null;
        // Only a NewDialog can be the notice; if several were shown, the last one is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof NewDialog) {
                notice = shown; // the list's progress dialogs are plain ones
            }
        }
        assertTrue(notice.isShowing());
        // The not-notice button must both dismiss the dialog and store the opt-out for exam e7
        // alone.
        notice.findViewById(R.id.btn_not_notice).performClick();
        assertFalse(notice.isShowing());
        assertTrue(UserInfoSPCache.isCtbNoticeDisabled("e7"));
    }

    @Test
    public void withNoExamTheEmptyPageShows() {
        exams = "{\"totalCount\":0,\"list\":[]}";
        HistoryExamActivity screen = openFromRoute();

        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.hitstoryExamRv)).getAdapter().getItemCount());
        // An empty list must show the empty view instead.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void anExamsGossipAndItsDataHelpOpenTheirPages() {
        // The gossioVisible field, spelled as it is here, set to 1 is what makes the gossip entry
        // clickable.
        exams = "{\"totalCount\":1,\"list\":[{\"examId\":\"e6\",\"mode\":0,\"type\":1,\"time\":1700000000000,"
                + "\"scoreS\":\"512\",\"manfen\":600,\"gossioVisible\":1}]}";
        HistoryExamActivity screen = openFromRoute();
        RecyclerView list = screen.findViewById(R.id.hitstoryExamRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);

        first.findViewById(R.id.gossipTv).performClick();
        Intent gossip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GossipActivity.class.getName(), gossip.getComponent().getClassName());
        // The gossip page gets the exam id under the key examId.
        assertEquals("e6", gossip.getStringExtra("examId"));

        first.findViewById(R.id.helpTv).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DataClubDescriptionActivity.class.getName(), help.getComponent().getClassName());
        // The help page must stay open when started with the intent the click produced.
        assertFalse(Robolectric.buildActivity(DataClubDescriptionActivity.class, help).setup().get().isFinishing());
    }

    @Test
    public void onlyTheLatestExamIsTheHeaderCardAndTheOthersCanUnfold() {
        exams = "{\"totalCount\":2,\"list\":[{\"examId\":\"e9\",\"mode\":0,\"type\":1,\"time\":1700000000000,\"scoreS\":\"512\",\"manfen\":600},"
                + "{\"examId\":\"e8\",\"mode\":0,\"type\":2,\"time\":1690000000000,\"scoreS\":\"498\",\"manfen\":600}]}";
        HistoryExamActivity screen = openFromRoute();
        RecyclerView list = screen.findViewById(R.id.hitstoryExamRv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Only position 0 uses view type 0, the header card; later exams use type 1.
        assertEquals(0, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
        View second = list.getLayoutManager().findViewByPosition(1);
        // A non-header row shows the openTv control it unfolds with.
        assertEquals(View.VISIBLE, second.findViewById(R.id.openTv).getVisibility());
    }
}
