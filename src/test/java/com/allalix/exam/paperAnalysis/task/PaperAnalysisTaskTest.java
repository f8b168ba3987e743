/*
 * Runs PaperAnalysisTask.fetchQuestionList against a MockWebServer on the loopback address, first
 * for all questions and then for the wrong ones only, and checks the lists it emits. setUp points
 * YxNetworkManager at the server and saves a login with a user id; tearDown clears the override
 * before shutting the server down, and the student database is reset on both sides.
 */
package com.allalix.exam.paperAnalysis.task;

import static org.junit.Assert.assertEquals;

import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.student.StudentDataBase;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.users.entity.LoginInfo;
import com.allalix.yxrequest.v3.exam.entity.PaperQuestionDetail;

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
 * The paper's questions are cached as fetched; the list without all items holds only the wrong
 * ones.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperAnalysisTaskTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port; server.url then carries the bound one.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Must come after start, as url needs the bound port; the override holds until cleared.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        LoginInfo info = new LoginInfo();
        info.setUserId("u-paper");
        CommonSPCache.saveLoginInfo(info);
        StudentDataBase.reset();
    }

    @After
    public void tearDown() throws Exception {
        StudentDataBase.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void questionListKeepsAllOrOnlyWrongItems() {
        String detail = "{\"code\":0,\"msg\":\"\",\"data\":{\"paperId\":\"pa\",\"questionList\":["
                + "{\"id\":\"q1\",\"name\":\"1\",\"isWrong\":0,\"manfen\":5,\"pictures\":[\"https://img.example/1.png\"]},"
                + "{\"id\":\"q2\",\"name\":\"2\",\"isWrong\":1,\"manfen\":5,\"pictures\":[]}]}}";
        // One reply per fetch below, served in the order the calls are made.
        server.enqueue(new MockResponse().setBody(detail));
        server.enqueue(new MockResponse().setBody(detail));
        PaperAnalysisTask task = new PaperAnalysisTask();

        // false keeps every question in server order, q1's picture URL included.
        List<PaperQuestionDetail.QuestionListBean> all = task.fetchQuestionList("e1", "pa", false).blockingFirst();
        assertEquals(2, all.size());
        assertEquals("q1", all.get(0).getId());
        assertEquals("https://img.example/1.png", all.get(0).getPictures().get(0));

        // true keeps, of q1 (isWrong 0) and q2 (isWrong 1), just q2.
        List<PaperQuestionDetail.QuestionListBean> wrong = task.fetchQuestionList("e1", "pa", true).blockingFirst();
        assertEquals(1, wrong.size());
        assertEquals("q2", wrong.get(0).getId());
    }
}
