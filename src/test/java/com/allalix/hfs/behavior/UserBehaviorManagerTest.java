package com.allalix.hfs.behavior;

import com.allalix.hfs.HfsCommonPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserBehaviorSPCache;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Behaviours are queued per real student; a virtual student's behaviours are not kept.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBehaviorManagerTest {

    @Before
    public void setUp() {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        CommonSPCache.setStudentId("s-7");
        // the caches keep their preference files in static fields across tests
        UserBehaviorSPCache.clearBehaviors("s-7");
    }

    @After
    public void signOut() {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
    }

    @Test
    public void aRealStudentsBehaviourIsQueuedUnderTheStudent() {
        StudentInfoSPCache.setStudentIsVirtual(0);

        UserBehaviorManager.INSTANCE.recordBehavior("btn_login", "page_start", null, false);

        assertEquals(1, UserBehaviorSPCache.getBehaviorCount("s-7"));
        assertEquals("btn_login", UserBehaviorSPCache.getBehaviors("s-7").get(0).getB());
    }

    @Test
    public void aVirtualStudentsBehaviourIsNotKept() {
        StudentInfoSPCache.setStudentIsVirtual(1);

        UserBehaviorManager.INSTANCE.recordBehavior("btn_login", "page_start", null, false);

        assertFalse(UserBehaviorSPCache.hasBehaviors("s-7"));
    }
}
