/*
 * Checks which school stage, grade and press values two exam-paper screens send, against a
 * MockWebServer the network layer is pointed at. Each test saves a linked student, enqueues one
 * response, builds the activity and takes the first recorded request to compare its path and
 * query. tearDown clears the student and the URL override so later tests start without them.
 */
package com.allalix.hfs.knowledge.exampaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The paper textbook setting asks for the choices of the bound student's school stage, whatever
 * stage the caller passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPaperConfigSettingActivityTest {

    /**
     * A new server per test; shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The named network instance is set up before the base URL is overridden to the local
        // server.
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        StudentInfoSPCache.clear();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void theChoicesOfTheStudentsStageAreAskedFor() throws Exception {
        StudentInfoSPCache.saveLinkedStudent(new Gson().fromJson(
                "{\"studentId\":\"s2\",\"grade\":\"高一\"}", UserSnapshot.LinkedStudentBean.class));
        // Only one response is queued, so only the first request is answered.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPaperConfigSettingActivity.class)
                .putExtra("key_subject_name", "数学")
                .putExtra(ExamPaperConfigSettingActivity.KEY_PERIOD, "初中");

        // setup runs the lifecycle through to resume, which is when the config request goes out.
        Robolectric.buildActivity(ExamPaperConfigSettingActivity.class, intent).setup();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no config request", request);
        assertEquals("/v2/tiku/exam-paper-config", request.getRequestUrl().encodedPath());
        // 高中 comes from the student's grade 高一, not from the 初中 in the intent.
        assertEquals("高中", request.getRequestUrl().queryParameter("period"));
        // The subject is passed through unchanged from the intent.
        assertEquals("数学", request.getRequestUrl().queryParameter("subject"));
    }

    /** The paper list asks for its saved config with the bound student's grade, not the stage. */
    @Test
    public void thePaperListAsksItsConfigWithTheStudentsGrade() throws Exception {
        StudentInfoSPCache.saveLinkedStudent(new Gson().fromJson(
                "{\"studentId\":\"s2\",\"grade\":\"高一\"}", UserSnapshot.LinkedStudentBean.class));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamPaperListActivity.class)
                .putExtra("key_subject_name", "数学");

        // The list screen is opened with only a subject name.
        Robolectric.buildActivity(ExamPaperListActivity.class, intent).setup();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v2/tiku/exam-paper-user-configs", request.getRequestUrl().encodedPath());
        // query() compares the whole raw query string, so parameter names, values and their order
        // must all match.
        assertEquals("subject=高中&userId=高一", request.getRequestUrl().query());
    }
}
