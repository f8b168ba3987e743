/*
 * Checks which grade HomeworkSubjectPresenter sends and what it hands its view, against a
 * MockWebServer the network layer is pointed at through a base URL override. Each test calls
 * loadSubjects on a new presenter, takes the recorded request to read its grade parameter, then
 * waits until FakeView has received either subjects or an error. The student cache is cleared
 * before and after every test, so only a student saved inside a test can supply the grade.
 */
package com.allalix.hfs.homework.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allalix.hfs.homework.contract.HomeworkSubjectContract;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.raise.RecordingBaseView;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.homeworkApi.entity.HomeworkSubject;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The homework subjects are asked for the bound student's grade, or for 初一 when none is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSubjectPresenterTest {

    /**
     * A new server per test; it is shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the system choose a free port; server.url then reports the chosen one.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The named network instance is initialised before the override so requests go through it.
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // Clearing here keeps a student saved by another test from changing the grade sent.
        StudentInfoSPCache.clear();
    }

    @After
    public void tearDown() throws Exception {
        StudentInfoSPCache.clear();
        // Resetting the override sends later requests back to the default base URL.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void theSubjectsOfTheBoundStudentsGradeReachTheScreen() throws Exception {
        StudentInfoSPCache.saveLinkedStudent(new Gson().fromJson(
                "{\"studentId\":\"s1\",\"studentName\":\"小明\",\"grade\":\"初二\"}",
                UserSnapshot.LinkedStudentBean.class));
        // One empty subject object with code 0 is enough to count one item on the screen.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{}]}"));
        FakeView view = new FakeView();

        new HomeworkSubjectPresenter(view).loadSubjects();

        // takeRequest waits up to 5 seconds and returns null on timeout, which the next assertion
        // reports.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // The grade comes from the saved student.
        assertEquals("初二", request.getRequestUrl().queryParameter("grade"));
        waitFor(view);
        assertNotNull("the screen got no subjects", view.subjects);
        assertEquals(1, view.subjects.size());
    }

    @Test
    public void withoutAGradeTheFirstMiddleSchoolYearIsAskedAndAnErrorCodeIsShown() throws Exception {
        // code 3 with null data must reach the view as an error carrying that code.
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"no\",\"data\":null}"));
        FakeView view = new FakeView();

        new HomeworkSubjectPresenter(view).loadSubjects();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        // With no student stored, the request falls back to 初一.
        assertEquals("初一", request.getRequestUrl().queryParameter("grade"));
        waitFor(view);
        assertNotNull("the screen got no error", view.error);
        assertEquals(3, view.error.getCode());
    }

    /**
     * Polls at most 300 times, 10 ms each, about 3 seconds; each round idles the main looper so a
     * result posted there from the network thread reaches the view, and the loop stops as soon as
     * either field is set.
     */
    private static void waitFor(FakeView view) throws InterruptedException {
        for (int i = 0; i < 300 && view.subjects == null && view.error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Records whichever callback arrives; both fields stay null until then.
     */
    private static class FakeView extends RecordingBaseView implements HomeworkSubjectContract.HomeworkSubjectView {
        List<HomeworkSubject> subjects;
        YxHttpResult error;

        @Override
        public void setSubject(List<HomeworkSubject> items) {
            subjects = items;
        }

        @Override
        public void getSubjectError(YxHttpResult result) {
            error = result;
        }
    }
}
