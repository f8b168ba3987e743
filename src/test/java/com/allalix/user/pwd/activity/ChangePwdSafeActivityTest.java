/*
 * Drives the password-change screens through Robolectric against a local RoutedScreenServer. Each
 * test stores a phone number, registers replies for the paths it needs, clicks views and idles the
 * main looper so queued work runs before asserting. Requests are checked through the server's
 * asked list, and the hand-off between screens through the next started Intent, which one test
 * feeds straight into the reset screen. setUp starts the server and grants the SMS permissions
 * before any activity is built, and tearDown clears the shared prefs and stops the server, so
 * stored state does not carry into the next test.
 */
package com.allalix.user.pwd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account safety: an SMS code to the bound phone is traded for a token, with which the reset
 * screen sets the new password; a code of another length or a missing phone never reaches the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdSafeActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
        // Granted before each activity is built so that requesting a code can register its SMS
        // receiver; the first test also checks that the manifest declares these same two
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the prefs undoes the phone number a test stored, so one test's number cannot
        // satisfy another test's phone check.
        HfsCommonPref.clear();
        server.stop();
    }

    /**
     * Prefix match: a recorded path that continues past the given prefix still counts as asked.
     */
    private boolean asked(String path) {
        return server.asked.stream().anyMatch(p -> p.startsWith(path));
    }

    @Test
    public void askingForTheCodeListensForItsSmsWithPermissionsTheAppDeclares() throws Exception {
        UserInfoSPCache.setPhoneNum("13800000001");
        server.answer("/v2/users/send-msg-captcha", 0, "", "{}");
        ChangePwdSafeActivity safe = Robolectric.buildActivity(ChangePwdSafeActivity.class).setup().get();
        safe.findViewById(R.id.btn_get_verifycode).performClick();
        // Runs the main-looper work the click queued before the registered receivers are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction("android.provider.Telephony.SMS_RECEIVED")));
        // a device denies at once a permission the manifest does not name
        java.util.List<String> declared = java.util.Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(declared.containsAll(java.util.Arrays.asList(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)));
    }

    @Test
    public void theSmsCodeBuysATokenThatSetsTheNewPassword() {
        UserInfoSPCache.setPhoneNum("13800000001");
        server.answer("/v2/users/send-msg-captcha", 0, "", "{}");
        server.answer("/v2/users/msg-token", 0, "", "{\"token\":\"tk1\"}");
        ChangePwdSafeActivity safe = Robolectric.buildActivity(ChangePwdSafeActivity.class).setup().get();
        // The stored number is shown masked, with the first three and last four digits kept and
        // the middle four replaced by stars: 13800000001 becomes 138****0001.
        assertEquals("138****0001", ((TextView) safe.findViewById(R.id.tv_phone_num)).getText().toString());

        safe.findViewById(R.id.btn_get_verifycode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked("/v2/users/send-msg-captcha"));
        // The code button is expected to be disabled once the send request has gone out.
        assertFalse(safe.findViewById(R.id.btn_get_verifycode).isEnabled());

        ((EditText) safe.findViewById(R.id.et_verifucode)).setText("123456");
        safe.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The token from the msg-token reply must travel as the phone_token extra of the Intent
        // that opens the reset screen, and the safety screen must be finishing.
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(ChangePwdResetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tk1", next.getStringExtra("phone_token"));
        assertTrue(safe.isFinishing());

        // The captured Intent is reused as it is, so the reset screen gets the token exactly as
        // the safety screen sent it.
        ChangePwdResetActivity reset = Robolectric.buildActivity(ChangePwdResetActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("new-pw1");
        ((EditText) reset.findViewById(R.id.et_confirm_pwd)).setText("new-pw2");
        reset.findViewById(R.id.btn_confirm).performClick();
        // Mismatched entries ("new-pw1" and "new-pw2") must be rejected on the device, with no
        // password request made.
        assertFalse(asked("/v2/native-users/password"));
        ((EditText) reset.findViewById(R.id.et_confirm_pwd)).setText("new-pw1");
        reset.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once both entries match, the password path is requested and the reset screen finishes.
        assertTrue(asked("/v2/native-users/password"));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aShortCodeOrAMissingPhoneNeverReachesTheServer() {
        // An empty stored phone number means no bound phone, so tapping get-code shows a
        // YxAlertDialog instead of sending a request.
        UserInfoSPCache.setPhoneNum("");
        ChangePwdSafeActivity safe = Robolectric.buildActivity(ChangePwdSafeActivity.class).setup().get();
        safe.findViewById(R.id.btn_get_verifycode).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof YxAlertDialog);

        ((EditText) safe.findViewById(R.id.et_verifucode)).setText("123");
        // A three-digit code is shorter than the six digits the passing test uses, so next must
        // neither request a token nor leave the screen.
        safe.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Checked after idling, so any request the clicks had queued would already be recorded.
        assertFalse(asked("/v2/users/send-msg-captcha"));
        assertFalse(asked("/v2/users/msg-token"));
        assertFalse(safe.isFinishing());
    }

    @Test
    public void theForcedChangeIsNotLeftByBack() {
        // KEY_ISLOGIN set to true opens the forced change, where onKeyDown must consume back by
        // returning true, and the activity must not finish.
        Intent forced = new Intent(app, ChangePwdSafeActivity.class).putExtra(ChangePwdSafeActivity.KEY_ISLOGIN, true);
        ChangePwdSafeActivity screen = Robolectric.buildActivity(ChangePwdSafeActivity.class, forced).setup().get();
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
    }
}
