package com.allalix.ad.jg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The splash ad as HfsSplashActivity asks for it: without an ad the caller's fallback (onError) runs, told whether
 * the SDK could not start (false) or had no ad (true), and the skip view and bottom bar stay hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class JgAdHelperTest {

    // A sign-in in an earlier test (AuthLoginActivity -> ThirdInitUtils.initAfterLogin -> initAdSdk) leaves the
    // shared app id set and the init flag true; this test starts from a never-initialised SDK.
    @Before
    @After
    public void reset() {
        JgAdHelper.Companion.setInitialized(false);
        JgAdHelper.setAppId("");
        JgAdHelper.setSplashAdId("");
    }

    private List<Boolean> load(Activity activity, View skip, View bottom, List<String> events) {
        List<Boolean> errors = new ArrayList<>();
        JgAdHelper.Companion.withWidth(1080).withHeight(1600).loadSplashAd(activity, new FrameLayout(activity),
                failed -> { errors.add(failed); return Unit.INSTANCE; },
                () -> { events.add("close"); return Unit.INSTANCE; },
                () -> { events.add("show"); return Unit.INSTANCE; },
                skip, bottom);
        shadowOf(Looper.getMainLooper()).idle();
        return errors;
    }

    @Test
    public void splashWithoutAdFallsBackToTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View skip = new View(activity);
        View bottom = new View(activity);
        skip.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        List<String> events = new ArrayList<>();

        // No app id: the SDK is never started, the caller hears "not initialised".
        assertEquals(List.of(false), load(activity, skip, bottom, events));
        assertFalse(JgAdHelper.Companion.isInitialized());

        // With an app id the SDK starts, the splash position answers "no ad".
        JgAdHelper.setAppId("app-1");
        JgAdHelper.setSplashAdId("splash-1");
        assertEquals(List.of(true), load(activity, skip, bottom, events));
        assertTrue(JgAdHelper.Companion.isInitialized());
        assertTrue(events.isEmpty());
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.GONE, bottom.getVisibility());
    }
}
