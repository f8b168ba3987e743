/*
 * The shared network manager is pointed at a local MockWebServer, and each call gets a queued JSON
 * envelope holding code, msg and data. Each presenter is driven through a view stub that records
 * its results. The stubs extend RecordingView, whose events list the assertions read as progress,
 * dismiss and toast entries. After the main looper has delivered the expected number of results,
 * each test takes the recorded requests in arrival order. It checks their paths and query
 * parameters and then the view's trail of events.
 */
package com.allalix.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allalix.career.elective.contract.IntelligentRecommendationView;
import com.allalix.career.elective.presenter.IntelligentRecommendationPresenter;
import com.allalix.career.level.LevelContract;
import com.allalix.career.level.LevelPresenter;
import com.allalix.career.vip.contract.VipActivationView;
import com.allalix.career.vip.presenter.VipActivationPresenter;
import com.allalix.career.voluntaryfill.contract.CollegeLibraryView;
import com.allalix.career.voluntaryfill.contract.MajorListView;
import com.allalix.career.voluntaryfill.presenter.CollegeLibraryPresenter;
import com.allalix.career.voluntaryfill.presenter.MajorListPresenter;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.career.elective.entity.RecommendResult;
import com.allalix.yxrequest.career.level.LevelOptions;
import com.allalix.yxrequest.career.level.LevelQueryResult;
import com.allalix.yxrequest.career.vip.entity.CodeVerificationRole;
import com.allalix.yxrequest.career.vip.entity.VipEndTime;
import com.allalix.yxrequest.career.voluntaryfilling.entity.CollegeInfo;
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorQuery;
import com.allalix.yxrequest.career.voluntaryfilling.entity.MajorSecondClass;
import com.allalix.yxrequest.career.voluntaryfilling.entity.ScreenOption;
import com.allalix.yxrequest.career.vip.request.PayCareerVipByCodeVerificationReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Career jobs through their presenters, tasks and the real Retrofit services against a local server:
 * college library, major list, level lookup and VIP activation by code.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerPresentersTest {

    /**
     * A fresh server is created for each test and bound to loopback on a free port, chosen by
     * passing 0.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base-url override sends the real Retrofit services to the local server. tearDown
        // sets it back to null.
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    /**
     * Builds the envelope the services parse, with data inserted as raw JSON. For example,
     * reply(1, "x", "null") gives {"code":1,"msg":"x","data":null}.
     */
    private void reply(int code, String msg, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}"));
    }

    /** Runs the main looper until the view has recorded {@code count} results. */
    private static void awaitResults(List<?> results, int count) throws InterruptedException {
        // Results arrive through the main looper, so it is idled on each round, for five seconds
        // at most. A final idle flushes anything posted after the last check. The count is then
        // asserted exactly, so extra results fail too.
        long end = System.currentTimeMillis() + 5000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, results.size());
    }

    /**
     * Both callbacks add to one results list, so awaiting 1 waits for whichever answer comes
     * first. Only the college list also adds an event.
     */
    static class CollegeView extends RecordingView implements CollegeLibraryView {
        final List<YxHttpResult<?>> results = new ArrayList<>();
        @Override public void getScreenOptionsResult(YxHttpResult<ScreenOption> result) { results.add(result); }
        @Override public void getCollegeListResult(YxHttpResult<CollegeInfo> result) {
            events.add("colleges");
            results.add(result);
        }
    }

    @Test
    public void collegeLibrarySendsTheFiltersAndTenAPage() throws Exception {
        reply(0, "ok", "{}");
        CollegeView view = new CollegeView();

        // Each argument becomes a query parameter, as asserted below. The page size is not passed,
        // yet it arrives as 10.
        new CollegeLibraryPresenter(view).loadCollegeList("985", "北京", "11", "综合", "教育部", "公办", 2);
        awaitResults(view.results, 1);

        // With a timeout, takeRequest returns null if nothing arrived, and the checks below would
        // then throw.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("/v1/voluntary-filling/college-info", request.getRequestUrl().encodedPath());
        assertEquals("985", request.getRequestUrl().queryParameter("level"));
        assertEquals("北京", request.getRequestUrl().queryParameter("name"));
        assertEquals("11", request.getRequestUrl().queryParameter("provinceId"));
        assertEquals("公办", request.getRequestUrl().queryParameter("attribute"));
        assertEquals("2", request.getRequestUrl().queryParameter("page"));
        assertEquals("10", request.getRequestUrl().queryParameter("pageSize"));
        assertEquals(0, view.results.get(0).getCode());
        // progress is dismissed before the list reaches the view
        assertEquals("[progress, dismiss, colleges]", view.events.toString());
    }

    static class MajorView extends RecordingView implements MajorListView {
        final List<YxHttpResult<?>> results = new ArrayList<>();
        @Override public void getSelectMajorResult(YxHttpResult<MajorQuery> result) { results.add(result); }
        @Override public void getMajorSecondClassByFirstResult(YxHttpResult<MajorSecondClass> result) { results.add(result); }
    }

    @Test
    public void majorListAsksForTheSecondClassesOfAFirstClass() throws Exception {
        reply(0, "ok", "{}");
        MajorView view = new MajorView();

        // The first class is sent as the fc parameter, and a single result is awaited.
        new MajorListPresenter(view).loadMajorSecondClass("工学");
        awaitResults(view.results, 1);

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/v1/voluntary-filling/major-second-class", request.getRequestUrl().encodedPath());
        assertEquals("工学", request.getRequestUrl().queryParameter("fc"));
    }

    static class LevelView extends RecordingView implements LevelContract.LevelView {
        final List<Object> results = new ArrayList<>();
        @Override public void getLevelOptionSuc(LevelOptions options) { results.add(options); }
        @Override public void getLevelScoreSuc(boolean isLoadMore, boolean isSetNewData, LevelQueryResult result) {
            results.add("suc:" + isLoadMore + "," + isSetNewData);
        }
        @Override public void getLevelScoreFailure(boolean isLoadMore) { results.add("fail:" + isLoadMore); }
    }

    @Test
    public void levelLookupPagesByTenAndReportsBothOutcomes() throws Exception {
        reply(0, "ok", "{}");
        // The second reply has a non-zero code and null data, so the second lookup takes the
        // failure path.
        reply(1, "暂无数据", "null");
        LevelView view = new LevelView();
        LevelPresenter presenter = new LevelPresenter(view);

        // isLoadMore and isSetNewData come back unchanged through the success callback and are
        // recorded as suc:false,true. The null second subject leaves secondSubject without a
        // value.
        presenter.loadLevelScore(false, true, "2024", "物理", "化学", null, 1);
        awaitResults(view.results, 1);
        presenter.loadLevelScore(true, false, "2024", "物理", "化学", null, 2);
        // The same presenter is reused. Awaiting a total of 2 keeps the two answers in call order.
        awaitResults(view.results, 2);

        RecordedRequest first = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/v1/level/level-score", first.getRequestUrl().encodedPath());
        assertEquals("2024", first.getRequestUrl().queryParameter("year"));
        assertEquals("物理", first.getRequestUrl().queryParameter("category"));
        assertEquals("化学", first.getRequestUrl().queryParameter("firstSubject"));
        assertEquals(null, first.getRequestUrl().queryParameter("secondSubject"));
        assertEquals("10", first.getRequestUrl().queryParameter("pageSize"));
        assertEquals("suc:false,true", view.results.get(0));
        // a failed page tells the view whether it was a load-more and shows the server's message
        assertEquals("fail:true", view.results.get(1));
        assertTrue(view.events.contains("toast:暂无数据"));
    }

    @Test
    public void levelOptionsHideTheProgressWhenTheyArriveOrFail() throws Exception {
        reply(0, "ok", "{}");
        reply(1, "暂无数据", "null");
        LevelView view = new LevelView();
        LevelPresenter presenter = new LevelPresenter(view);

        presenter.loadLevelOptions();
        // The first options call succeeds. The second gets the error reply and adds no result, so
        // the wait switches to events, which reach five entries once the toast is recorded.
        awaitResults(view.results, 1);
        presenter.loadLevelOptions();
        awaitResults(view.events, 5);

        // Only the first request's path is checked.
        assertEquals("/v1/level/level-option", server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        // Both outcomes dismiss the progress. On failure the dismiss comes before the server's
        // message is toasted.
        assertEquals("[progress, dismiss, progress, dismiss, toast:暂无数据]", view.events.toString());
    }

    static class RecommendationView extends RecordingView implements IntelligentRecommendationView {
        final List<YxHttpResult<?>> results = new ArrayList<>();
        @Override public void getRecommendResult(YxHttpResult<RecommendResult> result) { results.add(result); }
    }

    @Test
    public void recommendationAsksForTheTypeItIsGiven() throws Exception {
        reply(0, "ok", "{}");
        RecommendationView view = new RecommendationView();

        // The type number is sent unchanged as the type query parameter, here 2.
        new IntelligentRecommendationPresenter(view).queryRecommendation(2);
        awaitResults(view.results, 1);

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/v1/elective/recommend-result", request.getRequestUrl().encodedPath());
        assertEquals("2", request.getRequestUrl().queryParameter("type"));
        assertEquals("[progress, dismiss]", view.events.toString());
    }

    static class ActivationView extends RecordingView implements VipActivationView {
        final List<YxHttpResult<?>> results = new ArrayList<>();
        @Override public void getCodeVerificationRoleResult(YxHttpResult<CodeVerificationRole> result) { results.add(result); }
        @Override public void payCareerVipByCodeVerificationResult(YxHttpResult<VipEndTime> result) { results.add(result); }
    }

    @Test
    public void vipActivationChecksTheCodeThenKeepsProgressUntilThePaymentAnswers() throws Exception {
        reply(0, "ok", "{}");
        // The payment reply is a refusal: code 2 with null data.
        reply(2, "激活码已使用", "null");
        ActivationView view = new ActivationView();
        VipActivationPresenter presenter = new VipActivationPresenter(view);

        presenter.verifyActivationCode("AB12");
        awaitResults(view.results, 1);
        // After the code check the view has one result but no dismiss, so the progress stays up
        // into the payment call.
        assertFalse(view.events.contains("dismiss"));
        // An empty request object is enough, because only the method and path of the POST are
        // checked.
        presenter.payByCodeVerification(new PayCareerVipByCodeVerificationReq());
        awaitResults(view.results, 2);

        RecordedRequest verify = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/v1/vip/code-verification-role", verify.getRequestUrl().encodedPath());
        assertEquals("AB12", verify.getRequestUrl().queryParameter("code"));
        RecordedRequest pay = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", pay.getMethod());
        assertEquals("/v1/vip/pay-career-vip-by-code-verification", pay.getPath());
        // the server's refusal reaches the view unchanged: membership is not granted here
        assertEquals(2, view.results.get(1).getCode());
        // One progress spans both calls: a single progress at the start and a single dismiss after
        // the payment answer.
        assertEquals("[progress, dismiss]", view.events.toString());
        // The refusal message is passed on to the view. Only its presence is checked, not its
        // text.
        assertNotNull(view.results.get(1).getMsg());
    }
}
