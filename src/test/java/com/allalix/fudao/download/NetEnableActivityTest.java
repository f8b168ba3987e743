/*
 * Starts NetEnableActivity through its companion start with two recording actions, then builds the
 * activity from the intent the host recorded, so the real prompt is what gets driven. press checks
 * the dialog text, clicks one button and idles the main looper. Each test then checks which single
 * action ran, that the activity is finishing, and that the matching callback on the companion is
 * now null.
 */
package com.allalix.fudao.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.allalix.haofenshu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A download on mobile data asks first (NetEnableActivity, as the download callers start it):
 * "继续下载" runs the download, "取消" runs the cancel action; either way the prompt closes and
 * forgets both actions.
 */
@RunWith(RobolectricTestRunner.class)
public class NetEnableActivityTest {

    /**
     * Recreated for each test method, so ran.size() counts only this test's actions.
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * Robolectric records a started intent instead of launching it, so the activity is built here
     * from that intent to keep what start put in it.
     */
    private ActivityController<NetEnableActivity> ask() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NetEnableActivity.Companion.start(host,
                () -> { ran.add("download"); return Unit.INSTANCE; },
                () -> { ran.add("cancel"); return Unit.INSTANCE; });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NetEnableActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, which brings up the prompt dialog.
        return Robolectric.buildActivity(NetEnableActivity.class, started).setup();
    }

    private void press(int buttonId) {
        // The latest dialog is the one NetEnableActivity showed during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前为非WI-FI网络会消耗移动流量，是否继续下载？",
                ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        dialog.findViewById(buttonId).performClick();
        // Idling runs the posted work from the click, such as the action and finish, before the
        // test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void continueRunsTheDownloadAndCloses() {
        ActivityController<NetEnableActivity> controller = ask();
        press(R.id.yx_dialog_positive);
        assertEquals(1, ran.size());
        assertEquals("download", ran.get(0));
        assertTrue(controller.get().isFinishing());
        // The actions are read back from the companion, and null shows the confirm action was
        // dropped after running.
        assertNull(NetEnableActivity.Companion.getConfirmCallback());
    }

    @Test
    public void cancelDoesNotDownload() {
        ActivityController<NetEnableActivity> controller = ask();
        press(R.id.yx_dialog_negative);
        assertEquals(1, ran.size());
        assertEquals("cancel", ran.get(0));
        assertTrue(controller.get().isFinishing());
        // Same check for the cancel action after the negative button.
        assertNull(NetEnableActivity.Companion.getCancelCallback());
    }
}
