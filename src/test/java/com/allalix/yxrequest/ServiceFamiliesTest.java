/*
 * Sends one request through each of several real Retrofit services created by
 * ServiceCreator.createService to a local MockWebServer. Each test checks the recorded method,
 * path, query or body, and the decoded YxHttpResult data. setUp starts the server, initializes the
 * "hfs" network manager and points the base URL override at the server. tearDown clears the
 * override and shuts the server down. reply enqueues one success envelope per test, wrapping the
 * given JSON as data.
 */
package com.allalix.yxrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.config.ConfigService;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.exam.ExamServiceV2;
import com.allalix.yxrequest.exam.request.CrossInfoReq;
import com.allalix.yxrequest.tikuApi.TikuService;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestionUserConfig;
import com.allalix.yxrequest.v3.enums.ExamMode;
import com.allalix.yxrequest.v3.enums.GradeRankClass;
import com.allalix.yxrequest.v3.exam.ExamService;
import com.allalix.yxrequest.v3.exam.entity.ExamOverView;
import com.allalix.yxrequest.wrongItems.WrongItemsService;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;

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
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One request per service family through the real Retrofit service, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFamiliesTest {

    /**
     * A new server is created and started for each test, so queued replies and recorded requests
     * never carry over.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Services created after this call send their requests to the local server.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    private void reply(String data) {
        // Example: reply("null") sends {"code":0,"msg":"ok","data":null}.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}"));
    }

    @Test
    public void scoreReportDecodesTheExamOverview() throws Exception {
        reply("{\"examId\":\"e1\",\"name\":\"期中考试\",\"score\":612.5,\"manfen\":750,\"classRank\":3,"
                + "\"gradeRankClass\":2,\"mode\":3,\"papers\":[{\"paperId\":\"p1\",\"subject\":\"数学\"}]}");

        // blockingFirst waits on the test thread for the first emitted result.
        YxHttpResult<ExamOverView> result = ServiceCreator.createService(ExamService.class)
                .getExamOverView("e1").blockingFirst();

        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        // The request path carries the "/exam-api" prefix in front of the service's v3 path.
        assertEquals("/exam-api/v3/exam/e1/overview", request.getPath());
        assertTrue(result.isSuccess());
        ExamOverView overView = result.getData();
        assertEquals("期中考试", overView.getName());
        assertEquals(612.5f, overView.getScore(), 0.001f);
        assertEquals(750f, overView.getManfen(), 0.001f);
        assertEquals(3, overView.getClassRank());
        // gradeRankClass 2 must decode to GOOD and mode 3 to THREE_ONE_TWO, so these enums are
        // read from numbers.
        assertEquals(GradeRankClass.GOOD, overView.getGradeRankClass());
        assertEquals(ExamMode.THREE_ONE_TWO, overView.getMode());
        assertEquals("数学", overView.getPapers().get(0).getSubject());
    }

    @Test
    public void schoolConfigDecodesWithItsPerExamOverrides() throws Exception {
        // answerPic 3 is off school-wide; exam e1 turns it on (2 = show), class rank is per exam
        reply("{\"answerPic\":3,\"classRank\":2,\"examConfigs\":[{\"examId\":\"e1\",\"answerPic\":2,"
                + "\"classRank\":1}]}");

        SchoolConfig config = ServiceCreator.createService(ConfigService.class)
                .getSchoolConfig().blockingFirst().getData();

        assertEquals("/v2/config/school/hidden-config", server.takeRequest().getPath());
        // Per-exam values override school-wide ones. e1's answerPic 2 gives true, while e2 falls
        // back to the school-wide 3 and gives false. e1's classRank 1 gives false, while e2 uses
        // the school-wide 2 and gives true.
        assertTrue(config.isAnswerPic("e1"));
        assertFalse(config.isAnswerPic("e2"));
        assertFalse(config.isClassRank("e1"));
        assertTrue(config.isClassRank("e2"));
    }

    @Test
    public void configDecodesTheUserQuestionConfig() throws Exception {
        reply("[{\"id\":7,\"name\":\"人教版\",\"grade\":\"初二\",\"period\":\"初中\",\"subject\":\"数学\","
                + "\"pressVersion\":\"2019\",\"type\":\"book\"}]");

        // The answer is a list, one config per subject (ExamQuestionTask picks the subject's).
        ExamQuestionUserConfig config = ServiceCreator.createService(TikuService.class)
                .getExamQuestionUserConfigs("u1", "初二").blockingFirst().getData().get(0);

        RecordedRequest request = server.takeRequest();
        // The user id travels as the "userId" query parameter.
        assertEquals("u1", request.getRequestUrl().queryParameter("userId"));
        assertEquals(7, config.getId());
        assertEquals("人教版", config.getName());
        assertEquals("初中", config.getPeriod());
        assertEquals("2019", config.getPressVersion());
    }

    @Test
    public void listDecodesEveryWrongItemExport() throws Exception {
        reply("[{\"examId\":\"e1\",\"examName\":\"月考\",\"examTime\":1600000000000,\"filePath\":\"a.pdf\"},"
                + "{\"examId\":\"e2\",\"examName\":\"期末\",\"examTime\":1610000000000}]");

        // This service returns a Retrofit Call, run synchronously with execute() instead of
        // through an Observable.
        List<WrongExportModel> exports = ServiceCreator.createService(WrongItemsService.class)
                .getWrongExports("u1", "p").execute().body().getData();

        // Both query parameters are expected in this order, with userId before partner.
        assertEquals("/wrong-item-api/v2/wrong-items/wrong-exports?userId=u1&partner=p", server.takeRequest().getPath());
        assertEquals(2, exports.size());
        assertEquals("月考", exports.get(0).getExamName());
        // examTime is epoch milliseconds and decodes into a long. The second export has no
        // filePath, and decoding must still succeed.
        assertEquals(1600000000000L, exports.get(0).getExamTime());
        assertEquals("a.pdf", exports.get(0).getFilePath());
        assertEquals("e2", exports.get(1).getExamId());
    }

    @Test
    public void requestEntityIsSentAsTheJsonBody() throws Exception {
        // A null data payload is enough here, since only success and the sent body are checked.
        reply("null");

        YxHttpResult<?> result = ServiceCreator.createService(ExamServiceV2.class)
                .createCrossRecord("e1", new CrossInfoReq("e1", "二班", "一班")).blockingFirst();

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/exam-api/v2/exam/e1/cross", request.getPath());
        String body = request.getBody().readUtf8();
        // The constructor's second argument, "二班", must appear as crossClassName and the third,
        // "一班", as currentClassName in the JSON body.
        assertTrue(body, body.contains("\"crossClassName\":\"二班\""));
        assertTrue(body, body.contains("\"currentClassName\":\"一班\""));
        assertTrue(result.isSuccess());
    }
}
