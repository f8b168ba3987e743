package com.allalix.hfs.behavior;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserBehaviorSPCache;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.action.UserBehavior;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Behaviours are queued per real student; a virtual student's behaviours are not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBehaviorManagerTest {

    @Before
    public void setUp() {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        CommonSPCache.setStudentId("s-7");
        // the caches keep their preference files in static fields across tests
        UserBehaviorSPCache.clearBehaviors("s-7");
    }

    @After
    public void signOut() {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
    }

    @Test
    public void aRealStudentsBehaviourIsQueuedUnderTheStudent() {
        StudentInfoSPCache.setStudentIsVirtual(0);

        UserBehaviorManager.INSTANCE.recordBehavior("btn_login", "page_start", null, false);

        // an earlier test's screen may still report the app's going to the background (a one-second
        // debounce off the main thread), so the queue may hold that behaviour too
        List<String> buttons = new ArrayList<>();
        for (UserBehavior behavior : UserBehaviorSPCache.getBehaviors("s-7")) {
            buttons.add(behavior.getB());
        }
        assertTrue(buttons.contains("btn_login"));
    }

    @Test
    public void aVirtualStudentsBehaviourIsNotKept() {
        StudentInfoSPCache.setStudentIsVirtual(1);
        // emptied once the student is virtual: a late background report of an earlier test's screen
        // may have queued a behaviour while the student still counted as real
        UserBehaviorSPCache.clearBehaviors("s-7");

        UserBehaviorManager.INSTANCE.recordBehavior("btn_login", "page_start", null, false);

        assertFalse(UserBehaviorSPCache.hasBehaviors("s-7"));
    }

    @Test
    public void entriesOfAnUploadStillUnansweredAreNotSentAgain() throws Exception {
        StudentInfoSPCache.setStudentIsVirtual(0);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}").setHeadersDelay(2, TimeUnit.SECONDS));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}").setHeadersDelay(2, TimeUnit.SECONDS));
        server.start();
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        try {
            // the 20th behaviour starts an upload; the 21st comes while it is unanswered
            for (int i = 1; i <= 21; i++) {
                UserBehaviorManager.INSTANCE.recordBehavior("btn" + i, "page_start", null, false);
            }
            // an earlier test's screen may still force an upload of its own, so requests are counted;
            // an answered upload takes its entries out of the cache
            int sendsOfBtn1 = 0;
            for (RecordedRequest request; (request = server.takeRequest(4, TimeUnit.SECONDS)) != null; ) {
                if (request.getBody().readUtf8().contains("\"btn1\"")) sendsOfBtn1++;
            }
            assertEquals(1, sendsOfBtn1);
        } finally {
            YxNetworkManager.setBaseUrlOverride(null);
            server.shutdown();
        }
    }
}
