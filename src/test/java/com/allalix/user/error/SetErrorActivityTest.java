/*
 * Builds SetErrorActivity with Robolectric and checks its two exits: clicking refresh finishes it
 * with RESULT_OK, while a back key press is consumed and leaves the screen open.
 */
package com.allalix.user.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.allalix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The error screen hands back "refresh" and cannot be left with the back key. */
@RunWith(RobolectricTestRunner.class)
public class SetErrorActivityTest {

    @Test
    public void refreshReturnsOkAndCloses() {
        // setup runs create, start and resume, so the view exists before the click.
        ActivityController<SetErrorActivity> controller = Robolectric.buildActivity(SetErrorActivity.class).setup();
        SetErrorActivity activity = controller.get();

        activity.findViewById(R.id.refresh).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void backKeyIsSwallowed() {
        SetErrorActivity activity = Robolectric.buildActivity(SetErrorActivity.class).setup().get();

        // onKeyDown returning true means the back key was consumed, and the screen must not be
        // finishing afterwards.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
