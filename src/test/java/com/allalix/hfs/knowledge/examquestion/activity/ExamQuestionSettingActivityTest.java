/*
 * Checks that the exam-question setting screen asks the server for the right config and saves what
 * the user picks. `openAndTakeRequest` opens the screen for one config type and subject, then
 * finds the matching request among the paths recorded by the shared `RoutedScreenServer`. The save
 * test uses its own `ExamTestServer`, whose dispatcher serves a two-stage knowledge tree and
 * records each save body. It then taps the stage list and commits, and checks that re-picking the
 * first stage keeps the book that was saved.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.common.adapter.BookConfigSettingBaseAdapter;
import com.allalix.hfs.knowledge.R;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The book and knowledge-tree settings a subject's knowledge points open (SubjectKnowledgeActivity
 * openSettings): each asks its config for the subject and the student's stage.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamQuestionSettingActivityTest {

    /**
     * Started before each test and stopped after it; its `asked` list holds the path and query of
     * every request it received.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Finds the first recorded request whose path starts with `path`. Fails with an
     * `AssertionError` that lists every recorded request when none matches.
     */
    private HttpUrl openAndTakeRequest(int configType, String subject, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamQuestionSettingActivity.class)
                .putExtra("key_config_type", configType).putExtra("key_subject", subject);
        Robolectric.buildActivity(ExamQuestionSettingActivity.class, intent).setup();
        for (String asked : server.asked) {
            if (asked.startsWith(path)) {
                // The recorded entry has no scheme or host, so a loopback prefix is added only to
                // let `HttpUrl` parse it and expose the query parameters.
                return HttpUrl.get("http://127.0.0.1" + asked);
            }
        }
        throw new AssertionError("not asked: " + path + " in " + server.asked);
    }

    @Test
    public void theBookConfigIsAskedForTheSubjectAndStage() {
        HttpUrl url = openAndTakeRequest(ExamQuestionSettingActivity.TYPE_BOOK, "数学", "/v2/tiku/exam-question-book-config");

        assertEquals("数学", url.queryParameter("subject"));
        // The stage is not passed in the intent, so the screen must take it from `KnowledgePref`,
        // and the test compares against the same source.
        assertEquals(KnowledgePref.getPeriod(), url.queryParameter("period"));
    }

    @Test
    public void theKnowledgeTreeConfigIsAskedForTheSubjectAndStage() {
        HttpUrl url = openAndTakeRequest(ExamQuestionSettingActivity.TYPE_KNOWLEDGE_TREE, "语文", "/v2/tiku/exam-question-tree-config");

        assertEquals("语文", url.queryParameter("subject"));
        assertEquals(KnowledgePref.getPeriod(), url.queryParameter("period"));
    }

    /** The saved tree of 初中, left for 高中 and picked again with 初中, is the tree saved. */
    @Test
    public void theSavedTreePickedAgainIsTheTreeSaved() throws Exception {
        ExamTestServer saves = new ExamTestServer();
        // The dispatcher runs on the mock server's threads while the test reads on its own, hence
        // a concurrent list.
        List<String> saved = new CopyOnWriteArrayList<>();
        saves.start();
        try {
            saves.server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    if (request.getPath().startsWith("/v2/tiku/exam-question-tree-config")) {
                        // Two stages: 初中 with books 3 and 7 under 数学, and 高中 with only book 9, so
                        // leaving 初中 hides the saved book 7.
                        return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"knowledgeTree\":{\"children\":["
                                + "{\"name\":\"初中\",\"children\":[{\"name\":\"数学\",\"children\":[{\"id\":3,\"name\":\"北师大版\"},{\"id\":7,\"name\":\"人教版\"}]}]},"
                                + "{\"name\":\"高中\",\"children\":[{\"name\":\"数学\",\"children\":[{\"id\":9,\"name\":\"湘教版\"}]}]}]}}}");
                    }
                    // Only save bodies are recorded; this request still falls through to the
                    // generic code-0 answer below.
                    if (request.getPath().startsWith("/v2/tiku/save-exam-question-user-config")) {
                        saved.add(request.getBody().readUtf8());
                    }
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}");
                }
            });
            // The already-saved choice (初中, 人教版, id 7) is handed in as `KEY_CONFIG`, so the screen
            // starts with it selected.
            ExamQuestionUserConfig config = new ExamQuestionUserConfig();
            config.setType("knowledge_tree");
            config.setSubject("数学");
            config.setPeriod("初中");
            config.setName("人教版");
            config.setId(7);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamQuestionSettingActivity.class)
                    .putExtra("key_config_type", ExamQuestionSettingActivity.TYPE_KNOWLEDGE_TREE).putExtra("key_subject", "数学")
                    .putExtra(ExamQuestionSettingActivity.KEY_CONFIG, config);
            Activity setting = Robolectric.buildActivity(ExamQuestionSettingActivity.class, intent).setup().get();
            // The first list holds the stages, in the order of the tree's children: position 0 is
            // 初中, position 1 is 高中.
            RecyclerView periods = setting.findViewById(R.id.first_recycler_view);

            // Switching to 高中 and back to 初中 must restore book 7, not the first book of 初中 (id 3).
            tap(periods, 1);
            tap(periods, 0);
            setting.findViewById(R.id.commit_btn).performClick();

            // Exactly one save is expected from the single commit.
            assertEquals(1, saved.size());
            ExamQuestionUserConfig sent = new Gson().fromJson(saved.get(0), ExamQuestionUserConfig.class);
            assertEquals("初中", sent.getPeriod());
            assertEquals("人教版", sent.getName());
            assertEquals(7, sent.getId());
        } finally {
            // Stopped in `finally` so a failed assertion does not leave the server running.
            saves.stop();
        }
    }

    /**
     * Idles the main looper first so that posted work such as loading and binding the list has
     * run. Without it, `findViewHolderForAdapterPosition` can return null and the click would
     * throw.
     */
    private static void tap(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        ((BookConfigSettingBaseAdapter.SettingItemViewHolder) list.findViewHolderForAdapterPosition(position)).getCheckBox().performClick();
    }
}
