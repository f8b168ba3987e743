package com.allalix.fudao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The eye-protection filter: switching it on lays the warm layer over the screen and keeps the
 * choice; switching it off takes the layer away.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectHelperTest {

    @Test
    public void toggleShowsAndHidesTheFilterAndKeepsTheChoice() {
        Context context = RuntimeEnvironment.getApplication();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = (ShadowWindowManagerImpl) Shadows.shadowOf(windowManager);
        EyeProtectHelper.INSTANCE.initOverlay(context);
        int before = shadow.getViews().size();

        assertTrue(EyeProtectHelper.INSTANCE.toggleProjectMode(context));
        assertTrue(EyeProtectHelper.INSTANCE.isProtecting());
        assertTrue(EyeProtectHelper.INSTANCE.isProjectModeOn(context));
        assertEquals(before + 1, shadow.getViews().size());

        assertFalse(EyeProtectHelper.INSTANCE.toggleProjectMode(context));
        assertFalse(EyeProtectHelper.INSTANCE.isProtecting());
        assertFalse(EyeProtectHelper.INSTANCE.isProjectModeOn(context));
        assertEquals(before, shadow.getViews().size());
    }
}
