package com.allalix.hfs.fudao.mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.yxdnaui.NewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A tutoring screen takes its dialogs down with it: when it is destroyed, every dialog made for it
 * that is still showing is dismissed (no leaked window), and dialogs of other screens stay.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void destroyingAScreenDismissesOnlyItsOwnDialogs() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        NewDialog own = new NewDialog(first.get());
        own.show();
        NewDialog other = new NewDialog(second.get());
        other.show();

        first.pause().stop().destroy();

        assertFalse(own.isShowing());
        assertTrue(other.isShowing());
    }
}
