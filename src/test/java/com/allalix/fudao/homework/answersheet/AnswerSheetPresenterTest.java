/*
 * Drives AnswerSheetPresenter directly, with a recording view and a FudaoTestContainer whose
 * server gives set replies. submit() sets the global homework style and then saves a two-question
 * sheet. Each call on the recording view appends a short entry to shown, so a test can check both
 * the request sent and the order of what the sheet was told. tearDown resets the style to 2 before
 * stopping the container.
 */
package com.allalix.fudao.homework.answersheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.fudao.util.HomeworkStyleHolder;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TaskResult;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TempAnswer;
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource;
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Submitting the answer sheet: a question left unanswered goes up as wrong (checkResult 3) and the
 * answered ones with their answers; homework (style 2) then shows its results, a stage test
 * (style 1) its report, and a stage test past its deadline (code 6010) the expired notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerSheetPresenterTest {

    /**
     * Starts and stops the server and data sources the presenter talks to.
     */
    private final FudaoTestContainer container = new FudaoTestContainer();
    /**
     * Entries such as "progress" or "report hw-7", recorded by View in call order. The test clears
     * it between submissions.
     */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        container.start();
    }

    @After
    public void tearDown() throws Exception {
        // The style is global state, so it is reset for later tests.
        HomeworkStyleHolder.INSTANCE.setStyle(2);
        container.stop();
    }

    private List<HomeworkAnswer> sheet() {
        List<TempAnswer> picked = new ArrayList<>(Arrays.asList(new TempAnswer("A", false)));
        // q1 is answered with A, and q2 has no answer at all, so the sheet holds one answered and
        // one unanswered question.
        return Arrays.asList(
                new HomeworkAnswer("q1", 1, new ArrayList<>(), picked, new ArrayList<>(), 4),
                new HomeworkAnswer("q2", 1, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null));
    }

    private void submit(int style) {
        // The style is set before the presenter is built and saves the answers.
        HomeworkStyleHolder.INSTANCE.setStyle(style);
        // The view passed in records into shown, and the data sources come from the running
        // container.
        new AnswerSheetPresenter(new View(), FudaoTestContainer.instance(HomeworkDataSource.class),
                FudaoTestContainer.instance(KSCloudDataSource.class)).saveAnswers("hw-7", sheet());
    }

    /** One run (the tutoring services keep the first server they reach): homework, then stage tests. */
    @Test
    public void submittedSheetShowsResultsReportOrExpiredNotice() throws Exception {
        // Code 0 with two results, one per question, so the homework path is expected to navigate
        // with two results.
        container.reply(0, "[{\"questionId\":\"q1\"},{\"questionId\":\"q2\"}]");
        submit(2);
        // Waits up to five seconds for the submission to reach the server. The request is null on
        // timeout.
        RecordedRequest request = container.server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(shown.toString(), request != null);
        String body = request.getBody().readUtf8();
        assertTrue(request.getPath(), request.getPath().endsWith("hw-7/answer"));
        assertTrue(body, body.contains("\"questionId\":\"q1\"") && body.contains("\"studentAnswer\":[\"A\"]"));
        // q2 goes up with empty answer lists and checkResult 3.
        assertTrue(body, body.contains("\"questionId\":\"q2\",\"questionStyle\":1,\"rightAnswer\":[],\"studentAnswer\":[],\"checkResult\":3"));
        // First progress, then the results screen with two entries, then dismissal.
        assertEquals(Arrays.asList("progress", "results 2", "dismiss"), shown);

        shown.clear();
        // A success reply for the stage test leads to the stage report for the homework id.
        container.reply(0, "{}");
        submit(1);
        assertEquals(Arrays.asList("progress", "report hw-7", "dismiss"), shown);

        shown.clear();
        // Code 6010 with no data: the test expects a toast, then the expired dialog carrying the
        // homework id, then dismissal.
        container.reply(6010, "null");
        submit(1);
        assertEquals(Arrays.asList("progress", "toast m", "expired hw-7", "dismiss"), shown);
    }

    /** The answer sheet as the presenter sees it: what it is asked to show, in order. */
    private class View implements AnswerSheetContract.View {
        /**
         * The presenter the sheet was given through setPresenter.
         */
        private AnswerSheetContract.Presenter presenter;

        @NotNull @Override public AnswerSheetContract.Presenter getPresenter() { return presenter; }
        @Override public void setPresenter(@NotNull AnswerSheetContract.Presenter p) { presenter = p; }
        @Override public void showFinishState(int state) { shown.add("finished " + state); }
        @Override public void showAnswers(@NotNull List<HomeworkAnswer> answers) { shown.add("answers " + answers.size()); }
        @Override public void navigateToResult(@NotNull List<TaskResult> results) { shown.add("results " + results.size()); }
        @Override public void showStageExpiredDialog(@NotNull String message) { shown.add("expired " + message); }
        @Override public void navigateToStageReport(@NotNull String stageId) { shown.add("report " + stageId); }
        /**
         * Returns the Robolectric application as the context.
         */
        @NotNull @Override public Context context() { return RuntimeEnvironment.getApplication(); }
        private final CompositeDisposable disposables = new CompositeDisposable();
        /**
         * All subscriptions for this view are collected in one CompositeDisposable.
         */
        @NotNull @Override public CompositeDisposable compositeDisposable() { return disposables; }
        @Override public void toast(@NotNull String msg) { shown.add("toast " + msg); }
        @Override public void toast(int resId) { shown.add("toast " + resId); }
        @Override public void showProgress() { shown.add("progress"); }
        @Override public void showProgress(@NotNull String msg) { shown.add("progress"); }
        @Override public void showProgress(@NotNull String msg, boolean cancelAble) { shown.add("progress"); }
        @Override public void showProgress(int resId) { shown.add("progress"); }
        /**
         * A dismiss right after another is recorded once, so each expected list ends with a single
         * dismiss however often the presenter dismisses. The list must already hold an entry here,
         * which the progress entry ensures in these tests.
         */
        @Override public void dismissProgress() { if (!shown.get(shown.size() - 1).equals("dismiss")) shown.add("dismiss"); }
        /**
         * The UI scheduler is the Android main-thread scheduler.
         */
        @NotNull @Override public Scheduler uiScheduler() { return AndroidSchedulers.mainThread(); }
        @Override public void loadingImage(@NotNull ImageView img) { }
    }
}
