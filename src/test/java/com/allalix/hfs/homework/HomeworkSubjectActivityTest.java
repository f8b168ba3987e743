/*
 * Exercises the homework screens end to end with Robolectric against a RoutedScreenServer that
 * setUp starts for the application and tearDown stops. Each test registers canned answers with
 * server.answer (a path prefix, a code, a message and a JSON data body), opens a screen, idles the
 * main looper so the answers reach the views, and reads the paths the screens asked for from
 * server.asked. openFromPracticePlace reaches the subject screen the way the app does, through the
 * practice place navigation, and text reads a row's label by child index. The linked student saved
 * in setUp supplies the grade the requests carry.
 */
package com.allalix.hfs.homework;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.homework.activity.HomeworkAnswerListActivity;
import com.allalix.hfs.homework.activity.HomeworkBookDetailActivity;
import com.allalix.hfs.homework.activity.HomeworkIntroductionActivity;
import com.allalix.hfs.homework.activity.HomeworkSubjectActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The homework master, opened from the practice place: the subjects of the student's
 * grade that have books are listed; a subject opens its book's chapters and sections, a section
 * its answers.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSubjectActivityTest {

    /**
     * One server per test instance; start and stop in setUp and tearDown bracket every test.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
        // The grade stored here is what the subjects and book requests send in their grade
        // parameter.
        StudentInfoSPCache.saveLinkedStudent(JsonUtils.fromJson("{\"studentId\":\"s1\",\"grade\":\"初二\"}",
                UserSnapshot.LinkedStudentBean.class));
    }

    @After
    public void tearDown() throws Exception {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
        // Stopping the server after clearing the preferences keeps the order the existing comment
        // relies on.
        server.stop();
    }

    private HomeworkSubjectActivity openFromPracticePlace() {
        // Navigation only records the started intent; the activity is built from that intent just
        // below.
        PracticePlaceHelper.navigateFunction(app, FunctionEnum.HOMEWORK, null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeworkSubjectActivity.class.getName(), next.getComponent().getClassName());
        HomeworkSubjectActivity activity = Robolectric.buildActivity(HomeworkSubjectActivity.class, next).setup().get();
        // 100 ms of idle lets the network answer be delivered and the list filled before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * getChildAt takes a laid-out child index, which equals the adapter position only while the
     * list is unscrolled and the row is on screen.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void subjectsWithBooksAreListedAndOpenTheirBook() {
        // Three subjects are answered, one of them with exist false.
        server.answer("/homework_api/v1/subjects?", 0, "",
                "[{\"name\":\"数学\",\"exist\":true},{\"name\":\"物理\",\"exist\":false},{\"name\":\"科学\",\"exist\":true}]");
        server.answer("/homework_api/v1/subjects/", 0, "", "{\"subject\":\"数学\",\"pressVersion\":\"人教版\","
                + "\"grade\":\"八年级上\",\"chapters\":[{\"name\":\"第一章\",\"chapters\":["
                + "{\"id\":\"a1\",\"name\":\"1.1 三角形\"},{\"id\":\"a2\",\"name\":\"1.2 全等\"}]}]}");

        HomeworkSubjectActivity activity = openFromPracticePlace();

        // The first recorded path is the subjects request with the stored grade, encoded, as its
        // only parameter.
        assertEquals("/homework_api/v1/subjects?grade=%E5%88%9D%E4%BA%8C", server.asked.get(0));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows out of three answered: the subject with exist false is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows keep the server's order, 数学 before 科学.
        assertEquals("数学 科学", text(list, 0, R.id.tv_subject_name) + " " + text(list, 1, R.id.tv_subject_name));

        // The first row, 数学, opens the book detail screen.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeworkBookDetailActivity.class.getName(), detail.getComponent().getClassName());
        HomeworkBookDetailActivity book = Robolectric.buildActivity(HomeworkBookDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The book request puts the subject name in the path and the grade in the query, both
        // encoded.
        assertTrue(server.asked.contains("/homework_api/v1/subjects/%E6%95%B0%E5%AD%A6/book?grade=%E5%88%9D%E4%BA%8C"));
        RecyclerView sections = book.findViewById(R.id.recycler_view);
        // A second idle gives the section list time to fill after the book answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The book's one chapter holds two sections, and both become rows.
        assertEquals(2, sections.getAdapter().getItemCount());
        assertEquals("1.1 三角形", text(sections, 0, R.id.section_name_tv));

        // the bar's right icon shows and opens the introduction
        android.widget.ImageView intro = ((com.allalix.yxdnaui.YxTitleBar1a) activity.findViewById(R.id.title)).getRightIconView();
        // The intro icon belongs to the subject screen's title bar, not the book screen.
        assertEquals(android.view.View.VISIBLE, intro.getVisibility());
        intro.performClick();
        assertEquals(HomeworkIntroductionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSectionShowsItsAnswersUnderTheirQuestions() {
        // The first question has two answer lines, the first mixing text and LaTeX; the second
        // question has none.
        server.answer("/homework_api/v1/chapters/a1", 0, "", "{\"chapters\":[{\"name\":\"第1题\",\"answersMobile\":["
                + "[{\"type\":\"text\",\"content\":\"x = \"},{\"type\":\"latex\",\"content\":\"2\"}],"
                + "[{\"type\":\"text\",\"content\":\"y = 3\"}]]},{\"name\":\"第2题\",\"answersMobile\":[]}]}");
        // The answer list is opened directly with a section id, its name and a grade label as
        // extras.
        Intent intent = new Intent(app, HomeworkAnswerListActivity.class)
                .putExtra(HomeworkAnswerListActivity.KEY_SECTION_ID, "a1")
                .putExtra(HomeworkAnswerListActivity.KEY_SECTION_NAME, "1.1 三角形")
                .putExtra(HomeworkAnswerListActivity.KEY_GRADE_NAME, "人教版-八年级上");

        HomeworkAnswerListActivity activity = Robolectric.buildActivity(HomeworkAnswerListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The section's answers are requested with device=mobile.
        assertTrue(server.asked.contains("/homework_api/v1/chapters/a1?device=mobile"));
        RecyclerView answers = activity.findViewById(R.id.recycler_view);
        // Two rows are the two answer lines of 第1题; 第2题, with an empty answer list, adds no row.
        assertEquals(2, answers.getAdapter().getItemCount());
        // Only the text prefix is compared, since the LaTeX part follows it in the same view.
        assertTrue(text(answers, 0, R.id.content_tv).startsWith("x = "));
        assertEquals("y = 3", text(answers, 1, R.id.content_tv));
    }

    @Test
    public void failedAnswerShowsTheServersMessage() {
        // A nonzero code with a message and null data is a refused answer.
        server.answer("/homework_api/v1/subjects?", 3, "年级暂无教材", "null");

        HomeworkSubjectActivity activity = openFromPracticePlace();

        // The server's message is shown unchanged as a toast.
        assertEquals("年级暂无教材", ShadowToast.getTextOfLatestToast());
        // The list stays empty on failure.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
