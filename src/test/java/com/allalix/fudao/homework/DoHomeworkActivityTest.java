/*
 * Drives the homework screen end to end under Robolectric, against a FudaoScreenServer that
 * answers chosen URL fragments with fixed JSON. open() stubs a homework with two questions, starts
 * the screen through the router entry and waits for the first question page. pick(), openSheet()
 * and answered() then act on the pager and the answer sheet. Background work runs on real threads,
 * so every wait goes through waitFor(), which idles the main looper and polls a condition. Each
 * test stubs the submission reply just before pressing OK, and tearDown closes the activity before
 * stopping the server.
 */
package com.allalix.fudao.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.api.homework.HomeworkApi;
import com.allalix.fudao.homework.activity.DoHomeworkActivity;
import com.allalix.fudao.homework.activity.HomeworkReportActivity;
import com.allalix.fudao.homework.answersheet.AnswerSheetFragment;
import com.allalix.fudao.homework.homework.HomeworkFragment;
import com.allalix.fudao.homework.homework.question.choice.HomeworkChoiceQuestionFragment;
import com.allalix.fudao.homework.widget.QuestionOptionsView;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Doing a homework from the entry the lesson lists use (HomeworkApi.openHomeworkDetail): the
 * server's questions are shown one a page, a picked option moves on to the next question, the
 * answer sheet marks answered and unanswered questions, and submitting it sends the answers and
 * opens the report; a refused submission is told and leaves the homework open.
 */
@RunWith(RobolectricTestRunner.class)
public class DoHomeworkActivityTest {

    /**
     * One server per test instance. Stubs added with answer() decide the replies, and every
     * request made is recorded in server.asked, which the tests search for the submitted answers.
     */
    private final FudaoScreenServer server = new FudaoScreenServer();
    /**
     * Set by open(). It stays null in a test that fails before that, which is why tearDown checks
     * it.
     */
    private ActivityController<DoHomeworkActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        // the answers are kept in Room, which refuses the main thread: background work runs on
        // its own threads here, as in the app
        RxJavaPlugins.setIoSchedulerHandler(null);
        // The main-thread scheduler is reset the same way, so results come back through the main
        // looper that waitFor() idles.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        // Marks the user as logged in before any screen is started.
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Pause, stop and destroy, in that order, walk the activity back down its lifecycle
            // before the server goes away.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private static String question(String id) {
        // A choice question with the four options A to D and B as its right answer. Only the id
        // varies, so each homework gets its own question ids, such as hw-do-1-q1.
        return "{\"id\":\"" + id + "\",\"type\":2,\"questionStyle\":1,\"customQuestion\":{\"options\":[\"A\",\"B\",\"C\",\"D\"],"
                + "\"answers\":[\"B\"],\"difficulty\":3}}";
    }

    private DoHomeworkActivity open(String homeworkId) throws Exception {
        // The stubs are keyed by homework id, so tests using different ids never share replies.
        server.answer(homeworkId + "/homework-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"周末作业\",\"intro\":\"\",\"type\":1}}");
        // Two questions, so the pager and the answer sheet each hold two entries.
        server.answer(homeworkId + "/questions-v2", "{\"code\":0,\"msg\":\"\",\"data\":[" + question(homeworkId + "-q1") + ","
                + question(homeworkId + "-q2") + "]}");
        // the lesson list that opens it
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens through the same entry the lesson lists use. The started intent is caught on the
        // plain activity rather than followed.
        ARouter.getInstance().navigation(HomeworkApi.class).openHomeworkDetail(lessons, homeworkId, "周末作业");
        Intent started = shadowOf(lessons).getNextStartedActivity();
        assertEquals(DoHomeworkActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the routed intent, so
        // the extras the router added reach the screen.
        controller = Robolectric.buildActivity(DoHomeworkActivity.class, started).setup();
        HomeworkFragment homework = homework();
        // The questions arrive on a background thread, so the first page exists only after some
        // polling.
        waitFor(() -> pageOf(homework, 0) != null);
        return controller.get();
    }

    private HomeworkFragment homework() {
        // The homework fragment is the one placed in the activity's fragmentContainer.
        return (HomeworkFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static HomeworkChoiceQuestionFragment pageOf(HomeworkFragment homework, int position) {
        for (Fragment f : homework.getChildFragmentManager().getFragments()) {
            // Pages are child fragments of the homework fragment. A page without a view is
            // skipped, so callers can always reach into the views of the page returned.
            if (f instanceof HomeworkChoiceQuestionFragment && ((HomeworkChoiceQuestionFragment) f).getPosition() == position
                    && f.getView() != null) {
                return (HomeworkChoiceQuestionFragment) f;
            }
        }
        // A null result means the page is not ready yet, and waitFor() treats that as "keep
        // waiting".
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds with a 20 ms sleep each, about five seconds plus the time spent
        // idling, before giving up.
        for (int i = 0; i < 250; i++) {
            // Runs everything posted to the main looper, including results handed back by
            // background threads, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Raised as an assertion, so a slow screen fails the test instead of hanging it.
        throw new AssertionError("the screen did not get there in time");
    }

    private static View optionRow(View page, String key) {
        QuestionOptionsView options = find(page, QuestionOptionsView.class);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Each option row is a ViewGroup whose first child is the TextView holding the option
            // key.
            ViewGroup row = (ViewGroup) options.getChildAt(i);
            if (key.equals(((TextView) row.getChildAt(0)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no option " + key);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search: the view itself is checked before its children, and the first match
        // in that order wins. It returns null when the subtree holds no match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an option on a page and waits until the answer is saved and shown picked. */
    private void pick(int position, String key) throws Exception {
        View row = optionRow(pageOf(homework(), position).getView(), key);
        // The click saves the answer off the main thread. The row's label shows as selected only
        // after that round trip is done.
        row.performClick();
        waitFor(() -> ((ViewGroup) row).getChildAt(0).isSelected());
    }

    private AnswerSheetFragment openSheet() throws Exception {
        // Posted to the title bar, so showAnswerSheet runs on the main looper during waitFor()'s
        // first idle.
        controller.get().findViewById(R.id.afdTitleBar).post(() -> homework().showAnswerSheet());
        waitFor(() -> {
            AnswerSheetFragment sheet = (AnswerSheetFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("AnswerSheetFragment");
            // The sheet counts as ready when its view exists, OK is enabled and the grid has bound
            // one cell per question, which is two here.
            return sheet != null && sheet.getView() != null && sheet.getView().findViewById(R.id.okBtn).isEnabled()
                    && ((RecyclerView) sheet.getView().findViewById(R.id.recyclerView)).getChildCount() == 2;
        });
        return (AnswerSheetFragment) controller.get().getSupportFragmentManager().findFragmentByTag("AnswerSheetFragment");
    }

    private static boolean answered(AnswerSheetFragment sheet, int index) {
        RecyclerView cells = sheet.getView().findViewById(R.id.recyclerView);
        // A cell's index label is selected when its question has an answer.
        return cells.getChildAt(index).findViewById(R.id.indexTv).isSelected();
    }

    @Test
    public void aPickedOptionMovesOnAndTheSubmittedSheetOpensTheReport() throws Exception {
        DoHomeworkActivity screen = open("hw-do-1");
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // Picking B on the first page should move the pager on to the second question by itself.
        pick(0, "B");
        waitFor(() -> pager.getCurrentItem() == 1);

        AnswerSheetFragment sheet = openSheet();
        // The sheet reflects the saved answer: question 0 is marked and question 1 is not yet.
        assertTrue(answered(sheet, 0));
        assertFalse(answered(sheet, 1));
        sheet.dismiss();

        // Back from the sheet, the test waits until the second page has its view before clicking
        // in it.
        waitFor(() -> pageOf(homework(), 1) != null);
        pick(1, "C");
        // The submission reply is stubbed only now, right before the sheet is opened to submit.
        server.answer("hw-do-1/answer", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        sheet = openSheet();
        assertTrue(answered(sheet, 1));
        // OK submits the answers. On success, the screen finishes and opens the report.
        sheet.getView().findViewById(R.id.okBtn).performClick();

        waitFor(() -> screen.isFinishing());
        String sent = null;
        // Keeps the last recorded request whose text contains the answer path.
        for (String asked : server.asked) {
            if (asked.contains("hw-do-1/answer")) {
                sent = asked;
            }
        }
        assertNotNull(server.asked.toString(), sent);
        // The body must carry the first question's id with B as its answer, and C for the second
        // question.
        assertTrue(sent, sent.contains("\"questionId\":\"hw-do-1-q1\"") && sent.contains("\"studentAnswer\":[\"B\"]"));
        assertTrue(sent, sent.contains("\"studentAnswer\":[\"C\"]"));
        // The report is started from the homework screen with the same homework id.
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeworkReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("hw-do-1", report.getStringExtra("homeworkId"));
    }

    @Test
    public void aRefusedSubmissionIsToldAndTheHomeworkStaysOpen() throws Exception {
        DoHomeworkActivity screen = open("hw-do-2");
        pick(0, "A");
        waitFor(() -> pageOf(homework(), 1) != null);
        pick(1, "D");
        // A non-zero code with a message refuses the submission.
        server.answer("hw-do-2/answer", "{\"code\":1,\"msg\":\"作业已截止\",\"data\":null}");
        AnswerSheetFragment sheet = openSheet();
        sheet.getView().findViewById(R.id.okBtn).performClick();

        // The server's message is shown as a toast exactly as sent.
        waitFor(() -> "作业已截止".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal leaves the homework open and starts no report.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aSheetRestoredAfterRotationListsTheHomeworkAndATapMovesToItsQuestion() throws Exception {
        open("hw-do-3");
        openSheet();

        // rotation: the fragment manager brings the open answer sheet back
        controller.recreate();
        // The restored sheet must show its two cells again. OK's state is not checked here.
        waitFor(() -> {
            AnswerSheetFragment sheet = (AnswerSheetFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("AnswerSheetFragment");
            return sheet != null && sheet.getView() != null
                    && ((RecyclerView) sheet.getView().findViewById(R.id.recyclerView)).getChildCount() == 2;
        });
        // The homework pages are rebuilt too, and the tap below needs the pager to be ready.
        waitFor(() -> pageOf(homework(), 0) != null);
        AnswerSheetFragment sheet = (AnswerSheetFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("AnswerSheetFragment");
        ((RecyclerView) sheet.getView().findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.indexTv).performClick();
        android.support.v4.view.ViewPager pager = controller.get().findViewById(R.id.viewPager);
        // Tapping the second cell's index label moves the pager to that question.
        waitFor(() -> pager.getCurrentItem() == 1);
    }
}
