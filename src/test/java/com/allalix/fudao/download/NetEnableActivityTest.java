package com.allalix.fudao.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.allalix.ui.R;
import com.allalix.yxdnaui.NewDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A download on mobile data first asks through NetEnableActivity: "continue" downloads,
 * "cancel" does not, and either answer closes the prompt's page.
 */
@RunWith(RobolectricTestRunner.class)
public class NetEnableActivityTest {

    private final List<String> answers = new ArrayList<>();

    private ActivityController<NetEnableActivity> openPrompt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NetEnableActivity.Companion.start(host,
                () -> { answers.add("download"); return Unit.INSTANCE; },
                () -> { answers.add("cancel"); return Unit.INSTANCE; });
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(NetEnableActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NetEnableActivity.class, started).setup();
    }

    @Test
    public void continueOnMobileDataDownloadsAndClosesThePrompt() {
        ActivityController<NetEnableActivity> controller = openPrompt();
        NewDialog dialog = (NewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((Button) dialog.findViewById(R.id.yx_dialog_positive)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[download]", answers.toString());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void cancelOnMobileDataDoesNotDownload() {
        ActivityController<NetEnableActivity> controller = openPrompt();
        NewDialog dialog = (NewDialog) ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.yx_dialog_negative)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[cancel]", answers.toString());
        assertTrue(controller.get().isFinishing());
        // the callbacks are let go once the prompt is answered
        assertEquals(null, NetEnableActivity.Companion.getConfirmCallback());
    }
}
