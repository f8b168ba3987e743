/*
 * Saves a review account and calls OpenVipUtil.openVip from a plain Activity. It checks that an
 * alert holding SHIELD_TIP shows, that no Activity starts and that no purchase path is recorded.
 * Set-up clears BuyMemberPathHelp and tear-down clears UserInfoSPCache, so neither carries over to
 * another test.
 */
package com.allalix.hfs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.BuyMemberPathHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A shielded (review) account asking for membership gets the "not supported" tip, not the purchase page.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenVipUtilTest {

    @Before
    public void setUp() {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        // Clears the stored purchase path, so the null check at the end reflects only this test's
        // call.
        BuyMemberPathHelp.getInstance().clear();
    }

    @After
    public void tearDown() {
        // the next test's user is no review account
        UserInfoSPCache.clear();
    }

    @Test
    public void reviewAccountGetsTheTipAndNoPurchasePage() {
        // no linked student: a review account
        UserInfoSPCache.updateReviewAccount("{\"phoneNumber\":\"13800000001\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The call takes a null second argument, an event name, true and the code hy030. For a
        // review account, none of these leads to the purchase page.
        OpenVipUtil.openVip(activity, null, "event", true, "hy030");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(OpenVipUtil.SHIELD_TIP));
        // Together with the path check below, this shows the tip replaced the purchase flow rather
        // than running alongside it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(BuyMemberPathHelp.getInstance().getPath());
    }
}
