/*
 * Runs the whole app through AppRun against one MockWebServer that every test in the class shares.
 * The server is started in a static initialiser so its address is published as a system property
 * before any launch. A dispatcher answers by path fragment and logs each request's path and body
 * into asked. The matchAnswer and bound fields let a test change the match reply, and they make
 * the user snapshot report a student once a bind request has arrived. setUp resets the stored
 * accounts, preferences, log and flags. Each test then signs in or opens the bind route, fills in
 * a name and number, picks the school in the bottom dialog, and checks the logged requests, the
 * saved student and the activity results.
 */
package com.allalix.user.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.haofenshu.start.AppRun;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.network.YxNetworkManager;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;
import com.allalix.user.bind.activity.BindByCertificateActivity;
import com.allalix.user.bind.activity.BindStudentActivity;
import com.allalix.user.bind.activity.NewBindStudentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A sign-in of an account with no bound student opens the bind screen; binding by name and
 * exam/student number finds the student's school, binds it and saves it, and the bind ends on the
 * home screen;
 * a refusal shows the server's message and stays.
 */
@RunWith(RobolectricTestRunner.class)
public class BindStudentFlowTest {

    private static final String BIND = BindStudentActivity.class.getName();
    private static final String CERTIFICATE = BindByCertificateActivity.class.getName();
    private static final String MAIN = "com.allalix.haofenshu.homepage.MainActivity";

    /** "path?query body" of the requests asked. */
    private static final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * volatile because the dispatcher reads it on the server's thread while tests write it on the
     * main thread.
     */
    private static volatile String matchAnswer;
    /**
     * Set by either bind branch and read by the user-snapshot branch, so the snapshot reports no
     * student until a bind request has been served.
     */
    private static volatile boolean bound;

    /**
     * Base URL of the shared server, ending in the slash from url("/"); setUp reapplies it before
     * each test.
     */
    private static final String SERVER;

    static {
        MockWebServer server = new MockWebServer();
        try {
            // Loopback address on port 0, so the system picks a free port. The checked IOException
            // is rethrown unchecked because a static initialiser cannot throw it.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Reading the body consumes it. Logging the body with the path lets asked() match
                // JSON fields as well as query parameters.
                asked.add(path + " " + request.getBody().readUtf8());
                if (path.contains("/users/login")) {
                    return ok("{\"userId\":\"u1001\"}");
                }
                // The match reply is served whole, code and message included, so a test can turn
                // it into a refusal.
                if (path.contains("matched-students")) {
                    return new MockResponse().setBody(matchAnswer);
                }
                if (path.contains("/users/bind-student")) {
                    bound = true;
                    return ok("{\"studentId\":\"s3001\",\"identityType\":1,\"identityCode\":\"20230101\"}");
                }
                // Both bind branches set bound, so the snapshot that follows reports s3001 as
                // linked and not virtual.
                if (path.contains("native-users/bind-student")) {
                    // the virtual student is changed for the real one
                    bound = true;
                    return ok("{}");
                }
                if (path.contains("user-snapshot")) {
                    // the account has a student once it is bound
                    return ok(bound ? "{\"linkedStudent\":{\"studentId\":\"s3001\",\"isVirtual\":0}}" : "{}");
                }
                if (path.contains("hidden-config")) {
                    return ok("{}");
                }
                // Any path not listed above gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        SERVER = server.url("/").toString();
        // Published under AppRun.SERVER_PROPERTY before any test launches the app; leaveServer
        // clears it after the class.
        System.setProperty(AppRun.SERVER_PROPERTY, SERVER);
    }

    /**
     * Wraps data in the success envelope, code 0 with an empty msg.
     */
    private static MockResponse ok(String data) {
        return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
    }

    @Before
    public void setUp() {
        // Reapplied before each test because the override is static and other test classes set it
        // back to null in their tearDown.
        YxNetworkManager.setBaseUrlOverride(SERVER);
        // signed out, no student bound, whatever an earlier test left
        AccountDaoImpl.clearAll();
        HfsCommonPref.clear();
        asked.clear();
        bound = false;
        // Default match: one student, s3001 at a single school, with no auth code needed. The
        // refusal test overwrites this reply.
        matchAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"students\":[{\"studentId\":\"s3001\","
                + "\"studentName\":\"李明\",\"schoolName\":\"第一中学\",\"isNeedAuthCode\":false}]}}";
    }

    @After
    public void tearDown() {
        AccountDaoImpl.clearAll();
        // signed out: no bound student is left for the next test's sign-in
        HfsCommonPref.clear();
    }

    @AfterClass
    public static void leaveServer() {
        System.clearProperty(AppRun.SERVER_PROPERTY);
        YxNetworkManager.setBaseUrlOverride(null);
    }

    @Test
    public void signInWithNoBoundStudentOpensTheBindScreen() {
        // With bound false the snapshot has no linked student, so the sign-in is expected to land
        // on the bind screen.
        AppRun run = signIn();
        assertEquals(BIND, run.screen().getClass().getName());
        assertFalse(HfsCommonPref.isBindStudent());
    }

    @Test
    public void bindingByNameAndNumberSavesTheStudentAndTheAppGoesHome() {
        AppRun run = signIn();
        Activity bindScreen = run.screen();
        toCertificateScreen(run);
        fillAndConfirm(run, "李明", "20230101");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YxAlertDialog);
        // The Chinese name travels percent-encoded in the query, so only its parameter name is
        // matched; the number is matched with its value.
        assertEquals(1, asked("matched-students", "studentName=", "identityCode=20230101").size());

        // the school of the matched student is picked in the bottom list, then confirmed
        YxAlertDialog schools = (YxAlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = schools.findViewById(R.id.recycle_dialog_bottom);
        // The RecyclerView has no size until it is measured and laid out, and without this there
        // is no child view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.getChildAt(0).performClick();
        schools.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Captured so that its finishing and result code can be checked once the bind request has
        // been served.
        Activity certificate = run.screen();
        waitFor(certificate::isFinishing);

        // The logged body must carry both the chosen student and the number that was typed.
        assertEquals(1, asked("/users/bind-student", "\"studentId\":\"s3001\"", "\"identityCode\":\"20230101\"").size());
        assertTrue(HfsCommonPref.isBindStudent());
        assertEquals("s3001", com.allalix.hfs.preference.CommonSPCache.getStudentId());
        assertTrue(HfsCommonPref.isBindRealStudent());
        // the bind screens close with the binding done ...
        assertTrue(certificate.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(certificate).getResultCode());
        // The certificate screen's OK result is handed to the bind screen by hand, since the two
        // activities are not linked here; the bind screen is expected to finish on it.
        shadowOf(bindScreen).receiveResult(shadowOf(bindScreen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(bindScreen.isFinishing());
        // ... onto the home screen that the sign-in opened under them
        assertEquals(MAIN, run.showing().getClass().getName());
        // ... and the app, started again, goes straight to the home screen
        AppRun again = AppRun.launch().runFor(60000, MAIN);
        assertEquals(MAIN, again.screen().getClass().getName());
    }

    @Test
    public void refusedMatchShowsTheServerMessageAndStays() {
        // A non-zero code refuses the match, and its msg is the toast asserted below.
        matchAnswer = "{\"code\":1001,\"msg\":\"证件号与姓名不匹配\",\"data\":null}";
        AppRun run = toCertificateScreen(signIn());
        fillAndConfirm(run, "李明", "999");
        // Waits for any toast, since the refusal arrives asynchronously from the server thread.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(CERTIFICATE, run.screen().getClass().getName());
        assertFalse(run.screen().isFinishing());
        assertEquals("证件号与姓名不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(HfsCommonPref.isBindStudent());
        // No school was confirmed, so no /users/bind-student request may appear in the log.
        assertTrue(asked("/users/bind-student").isEmpty());
    }

    @Test
    public void theExamScreensBindRouteBindsByNameAndNumberAndReturnsOk() {
        // Launched only to bring up the app and its router; the bind screen is then built directly
        // from the route.
        AppRun.launch();
        // as the exam screens open it: the route's class, for a result
        Postcard postcard = ARouter.getInstance().build("/user/bind/activity/NewBindStudentActivity");
        // completion resolves the route to its activity class, which the intent then targets.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())
                .putExtra("is_special", false).putExtra("key_virtual_student_id", "");
        Activity screen = Robolectric.buildActivity(NewBindStudentActivity.class, intent).setup().get();
        View confirm = screen.findViewById(R.id.btn_new_bind_confirm);
        // Confirm stays disabled until both the name and the number hold text.
        assertFalse(confirm.isEnabled());

        ((EditText) screen.findViewById(R.id.tvName0)).setText("李明");
        ((EditText) screen.findViewById(R.id.tvXueHao0)).setText("20230101");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YxAlertDialog);

        YxAlertDialog schools = (YxAlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = schools.findViewById(R.id.recycle_dialog_bottom);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.getChildAt(0).performClick();
        schools.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);

        assertEquals(1, asked("/users/bind-student", "\"studentId\":\"s3001\"").size());
        assertEquals("s3001", com.allalix.hfs.preference.CommonSPCache.getStudentId());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aVirtualStudentChangedForTheMatchedOneIsKeptAfterTheLoadingScreen() {
        AppRun.launch();
        Postcard postcard = ARouter.getInstance().build("/user/bind/activity/NewBindStudentActivity");
        LogisticsCenter.completion(postcard);
        // the exam list opens it so for an account that went on with a virtual student
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination())
                .putExtra("is_special", false).putExtra("key_virtual_student_id", "v77");
        // With v77 as the virtual id, the bind goes to native-users/bind-student, and the logged
        // line must carry both v77 and the matched s3001.
        Activity screen = Robolectric.buildActivity(NewBindStudentActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.tvName0)).setText("李明");
        ((EditText) screen.findViewById(R.id.tvXueHao0)).setText("20230101");
        screen.findViewById(R.id.btn_new_bind_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YxAlertDialog);
        YxAlertDialog schools = (YxAlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = schools.findViewById(R.id.recycle_dialog_bottom);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.getChildAt(0).performClick();
        schools.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Here the screen starts a loading activity rather than finishing at once.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(1, asked("native-users/bind-student", "v77", "s3001").size());
        Intent loading = shadowOf(screen).getNextStartedActivity();
        // The loading screen is set up from the captured intent and the looper clock is advanced
        // two seconds, after which the bind screen is expected to finish with RESULT_OK.
        Robolectric.buildActivity(com.allalix.user.bind.activity.BindLoadingActivity.class, loading).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(screen::isFinishing);

        assertEquals("s3001", com.allalix.hfs.preference.CommonSPCache.getStudentId());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Runs the main looper (and lets the server answer) until the condition holds, for up to 10 s. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Up to 200 rounds, each idling 50 ms of looper time and sleeping 50 ms of real time so
        // the server thread can answer. On timeout it returns quietly and leaves the following
        // assertions to fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Launches to the login screen and signs in with a fixed phone and password (the dispatcher
     * accepts any login), then waits for the bind screen.
     */
    private static AppRun signIn() {
        AppRun run = AppRun.launch().runFor(60000, "com.allalix.haofenshu.start.LoginActivity");
        ((EditText) run.screen().findViewById(com.allalix.haofenshu.R.id.et_login_account)).setText("13800000001");
        ((EditText) run.screen().findViewById(com.allalix.haofenshu.R.id.et_login_pwd)).setText("pw");
        run.screen().findViewById(com.allalix.haofenshu.R.id.btn_login).performClick();
        return run.runFor(60000, BIND);
    }

    /** Takes the certificate button of the bind screen and agrees to give the number. */
    private static AppRun toCertificateScreen(AppRun run) {
        run.screen().findViewById(R.id.credentialCommitBtn).performClick();
        // The consent dialog opened by the certificate button; clicking its positive button agrees
        // to give the number.
        Dialog agree = ShadowDialog.getLatestDialog();
        agree.findViewById(R.id.yx_dialog_positive).performClick();
        run.runFor(60000, CERTIFICATE);
        assertEquals(CERTIFICATE, run.screen().getClass().getName());
        return run;
    }

    private static void fillAndConfirm(AppRun run, String name, String number) {
        ((EditText) run.screen().findViewById(R.id.et_real_name)).setText(name);
        ((EditText) run.screen().findViewById(R.id.et_certificate_number)).setText(number);
        run.screen().findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Returns every logged line that contains the path and every part as a plain substring; with
     * no parts, it matches by path alone.
     */
    private static List<String> asked(String path, String... parts) {
        List<String> found = new CopyOnWriteArrayList<>();
        for (String line : asked) {
            boolean all = line.contains(path);
            for (String part : parts) {
                all &= line.contains(part);
            }
            if (all) {
                found.add(line);
            }
        }
        return found;
    }
}
