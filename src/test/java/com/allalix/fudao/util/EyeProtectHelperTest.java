package com.allalix.fudao.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The eye-protection filter: switching it on lays the filter over the screen and remembers the
 * choice; switching it off again takes the filter away and forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectHelperTest {

    @Test
    public void toggleLaysTheFilterAndRemembersTheChoice() {
        Application app = RuntimeEnvironment.getApplication();
        EyeProtectHelper.INSTANCE.initOverlay(app);

        EyeProtectHelper.INSTANCE.toggleProjectMode(app);
        assertTrue(EyeProtectHelper.INSTANCE.isProtecting());
        assertTrue(EyeProtectHelper.INSTANCE.isProjectModeOn(app));

        EyeProtectHelper.INSTANCE.toggleProjectMode(app);
        assertFalse(EyeProtectHelper.INSTANCE.isProtecting());
        assertFalse(EyeProtectHelper.INSTANCE.isProjectModeOn(app));
    }
}
