package com.allalix.hfs.knowledge.examquestion.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.RoutedScreenServer;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The book and knowledge-tree settings a subject's knowledge points open (SubjectKnowledgeActivity
 * openSettings): each asks its config for the subject and the student's stage.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamQuestionSettingActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private HttpUrl openAndTakeRequest(int configType, String subject, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamQuestionSettingActivity.class)
                .putExtra("key_config_type", configType).putExtra("key_subject", subject);
        Robolectric.buildActivity(ExamQuestionSettingActivity.class, intent).setup();
        for (String asked : server.asked) {
            if (asked.startsWith(path)) {
                return HttpUrl.get("http://127.0.0.1" + asked);
            }
        }
        throw new AssertionError("not asked: " + path + " in " + server.asked);
    }

    @Test
    public void theBookConfigIsAskedForTheSubjectAndStage() {
        HttpUrl url = openAndTakeRequest(ExamQuestionSettingActivity.TYPE_BOOK, "数学", "/v2/tiku/exam-question-book-config");

        assertEquals("数学", url.queryParameter("subject"));
        assertEquals(KnowledgePref.getPeriod(), url.queryParameter("period"));
    }

    @Test
    public void theKnowledgeTreeConfigIsAskedForTheSubjectAndStage() {
        HttpUrl url = openAndTakeRequest(ExamQuestionSettingActivity.TYPE_KNOWLEDGE_TREE, "语文", "/v2/tiku/exam-question-tree-config");

        assertEquals("语文", url.queryParameter("subject"));
        assertEquals(KnowledgePref.getPeriod(), url.queryParameter("period"));
    }
}
