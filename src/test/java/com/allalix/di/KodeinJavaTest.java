package com.allalix.di;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.allalix.yxrequest.ConfigUtils;
import com.allalix.yxrequest.v3.exam.ExamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/**
 * The request layer wired through Kodein 4: the application Context and the Retrofit services
 * bound by apiModule, reached from Java through KodeinJava.
 */
@RunWith(RobolectricTestRunner.class)
public class KodeinJavaTest {

    @Test
    public void servicesAndContextResolveOnceTheContainerIsInitialised() {
        Context app = RuntimeEnvironment.getApplication();
        KodeinConfigKt.kodeinHolder().init(app);
        KodeinConfig.INSTANCE.addConfig(builder -> Unit.INSTANCE);

        assertSame(app, KodeinJava.getInstance(Context.class));
        ExamService service = KodeinJava.getInstance(ExamService.class);
        // bound as a singleton: the same service every time
        assertSame(service, KodeinJava.getProvider(ExamService.class).invoke());

        // ConfigUtils keeps its host flags in the preferences of the bound Context
        assertFalse(ConfigUtils.isHostRelease());
        assertTrue(ConfigUtils.setHostRelease(true));
        assertTrue(ConfigUtils.isHostRelease());
    }

    @Test
    public void lookupBeforeInitFails() {
        try {
            new KodeinHolder().get();
            fail("an uninitialised container answered");
        } catch (IllegalStateException expected) {
            // no container yet
        }
    }
}
