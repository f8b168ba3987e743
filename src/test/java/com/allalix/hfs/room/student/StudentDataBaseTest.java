/*
 * Checks that StudentDataBase keeps each user's data apart and that RedPacketDbDao.findUsable
 * applies its time bounds. signIn saves the user id as the login info and then resets the
 * database, so the next getInstance opens that user's store. tearDown resets so no instance
 * outlives the test.
 */
package com.allalix.hfs.room.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.student.dao.RedPacketDbDao;
import com.allalix.hfs.room.student.entities.RedPacketDb;
import com.allalix.yxrequest.users.entity.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;


/**
 * The student database keeps each signed-in user's data apart, and its queries keep their rules.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentDataBaseTest {

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        KodeinConfigKt.kodeinHolder().init(app);
        StudentDataBase.init(app);
        signIn("u1");
    }

    @After
    public void tearDown() {
        StudentDataBase.reset();
    }

    private static void signIn(String userId) {
        LoginInfo info = new LoginInfo();
        info.setUserId(userId);
        CommonSPCache.saveLoginInfo(info);
        StudentDataBase.reset();
    }

    /**
     * Builds a packet whose usable window runs from 1000 to 2000.
     */
    private static RedPacketDb packet(String couponId) {
        RedPacketDb p = new RedPacketDb();
        p.setCouponId(couponId);
        p.setRoleType(0);
        p.setUseStatus(0);
        p.setAvailableStartTime(1000L);
        p.setExpireTill(2000L);
        return p;
    }

    @Test
    public void usableRedPacketNeedsStrictTimeBoundsAndBelongsToItsUser() {
        RedPacketDbDao dao = StudentDataBase.getInstance().getRedPacketDbDao();
        dao.insertAll(Collections.singletonList(packet("c1")));

        // Across these three calls both bounds prove strict: the third argument must be below
        // expireTill (2000) and the fourth above the start (1000).
        assertNotNull(dao.findUsable("c1", 0, 1999L, 1001L));
        assertNull("expired at expireTill", dao.findUsable("c1", 0, 2000L, 1001L));
        assertNull("not yet available at its start", dao.findUsable("c1", 0, 1999L, 1000L));

        signIn("u2");
        // Under u2 the coupon saved by u1 is not found, and signing back in as u1 finds it again,
        // so rows stay with the user who saved them.
        assertNull(StudentDataBase.getInstance().getRedPacketDbDao().findByCouponId("c1"));
        signIn("u1");
        assertEquals("c1", StudentDataBase.getInstance().getRedPacketDbDao().findByCouponId("c1").getCouponId());
    }
}
