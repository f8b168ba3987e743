/*
 * Checks MineTask's requests against a loopback MockWebServer whose replies all use a code-0
 * envelope. The question types call is read with blockingFirst. The avatar calls are collected by
 * await, which keeps idling the main looper until a result comes. After each call, the recorded
 * request is taken with a two-second limit so its method, path or body can be checked.
 */
package com.allalix.hfs.mine.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.yxrequest.csQuestion.entity.CsQuestionType;
import com.allalix.yxrequest.userCenter.entity.UserAvatarListEntity;
import com.allalix.yxrequest.userCenter.entity.UserSnapshot;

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
 * MineTask's requests against a local server: the customer-service question types, the avatars
 * and setting one.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTaskTest {

    /**
     * Created fresh in each setUp and shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Points the hfs network manager at this server; tearDown clears the override.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    private void reply(String data) {
        // Code 0 with an empty msg, so every reply here is a success.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}"));
    }

    /** Main-thread answers: runs the main looper until the result arrives. */
    private static <T> T await(io.reactivex.Flowable<T> flowable) throws InterruptedException {
        List<T> results = new ArrayList<>();
        // subscribe only adds each emitted item; the looper idling below lets a delivery posted to
        // the main thread run.
        flowable.subscribe(results::add);
        // Five-second limit. If nothing arrives the loop ends and the size check fails with 0
        // instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one item is required, so a call that emits twice before this check fails here.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void questionTypesAreRead() throws Exception {
        reply("[{\"questionTypeId\":\"t1\",\"typeName\":\"会员\"},{\"questionTypeId\":\"t2\",\"typeName\":\"考试\"}]");
        // Read with blockingFirst; no looper idling is needed for this call.
        YxHttpResult<List<CsQuestionType>> result = new MineTask().getQuestionTypes().blockingFirst();
        assertEquals(2, result.getData().size());
        assertEquals("t2", result.getData().get(1).getQuestionTypeId());
        // takeRequest gives null after two seconds without a request, so the test fails rather
        // than blocking.
        assertEquals("GET", server.takeRequest(2, TimeUnit.SECONDS).getMethod());
    }

    @Test
    public void avatarsAreListedAndOneIsSet() throws Exception {
        MineTask task = new MineTask();
        // Queued before the call so the reply is waiting when the request lands.
        reply("{\"avatars\":[\"https://img.example/a1.png\",\"https://img.example/a2.png\"]}");
        UserAvatarListEntity list = await(task.getAvatarList()).getData();
        assertEquals(2, list.getAvatars().size());
        // Only the end of the path is checked.
        assertTrue(server.takeRequest(2, TimeUnit.SECONDS).getPath().endsWith("/avatars"));

        reply("{\"avatar\":\"https://img.example/a2.png\"}");
        // The user id and the chosen URL are both expected in the PATCH body.
        YxHttpResult<UserSnapshot> set = await(task.updateUserAvatar("u1001", "https://img.example/a2.png"));
        assertEquals("https://img.example/a2.png", set.getData().getAvatar());
        RecordedRequest patch = server.takeRequest(2, TimeUnit.SECONDS);
        assertEquals("PATCH", patch.getMethod());
        String body = patch.getBody().readUtf8();
        // The body doubles as the assertion message, so a failure shows what was sent.
        assertTrue(body, body.contains("\"avatar\":\"https://img.example/a2.png\""));
        assertTrue(body, body.contains("\"userId\":\"u1001\""));
    }
}
