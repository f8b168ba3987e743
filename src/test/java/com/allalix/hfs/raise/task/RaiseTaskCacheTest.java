/*
 * Checks how RaiseTask.fetchAnalysisEntities merges answer batches from a local MockWebServer into
 * the per-user cache that loadCachedAnalyses reads back. setUp points the network layer at the
 * server, saves a signed-in user and resets the student database, so each run starts from an empty
 * cache. tearDown removes the override and resets again. Each fetch consumes one enqueued
 * envelope, so its answers must be queued before the call.
 */
package com.allalix.hfs.raise.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.student.StudentDataBase;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;
import com.allalix.yxrequest.users.entity.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The practice answers cache behind RaiseTask: a batch fetched without the cache replaces the
 * cached answers, a batch fetched with it joins them (an answer of the same question replaced).
 */
@RunWith(RobolectricTestRunner.class)
public class RaiseTaskCacheTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system pick a free port; server.url then gives the base URL used for the
        // override.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        LoginInfo info = new LoginInfo();
        info.setUserId("u-raise");
        CommonSPCache.saveLoginInfo(info);
        StudentDataBase.reset();
    }

    @After
    public void tearDown() throws Exception {
        StudentDataBase.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    private void answers(String list) {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + list + "}"));
    }

    /**
     * Builds one answer's JSON. The correct flag is derived from score > 0, so a score of 0 makes
     * a wrong answer and 5 a right one.
     */
    private static String answer(long questionId, float score, String value) {
        return "{\"questionId\":\"" + questionId + "\",\"knowledgeName\":\"k\",\"score\":" + score
                + ",\"correct\":" + (score > 0) + ",\"answers\":[{\"type\":\"text\",\"value\":\"" + value + "\"}]}";
    }

    @Test
    public void batchesReplaceOrJoinTheCachedAnswers() {
        RaiseTask task = new RaiseTask();
        answers("[" + answer(101, 0, "A") + "," + answer(102, 0, "B") + "]");
        // blockingFirst waits for the first emission, so the response has been parsed and cached
        // before the asserts run.
        List<AnalysisEntity> first = task.fetchAnalysisEntities(false, "p1", 1).blockingFirst().getData();
        assertEquals(2, first.size());

        answers("[" + answer(102, 5, "C") + "," + answer(103, 5, "D") + "]");
        // Joining 102 and 103 onto the cached 101 and 102 gives three answers, not four, because
        // 102 is replaced.
        List<AnalysisEntity> joined = task.fetchAnalysisEntities(true, "p1", 2).blockingFirst().getData();
        assertEquals(3, joined.size());
        // Index 1 still holds question 102, so the join keeps the cached order and only swaps in
        // the new answer C.
        AnalysisEntity replaced = task.loadCachedAnalyses("p1").blockingFirst().get(1);
        assertEquals("102", replaced.getQuestionId());
        assertEquals("C", replaced.getAnswers().get(0).getValue());
        assertTrue(replaced.isCorrect());

        answers("[" + answer(104, 0, "E") + "]");
        // Fetched without the cache, the batch replaces everything and only 104 remains.
        List<AnalysisEntity> fresh = task.fetchAnalysisEntities(false, "p1", 3).blockingFirst().getData();
        assertEquals(1, fresh.size());
        assertFalse(fresh.get(0).isCorrect());
    }
}
