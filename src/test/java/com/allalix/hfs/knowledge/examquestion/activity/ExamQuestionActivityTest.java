package com.allalix.hfs.knowledge.examquestion.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.index.KnowledgeBaseActivity;
import com.allalix.hfs.raise.StudyRoutes;
import com.allalix.user.practiceplace.FunctionEnum;
import com.allalix.user.practiceplace.PracticePlaceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The mock exam questions the knowledge base opens (startExamQuestion): the subjects of the
 * student's stage, each opening its knowledge points; a refused answer is told with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamQuestionActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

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
        assertEquals(2, subjects.getAdapter().getItemCount());
        subjects.getChildAt(1).performClick();
        Intent next = shadowOf(questions).getNextStartedActivity();
        assertEquals(SubjectKnowledgeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedAnswerIsToldWithItsCode() {
        server.answer("/v2/tiku/exam-questions", 2, "", "null");
        openFromTheKnowledgeBase();

        assertEquals("获取学科试题统计信息错误 code == 2", ShadowToast.getTextOfLatestToast());
    }
}
