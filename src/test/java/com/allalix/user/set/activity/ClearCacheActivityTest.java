/*
 * Drives the settings screen to the cache page and checks that cancelling the clear-cache
 * confirmation leaves no toast and closes the dialog. Before each test a RoutedScreenServer is
 * started on the application; after each test the common preferences are cleared and the server is
 * stopped.
 */
package com.allalix.user.set.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.RoutedScreenServer;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The settings' cache row opens the cache page: clearing the image and network cache asks first;
 * cancelled, nothing is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheActivityTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh server that setUp
     * starts and tearDown stops.
     */
    private final RoutedScreenServer server = new RoutedScreenServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start(app);
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the common preferences keeps this test's stored state from reaching a later
        // test.
        HfsCommonPref.clear();
        server.stop();
    }

    private ClearCacheActivity openFromTheSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_set_clear_cache).performClick();
        // Under Robolectric the click only records the started intent. The cache page is built
        // from that intent so it gets whatever extras the settings page put on it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(ClearCacheActivity.class, next).setup().get();
    }

    @Test
    public void cancelledNothingIsCleared() {
        ClearCacheActivity page = openFromTheSettings();

        page.findViewById(R.id.tv_clear_question_cache_btn).performClick();
        YxAlertDialog ask = (YxAlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the cancel click posted before the assertions. The
        // absence of any toast is taken as the sign that nothing was cleared.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(!ask.isShowing());
    }
}
