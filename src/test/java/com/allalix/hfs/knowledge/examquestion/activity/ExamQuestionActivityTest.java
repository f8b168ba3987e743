/*
 * Opens the exam-question screens under Robolectric against a RoutedScreenServer, registering
 * canned answers with server.answer (a path prefix, a code, a message and a JSON data body) and
 * reading requested paths from server.asked. Taps go through Finger or through hand-built touch
 * events dispatched to a window's root view, so the popups and lists receive them the way a finger
 * would. Popup rows are tapped only after the looper has been idled long enough for them to lay
 * out, and clicks are awaited past the pressed-state duration. The student cache is cleared after
 * each test, so a grade, if any, comes from the test itself.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allalix.hfs.Finger;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.index.KnowledgeBaseActivity;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;
import com.allalix.yxrequest.tikuApi.request.BookProfileReq;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The mock exam questions the knowledge base opens (startExamQuestion): the subjects of the
 * student's stage, each opening its knowledge points; a refused answer is told with its code. A knowledge point's
 * question list shows its filters, and a tap on one opens its list. A subject's knowledge tree opens
 * a chapter's points, and a point its question list, from the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamQuestionActivityTest {

    /**
     * One server per test instance, started in setUp and stopped in tearDown.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        StudentInfoSPCache.clear();
        server.stop();
    }

    /**
     * Reaches the screen the way the app does: practice place, then the knowledge base, then its
     * exam-question entry.
     */
    private ExamQuestionActivity openFromTheKnowledgeBase() {
        StudyRoutes.routeFromThisApp();
        PracticePlaceHelper.navigateFunction(RuntimeEnvironment.getApplication(), FunctionEnum.KNOWLEDGE, null);
        StudyRoutes.open(KnowledgeBaseActivity.class).startExamQuestion();
        return StudyRoutes.open(ExamQuestionActivity.class);
    }

    @Test
    public void theStagesSubjectsShowAndOpenTheirKnowledgePoints() {
        // a student without a grade is in 初中
        server.answer("/v2/tiku/exam-questions", 0, "", "[{\"period\":\"高中\",\"subjects\":[{\"subject\":\"数学\",\"num\":120}]},"
                + "{\"period\":\"初中\",\"subjects\":[{\"subject\":\"数学\",\"num\":90},{\"subject\":\"物理\",\"num\":80}]}]");
        ExamQuestionActivity questions = openFromTheKnowledgeBase();

        RecyclerView subjects = questions.findViewById(R.id.recycler_view);
        // Two rows: the 初中 entry's two subjects, not the 高中 entry's one.
        assertEquals(2, subjects.getAdapter().getItemCount());
        // Row 1 is 物理, and a tap opens its knowledge points.
        subjects.getChildAt(1).performClick();
        Intent next = shadowOf(questions).getNextStartedActivity();
        assertEquals(SubjectKnowledgeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedAnswerIsToldWithItsCode() {
        // Code 2 with null data is a refused answer.
        server.answer("/v2/tiku/exam-questions", 2, "", "null");
        openFromTheKnowledgeBase();

        // The toast carries the refused code, 2, at the end.
        assertEquals("获取学科试题统计信息错误 code == 2", ShadowToast.getTextOfLatestToast());
    }

    /** A knowledge point's question list: its filters stand over the list with their words, and a tap on one opens its list. */
    @Test
    public void aTapOnTheDifficultyFilterOpensItsList() {
        // a student without a grade is in 初中
        server.answer("/v2/tiku/exam-question-filters", 0, "", "[{\"period\":\"初中\",\"subjects\":[{\"subject\":\"数学\","
                + "\"difficulty\":[\"容易\",\"较难\"],\"type\":[\"单选题\"],\"exam_type\":[\"中考真题\"]}]}]");
        // The list is opened directly with a knowledge id, a name and a subject.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgePointQuestionListActivity.class)
                .putExtra("key_knowledge_id", 5L).putExtra("key_knowledge_name", "一元二次方程").putExtra("key_subject", "数学");
        Activity list = Robolectric.buildActivity(KnowledgePointQuestionListActivity.class, intent).setup().get();
        // Idling lets the filters answer fill the filter bar.
        shadowOf(Looper.getMainLooper()).idle();

        TextView difficulty = list.findViewById(R.id.difficulty_tv);
        // Before any choice, the difficulty filter shows 全部难度.
        assertEquals("全部难度", difficulty.getText().toString());
        // a finger on the middle of the word, as the window receives it
        Finger.tap(list, difficulty);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // Three rows: the two answered difficulties plus one ahead of them; in the next test row 1
        // is 容易, so the extra row comes first.
        assertEquals(3, ((ListView) popup.getContentView()).getAdapter().getCount());
        // The dimming layer is shown while the popup is open.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layer_view).getVisibility());
    }

    /** In 选择下载 two ticked questions are counted; a filter changed replaces the list, and the count and 确定下载 follow the cleared ticks. */
    @Test
    public void aChangedFilterClearsTheChosenCount() {
        // The same filters as above, so the difficulty popup again has three rows.
        server.answer("/v2/tiku/exam-question-filters", 0, "", "[{\"period\":\"初中\",\"subjects\":[{\"subject\":\"数学\","
                + "\"difficulty\":[\"容易\",\"较难\"],\"type\":[\"单选题\"],\"exam_type\":[\"中考真题\"]}]}]");
        // Three questions of one page are answered, so the list has rows to tick.
        server.answer("/v2/tiku/knowledge-point-question-list", 0, "", "{\"totalNum\":3,\"questions\":[{\"id\":1,\"type\":\"单选题\","
                + "\"difficulty\":2},{\"id\":2,\"type\":\"单选题\",\"difficulty\":2},{\"id\":3,\"type\":\"单选题\",\"difficulty\":2}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgePointQuestionListActivity.class)
                .putExtra("key_knowledge_id", 5L).putExtra("key_knowledge_name", "一元二次方程").putExtra("key_subject", "数学");
        Activity list = Robolectric.buildActivity(KnowledgePointQuestionListActivity.class, intent).setup().get();
        // The title bar's right text switches the list into choosing mode.
        Finger.tap(list, list.findViewById(R.id.right_text));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        Finger.tap(list, rows.getChildAt(0));
        Finger.tap(list, rows.getChildAt(1));
        TextView count = list.findViewById(R.id.chosen_size_tv);
        // Two ticked rows give a count of 2.
        assertEquals("已选择2道题", count.getText().toString());

        // the difficulty 容易, by finger in its list
        Finger.tap(list, list.findViewById(R.id.difficulty_tv));
        // The popup just opened is the latest one the application shadow knows of.
        ListView difficulties = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 100 ms of idle lets the popup's list lay out its rows before they are located.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Row 1 is 容易, the first real difficulty.
        View row = difficulties.getChildAt(1);
        int[] at = new int[2];
        // Window coordinates are needed because the events go to the popup's root view.
        row.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up at the row's centre, 50 ms apart, make a tap rather than a long press.
        difficulties.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        difficulties.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        // The list reports the click only after the pressed-state duration, so the looper is
        // advanced by that much.
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        // A further 100 ms lets the reload triggered by the new filter finish.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals("容易", ((TextView) list.findViewById(R.id.difficulty_tv)).getText().toString());
        // Changing the filter replaces the list, so no question stays ticked and the count returns
        // to 0.
        assertEquals("已选择0道题", count.getText().toString());
        // With nothing ticked the confirm button is disabled.
        assertFalse(list.findViewById(R.id.chosen_ok_btn).isEnabled());
    }

    /**
     * A subject's knowledge tree: 展开 on a chapter shows its points, and a point's 查看 opens its first page of questions;
     * the list dragged to its end asks the next page, and a source the server refuses (code 5) leaves the list empty.
     */
    @Test
    public void aPointOfTheKnowledgeTreeOpensItsFirstPageOfQuestions() {
        // The saved config is of type knowledge_tree, so the subject screen shows a knowledge
        // tree.
        server.answer("/v2/tiku/exam-question-user-configs", 0, "", "[{\"subject\":\"数学\",\"period\":\"初中\",\"type\":\"knowledge_tree\",\"id\":7,\"name\":\"人教版\"}]");
        // One chapter holding one group with one point, id 123.
        server.answer("/v2/tiku/knowledge?", 0, "", "{\"knowledgeTree\":{\"children\":[{\"name\":\"第一章 有理数\",\"children\":[{\"name\":\"正数和负数\","
                + "\"children\":[{\"id\":123,\"name\":\"正数\",\"key\":\"knowledge\",\"quesNum\":\"12\",\"importance\":3}]}]}]}}");
        // Only the source filter has an entry, 期末, which is picked later.
        server.answer("/v2/tiku/exam-question-filters", 0, "", "[{\"period\":\"初中\",\"subjects\":[{\"subject\":\"数学\","
                + "\"difficulty\":[],\"type\":[],\"exam_type\":[\"期末\"]}]}]");
        StringBuilder page = new StringBuilder();
        // Ten questions form a full first page.
        for (int id = 1; id <= 10; id++) {
            page.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"type\":\"单选题\",\"difficulty\":2}");
        }
        // totalNum 12 with 10 returned leaves 2 more for a next page.
        server.answer("/v2/tiku/knowledge-point-question-list", 0, "", "{\"totalNum\":12,\"questions\":[" + page + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectKnowledgeActivity.class).putExtra("key_subject", "数学");
        Activity tree = Robolectric.buildActivity(SubjectKnowledgeActivity.class, intent).setup().get();

        // The chapter's name opens it to show its points.
        Finger.tap(tree, tree.findViewById(R.id.expandable_name_tv));
        // The point's detail area opens the question list for that point.
        Finger.tap(tree, tree.findViewById(R.id.content_detail_rl));
        // The list activity is built from the intent the tree screen started.
        Activity list = Robolectric.buildActivity(KnowledgePointQuestionListActivity.class, shadowOf(tree).getNextStartedActivity()).setup().get();

        // The first question-list request is the one sent when the list opened.
        String asked = server.asked.stream().filter(path -> path.startsWith("/v2/tiku/knowledge-point-question-list")).findFirst().get();
        // A host is prefixed because the recorded value is only a path and query.
        HttpUrl url = HttpUrl.get("http://127.0.0.1" + asked);
        assertEquals("123", url.queryParameter("knowledgeId"));
        assertEquals("0", url.queryParameter("offset"));
        // The first page starts at offset 0 with 10 questions.
        assertEquals("10", url.queryParameter("size"));

        // a finger drags the rows up to the list's end
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // 100 ms of idle lets the rows lay out before the drag is aimed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        float x = at[0] + rows.getWidth() / 2f;
        View window = list.getWindow().getDecorView();
        // Three drags, each from 10 px above the bottom to near the top, give the list enough
        // travel to reach its end.
        for (int drag = 0; drag < 3; drag++) {
            long now = SystemClock.uptimeMillis();
            float y = at[1] + rows.getHeight() - 10;
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                // Ten moves, 50 ms apart, each a tenth of the height less 20 px, make a steady
                // drag.
                window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 50, MotionEvent.ACTION_MOVE, x, y - step * (rows.getHeight() - 20) / 10f, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, at[1] + 10, 0));
            // Idling after each drag lets any next-page request go out.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // A request with offset 10 is the next page after the first ten of twelve.
        assertTrue(server.asked.stream().anyMatch(path -> path.startsWith("/v2/tiku/knowledge-point-question-list")
                && "10".equals(HttpUrl.get("http://127.0.0.1" + path).queryParameter("offset"))));

        // the source 期末, which the server refuses for this point
        server.answer("/v2/tiku/knowledge-point-question-list", 5, "", "null");
        // The source filter opens its popup.
        Finger.tap(list, list.findViewById(R.id.source_tv));
        ListView sources = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Rows must be laid out before they can be located.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = sources.getChildAt(1);
        // Row 0 comes before the answered sources, so 期末 is row 1.
        assertEquals("期末", ((TextView) row).getText().toString());
        row.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up at the row's centre, 50 ms apart, make a tap.
        sources.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        sources.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        // the list tells the tap once the row's pressed look has shown
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);

        // The chosen source shows in the filter bar.
        assertEquals("期末", ((TextView) list.findViewById(R.id.source_tv)).getText().toString());
        // The refused answer, code 5, leaves no rows.
        assertEquals(0, rows.getAdapter().getItemCount());
        // The no-items view is shown for the empty list.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_item_ll).getVisibility());
    }

    /** A subject's knowledge points ask their saved config with the student's press version of that subject. */
    @Test
    public void theKnowledgePointsAskTheirConfigWithTheSubjectsPressVersion() {
        // The saved book profile gives 数学 the press version 人教版.
        StudentInfoSPCache.saveBookProfile(JsonUtils.fromJson("{\"bookProfile\":{\"grade\":\"初一\","
                + "\"books\":[{\"subject\":\"数学\",\"press_version\":\"人教版\"}]}}", BookProfileReq.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectKnowledgeActivity.class).putExtra("key_subject", "数学");
        // Only the lifecycle is run; the request is read from the server's record.
        Robolectric.buildActivity(SubjectKnowledgeActivity.class, intent).setup();

        String asked = server.asked.stream().filter(path -> path.startsWith("/v2/tiku/exam-question-user-configs")).findFirst().get();
        // The press version of the subject is sent as the userId parameter.
        assertEquals("人教版", HttpUrl.get("http://127.0.0.1" + asked).queryParameter("userId"));
    }
}
