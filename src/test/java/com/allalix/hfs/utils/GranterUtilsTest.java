/*
 * Checks the permission helper in three rounds on one activity, each with a fresh helper for the
 * camera permission and a list that records which branch ran. Round one closes the explanation
 * dialog with its negative button. Round two grants the permission in the shadow application and
 * then presses the positive button. Round three, with the permission now held, expects the granted
 * branch without touching any dialog. Each lambda returns null because the callback type expects a
 * return value.
 */
package com.allalix.hfs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.allalix.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A missing permission is explained in a dialog first: "close" runs the denied branch, "next"
 * asks for it and runs the granted branch once it is given. A held permission runs the granted
 * branch at once.
 */
@RunWith(RobolectricTestRunner.class)
public class GranterUtilsTest {

    @Test
    public void explainsThenRunsTheGrantedOrDeniedBranch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();

        GranterUtils.Companion.create(activity).withPermissions(Manifest.permission.CAMERA)
                .check(() -> { calls.add("granted"); return null; }, () -> { calls.add("denied"); return null; });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The explanation text must contain the dialog's wording for the camera permission.
        assertTrue(((TextView) dialog.findViewById(R.id.contentTv)).getText().toString().contains("摄像头"));
        // The negative button is the "close" path, so only the denied branch may have run.
        dialog.findViewById(R.id.yx_dialog_negative).performClick();
        assertEquals("[denied]", calls.toString());

        calls.clear();
        GranterUtils.Companion.create(activity).withPermissions(Manifest.permission.CAMERA)
                .check(() -> { calls.add("granted"); return null; }, () -> { calls.add("denied"); return null; });
        // The grant comes before the positive click, so the request made on "next" finds the
        // permission given.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowDialog.getLatestDialog().findViewById(R.id.yx_dialog_positive).performClick();
        assertEquals("[granted]", calls.toString());

        calls.clear();
        // Only the granted branch is passed here; the held permission must call it at once.
        GranterUtils.Companion.create(activity).withPermissions(Manifest.permission.CAMERA)
                .check(() -> { calls.add("granted"); return null; });
        assertEquals("[granted]", calls.toString());
    }
}
