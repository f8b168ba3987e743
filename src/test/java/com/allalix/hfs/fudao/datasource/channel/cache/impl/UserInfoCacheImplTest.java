/*
 * Saves a teacher login through one UserInfoCacheImpl. It then reads that login through fresh
 * instances over the same named preferences, once before logout and once after it.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LoginData;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.UserBasicInfoData;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.LoginParam;
import com.allalix.yxsp.YxSPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A login is kept for a later instance (the session id doubles as the score-platform id), and
 * logging out forgets the session.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCacheImplTest {

    /**
     * A new instance on every call, so each read goes through the stored preferences.
     */
    private UserInfoCacheImpl newCache() {
        Context context = RuntimeEnvironment.getApplication();
        return new UserInfoCacheImpl(YxSPManager.getSharedPreferences(context, "defaultsharepreference", 4));
    }

    @Test
    public void aTeacherLoginIsKeptUntilLogout() {
        // The first LoginData value, h42, becomes both the session id and the hfs id; its last
        // value, afd_t01, becomes the device id.
        newCache().saveLoginInfo(new LoginParam(1, "t01", "pa ss:1", null, true, null, null, 0),
                new LoginData("h42", "sid9", "tok", "afd_t01"),
                new UserBasicInfoData("u1", "", "Ms Li", null, null, "", "", 1, "", java.util.Collections.emptyList()));

        UserInfoCacheImpl later = newCache();
        assertEquals("h42", later.getSessionId());
        assertEquals("h42", later.getHfsId());
        assertEquals("pa ss:1", later.getPassword());
        assertEquals("afd_t01", later.getDeviceId());
        assertTrue(later.hasSessionId());
        // isGuest returns true for this login, as stored.
        assertTrue(later.isGuest());

        // Logout clears the session and the hfs id, but the login name t01 stays.
        later.logout();
        UserInfoCacheImpl afterLogout = newCache();
        assertFalse(afterLogout.hasSessionId());
        assertEquals("", afterLogout.getHfsId());
        assertEquals("t01", afterLogout.getLoginName());
    }
}
