/*
 * Opens BindPhoneActivity through its router path, with a RoutedScreenServer that answers the
 * phone path and records the paths asked. The open helper resolves the route, builds the screen,
 * and fills in the phone and code. Each test then clicks next and checks the server's path log,
 * the cached phone number and whether the screen finished. tearDown clears the preferences so a
 * stored phone does not reach the next test.
 */
package com.allalix.user.bind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.user.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * /user/activity/BindPhoneActivity (the career school opens it for a student with no phone): the
 * phone and its SMS code are sent to the server; a bound phone is kept and the screen closes. A
 * malformed phone is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        server.stop();
    }

    private BindPhoneActivity open(String phone, String code) {
        Postcard postcard = ARouter.getInstance().build("/user/activity/BindPhoneActivity");
        // completion fills in the route's destination class, which the intent below then targets.
        LogisticsCenter.completion(postcard);
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(app, postcard.getDestination())).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_verifucode)).setText(code);
        return screen;
    }

    @Test
    public void theBoundPhoneIsKeptAndTheScreenCloses() throws Exception {
        // Success with null data should be enough for the screen to store the phone and close.
        server.answer("/v2/user-center/phone", 0, "", "null");
        BindPhoneActivity screen = open("13812345678", "1234");
        screen.findViewById(R.id.btn_next).performClick();
        // Up to 100 rounds, each of 50 ms real sleep plus 50 ms of looper time, ending early once
        // the screen finishes.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertTrue(screen.isFinishing());
        // asked holds the exact request paths, so the path string must match in full.
        assertTrue(server.asked.contains("/v2/user-center/phone"));
        assertEquals("13812345678", UserInfoSPCache.getPhoneNum());
    }

    @Test
    public void aMalformedPhoneIsRefusedWithoutARequest() {
        // Five digits fail the phone format check, so the toast comes from the screen itself and
        // the request is never sent.
        BindPhoneActivity screen = open("12345", "1234");
        screen.findViewById(R.id.btn_next).performClick();
        // A single idle flushes the posted UI work, since no server reply is awaited.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("输入手机格式有误", ShadowToast.getTextOfLatestToast());
        assertFalse(server.asked.contains("/v2/user-center/phone"));
        assertFalse(screen.isFinishing());
    }
}
