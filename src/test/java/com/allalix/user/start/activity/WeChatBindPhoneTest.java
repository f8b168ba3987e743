/*
 * End-to-end tests of a sign-in that must bind a phone. AppRun launches the whole app against one
 * MockWebServer that the static initializer starts. Its dispatcher answers by path and records
 * each request's path and body in asked. The server address goes into a system property before any
 * app starts and into the network base URL override before each test; leaveServer removes both.
 * toCodeStep signs in, enters a phone on the bind screen and asks for the SMS code. Each test then
 * submits a code and checks the screen it ends on and what was sent, with bindAnswer choosing the
 * ext-reg-login reply.
 */
package com.allalix.user.start.activity;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.allalix.haofenshu.start.AppRun;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.network.YxNetworkManager;
import com.allalix.user.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A sign-in the server answers with code 10 (the phone must be bound first) opens the bind-phone
 * screen; the phone gets an SMS code, and the code signs in with the phone bound.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindPhoneTest {

    /**
     * Screen class names that are passed to runFor and compared with the class of run.screen().
     */
    private static final String BIND = WeChatBindPhoneActivity.class.getName();
    private static final String CODE = WeChatBindPhoneCodeActivity.class.getName();
    private static final String MAIN = "com.allalix.haofenshu.homepage.MainActivity";

    /** "path body" of the requests asked. */
    private static final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * The dispatcher reads this on the mock server's threads while tests write it on the test
     * thread, so it is volatile. setUp resets it to a success with userId, studentId and fdToken.
     */
    private static volatile String bindAnswer;

    /**
     * Assigned once in the static block, so a single server is started per class and shared by
     * both tests.
     */
    private static final String SERVER;

    static {
        MockWebServer server = new MockWebServer();
        try {
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (java.io.IOException e) {
            // A static initializer cannot throw checked exceptions, so a failed start becomes an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Dropping the query string means the contains checks below match the path only.
                // The body is read here and stored together with the path.
                String path = request.getPath().split("\\?")[0];
                asked.add(path + " " + request.getBody().readUtf8());
                // The order matters because "ext-reg-login" also contains "login". Without the
                // exclusion the bind call would get code 10 too and never reach bindAnswer.
                if (path.contains("login") && !path.contains("ext-reg-login")) {
                    return new MockResponse().setBody("{\"code\":10,\"msg\":\"\",\"data\":{\"userId\":\"u1001\"}}");
                }
                if (path.contains("business-users/verification-msg-with-captcha")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}");
                }
                if (path.contains("ext-reg-login")) {
                    return new MockResponse().setBody(bindAnswer);
                }
                if (path.contains("user-snapshot")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"phoneNumber\":\"13800000002\","
                            + "\"linkedStudent\":{\"studentId\":\"s2001\",\"isVirtual\":0}}}");
                }
                if (path.contains("hidden-config")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}");
                }
                // Any path not matched above gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        SERVER = server.url("/").toString();
        // Set during class initialization, so the property is present before AppRun launches the
        // app in either test.
        System.setProperty(AppRun.SERVER_PROPERTY, SERVER);
    }

    @Before
    public void setUp() {
        // this server, whichever test class set the property before the app of this test started
        YxNetworkManager.setBaseUrlOverride(SERVER);
        // asked is static and shared by both tests, so it is emptied here. Counts then cover only
        // the current test's requests.
        asked.clear();
        bindAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"userId\":\"u1001\",\"studentId\":\"s2001\",\"fdToken\":\"fd1\"}}";
    }

    @AfterClass
    public static void leaveServer() {
        System.clearProperty(AppRun.SERVER_PROPERTY);
        YxNetworkManager.setBaseUrlOverride(null);
    }

    @After
    public void tearDown() {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
        AccountDaoImpl.clearAll();
    }

    @Test
    public void signInThatMustBindAPhoneBindsItWithTheSmsCodeAndGoesHome() {
        AppRun run = toCodeStep();
        // Exactly one SMS-code request must carry the phone typed on the bind screen.
        assertEquals(1, asked("business-users/verification-msg-with-captcha", "\"phone\":\"13800000002\"").size());

        ((EditText) run.screen().findViewById(R.id.codeEt)).setText("246810");
        run.screen().findViewById(R.id.btnConfirm).performClick();
        run.runFor(60000, MAIN);

        // The bind call must send both the bound phone and the typed code "246810" in one request,
        // exactly once.
        assertEquals(1, asked("ext-reg-login", "\"phone\":\"13800000002\"", "\"code\":\"246810\"").size());
        assertEquals(MAIN, run.screen().getClass().getName());
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessageAndStays() {
        // An error code with a server message. The test expects that message as the toast and the
        // code screen to stay.
        bindAnswer = "{\"code\":2001,\"msg\":\"验证码错误\",\"data\":null}";
        AppRun run = toCodeStep();

        ((EditText) run.screen().findViewById(R.id.codeEt)).setText("000000");
        run.screen().findViewById(R.id.btnConfirm).performClick();
        // MAIN is the runFor target here, but the assertions below require the code screen to
        // still be showing when the run returns.
        run.runFor(40000, MAIN);

        assertEquals(CODE, run.screen().getClass().getName());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    /** Signs in (answered with code 10), then asks the SMS code for the phone on the bind screen. */
    private static AppRun toCodeStep() {
        // The login screen's views use the haofenshu module's R, while the bind screens use this
        // module's R.
        AppRun run = AppRun.launch().runFor(8000, "com.allalix.haofenshu.start.LoginActivity");
        ((EditText) run.screen().findViewById(com.allalix.haofenshu.R.id.et_login_account)).setText("13800000001");
        ((EditText) run.screen().findViewById(com.allalix.haofenshu.R.id.et_login_pwd)).setText("pw");
        run.screen().findViewById(com.allalix.haofenshu.R.id.btn_login).performClick();
        run.runFor(60000, BIND);
        assertEquals(BIND, run.screen().getClass().getName());

        ((EditText) run.screen().findViewById(R.id.phoneEt)).setText("13800000002");
        run.screen().findViewById(R.id.getCodeTv).performClick();
        run.runFor(60000, CODE);
        assertEquals(CODE, run.screen().getClass().getName());
        return run;
    }

    /**
     * Returns the recorded lines that contain the path and every extra part. For example,
     * "ext-reg-login" with the phone and "246810" matches one line after a successful bind. With
     * no parts, the path alone decides.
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
