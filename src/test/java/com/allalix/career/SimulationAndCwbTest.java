/*
 * Drives two presenters against the shared test server through OptionsView, which records every
 * callback as a string, and asserts on the last recorded event. The server is started before and
 * stopped after every test. Each presenter is built on a fresh view and called once per check.
 */
package com.allalix.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.career.cwb.CwbQueryPrensenter;
import com.allalix.career.cwb.QueryCwbView;
import com.allalix.career.simulationfill.contract.SimulationFillOptionsView;
import com.allalix.career.simulationfill.presenter.SimulationFillOptionsPresenter;
import com.allalix.exam.ExamTestServer;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.career.cwb.LevelOptions;
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillProvinceInfo;
import com.allalix.yxrequest.career.simulationfill.entity.SimulationFillResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


/**
 * Simulated filling shows the province facts once they and the supplement have answered; the CWB query options report a failure for an answer
 * without data.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationAndCwbTest {

    private final ExamTestServer test = new ExamTestServer();

    /**
     * One view implements both presenters' view interfaces; callbacks that carry data record
     * enough of it (the result code, the option list) to tell outcomes apart.
     */
    private static class OptionsView extends RecordingView implements SimulationFillOptionsView, QueryCwbView {
        @Override public void getProvinceFillInfoResult(YxHttpResult<SimulationFillProvinceInfo> result) { events.add("province " + result.getCode()); }
        @Override public void getSimulationFillResult(YxHttpResult<SimulationFillResult> result) { events.add("result"); }
        @Override public void onGetLevelOptionsSuc(LevelOptions options) { events.add("levels"); }
        @Override public void onGetLevelOptionsFailure() { events.add("levels failed"); }
        @Override public void onGetOptionsSuc(List<String> options) { events.add("options " + options); }
        @Override public void onGetOptionFailure() { events.add("options failed"); }
    }

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void theProvinceFactsShowOnceTheSupplementHasAnswered() throws Exception {
        OptionsView view = new OptionsView();
        // Two replies, for the two requests the call is expected to make, as the request count
        // below checks.
        test.reply(0, "{}");
        test.reply(0, "{}");
        new SimulationFillOptionsPresenter(view).loadProvinceFillInfo("理科", "620", "3000");

        // Checked straight after the call with no looper idling, so both answers must have been
        // handled by the time loadProvinceFillInfo returns.
        assertEquals("province 0", view.events.get(view.events.size() - 1));
        assertEquals(2, test.server.getRequestCount());
        // takeRequest yields requests in arrival order, so this is the first one, which must carry
        // the score and rank passed in.
        String province = test.server.takeRequest().getPath();
        assertTrue(province, province.contains("score=620") && province.contains("rank=3000"));
    }

    @Test
    public void cwbOptionsWithoutDataAreAFailure() {
        OptionsView view = new OptionsView();
        // A success code with null data must still end in the failure callback.
        test.reply(0, "null");
        new CwbQueryPrensenter(view).loadOptions("理科");
        assertEquals("options failed", view.events.get(view.events.size() - 1));

        // The same view keeps collecting across both calls, so each check reads only the newest
        // event; the list prints through List.toString.
        test.reply(0, "{\"options\":[\"本科一批\",\"本科二批\"]}");
        new CwbQueryPrensenter(view).loadOptions("理科");
        assertEquals("options [本科一批, 本科二批]", view.events.get(view.events.size() - 1));
    }
}
