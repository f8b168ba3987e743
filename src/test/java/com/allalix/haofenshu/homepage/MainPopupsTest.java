/*
 * Starts the app signed in and checks the popups on the main screen. The static block starts one
 * MockWebServer on a free loopback port for the whole class and publishes its url through
 * AppRun.SERVER_PROPERTY, so the app launched by AppRun talks to it. The dispatcher records each
 * request path in asked. It answers user-snapshot with a linked student, answers degrade-tip with
 * pendingOrder when a test set one, and returns 404 for everything else. signedInStart stores an
 * account and a student id, then launches. waitFor runs the main looper until a condition holds.
 */
package com.allalix.haofenshu.homepage;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.allalix.haofenshu.start.AppRun;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.enums.LoginType;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The popups of the main screen after a signed-in start: the version check, then the member
 * check, whose pending unpaid order shows the waiting-payment dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPopupsTest {

    private static final String MAIN = MainActivity.class.getName();
    /**
     * Server threads write this list while the test thread reads it, so it is a copy-on-write
     * list.
     */
    private static final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * volatile because a test sets it and the dispatcher's thread reads it.
     */
    private static volatile String pendingOrder;

    private static final String SERVER;

    static {
        MockWebServer server = new MockWebServer();
        try {
            // Port 0 picks any free port; a start failure is rethrown as unchecked and fails
            // loading of the class.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is cut off so the contains and equals checks below match the
                // path alone.
                String path = request.getPath().split("\\?")[0];
                asked.add(path);
                if (path.contains("user-snapshot")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"phoneNumber\":\"13800000001\","
                            + "\"linkedStudent\":{\"studentId\":\"s2001\",\"isVirtual\":0}}}");
                }
                // When no pending order is set, degrade-tip falls through to a 404.
                if (path.equals("/v2/payments/degrade-tip") && pendingOrder != null) {
                    return new MockResponse().setBody(pendingOrder);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        SERVER = server.url("/").toString();
        System.setProperty(AppRun.SERVER_PROPERTY, SERVER);
    }

    @Before
    public void setUp() {
        // this server, whichever test class set the property before the app of this test started
        YxNetworkManager.setBaseUrlOverride(SERVER);
    }

    @AfterClass
    public static void leaveServer() {
        // Both the property and the network override are cleared, so later test classes point at
        // their own servers.
        System.clearProperty(AppRun.SERVER_PROPERTY);
        YxNetworkManager.setBaseUrlOverride(null);
    }

    @After
    public void tearDown() {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
        // Resetting pendingOrder makes degrade-tip answer 404 again; clearAll removes the stored
        // account that signedInStart saved.
        pendingOrder = null;
        AccountDaoImpl.clearAll();
    }

    @Test
    public void signedInStartShowsThePendingOrderOnTheMainScreen() {
        // The order's name field is the text that goodNameTv must show in the dialog.
        pendingOrder = "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"o1\",\"name\":\"年卡会员\",\"cost\":199,\"minus\":20,"
                + "\"cardType\":\"year\",\"degradeType\":0,\"degradeLevel\":2,\"isDegrade\":false}}";
        AppRun run = signedInStart();

        // Waits for any dialog and then checks that the app is still on the main screen with that
        // dialog showing.
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(MAIN, run.screen().getClass().getName());
        assertTrue(dialog.isShowing());
        assertEquals("年卡会员", ((TextView) dialog.findViewById(com.allalix.hfs.R.id.goodNameTv)).getText().toString());
    }

    @Test
    public void signedInStartWithNothingToShowShowsNoDialog() {
        AppRun run = signedInStart();

        // the member check asks its last question (the payment popup) and ends
        waitFor(() -> asked.contains("/v2/payments/popup-v2"));
        assertEquals(MAIN, run.screen().getClass().getName());
        // The degrade-tip question was asked and got a 404. A dialog that was created and then
        // dismissed still passes the final check.
        assertTrue(asked.contains("/v2/payments/degrade-tip"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    private static AppRun signedInStart() {
        // Cleared first, so the checks on asked see only the requests of this start.
        asked.clear();
        AccountDaoImpl.save(new AccountDb("13800000001", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1001"));
        CommonSPCache.setStudentId("s2001");
        // the stored snapshot of this signed-in user (a review account, as an earlier test may
        // have left, gets no popups)
        UserInfoSPCache.updateReviewAccount("{\"phoneNumber\":\"13800000001\","
                + "\"linkedStudent\":{\"studentId\":\"s2001\",\"isVirtual\":0}}");
        return AppRun.launch().runFor(8000, MAIN);
    }

    private interface Condition {
        boolean met();
    }

    /** Lets the main looper run (answers arrive on it) until the condition holds, up to 5 s. */
    private static Dialog waitFor(Condition condition) {
        // The condition is checked before each round, so 250 rounds of 20 ms cap the wait. An
        // interrupt restores the flag and ends the wait early.
        for (int i = 0; i < 250 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // One more idle runs anything posted after the last check. The returned dialog may be null
        // if none was ever shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
