/*
 * Walks a smart practice of subject 2 from the practice page into the question screen, through its
 * answer card and hand-in, and on to the report and record screens, against a mock server. setUp
 * clears stored overviews and practice records and installs a dispatcher. The dispatcher logs each
 * path in asked and keeps a hand-in's body in handedIn. It answers from the record, questionList
 * and analyses fields, falling back to two one-stem questions. Most tests enter through
 * continueThePractice; the multi-stem tests use openTwoStemThenOneStem and handIn, which swaps the
 * io scheduler so the hand-in runs during the tap. Idling the looper for set times lets delayed
 * page turns and scrolls happen before the checks.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.Finger;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.hfs.room.student.impl.IntelligentPracticeSubjectOverViewDbImpl;
import com.allalix.hfs.room.student.impl.PractiseRecordDbIml;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * From the score report's practice button (the raise route of the subject): a subject
 * with an unfinished practice offers to continue it; the server's record and questions open the
 * question pages, and a chosen single-choice option turns to the next question; the answer card
 * hands the answers in (off the main thread) and opens the report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PracticeQuestionActivityTest {

    /**
     * Two options, A and B, each one text block, shared by every question built from QUESTION.
     */
    private static final String OPTIONS = "{\"A\":[{\"type\":\"text\",\"content\":\"1\"}],"
            + "\"B\":[{\"type\":\"text\",\"content\":\"2\"}]}";
    /**
     * A one-stem single-choice question of difficulty 2. The two %s slots take the knowledgeName
     * and then the questionId, and the page shows the name as its title.
     */
    private static final String QUESTION = "{\"knowledgeName\":\"%s\",\"questionId\":\"%s\",\"difficulty\":2,"
            + "\"questionObj\":{\"blocks\":{\"types\":[\"单选题\"],\"stems\":[{\"stem\":[{\"type\":\"text\","
            + "\"content\":\"1+1=?\"}],\"options\":" + OPTIONS + "}]}}}";
    /**
     * A single-choice stem with four options A to D, used twice in MULTI.
     */
    private static final String STEM = "{\"stem\":[{\"type\":\"text\",\"content\":\"1+1=?\"}],\"options\":{"
            + "\"A\":[{\"type\":\"text\",\"content\":\"1\"}],\"B\":[{\"type\":\"text\",\"content\":\"2\"}],"
            + "\"C\":[{\"type\":\"text\",\"content\":\"3\"}],\"D\":[{\"type\":\"text\",\"content\":\"4\"}]}}";
    /** A question of two choice stems of four options under one description. */
    private static final String MULTI = "[{\"knowledgeName\":\"方程\",\"questionId\":\"103\",\"questionObj\":{\"description\":"
            + "[{\"type\":\"text\",\"content\":\"读题\"}],\"blocks\":{\"types\":[\"单选题\",\"单选题\"],\"stems\":[" + STEM + "," + STEM + "]}}}]";

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Paths are appended on the mock server's threads and read on the test thread, hence a
     * copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * A fresh id per test instance from System.nanoTime, so one test's requests and stored records
     * do not share an id with another's.
     */
    private final String practiceId = "pq" + System.nanoTime();
    private volatile String record;
    /**
     * When null, the dispatcher serves the default questions 101 and 102.
     */
    private volatile String questionList;
    /** The body of the last hand-in. */
    private volatile String handedIn;
    /** The answers of the practice, as its report's record screen asks for them. */
    private volatile String analyses;

    @Before
    public void setUp() throws Exception {
        test.start();
        IntelligentPracticeSubjectOverViewDbImpl.INSTANCE.deleteAll();
        // Stored practice records are cleared too, so none is left from an earlier test.
        PractiseRecordDbIml.INSTANCE.deleteAll();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Every path is logged before it is answered, so the analysis count below includes
                // the request being served: asks 1 to 3 get analyses, and the fourth and later get
                // code 5.
                asked.add(path);
                if (path.contains("submit-answers")) {
                    // readUtf8 consumes the recorded body; handedIn keeps the last hand-in's JSON
                    // for the assertions.
                    handedIn = request.getBody().readUtf8();
                }
                String data = "{}";
                if (path.contains("subject-over-view")) {
                    // A latestUnfinishedPracticeId for subject 2 makes the page's button read 继续练习
                    // and lead to this practice.
                    data = "{\"subjects\":[{\"subject\":2,\"latestUnfinishedPracticeId\":\"" + practiceId + "\"}]}";
                } else if (path.contains("weak-knowledge-points")) {
                    data = "[{\"subjectCode\":2,\"knowledges\":[{\"name\":\"函数\"}]}]";
                } else if (path.contains("practise-record")) {
                    // The record is served whole, envelope included, so a test can set a refusing
                    // code.
                    return new MockResponse().setBody(record);
                } else if (path.contains("practise-analysis-entities")) {
                    // refused after the third ask, so a screen that keeps asking stops
                    if (asked.stream().filter(p -> p.contains("practise-analysis-entities")).count() > 3) {
                        return new MockResponse().setBody("{\"code\":5,\"msg\":\"busy\",\"data\":null}");
                    }
                    data = analyses;
                } else if (path.contains("question-list")) {
                    // By default: 函数/101 and then 数列/102, each a single-choice stem with two
                    // options.
                    data = questionList != null ? questionList : "[" + String.format(QUESTION, "函数", "101") + "," + String.format(QUESTION, "数列", "102") + "]";
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /** The practice page of mathematics, opened as the score report opens it; its button tapped. */
    private Activity continueThePractice() {
        StudyRoutes.routeFromThisApp();
        HfsApp.getInstance().getIntentHelp().buildRaiseRoute(org.robolectric.RuntimeEnvironment.getApplication(), 2).navigation();
        Activity practice = StudyRoutes.open(IntelligentPracticeStudentActivity.class);
        ViewPager pager = practice.findViewById(R.id.view_pager);
        TextView button = pager.getChildAt(0).findViewById(R.id.action_btn);
        // The button must read 继续练习 (continue practice) before it is tapped.
        assertEquals("继续练习", button.getText().toString());
        button.performClick();
        // Lets the main thread handle the record request's answer before the caller opens the next
        // screen.
        ShadowLooper.idleMainLooper();
        return practice;
    }

    @Test
    public void theUnfinishedPracticesQuestionsOpenAndAChoiceTurnsThePage() {
        record = "{\"code\":0,\"msg\":\"\",\"data\":{\"practiceId\":\"" + practiceId + "\",\"subject\":2}}";
        continueThePractice();
        PracticeQuestionActivity questions = StudyRoutes.open(PracticeQuestionActivity.class);

        // The question list is requested with the record's practiceId and version=1.
        assertTrue(asked.contains("/v2/practices/question-list?practiceId=" + practiceId + "&version=1"));
        assertEquals("智能练习", questions.titleBar.getTitle().getText().toString());
        // The page number reads current/total, so two questions give 1/2; the title line shows the
        // question's knowledgeName.
        assertEquals("1/2", ((TextView) questions.findViewById(R.id.page_number)).getText().toString());
        assertEquals("函数", ((TextView) questions.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup options = questions.findViewById(R.id.ll_options);
        assertEquals(2, options.getChildCount());

        // Tapping option B checks it at once; the turn to the next page comes only once the looper
        // is idled 300 ms.
        options.getChildAt(1).performClick();
        assertTrue(((CheckBox) options.getChildAt(1).findViewById(R.id.cb_option)).isChecked());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("2/2", ((TextView) questions.findViewById(R.id.page_number)).getText().toString());
        assertEquals("数列", ((TextView) questions.findViewById(R.id.tv_title)).getText().toString());
        // On the last page the next button becomes the answer card (答题卡).
        assertEquals("答题卡", ((TextView) questions.findViewById(R.id.next)).getText().toString());
    }

    @Test
    public void theBarsAnswerCardOpensTheCardOnTheFirstQuestion() {
        record = "{\"code\":0,\"msg\":\"\",\"data\":{\"practiceId\":\"" + practiceId + "\",\"subject\":2}}";
        continueThePractice();
        PracticeQuestionActivity questions = StudyRoutes.open(PracticeQuestionActivity.class);

        assertEquals("答题卡", questions.titleBar.getRightTv().getText().toString());
        // Finger taps the title bar's right text as a touch; the card is started for a result.
        Finger.tap(questions, questions.titleBar.getRightTv());
        assertEquals(com.allalix.hfs.raise.timeline.activity.PkPracticeQuestionNavigationActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(questions).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aRefusedRecordIsToldAndNoQuestionsOpen() {
        record = "{\"code\":4,\"msg\":\"练习不存在\",\"data\":null}";
        continueThePractice();

        assertEquals("练习不存在", ShadowToast.getTextOfLatestToast());
        // Nothing is left queued to start on the application, so a refused record opens no
        // question screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity());
    }
    @Test
    public void theAnswerCardHandsTheAnswersInOffTheMainThreadAndOpensTheReport() {
        record = "{\"code\":0,\"msg\":\"\",\"data\":{\"practiceId\":\"" + practiceId + "\",\"subject\":2}}";
        continueThePractice();
        PracticeQuestionActivity questions = StudyRoutes.open(PracticeQuestionActivity.class);
        ((ViewGroup) questions.findViewById(R.id.ll_options)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        questions.findViewById(R.id.next).performClick();
        android.content.Intent cardIntent = org.robolectric.Shadows.shadowOf(questions).getNextStartedActivityForResult().intent;
        Activity card = org.robolectric.Robolectric.buildActivity(
                com.allalix.hfs.raise.timeline.activity.PkPracticeQuestionNavigationActivity.class, cardIntent).setup().get();
        // One of two questions is answered, so the card reads 已答1题，共2题 (1 answered of 2).
        assertEquals("已答1题，共2题", ((TextView) card.findViewById(R.id.tv_answered_count)).getText().toString());

        io.reactivex.schedulers.TestScheduler background = new io.reactivex.schedulers.TestScheduler();
        // Work subscribed on the io scheduler is held by the TestScheduler until triggerActions,
        // which separates the tap from the request it causes.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> background);
        try {
            card.findViewById(R.id.btn_submit).performClick();
            // the tap itself sends nothing: the hand-in runs on the io scheduler
            assertTrue(asked.toString(), !asked.toString().contains("submit-answers"));
            background.triggerActions();
        } finally {
            // The handler is reset in finally, so later tests get the default io scheduler even
            // when an assertion fails.
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Lets the main thread handle the hand-in's result, which starts the report and finishes
        // the card.
        ShadowLooper.idleMainLooper();

        assertTrue(asked.toString(), asked.contains("/v2/practices/submit-answers?practiceId=" + practiceId));
        android.content.Intent report = org.robolectric.Shadows.shadowOf(card).getNextStartedActivity();
        assertEquals(TeacherCoachReportActivity.class.getName(), report.getComponent().getClassName());
        // The report receives the same practiceId under EXTRA_PRACTISE_ID.
        assertEquals(practiceId, report.getStringExtra(TeacherCoachReportActivity.EXTRA_PRACTISE_ID));
        assertTrue(card.isFinishing());
    }

    @Test
    public void theHandleDraggedDownGrowsTheStemPaneOfAMultiStemQuestion() {
        record = "{\"code\":0,\"msg\":\"\",\"data\":{\"practiceId\":\"" + practiceId + "\",\"subject\":2}}";
        questionList = MULTI;
        continueThePractice();
        PracticeQuestionActivity questions = StudyRoutes.open(PracticeQuestionActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View pane = questions.findViewById(R.id.scroll_question);
        assertEquals("方程", ((TextView) pane.findViewById(R.id.tv_title)).getText().toString());
        // A multi-stem question puts its stems in pager_choice, starting on stem 0, while the
        // shared title sits in scroll_question.
        assertEquals(0, ((android.support.v4.view.ViewPager) questions.findViewById(R.id.pager_choice)).getCurrentItem());
        // the difficulty stars only show the difficulty: a finger on them changes nothing
        android.widget.RatingBar stars = questions.findViewById(R.id.iv_diffcult);
        float difficulty = stars.getRating();
        Finger.tap(questions, stars);
        // Zero tolerance: any change in the rating fails the check.
        assertEquals(difficulty, stars.getRating(), 0f);
        // at the pane's opening height the sub-question's last option shows and takes a finger
        ViewGroup options = ((ViewGroup) questions.findViewById(R.id.pager_choice)).getChildAt(0).findViewById(R.id.ll_options);
        // Option D, index 3, is the last of four; checking it shows that the pane's initial height
        // leaves it on screen and touchable.
        Finger.tap(questions, options.getChildAt(3));
        assertTrue(((CheckBox) options.getChildAt(3).findViewById(R.id.cb_option)).isChecked());
        // The pane's height before the drag; the drag must add exactly its distance to this.
        int height = pane.getHeight();

        View handle = questions.findViewById(R.id.iv_move);
        int[] at = new int[2];
        // Touch events go through the decor view in window coordinates, so the handle's centre is
        // taken from getLocationInWindow.
        handle.getLocationInWindow(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        View window = questions.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Down at the handle's centre, a move 100 px lower after 50 ms, and up there at 100 ms
        // make one 100 px drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + 100, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The pane grows by the 100 px the finger moved, in pixels, not dp.
        assertEquals(height + 100, pane.getHeight());
    }

    /**
     * A choice in the first sub-question of a two-stem question turns to the second; the choice
     * there moves on to the next question, and the hand-in carries both answers. The first choice
     * is a finger on the option's box itself, which leaves the tap to its row.
     */
    @Test
    public void aChoiceInTheFirstSubQuestionTurnsToTheSecondAndTheHandInCarriesBoth() {
        PracticeQuestionActivity questions = openTwoStemThenOneStem();
        ViewPager stems = questions.findViewById(R.id.pager_choice);
        // The tap lands on option B's own checkbox in stem 0, not on its row.
        Finger.tap(questions, ((ViewGroup) stems.getChildAt(0).findViewById(R.id.ll_options)).getChildAt(1).findViewById(R.id.cb_option));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The stem pager has turned to stem 1 of the same question.
        assertEquals(1, stems.getCurrentItem());
        // The stem pager's scroll is drawn out before the page number is read.
        drawFrames(questions);
        // It is still 1/2: turning between stems of one question leaves the question page
        // unchanged.
        assertEquals("1/2", ((TextView) questions.findViewById(R.id.page_number)).getText().toString());

        Finger.tap(questions, ((ViewGroup) stems.getChildAt(1).findViewById(R.id.ll_options)).getChildAt(0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The choice in the last stem moves on to question 102.
        assertEquals("2/2", ((TextView) questions.findViewById(R.id.page_number)).getText().toString());

        // Only question 103 was answered, so the card counts 1 of 2.
        Activity card = handIn(questions, "已答1题，共2题");
        assertTrue(handedIn, handedIn.contains("\"id\":\"103\""));
        // Answers go in stem order: B from stem 0, then A from stem 1.
        assertTrue(handedIn, handedIn.contains("[{\"type\":\"choice\",\"value\":\"B\"},{\"type\":\"choice\",\"value\":\"A\"}]"));
        assertEquals(TeacherCoachReportActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A two-stem question left with its second sub-question empty is not counted answered, and
     * its hand-in still goes through with the empty slot.
     */
    @Test
    public void aSubQuestionLeftEmptyIsNotCountedAndTheHandInGoesThrough() {
        PracticeQuestionActivity questions = openTwoStemThenOneStem();
        ViewPager stems = questions.findViewById(R.id.pager_choice);
        // Only stem 0 gets a choice, A; stem 1 stays empty.
        Finger.tap(questions, ((ViewGroup) stems.getChildAt(0).findViewById(R.id.ll_options)).getChildAt(0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The next button then leaves the two-stem question for question 102.
        Finger.tap(questions, questions.findViewById(R.id.next));

        // With a stem left empty, question 103 does not count, so the card reads 0 of 2.
        Activity card = handIn(questions, "已答0题，共2题");
        // The empty stem is handed in as null in its slot, after A.
        assertTrue(asked.toString(), handedIn != null && handedIn.contains("[{\"type\":\"choice\",\"value\":\"A\"},null]"));
        assertEquals(TeacherCoachReportActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The report of a practice whose first answer is wrong: its record screen asks for the answers
     * once more (with 0) and then shows them.
     */
    @Test
    public void theRecordOfAPracticeWithAWrongFirstAnswerAsksOnceMoreAndShowsIt() {
        record = "{\"code\":0,\"msg\":\"\",\"data\":{\"practiceId\":\"" + practiceId + "\",\"subject\":2}}";
        // One analysis entry for question 101, scored 0 and marked not correct.
        analyses = "[{\"questionId\":\"101\",\"knowledgeName\":\"函数\",\"score\":0,\"correct\":false}]";
        // The report screen is opened directly with the id and starts the record screen itself on
        // setup.
        Activity report = org.robolectric.Robolectric.buildActivity(TeacherCoachReportActivity.class,
                new android.content.Intent().putExtra(TeacherCoachReportActivity.EXTRA_PRACTISE_ID, practiceId)).setup().get();
        PracticeRecordNavigationActivity records = org.robolectric.Robolectric.buildActivity(PracticeRecordNavigationActivity.class,
                org.robolectric.Shadows.shadowOf(report).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // Exactly two analysis requests, both within the three the dispatcher answers before
        // refusing.
        assertEquals(asked.toString(), 2, asked.stream().filter(p -> p.contains("practise-analysis-entities")).count());
        // The count line shows 共1道题 (1 question in total), from the single analysis entry.
        assertEquals("共1道题", ((TextView) records.findViewById(R.id.activity_teacher_coach_report_item_count_tv)).getText().toString());
    }

    /** The frames a device draws while the stem pager turns: the pager scrolls as it is drawn. */
    private static void drawFrames(Activity screen) {
        // 600 ms of looper time lets the stem pager's scroll run before the frames are drawn.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View window = screen.getWindow().getDecorView();
        // createBitmap fails on a zero width or height, so the window must already be laid out at
        // the configured screen size.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Drawing runs the views' scroll computation, where a ViewPager steps its Scroller; the
        // two draws stand for two frames.
        window.draw(frame);
        window.draw(frame);
    }

    /** The practice of a two-stem question (方程) and a one-stem one (数列), on its first page. */
    private PracticeQuestionActivity openTwoStemThenOneStem() {
        record = "{\"code\":0,\"msg\":\"\",\"data\":{\"practiceId\":\"" + practiceId + "\",\"subject\":2}}";
        // Dropping MULTI's closing bracket and appending QUESTION for 数列/102 gives a two-item
        // array: the two-stem question 103 first, then the one-stem 102.
        questionList = MULTI.substring(0, MULTI.length() - 1) + "," + String.format(QUESTION, "数列", "102") + "]";
        continueThePractice();
        return StudyRoutes.open(PracticeQuestionActivity.class);
    }

    /** On the last page: "答题卡" opens the card, which shows the count, and its submit hands in. */
    private Activity handIn(PracticeQuestionActivity questions, String count) {
        // On the last page the next button opens the card, which is built from the intent started
        // for a result.
        Finger.tap(questions, questions.findViewById(R.id.next));
        Activity card = org.robolectric.Robolectric.buildActivity(
                com.allalix.hfs.raise.timeline.activity.PkPracticeQuestionNavigationActivity.class,
                org.robolectric.Shadows.shadowOf(questions).getNextStartedActivityForResult().intent).setup().get();
        // The card's answered count is checked before the submit tap.
        assertEquals(count, ((TextView) card.findViewById(R.id.tv_answered_count)).getText().toString());
        // trampoline runs io work on the calling thread, so the hand-in request is answered before
        // the tap returns and handedIn can be checked right after.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        try {
            Finger.tap(card, card.findViewById(R.id.btn_submit));
        } finally {
            // Reset in finally, so a failing tap does not leave the trampoline in place for later
            // tests.
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        return card;
    }
}
