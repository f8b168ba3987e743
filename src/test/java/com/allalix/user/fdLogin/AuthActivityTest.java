/*
 * Walks AuthActivity through its three authorisation paths against a RoutedScreenServer, whose
 * answer call sets the code, message and JSON body a path gets back and whose asked collection
 * holds the paths requested. Tests seed the signed-in state by saving an AccountDb row and install
 * a package of a chosen versionCode on the Robolectric package manager. Each test then clicks
 * through the screens and idles the main looper so queued replies and toasts land before
 * asserting. setUp and tearDown clear preferences and accounts and start and stop the server, so
 * no test inherits another's account.
 */
package com.allalix.user.fdLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.user.R;
import com.allalix.yxrequest.enums.LoginType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The tutoring app asks the score app to authorise it: a signed-in account hands back the token
 * the server gives; an old tutoring app is told to update; signed out, the sign-in opens first and
 * its account is shown once signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // no student name or nickname left by earlier tests: the account is the name shown
        HfsCommonPref.clear();
        UserInfoSPCache.setNickname("");
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        AccountDaoImpl.clearAll();
        HfsCommonPref.clear();
        server.stop();
    }

    /**
     * The saved account string is what name_tv must later show, because setUp left no nickname to
     * show in its place.
     */
    private void signIn() {
        AccountDaoImpl.save(new AccountDb("13800000001", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1001"));
    }

    /**
     * The second test installs this package twice and relies on the later versionCode replacing
     * the earlier one.
     */
    private void installTutoringApp(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.dravotec";
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void aSignedInAccountHandsBackTheServersToken() {
        signIn();
        // 136 passes the version check that 100 fails in the next test.
        installTutoringApp(136);
        // Code 0 is the success case here; the fdToken value in the body is what must come back as
        // the result's "token" extra.
        server.answer("/v2/native-users/fd-token", 0, "", "{\"fdToken\":\"t-42\"}");
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        AuthActivity auth = controller.get();
        assertEquals("13800000001", ((TextView) auth.findViewById(R.id.name_tv)).getText().toString());

        auth.findViewById(R.id.loginTv).performClick();
        // Idling runs the work posted to the main thread, including the token reply, before
        // finishing and the result are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals("t-42", shadowOf(auth).getResultIntent().getStringExtra("token"));
    }

    @Test
    public void anOldTutoringAppIsToldToUpdateAndARefusedTokenFails() {
        signIn();
        installTutoringApp(100);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.loginTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请更新辅导版本后再来尝试～", ShadowToast.getTextOfLatestToast());
        // An outdated package must be stopped before any token request, so no asked path may start
        // with the token route.
        assertTrue(server.asked.stream().noneMatch(p -> p.startsWith("/v2/native-users/fd-token")));

        installTutoringApp(136);
        // A non-zero code with a null body is the refusal case: a failure toast shows and the
        // activity stays open for another try.
        server.answer("/v2/native-users/fd-token", 1, "refused", "null");
        auth.findViewById(R.id.loginTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void signedOutTheSignInOpensFirst() {
        // tearDown cleared all accounts, so building AuthActivity with no saved account starts
        // AuthLoginActivity straight away.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(AuthLoginActivity.class.getName(), next.getComponent().getClassName());
        AuthLoginActivity login = Robolectric.buildActivity(AuthLoginActivity.class, next).setup().get();

        server.answer("/v2/users/login", 0, "", "{\"userId\":\"u1001\",\"studentId\":\"s2001\"}");
        ((EditText) login.findViewById(R.id.et_login_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Robolectric matches this result to the earlier request through the same intent, as if
        // the login screen had returned; auth then reads the account the login saved.
        shadowOf(auth).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertEquals("13800000001", ((TextView) auth.findViewById(R.id.name_tv)).getText().toString());
    }
}
