/*
 * Exercises the app's start under Robolectric with one MockWebServer shared by the class. The
 * server answers by path: login from the loginAnswer field, user snapshot, message token, password
 * change, splash ad list and its picture, control config, and 404 for anything else. The server is
 * started in the static initializer and its URL is put in the system property before any test, so
 * the Application can read it when it starts; setUp also sets the base URL override for an
 * Application that started earlier. Tests drive screens through AppRun, which opens each started
 * activity and advances the main looper until a named screen is current, and tearDown clears the
 * stored account, preferences and control config.
 */
package com.allalix.haofenshu.start;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.network.YxNetworkManager;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.enums.LoginType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The start: launcher → splash → login or home, sign-in against a local server, and routes.
 * The server is set before the Application starts (StudentApp reads "hfs.server").
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Class names, compared with AppRun's current screen and trail.
     */
    private static final String LOGIN = LoginActivity.class.getName();
    private static final String MAIN = MainActivity.class.getName();

    /**
     * Static and started in the static block, so its URL exists before the first test's
     * Application is created.
     */
    private static MockWebServer server;
    /**
     * Written on the test thread and read by the dispatcher on the server's thread, hence
     * volatile; adAsked is used the same way in the other direction.
     */
    private static volatile String loginAnswer;
    private static volatile boolean adAsked;
    /** A 1x1 PNG: the own splash ad's picture. */
    private static final byte[] AD_PICTURE = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    static {
        server = new MockWebServer();
        try {
            // Bound to loopback on a free port; an IOException here stops the class from loading.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Checked in order: a path containing "login" anywhere gets the login answer
                // before any later branch.
                if (path.contains("login")) {
                    return new MockResponse().setBody(loginAnswer);
                }
                if (path.contains("user-snapshot")) {
                    // The phone and bound student of this snapshot are what the sign-in stores;
                    // the forced password change later shows the phone masked.
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"phoneNumber\":\"13800000001\","
                            + "\"linkedStudent\":{\"studentId\":\"s2001\",\"studentName\":\"王小明\",\"grade\":\"初三\",\"isVirtual\":0}}}");
                }
                if (path.startsWith("/v2/users/msg-token")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"token\":\"tk1\"}}");
                }
                if (path.startsWith("/v2/native-users/password")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{}}");
                }
                // The trailing & matches only the type=1 ad request that has further query
                // parameters.
                if (path.startsWith("/v2/config/ads?type=1&")) {
                    adAsked = true;
                    // The picture URL points back at this server, so the image request lands in
                    // the next branch.
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"a1\",\"picUrl\":\""
                            + server.url("/splash-ad.png") + "\"}]}");
                }
                if (path.equals("/splash-ad.png")) {
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(AD_PICTURE));
                }
                if (path.startsWith("/v2/config/control")) {
                    return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"course\":1}}");
                }
                // Any other path gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Set in the static block so that the value exists before Robolectric creates the
        // Application for the first test.
        System.setProperty(AppRun.SERVER_PROPERTY, server.url("/").toString());
    }

    @Before
    public void setUp() {
        // also where the Application started before this class set the server
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // Default is code 0 with a user and a student; the wrong-password and initial-password
        // tests overwrite it before signing in.
        loginAnswer = "{\"code\":0,\"msg\":\"\",\"data\":{\"userId\":\"u1001\",\"studentId\":\"s2001\"}}";
    }

    @After
    public void tearDown() {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
        // Removing the saved account makes each test start signed out;
        // signedInStartGoesStraightHome saves its own.
        AccountDaoImpl.clearAll();
        // the served control config is not left for later tests
        HfsCommonPref.saveControlConfig(new ControlConfig());
    }

    @Test
    public void signedOutStartEndsOnLogin() {
        // 8000 ms of looper time is the upper bound for the splash to hand over; the run stops
        // early once login is current.
        AppRun run = AppRun.launch().runFor(8000, LOGIN);
        assertEquals(LOGIN, run.screen().getClass().getName());
        // The first screen opened is the launcher the manifest names, which must be the student
        // splash.
        assertTrue(run.trail().get(0).endsWith("StudentSplashActivity"));
        // the screens draw their own title bars: the theme gives them no action bar
        assertNull(((AppCompatActivity) run.screen()).getSupportActionBar());
    }

    @Test
    public void startKeepsTheControlConfig() throws InterruptedException {
        // Resetting first means a course of 1 can only come from the served control config.
        HfsCommonPref.saveControlConfig(new ControlConfig());
        AppRun.launch().runFor(8000, LOGIN);
        // fetched in the background as the splash shows
        for (int i = 0; i < 100 && HfsCommonPref.getControlConfig().getCourse() != 1; i++) {
            // Polls up to 100 times at 50 ms, about 5 s of real time, because the fetch does not
            // run on the main looper.
            Thread.sleep(50);
        }
        assertEquals(1, HfsCommonPref.getControlConfig().getCourse());
    }

    @Test
    public void ownSplashAsksForItsAdAndShowsIt() throws InterruptedException {
        adAsked = false;
        AppRun run = AppRun.launch();
        // The ad picture goes into the view with id root from the common module's layout.
        android.widget.ImageView picture = run.screen().findViewById(com.allalix.hfs.R.id.root);
        // the splash's clock stands still while the ad and its picture come
        for (int i = 0; i < 150 && picture.getDrawable() == null; i++) {
            // Up to 150 rounds of 20 ms give the ad request and the picture download about 3 s of
            // real time.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(adAsked);
        assertTrue(picture.getDrawable() != null);
    }

    @Test
    public void signedInStartGoesStraightHome() {
        // A saved, logged-in account of the HFS login type together with a stored student id is
        // what lets the start skip the login screen.
        AccountDaoImpl.save(new AccountDb("13800000001", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1001"));
        CommonSPCache.setStudentId("s2001");
        AppRun run = AppRun.launch().runFor(8000, MAIN);
        assertEquals(MAIN, run.screen().getClass().getName());
        // Login must not have been opened at all, not merely left.
        assertTrue(!run.trail().contains(LOGIN));
    }

    @Test
    public void goodPasswordReachesHome() {
        AppRun run = signIn("13800000001", "right");
        assertEquals(MAIN, run.screen().getClass().getName());
        // Reads back the account that the sign-in stored.
        AccountDb saved = AccountDaoImpl.getLoginAccount();
        assertEquals("13800000001", saved.getAccount());
        assertTrue(saved.isLogin());
        // the user snapshot taken at the sign-in keeps the bound student's details
        assertEquals("王小明", StudentInfoSPCache.getStudentName());
        // The grade from the snapshot is kept as the live choice.
        assertEquals("初三", StudentInfoSPCache.getLiveChoice());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        // A non-zero code with a message; the login screen must show that msg as a toast and stay.
        loginAnswer = "{\"code\":1001,\"msg\":\"账号或密码错误\",\"data\":null}";
        AppRun run = signIn("13800000001", "wrong");
        assertEquals(LOGIN, run.screen().getClass().getName());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Compared as a name, the same way as AppRun's current screen.
     */
    private static final String CHANGE = "com.allalix.user.pwd.activity.ChangePwdSafeActivity";

    private AppRun signInOnTheInitialPassword() {
        // Code 11 on an otherwise successful answer is what sends the sign-in to the forced
        // change.
        loginAnswer = "{\"code\":11,\"msg\":\"\",\"data\":{\"userId\":\"u1001\",\"studentId\":\"s2001\"}}";
        AppRun run = AppRun.launch().runFor(8000, LOGIN);
        ((EditText) run.screen().findViewById(R.id.et_login_account)).setText("13800000001");
        ((EditText) run.screen().findViewById(R.id.et_login_pwd)).setText("initial");
        // The click sends the login request; runFor then waits up to 5 s for the change screen.
        run.screen().findViewById(R.id.btn_login).performClick();
        return run.runFor(5000, CHANGE);
    }

    @Test
    public void initialPasswordGoesToTheForcedChangeWhoseSkipGoesHome() {
        AppRun run = signInOnTheInitialPassword();
        assertEquals(CHANGE, run.screen().getClass().getName());
        assertTrue(run.visibleTexts().contains("修改初始密码"));
        // the code goes to the phone the sign-in's user snapshot kept
        assertTrue(run.visibleTexts().contains("138****0001"));
        ((com.allalix.ui.YxTitleBar) run.screen().findViewById(com.allalix.user.R.id.title)).getRightTv().performClick();
        // The title bar's right text skips the change; the same AppRun then keeps running until
        // home is current.
        assertEquals(MAIN, run.runFor(5000, MAIN).screen().getClass().getName());
    }

    @Test
    public void theForcedChangeDoneGoesHome() {
        AppRun run = signInOnTheInitialPassword();
        ((EditText) run.screen().findViewById(com.allalix.user.R.id.et_verifucode)).setText("123456");
        run.screen().findViewById(com.allalix.user.R.id.btn_next).performClick();
        String reset = "com.allalix.user.pwd.activity.ChangePwdResetActivity";
        run.runFor(5000, reset);
        ((EditText) run.screen().findViewById(com.allalix.user.R.id.et_new_pwd)).setText("new-pw1");
        ((EditText) run.screen().findViewById(com.allalix.user.R.id.et_confirm_pwd)).setText("new-pw1");
        run.screen().findViewById(com.allalix.user.R.id.btn_confirm).performClick();
        run.runFor(5000, MAIN);
        // showing() skips screens that are already finishing, so this checks the one still on show
        // rather than just the last one opened.
        assertEquals(MAIN, run.showing().getClass().getName());
    }

    @Test
    public void adSplashLeavesOnTheReturnFromItsAd() {
        org.robolectric.android.controller.ActivityController<StudentAdSplashActivity> splash =
                org.robolectric.Robolectric.buildActivity(StudentAdSplashActivity.class).setup();
        // the user tapped the ad and comes back from its page
        splash.pause().resume();
        // 1.5 s of looper time after coming back is the window in which the splash must finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void routePathOpensItsScreen() {
        AppRun.launch();
        ARouter.getInstance().build("/app/loginActivity").navigation(RuntimeEnvironment.getApplication());
        // Robolectric records the intent started through the application context, so the next
        // started intent is the route's target.
        assertEquals(LOGIN, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getComponent().getClassName());
    }

    /**
     * Reaches login, types the credentials and taps sign in, then runs up to 5 s until home is
     * current; a failed sign-in simply leaves the run on login after 5 s.
     */
    private static AppRun signIn(String account, String password) {
        AppRun run = AppRun.launch().runFor(8000, LOGIN);
        ((EditText) run.screen().findViewById(R.id.et_login_account)).setText(account);
        ((EditText) run.screen().findViewById(R.id.et_login_pwd)).setText(password);
        run.screen().findViewById(R.id.btn_login).performClick();
        return run.runFor(5000, MAIN);
    }
}
