/*
 * Covers the personal info screen and the nickname screen. A RoutedScreenServer is started for the
 * app before each test; it answers request paths with a chosen code, message and data and records
 * the paths in asked. The first test reaches PersonalInfoActivity through the mine page bridge,
 * builds it from the started intent, and checks that a gender changed in preferences shows after a
 * pause and resume. The second test sends a nickname the server rejects, then sends it again once
 * the server accepts. tearDown clears both preference stores and stops the server.
 */
package com.allalix.haofenshu.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
import com.allalix.hfs.h5.CommonJsInterface;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.UserInfoSPCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The mine page's bridge call personalInfo opens the personal info: the kept nickname and gender;
 * the gender row opens the gender screen and a new gender shows on return.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        UserInfoSPCache.clear(); // the nickname set here is not left for later screens
        server.stop();
    }

    @Test
    public void theKeptInfoShowsAndTheGenderRowOpensItsScreen() {
        UserInfoSPCache.setNickname("小明");
        HfsCommonPref.setGender(1);
        // A WebViewActivity on about:blank only hosts the CommonJsInterface; the page content
        // plays no part.
        Intent pageIntent = new Intent(app, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        new CommonJsInterface(page, new android.webkit.WebView(page)).personalInfo();
        // The bridge's start is read from the application's shadow, not the page's.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class, next).setup();
        PersonalInfoActivity info = controller.get();

        assertEquals("小明", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        // Gender 1 shows as 男, and gender 2 below shows as 女.
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());

        info.findViewById(R.id.rl_gender).performClick();
        assertEquals(ChangeGenderActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        HfsCommonPref.setGender(2);
        // The new gender appears only after pause and resume, so the screen reads gender again
        // when it resumes.
        controller.pause().resume();
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());
    }

    @Test
    public void aNicknameWhoseSavingFailedIsSentAgainOnTheNextConfirm() {
        UserInfoSPCache.setNickname("小明");
        ChangeNameActivity screen = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_change_nick_name)).setText("小红");
        // A reply with code 1 is a failed save: the stored nickname must keep its old value.
        server.answer("/v2/user-center/public-info", 1, "busy", "null");
        screen.findViewById(R.id.btn_changename_confirm).performClick();
        assertEquals("小明", UserInfoSPCache.getNickname());

        server.answer("/v2/user-center/public-info", 0, "", "{}");
        screen.findViewById(R.id.btn_changename_confirm).performClick();
        // Exactly two requests prove that the failed first confirm did reach the server and that
        // the second confirm sent the name again; only the accepted save stores the new nickname.
        assertEquals(2, server.asked.stream().filter(p -> p.startsWith("/v2/user-center/public-info")).count());
        assertEquals("小红", UserInfoSPCache.getNickname());
    }
}
