package com.allalix.hfs.raise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Opens a study screen the way the practice place does (ARouter without a context): ARouter
 * starts it from the application it was started with, which in a test run is that of the first
 * test, so it is pointed at this test's application first.
 */
public final class StudyRoutes {

    private StudyRoutes() {
    }

    public static void routeFromThisApp() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screen of the activity the last navigation started (declared in the manifest, as a device
     * needs it to start), created and shown, its posts run.
     */
    public static <T extends Activity> T open(Class<T> expected) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        assertNotNull(expected.getName() + " is not in the manifest",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
        T activity = Robolectric.buildActivity(expected, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
