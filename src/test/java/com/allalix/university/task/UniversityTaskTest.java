/*
 * Checks UniversityTask's college requests against a MockWebServer on the loopback address. setUp
 * points the network manager's base URL at that server before it builds the task, so the task's
 * requests land there. Each test queues canned JSON replies in order and drives the task's
 * Flowable through a TestSubscriber. It then reads back the recorded requests to check their
 * method, path and body.
 */
package com.allalix.university.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.college.CollegeService;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.subscribers.TestSubscriber;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The target-university list, and setting and dropping a target, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class UniversityTaskTest {

    private MockWebServer server;
    private UniversityTask task;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Port 0 lets the operating system pick a free port, and server.url below reports the port
        // it chose.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // The override is set before the task's service is created. tearDown sets it back to null
        // so it does not outlive the test.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        task = new UniversityTask(ServiceCreator.createService(CollegeService.class));
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    /**
     * Polls for up to 5000 ms, idling the Robolectric main looper each round so that values posted
     * to the main thread are delivered. It then requires exactly one value, so a timeout shows up
     * as an assertValueCount failure rather than a hang.
     */
    private static <T> T await(TestSubscriber<T> subscriber) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (subscriber.valueCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        subscriber.assertValueCount(1);
        return subscriber.values().get(0);
    }

    @Test
    public void targetListIsReadForTheRegion() throws Exception {
        // The reply's targetRankPercent and two-entry project array are expected to surface as
        // getPercent "85" and a getLabel list of size 2.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":["
                + "{\"collegeId\":\"c1\",\"name\":\"清华大学\",\"isTarget\":true,\"targetRankPercent\":\"85\",\"project\":[\"985\",\"211\"]}]}"));

        YxHttpResult<List<CollegeTargetInfo>> result = await(task.getTargetColleges("11").test());

        // takeRequest waits at most one second; if no request arrived it returns null and the
        // getPath call fails.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/v2/mapi/college/target?region=11", request.getPath());
        CollegeTargetInfo college = result.getData().get(0);
        assertEquals("c1", college.getCollegeId());
        assertEquals("清华大学", college.getName());
        assertEquals("85", college.getPercent());
        assertEquals(2, college.getLabel().size());
    }

    @Test
    public void aTargetIsSetByPostAndDroppedByDelete() throws Exception {
        // Two replies are queued because MockWebServer serves them in request order, one for each
        // of the two calls below.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":null}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":null}"));

        assertTrue(await(task.getCollegeDetail("c9").test()).isSuccess());
        assertTrue(await(task.getCollegeInfo("c9").test()).isSuccess());

        // Requests come out in the order the awaits completed them, so the first one belongs to
        // getCollegeDetail and must be the POST carrying collegeId c9.
        RecordedRequest add = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", add.getMethod());
        assertEquals("/v2/mapi/college/target", add.getPath());
        assertEquals("{\"collegeId\":\"c9\"}", add.getBody().readUtf8());
        RecordedRequest drop = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("DELETE", drop.getMethod());
        assertEquals("/v2/mapi/college/target/c9", drop.getPath());
    }
}
