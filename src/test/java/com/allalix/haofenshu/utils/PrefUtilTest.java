/*
 * Checks that PrefUtil reads its values from the saved caches. With nothing saved, c() is 0. After
 * a login info and a coupon are saved, getUpgradeParam() returns the login's userId and c()
 * returns the coupon's end.
 */
package com.allalix.haofenshu.utils;

import static org.junit.Assert.assertEquals;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.payments.entity.UseCoupon;
import com.allalix.yxrequest.users.entity.LoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;

/**
 * The trial-upgrade page is opened for the signed-in user, and the member center tells an expired
 * membership from none by the stored end time.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilTest {

    @Before
    public void setUp() {
        // The preference caches are set up from this holder, so it is given the Robolectric
        // Application before any save or read in the test.
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void upgradeParamIsTheSignedInUserAndMemberEndComesFromTheCoupon() {
        // This must run before the saves below, because it checks the value for a user who has no
        // coupon yet.
        assertEquals(0L, PrefUtil.c());

        // The casts to Type pick the fromJson overload that takes a reflect Type. Only userId is
        // asserted on later, and studentId plays no part in the checks.
        CommonSPCache.saveLoginInfo(JsonUtils.fromJson("{\"userId\":\"u-7\",\"studentId\":\"s-1\"}", (Type) LoginInfo.class));
        StudentInfoSPCache.saveCoupon(JsonUtils.fromJson("{\"end\":1700000000000}", (Type) UseCoupon.class));

        assertEquals("u-7", PrefUtil.getUpgradeParam());
        // The coupon's end, 1700000000000 ms, comes back unchanged as a long, with no unit change
        // or rounding.
        assertEquals(1700000000000L, PrefUtil.c());
    }
}
