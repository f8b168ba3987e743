/*
 * An immutable account and password pair, Serializable so the picker can pass it back in an Intent
 * extra.
 */
package com.allalix.user.start.test;

import java.io.Serializable;

/**
 * Accounts that the test-account picker hands back to the sign-in.
 */
public class AccountFactory {

    public static class Account implements Serializable {
        private final String account;
        private final String pwd;

        /**
         * Both values are kept exactly as given, including null.
         */
        public Account(String account, String pwd) {
            this.account = account;
            this.pwd = pwd;
        }

        public String getAccount() {
            return account;
        }

        public String getPwd() {
            return pwd;
        }
    }
}
