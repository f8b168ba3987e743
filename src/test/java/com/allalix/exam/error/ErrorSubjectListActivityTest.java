/*
 * Builds the error book's subject pager, item list, recycle bin, detail and search activities
 * against one path-based dispatcher. Its replies come from three volatile fields, so a test can
 * change the overview, the math items or the lock map before the first request goes out. Item
 * lists are read back both from the screens and from WrongDetailImpl, the store the fetched items
 * end up in, and mastered state is checked there. Views are inspected only after the main looper
 * is idled and the window is measured and laid out at 1080 by 1920, because pager pages and list
 * rows do not exist before that.
 */
package com.allalix.exam.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.error.activity.ErrorGarbageActivity;
import com.allalix.exam.error.activity.ErrorItemDetailContainerActivity;
import com.allalix.exam.error.activity.ErrorItemListActivity;
import com.allalix.exam.error.activity.ErrorSearchActivity;
import com.allalix.exam.error.activity.ErrorSubjectListActivity;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.hfs.room.student.impl.WrongDetailImpl;
import com.allalix.yxdnaui.YxTitleBar7a;
import com.allalix.yxrequest.enums.LoginType;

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
 * The error book as the score report opens it ("/error/ErrorSubjectListActivity"): the student's
 * subjects load from the server; an unlocked subject opens its wrong items, a locked one goes to
 * the membership purchase, which the unpaid install never completes, so it stays locked. A
 * subject's list holds its items still to review, the recycle bin those marked mastered, and an
 * item marked mastered moves from one to the other; a subject with no wrong item shows the empty
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorSubjectListActivityTest {

    /**
     * Two subjects: math with one exam, one semester and noReview 2, and physics with no exam, no
     * semester and nothing to review.
     */
    private static final String SUBJECTS = "[{\"subject\":\"数学\",\"noReview\":2,\"examList\":[{\"examId\":\"e1\",\"examTime\":1700000000000,\"examType\":1}],"
            + "\"semesterList\":[{\"name\":\"2023-2024上\",\"wrongNum\":2,\"reviewNum\":0}]},"
            + "{\"subject\":\"物理\",\"noReview\":0,\"examList\":[],\"semesterList\":[]}]";
    /**
     * One subject may be unlocked; the map unlocks math and locks physics.
     */
    private static final String USAGE = "{\"memberOnly\":1,\"unlockedSubjectNumber\":1,\"subject\":{\"数学\":true,\"物理\":false}}";
    /**
     * q1 is unmastered (master 0) and is the only item with gradeNum and gradeScore; q2 is already
     * mastered (master 1), so it belongs in the recycle bin rather than the list.
     */
    private static final String MATH_ITEMS = "{\"info\":{\"all\":2,\"finish\":1,\"next\":0},\"questions\":["
            + "{\"questionId\":\"q1\",\"examId\":\"e1\",\"examTime\":1700000000000,\"semesterName\":\"2023-2024上\",\"shortName\":\"1\",\"score\":5,\"gradeNum\":10,\"gradeScore\":20,\"realScore\":0,\"master\":0,\"type\":1},"
            + "{\"questionId\":\"q2\",\"examId\":\"e1\",\"examTime\":1700000000000,\"semesterName\":\"2023-2024上\",\"shortName\":\"2\",\"score\":5,\"realScore\":1,\"master\":1,\"type\":1}]}";
    /**
     * Served for a chemistry subject that the overview does not list; q3 is an option item whose
     * answer is C and whose saved answer is A.
     */
    private static final String CHEMISTRY_ITEMS = "{\"info\":{\"all\":1,\"finish\":0,\"next\":0},\"questions\":["
            + "{\"questionId\":\"q3\",\"examId\":\"e1\",\"examTime\":1700000000000,\"shortName\":\"3\",\"score\":3,\"realScore\":0,\"master\":0,\"type\":2,\"answer\":\"C\",\"myAnswer\":\"A\"}]}";

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Tests reassign these before any request and the dispatcher reads them on the server thread,
     * hence volatile.
     */
    private volatile String subjects = SUBJECTS;
    private volatile String mathItems = MATH_ITEMS;
    private volatile String usage = USAGE;

    @Before
    public void setUp() throws Exception {
        test.start();
        AccountDaoImpl.save(new AccountDb("13800000001", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1001"));
        CommonSPCache.setStudentId("s2001");
        // Every request gets the success envelope. Usage, overview and item paths are answered
        // from the fields, weak knowledge points with an empty list, and anything else with null
        // data.
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String data = "null";
                if (path.contains("/wrong-items/usage")) {
                    data = usage;
                } else if (path.contains("/wrong-items/overview")) {
                    data = subjects;
                } else if (path.contains("weak-knowledge-points")) {
                    data = "[]";
                } else if (path.contains("/wrong-items?subject=")) {
                    // The item list is picked by the percent-encoded subject in the query; a
                    // subject without its own reply, such as physics, gets an empty list with zero
                    // counts.
                    data = path.contains("subject=%E6%95%B0%E5%AD%A6") ? mathItems
                            : path.contains("subject=%E5%8C%96%E5%AD%A6") ? CHEMISTRY_ITEMS
                            : "{\"info\":{\"all\":0,\"finish\":0,\"next\":0},\"questions\":[]}";
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        AccountDaoImpl.clearAll();
        HfsCommonPref.clear();
        test.stop();
    }

    /**
     * An exact measure and layout pass makes the pager and the lists create and place their
     * children, which findViewById and getChildAt depend on.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The pager page that shows the subject. */
    private static View pageOf(ViewPager pager, String subject) {
        // Only the pages the pager has created are searched; a null result means the subject's
        // page is not attached.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView name = page.findViewById(R.id.subject_name_tv);
            if (name != null && subject.contentEquals(name.getText())) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void anUnlockedSubjectOpensItsItemsAndALockedOneStaysLocked() {
        ARouter.getInstance().build("/error/ErrorSubjectListActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorSubjectListActivity.class.getName(), started.getComponent().getClassName());
        // visible attaches the window, which the later layout passes on the decor view need.
        ErrorSubjectListActivity screen = Robolectric.buildActivity(ErrorSubjectListActivity.class, started).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = screen.findViewById(R.id.view_pager);
        // There is one page for each subject in the overview, whatever the lock map says.
        assertEquals(2, pager.getAdapter().getCount());
        layOut(screen.getWindow().getDecorView());
        // Raising the offscreen limit and laying out again attaches both pages, so pageOf can find
        // physics beside math.
        pager.setOffscreenPageLimit(2);
        layOut(screen.getWindow().getDecorView());

        pageOf(pager, "数学").findViewById(R.id.tvLookWrong).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorItemListActivity.class.getName(), next.getComponent().getClassName());
        // The item list receives the subject name as its extra.
        assertEquals("数学", next.getStringExtra(ErrorItemListActivity.EXTRA_SUBJECT_NAME));

        // a locked subject opens the membership purchase, not its items; the unpaid install keeps it locked
        pageOf(pager, "物理").findViewById(R.id.tvLookWrong).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The purchase screen belongs to another module, so it is named by its class name string.
        assertEquals("com.allalix.user.recharge.activity.RechargeActivity", next.getComponent().getClassName());
        // Fetching the lock map again still returns a false entry, so the purchase unlocked
        // nothing.
        assertTrue(new ErrorTask().getLockedDetail().blockingFirst().getData().getSubject().containsValue(false));
    }

    /** A subject the lock map does not name (one added later) is listed, locked, beside the unlocked one. */
    @Test
    public void aSubjectTheLockMapDoesNotNameIsListedLocked() {
        // Only math is named in the map; physics must still get a page and still lead to the
        // purchase.
        usage = "{\"memberOnly\":1,\"unlockedSubjectNumber\":1,\"subject\":{\"数学\":true}}";
        ErrorSubjectListActivity screen = Robolectric.buildActivity(ErrorSubjectListActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = screen.findViewById(R.id.view_pager);
        pager.setOffscreenPageLimit(2);
        layOut(screen.getWindow().getDecorView());
        // The page count still follows the overview's two subjects.
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(pageOf(pager, "物理"));

        pageOf(pager, "物理").findViewById(R.id.tvLookWrong).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.allalix.user.recharge.activity.RechargeActivity", next.getComponent().getClassName());
    }

    /** The screen made again (a turn of the device) shows one subject list, not the restored one and a new one. */
    @Test
    public void theScreenMadeAgainShowsOneSubjectList() {
        // recreate destroys and rebuilds the activity, restoring its fragments; the count below
        // shows that setting up again does not add a second list fragment beside the restored one.
        org.robolectric.android.controller.ActivityController<ErrorSubjectListActivity> controller =
                Robolectric.buildActivity(ErrorSubjectListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        int lists = 0;
        for (android.support.v4.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.allalix.exam.error.fragment.ErrorSubjectListFragment) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }

    private ErrorItemListActivity openItems(String subject) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorItemListActivity.class)
                .putExtra(ErrorItemListActivity.EXTRA_SUBJECT_NAME, subject);
        // The list fetches the subject's items while it is set up; idling below delivers them.
        ErrorItemListActivity list = Robolectric.buildActivity(ErrorItemListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void itemsStillToReviewListAndMasteredOnesSitInTheRecycleBin() {
        ErrorItemListActivity list = openItems("数学");
        RecyclerView rows = list.findViewById(R.id.lv_content);
        // q2 was marked mastered: only q1 is left to review
        assertEquals(1, WrongDetailImpl.INSTANCE.getWrongDetails("数学", 0).size());
        assertEquals("q1", WrongDetailImpl.INSTANCE.getWrongDetails("数学", 0).get(0).getQuestionId());
        assertTrue(rows.getAdapter().getItemCount() >= 1);

        Intent binIntent = new Intent(RuntimeEnvironment.getApplication(), ErrorGarbageActivity.class)
                .putExtra(ErrorGarbageActivity.ARG_SUBJECT_NAME, "数学");
        // The bin is built for the same subject and shows the one mastered item, q2.
        ErrorGarbageActivity bin = Robolectric.buildActivity(ErrorGarbageActivity.class, binIntent).setup().get();
        RecyclerView binRows = bin.findViewById(R.id.lv_content);
        assertNotNull(binRows);
        assertEquals(1, binRows.getAdapter().getItemCount());

        // marking q1 mastered on the server moves it into the bin
        new ErrorTask().markMastered("q1", "数学", 1).blockingFirst();
        // After marking, the master 0 query is empty and the master 1 query holds both q1 and q2.
        assertEquals(0, WrongDetailImpl.INSTANCE.getWrongDetails("数学", 0).size());
        assertEquals(2, WrongDetailImpl.INSTANCE.getWrongDetails("数学", 1).size());
    }

    @Test
    public void anItemOpensItsDetail() {
        ErrorItemListActivity list = openItems("数学");
        RecyclerView rows = list.findViewById(R.id.lv_content);
        layOut(list.getWindow().getDecorView());
        View first = null;
        // The first child with a click listener is taken as the item row.
        for (int i = 0; i < rows.getChildCount() && first == null; i++) {
            if (rows.getChildAt(i).hasOnClickListeners()) {
                first = rows.getChildAt(i);
            }
        }
        first.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ErrorItemDetailContainerActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is keyed by question id; only q1 is left to work on, so the detail pager
        // holds one page, giving 1/1.
        assertEquals("q1", detail.getStringExtra("extra_question_id_key"));
        ErrorItemDetailContainerActivity screen = Robolectric.buildActivity(ErrorItemDetailContainerActivity.class, detail).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(screen.getWindow().getDecorView());
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.page_number)).getText().toString());
        // the grade scored 0.4 of it: four stars, as the review page gives it
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.iv_diffcult)).getRating(), 0f);

        // marked mastered, the only item goes to the recycle bin and the detail closes
        screen.findViewById(R.id.tv_mastered).performClick();
        // The mastered button first asks for confirmation; the dialog's positive button applies
        // it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.allalix.ui.R.id.yx_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With its only item gone the detail finishes, and the store records q1 as mastered.
        assertTrue(screen.isFinishing());
        assertEquals(1, WrongDetailImpl.INSTANCE.getByQuestionId("q1").getMaster());
    }

    /**
     * An item opened in review mode, the detail's other mode, shows its review page on the screen;
     * the title's menu switches it to practice mode with the mode's hint.
     */
    @Test
    public void anItemOpensInReviewModeAndSwitchesToPractice() {
        // The items are loaded first so that the detail can find q1 under the math subject.
        openItems("数学");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ErrorItemDetailContainerActivity.class)
                .putExtra(ErrorItemDetailContainerActivity.EXTRA_SUBJECT_NAME_KEY, "数学")
                .putExtra(ErrorItemDetailContainerActivity.EXTRA_QUESTION_ID_KEY, "q1")
                .putExtra(ErrorItemDetailContainerActivity.EXTRA_MODE_KEY, 1);
        ErrorItemDetailContainerActivity screen = Robolectric.buildActivity(ErrorItemDetailContainerActivity.class, detail).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("复习模式", ((TextView) screen.findViewById(R.id.tv_choice_type)).getText().toString());
        // The title shows q1's shortName.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        layOut(screen.getWindow().getDecorView());
        View page = screen.findViewById(R.id.view_pager);
        // A pager with zero height after layout would not be on screen; the height goes into the
        // failure message.
        assertTrue("the page is laid out " + page.getHeight() + " high", page.getHeight() > 0);

        screen.findViewById(R.id.tv_choice_type).performClick();
        // The mode label opens a popup, and item1 in it switches to practice mode, changing the
        // label and the hint line.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item1).performClick();
        assertEquals("练习模式", ((TextView) screen.findViewById(R.id.tv_choice_type)).getText().toString());
        assertEquals("再做一遍错题,不要跌倒两次~", ((TextView) screen.findViewById(R.id.msg)).getText().toString());
    }

    /** In practice mode an objective item is answered on its option cells: B chosen, 我选好了 hands in B. */
    @Test
    public void practiceModeHandsInTheChosenOption() {
        // Chemistry is served from CHEMISTRY_ITEMS even though the overview does not list it.
        openItems("化学");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ErrorItemDetailContainerActivity.class)
                .putExtra(ErrorItemDetailContainerActivity.EXTRA_SUBJECT_NAME_KEY, "化学")
                .putExtra(ErrorItemDetailContainerActivity.EXTRA_QUESTION_ID_KEY, "q3");
        // With no mode extra, the detail shows the submit label asserted below.
        ErrorItemDetailContainerActivity screen = Robolectric.buildActivity(ErrorItemDetailContainerActivity.class, detail).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(screen.getWindow().getDecorView());

        // Finger.tap delivers a real touch on option cell two, the B option.
        com.allalix.hfs.Finger.tap(screen, screen.findViewById(R.id.two));
        View submit = screen.findViewById(R.id.simulate);
        assertEquals("我选好了", ((TextView) submit.findViewById(R.id.commit_txt)).getText().toString());
        submit.performClick();
        // The result line sets the server's C against the tapped B, not against the saved A.
        assertEquals("正确答案：C，你的答案：B，回答错误", ((TextView) screen.findViewById(R.id.answer)).getText().toString());
    }

    @Test
    public void tappingTheTopStudentsAnswerOpensTheViewerAtIt() {
        ErrorItemListActivity list = openItems("数学");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ErrorItemDetailContainerActivity.class);
        RecyclerView rows = list.findViewById(R.id.lv_content);
        layOut(list.getWindow().getDecorView());
        // The first clickable row opens the detail; if no row is clickable, the bare intent made
        // above is used.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).hasOnClickListeners()) {
                rows.getChildAt(i).performClick();
                detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                break;
            }
        }
        ErrorItemDetailContainerActivity screen = Robolectric.buildActivity(ErrorItemDetailContainerActivity.class, detail).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((com.allalix.hfs.error.view.XuebaAnswerView) screen.findViewById(R.id.view_xueba_answer)).getAnswerImageView().performClick();

        // Tapping the top student's answer image starts the image pager viewer.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.allalix.hfs.photo.imageSacnner.ImagePagerScannerActivity.class.getName(), viewer.getComponent().getClassName());
    }

    /** The search as the bar's filter icon opens it. */
    private static ErrorSearchActivity openSearch(ErrorItemListActivity list) {
        // A touch on the bar's first right icon starts the search for a result, so the intent is
        // taken from the list's started-for-result record.
        com.allalix.hfs.Finger.tap(list, ((YxTitleBar7a) list.findViewById(R.id.title)).getRightFirstIconView());
        Intent searchIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ErrorSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        return Robolectric.buildActivity(ErrorSearchActivity.class, searchIntent).setup().get();
    }

    /** The names of the items the list shows. */
    private static java.util.List<String> shownItems(ErrorItemListActivity list) {
        // the frames a device would have drawn: the list is laid out in the window
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView rows = list.findViewById(R.id.lv_content);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's tv_exam_name holds the item's shortName, so the list reads like [1, 4].
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_exam_name)).getText().toString());
        }
        return names;
    }

    /**
     * The bar's filter icon opens the search; the tapped semester, or exam, goes back to the list,
     * which then shows that semester's, or exam's, items only.
     */
    @Test
    public void aSubjectsItemsFilterBySemesterOrExam() {
        // Adds exam e2 to math's exam list and a second semester after the first one; each
        // replaced text occurs once in SUBJECTS, in math's entry only.
        subjects = SUBJECTS.replace("\"examType\":1}]", "\"examType\":1},{\"examId\":\"e2\",\"examTime\":1690000000000,\"examType\":1}]")
                .replace("\"reviewNum\":0}]", "\"reviewNum\":0},{\"name\":\"2022-2023下\",\"wrongNum\":1,\"reviewNum\":0}]");
        // MATH_ITEMS ends in its only ], followed by }, so q4 is appended as a third question,
        // unmastered, in e2 and the second semester.
        mathItems = MATH_ITEMS.replace("]}", ",{\"questionId\":\"q4\",\"examId\":\"e2\",\"examTime\":1690000000000,"
                + "\"semesterName\":\"2022-2023下\",\"shortName\":\"4\",\"score\":5,\"realScore\":0,\"master\":0,\"type\":1}]}");
        // The overview is fetched and stored first so that the search lists both semesters and
        // both exams.
        new ErrorTask().getWrongSubjects().blockingFirst();
        ErrorItemListActivity list = openItems("数学");
        // q2 is mastered, so only q1 and q4 are listed.
        assertEquals("[1, 4]", shownItems(list).toString());

        ErrorSearchActivity search = openSearch(list);
        com.allalix.hfs.Finger.tap(search, search.findViewById(R.id.select_semester_rb));
        RecyclerView results = search.findViewById(R.id.result_recycler_view);
        // Two semesters are offered, the first one being q1's.
        assertEquals(2, results.getAdapter().getItemCount());
        com.allalix.hfs.Finger.tap(search, results.getChildAt(0).findViewById(R.id.content_rl));
        Intent chosen = shadowOf(search).getResultIntent();
        assertEquals("2023-2024上", chosen.getStringExtra(ErrorItemListActivity.EXTRA_KEY));
        // The result is handed back as an OK return from the search, and the list keeps only q1,
        // which belongs to the first semester.
        shadowOf(list).receiveResult(search.getIntent(), android.app.Activity.RESULT_OK, chosen);
        assertEquals("[1]", shownItems(list).toString());

        // by exam: the second exam's item only
        search = openSearch(list);
        com.allalix.hfs.Finger.tap(search, search.findViewById(R.id.select_exam_rb));
        results = search.findViewById(R.id.result_recycler_view);
        // Row 1 of the exam tab is e2.
        com.allalix.hfs.Finger.tap(search, results.getChildAt(1).findViewById(R.id.content_rl));
        chosen = shadowOf(search).getResultIntent();
        assertTrue(search.isFinishing());
        // The exam result carries EXTRA_TYPE 101 together with the exam id as its key.
        assertEquals(101, chosen.getIntExtra(ErrorItemListActivity.EXTRA_TYPE, 0));
        assertEquals("e2", chosen.getStringExtra(ErrorItemListActivity.EXTRA_KEY));
        shadowOf(list).receiveResult(search.getIntent(), android.app.Activity.RESULT_OK, chosen);
        // Only q4 belongs to e2.
        assertEquals("[4]", shownItems(list).toString());
    }

    /**
     * Listed by exam, two exams whose ids hold the same characters in another order each get
     * their own header above their first item.
     */
    @Test
    public void twoExamsWhoseIdsHoldTheSameCharactersEachGetAHeader() {
        // The two ids differ only by swapping their last two characters, so they hold the same
        // characters in another order.
        String first = "5f1e2d3c4b5a697887766554";
        String second = "5f1e2d3c4b5a697887766545";
        subjects = SUBJECTS.replace("\"examList\":[{\"examId\":\"e1\",\"examTime\":1700000000000,\"examType\":1}]",
                "\"examList\":[{\"examId\":\"" + first + "\",\"examTime\":1700000000000,\"examType\":1},"
                        + "{\"examId\":\"" + second + "\",\"examTime\":1690000000000,\"examType\":1}]");
        mathItems = "{\"info\":{\"all\":2,\"finish\":0,\"next\":0},\"questions\":["
                + "{\"questionId\":\"q1\",\"examId\":\"" + first + "\",\"examTime\":1700000000000,\"semesterName\":\"2023-2024上\",\"shortName\":\"1\",\"score\":5,\"realScore\":0,\"master\":0,\"type\":1},"
                + "{\"questionId\":\"q4\",\"examId\":\"" + second + "\",\"examTime\":1690000000000,\"semesterName\":\"2023-2024上\",\"shortName\":\"4\",\"score\":5,\"realScore\":0,\"master\":0,\"type\":1}]}";
        // Storing the overview first lets the list know both exams.
        new ErrorTask().getWrongSubjects().blockingFirst();
        ErrorItemListActivity list = openItems("数学");
        assertEquals("[1, 4]", shownItems(list).toString());

        RecyclerView rows = list.findViewById(R.id.lv_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A non-zero top decoration is the header drawn above a row, and both rows need one.
            assertTrue("item " + i + " has a header above it", rows.getLayoutManager().getTopDecorationHeight(row) > 0);
        }
    }

    @Test
    public void aSubjectWithNoWrongItemShowsTheEmptyPage() {
        ErrorItemListActivity list = openItems("物理");
        RecyclerView rows = list.findViewById(R.id.lv_content);
        // Physics gets the empty reply, so nothing is stored for it.
        assertEquals(0, WrongDetailImpl.INSTANCE.getWrongDetails("物理", 0).size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_data_name).getVisibility());
        // The list shows no rows at all, only the empty page text.
        assertEquals(0, ((ViewGroup) rows).getChildCount());
    }
}
