/*
 * Drives the knowledge-base reward popup against a local mock server, with RxJava's io and
 * main-thread schedulers swapped for trampoline so each claim request and its answer finish inside
 * performClick. The first test taps receive twice. A non-zero code leaves the popup, the in-memory
 * reward and the copy saved through HfsCommonPref unchanged. Code 0 marks both as received,
 * removes the popup and fires the dismiss callback once. The second test shows that a reward
 * already received, or an empty one, adds no view and sends no request.
 */
package com.allalix.hfs.ad.kbReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.network.YxNetworkManager;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.enums.VirtualGoodCode;
import com.allalix.yxrequest.userCenter.entity.KbReward;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's knowledge-base reward popup: a reward counts as received only when the claim succeeds. */
@RunWith(RobolectricTestRunner.class)
public class KbRewardPopTest {

    /**
     * One server per test instance; setUp binds it to loopback on a free port (0) and tearDown
     * shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    private FrameLayout container;
    /**
     * Counts calls of the dismiss callback passed to show.
     */
    private int dismissals;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs scheduled work on the calling thread, so the assertions after a click
        // see the finished request.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Points the network layer at the mock server; tearDown sets the override back to null so
        // later tests are not sent here.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        container = new FrameLayout(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Queues one answer with the given code and null data; each click's request consumes the next
     * queued answer in order.
     */
    private void reply(int code) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"busy\",\"data\":null}"));
    }

    @Test
    public void rewardIsReceivedOnlyWhenTheClaimSucceeds() throws Exception {
        KbReward reward = JsonUtils.fromJson("{\"rewardCount\":5,\"rewards\":[{\"goodCode\":"
                + VirtualGoodCode.FUNCTION_KNOWLEDGE_PRACTICE.getCode() + ",\"number\":5}]}", KbReward.class);
        HfsCommonPref.saveKbReward(reward);
        new KbRewardPop(reward).show(container, () -> dismissals++);

        assertEquals(1, container.getChildCount());
        TextView count = container.findViewById(R.id.kb_reward_count_tv);
        assertTrue(count.getText().toString().contains("5"));
        TextView receive = container.findViewById(R.id.kb_reward_receive_tv);

        // Code 1 is a failed claim: nothing may change, and the button must stay enabled so the
        // student can try again.
        reply(1);
        receive.performClick();
        RecordedRequest claim = server.takeRequest();
        assertEquals("POST", claim.getMethod());
        assertEquals("/v2/user-center/kb-reward-package", claim.getPath());
        assertFalse(reward.isReceived());
        assertFalse(HfsCommonPref.getKbReward().isReceived());
        assertEquals(1, container.getChildCount());
        assertTrue(receive.isEnabled());
        assertEquals(0, dismissals);

        reply(0);
        receive.performClick();
        assertTrue(reward.isReceived());
        // the stored copy: received, its tip still to show
        assertTrue(HfsCommonPref.getKbReward().isReceived());
        assertTrue(HfsCommonPref.getKbReward().isNeedShow());
        assertEquals(0, container.getChildCount());
        assertEquals(1, dismissals);
    }

    @Test
    public void nothingToReceiveSkipsThePopup() {
        KbReward received = new KbReward();
        received.setRewardCount(5);
        received.setReceived(true);
        new KbRewardPop(received).show(container, () -> dismissals++);
        // A fresh KbReward with nothing set also shows nothing; dismissals must end at 1, so only
        // the already-received popup above reports a dismissal.
        new KbRewardPop(new KbReward()).show(container, null);

        assertEquals(0, container.getChildCount());
        assertEquals(1, dismissals);
        assertEquals(0, server.getRequestCount());
    }
}
