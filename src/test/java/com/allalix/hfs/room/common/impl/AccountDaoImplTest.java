/*
 * Uses AccountDaoImpl's static store after initialising the Kodein holder with the application.
 * Every account is cleared after each test, so saves do not leak between tests. The single test
 * saves two accounts, then checks which one is current and which carries the login flag through
 * setLogin and switchTo.
 */
package com.allalix.hfs.room.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.room.common.entities.AccountDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The accounts of the device: the one used last is current, and only one is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDaoImplTest {

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        KodeinConfigKt.kodeinHolder().init(app);
    }

    @After
    public void tearDown() {
        AccountDaoImpl.clearAll();
    }

    @Test
    public void signingInOneAccountSignsOutTheOthers() {
        AccountDaoImpl.save(new AccountDb("13800000001", "pw1", 1000L, true, 1, null, "u1"));
        AccountDaoImpl.save(new AccountDb("13800000002", "pw2", 2000L, false, 1, null, "u2"));
        // u2, saved second, is current even though its login flag was passed as false.
        assertEquals("u2", AccountDaoImpl.getLoginAccount().getUserId());
        assertFalse("a new sign-in is signed in only once the app says so", AccountDaoImpl.getLoginAccount().isLogin());

        AccountDaoImpl.setLogin(true);
        assertTrue(AccountDaoImpl.getLoginAccount().isLogin());
        // setLogin flags only the current account, so u1, saved as signed in, is now signed out.
        for (AccountDb account : AccountDaoImpl.getAll()) {
            assertEquals(account.getUserId().equals("u2"), account.isLogin());
        }

        AccountDaoImpl.switchTo("u1");
        assertEquals("u1", AccountDaoImpl.getLoginAccount().getUserId());
        // switchTo makes u1 current without signing it in.
        assertFalse(AccountDaoImpl.getLoginAccount().isLogin());
    }
}
