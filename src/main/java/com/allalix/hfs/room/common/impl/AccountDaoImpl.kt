/*
 * Keeps the device's accounts in one SQLite table keyed by user id, using a single lazily built
 * SQLiteOpenHelper that every static method reaches through db(). Reads order rows by the time
 * column, so the row with the largest time counts as current, and getCurrentAccount,
 * getLoginAccount and setLogin all rely on that. save and setLogin each run in a transaction, so
 * clearing the other rows' sign-in flag and writing the chosen row land together.
 */
package com.allalix.hfs.room.common.impl

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.allalix.di.KodeinJava
import com.allalix.hfs.room.common.entities.AccountDb

/**
 * The accounts signed in on this device (database "hfs_account.db"). The current account is
 * the one used last (latest time); only it can be signed in.
 */
class AccountDaoImpl private constructor(context: Context) :
        SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Runs only when the database file is first created, on the first writableDatabase call.
     * user_id is the primary key, which save relies on to replace an existing row.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE ($USER_ID TEXT PRIMARY KEY NOT NULL, $ACCOUNT TEXT, $PASSWORD TEXT, " +
                "$TIME INTEGER, $IS_LOGIN INTEGER NOT NULL DEFAULT 0, $LOGIN_TYPE INTEGER, $EXT_INFO TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private const val DB_NAME = "hfs_account.db"
        private const val DB_VERSION = 1
        private const val TABLE = "account_db"
        private const val USER_ID = "user_id"
        private const val ACCOUNT = "account"
        private const val PASSWORD = "password"
        private const val TIME = "time"
        private const val IS_LOGIN = "is_login"
        private const val LOGIN_TYPE = "login_type"
        private const val EXT_INFO = "ext_info"

        @Volatile
        private var helper: AccountDaoImpl? = null

        private fun db(): SQLiteDatabase {
            // Double-checked creation: the volatile read skips locking once the helper exists, and
            // the second check inside synchronized keeps two threads from each building a helper.
            val h = helper ?: synchronized(this) {
                // The context comes from KodeinJava on first use, so that lookup must be able to
                // supply a Context before any method here runs.
                helper ?: AccountDaoImpl(KodeinJava.getInstance(Context::class.java)).also { helper = it }
            }
            return h.writableDatabase
        }

        /**
         * Maps the cursor's current row by column name, and a null login_type stays null instead
         * of becoming 0.
         */
        private fun read(c: Cursor): AccountDb = AccountDb(
                c.getString(c.getColumnIndexOrThrow(ACCOUNT)),
                c.getString(c.getColumnIndexOrThrow(PASSWORD)),
                c.getLong(c.getColumnIndexOrThrow(TIME)),
                c.getInt(c.getColumnIndexOrThrow(IS_LOGIN)) != 0,
                if (c.isNull(c.getColumnIndexOrThrow(LOGIN_TYPE))) null else c.getInt(c.getColumnIndexOrThrow(LOGIN_TYPE)),
                c.getString(c.getColumnIndexOrThrow(EXT_INFO)),
                c.getString(c.getColumnIndexOrThrow(USER_ID)))

        /** All accounts, latest first. */
        @JvmStatic
        fun getAll(): List<AccountDb> {
            val list = ArrayList<AccountDb>()
            db().query(TABLE, null, null, null, null, null, "$TIME DESC").use { c ->
                while (c.moveToNext()) {
                    list.add(read(c))
                }
            }
            return list
        }

        /** The account used last, or null. */
        @JvmStatic
        fun getCurrentAccount(): AccountDb? {
            // The "1" limit reads only the newest row, and use closes the cursor even though the
            // lambda returns from inside it.
            db().query(TABLE, null, null, null, null, null, "$TIME DESC", "1").use { c ->
                return if (c.moveToFirst()) read(c) else null
            }
        }

        /** The current account (it may be signed out: see isLogin). */
        @JvmStatic
        fun getLoginAccount(): AccountDb? = getCurrentAccount()

        /**
         * Stores the account (replacing the row of the same userId) and makes it the current one.
         * When it is signed in, every other account is signed out.
         */
        @JvmStatic
        fun save(accountDb: AccountDb) {
            val db = db()
            db.beginTransaction()
            try {
                // Example: with rows u1 (signed out) and u2 (signed in), saving u1 with isLogin
                // true first sets is_login to 0 on every row, then replaces u1 with is_login 1,
                // leaving only u1 signed in.
                if (accountDb.isLogin) {
                    db.update(TABLE, ContentValues().apply { put(IS_LOGIN, 0) }, null, null)
                }
                val values = ContentValues().apply {
                    put(USER_ID, accountDb.userId)
                    put(ACCOUNT, accountDb.account)
                    put(PASSWORD, accountDb.password)
                    // A missing time becomes now, so a save without a time makes the row the
                    // newest unless another row holds a later time; a given time is kept
                    // unchanged.
                    put(TIME, accountDb.time ?: System.currentTimeMillis())
                    put(IS_LOGIN, if (accountDb.isLogin) 1 else 0)
                    put(LOGIN_TYPE, accountDb.loginType)
                    put(EXT_INFO, accountDb.extInfo)
                }
                // CONFLICT_REPLACE swaps out the whole row of an existing user_id, so any field
                // left null in accountDb overwrites the stored value.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        @JvmStatic
        fun insert(accountDb: AccountDb) = save(accountDb)

        @JvmStatic
        fun delete(accountDb: AccountDb) {
            db().delete(TABLE, "$USER_ID = ?", arrayOf(accountDb.userId))
        }

        /** Signs the current account in or out; signing in signs every other account out. */
        @JvmStatic
        fun setLogin(isLogin: Boolean) {
            // With no rows there is nothing to change, so the method returns at once. The current
            // row is read before the transaction begins.
            val current = getCurrentAccount() ?: return
            val db = db()
            db.beginTransaction()
            try {
                if (isLogin) {
                    db.update(TABLE, ContentValues().apply { put(IS_LOGIN, 0) }, null, null)
                }
                db.update(TABLE, ContentValues().apply { put(IS_LOGIN, if (isLogin) 1 else 0) },
                        "$USER_ID = ?", arrayOf(current.userId))
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        /** Makes the account of userId the current one, keeping its signed-in state. */
        @JvmStatic
        fun switchTo(userId: String) {
            // Raising time to now makes this row the newest, so getCurrentAccount returns it next.
            // An unknown userId updates no row.
            db().update(TABLE, ContentValues().apply { put(TIME, System.currentTimeMillis()) },
                    "$USER_ID = ?", arrayOf(userId))
        }

        @JvmStatic
        fun clearAll() {
            db().delete(TABLE, null, null)
        }
    }
}
