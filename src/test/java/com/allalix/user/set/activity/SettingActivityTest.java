/*
 * Opens the settings screen the way the mine page's web bridge does, then follows its about and
 * cache rows and its sign-out button. setUp starts the routed screen server, saves a remembered
 * HFS account and sets a student id, so the app counts as signed in. tearDown removes the accounts
 * and preferences and stops the server. openSettingsFromTheMinePage builds a WebViewActivity as
 * the bridge's host, calls the bridge's setting method and builds SettingActivity from the intent
 * that call started. The tutoring test also runs a FudaoScreenServer that answers the tutoring
 * sign-in.
 */
package com.allalix.user.set.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.hfs.FudaoUserApi;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.common.entities.AccountDb;
import com.allalix.yxrequest.enums.LoginType;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.user.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine page's bridge call "setting" opens the settings; from there the about page (its
 * update check: AboutActivityTest) and the cache page; signing out there
 * ends the session and opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
        // Account "13800000001" has user id "u1001". Together with student id "s2001" below, this
        // is the signed-in state that the sign-out tests expect to be cleared.
        AccountDaoImpl.save(new AccountDb("13800000001", "pw", System.currentTimeMillis(), true,
                LoginType.HFS.getValue(), null, "u1001"));
        CommonSPCache.setStudentId("s2001");
    }

    @After
    public void tearDown() throws Exception {
        AccountDaoImpl.clearAll();
        HfsCommonPref.clear();
        server.stop();
    }

    private SettingActivity openSettingsFromTheMinePage() {
        // The page only needs some URL extra, and "about:blank" loads nothing. The activity
        // matters only as the host the bridge is built with.
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        CommonJsInterface bridge = new CommonJsInterface(page, new android.webkit.WebView(page));
        bridge.setting();
        // Reads the intent the bridge call recorded. The assertion pins its target to
        // SettingActivity before that activity is built from it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    @Test
    public void settingsOpenAboutAndTheCachePage() {
        SettingActivity settings = openSettingsFromTheMinePage();

        settings.findViewById(R.id.rl_set_about_us).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Building AboutActivity from the recorded intent checks only that the page can be created
        // from what settings sent.
        Robolectric.buildActivity(AboutActivity.class, about).setup();

        settings.findViewById(R.id.rl_set_clear_cache).performClick();
        assertEquals(ClearCacheActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingOutEndsTheSessionAndOpensTheSignIn() {
        SettingActivity settings = openSettingsFromTheMinePage();
        assertTrue(HfsApp.isUserLogin());

        settings.findViewById(R.id.btn_set_logout).performClick();
        // idleFor lets main-thread work the sign-out click posted, including delays up to 100 ms,
        // run before the session state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertFalse(HfsApp.isUserLogin());
        assertFalse(HfsCommonPref.isBindStudent());
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.allalix.haofenshu.start.LoginActivity", login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the sign-in screen start a new task in place of the old
        // back stack. Back then cannot return to the signed-in pages.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void signingOutEndsTheTutoringSignInToo() throws Exception {
        FudaoScreenServer fudao = new FudaoScreenServer();
        fudao.start();
        // This is the tutoring user cache whose logged-in flag is checked before and after
        // sign-out.
        UserInfoCache tutoring = FudaoTestContainer.instance(UserInfoCache.class);
        try {
            // the tutoring tab's sign-in with the score app's token
            fudao.answer("sessions", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"u1\",\"sid\":\"s1\"}}");
            fudao.answer("basic-info", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
            assertTrue(FudaoUserApi.INSTANCE.loginByToken("t1").blockingFirst());
            assertTrue(tutoring.isLoggedIn());

            // No looper idling follows the click. The logged-in flag must therefore already be
            // cleared when performClick returns.
            openSettingsFromTheMinePage().findViewById(R.id.btn_set_logout).performClick();

            // the next student who signs in is signed in to tutoring anew
            assertFalse(tutoring.isLoggedIn());
        } finally {
            // The finally block resets the flag and stops the tutoring server even when an
            // assertion fails. A failed run then leaves no tutoring sign-in for the next test.
            tutoring.setLoggedIn(false);
            fudao.stop();
        }
    }
}
