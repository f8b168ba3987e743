/*
 * Maps AccountDb entities to the ACCOUNT_DB SQLite table for greenDAO. Static methods create or
 * drop the table, bindValues copies an entity's five fields into statement parameters 1 to 5, and
 * readEntity and readKey turn cursor columns offset+0 to offset+4 back into fields. The String
 * userId is the primary key, so identity comes from that field rather than from the SQLite row id.
 * Column order in createTable, the Properties ordinals, the bind indexes and the cursor offsets
 * must all agree, or values land in the wrong columns.
 */
package com.allalix.haofenshu.account.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT_DB".
*/
public class AccountDbDao extends AbstractDao<AccountDb, String> {

    public static final String TABLENAME = "ACCOUNT_DB";

    /**
     * Properties of entity AccountDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and must match the cursor offset used in
         * readEntity; true marks userId as the primary key.
         */
        public final static Property userId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property time = new Property(3, Long.class, "time", false, "TIME");
        /**
         * Stored as an INTEGER column holding 1 or 0, since SQLite has no boolean type.
         */
        public final static Property isLogin = new Property(4, Boolean.class, "isLogin", false, "IS_LOGIN");
    }


    public AccountDbDao(DaoConfig config) {
        super(config);
    }
    
    public AccountDbDao(DaoConfig config, AccountDaoMaster daoMaster) {
        super(config, daoMaster);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing database does not throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_DB\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"PASSWORD\" TEXT," + // 2: password
                "\"TIME\" INTEGER," + // 3: time
                "\"IS_LOGIN\" INTEGER);"); // 4: isLogin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_DB\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are 1-based, so column ordinal 0 (userId) binds to index 1 and so on up to
     * isLogin at 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountDb entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL instead of
        // keeping a value left over from the previous entity bound to this reused statement.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
 
        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            // Maps true to 1 and false to 0, matching the getShort() != 0 read in readEntity.
            stmt.bindLong(5, isLogin ? 1L: 0L);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant for the plain Android statement type; both
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountDb entity) {
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
 
        Boolean isLogin = entity.getIsLogin();
        if (isLogin != null) {
            stmt.bindLong(5, isLogin ? 1L: 0L);
        }
    }

    /**
     * The key is userId in column offset+0; offset lets the entity's columns start partway along a
     * wider cursor row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AccountDb readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null instead of an
        // empty string or 0.
        AccountDb entity = new AccountDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // isLogin
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, including setting fields back
     * to null where the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, AccountDb entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIsLogin(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /**
     * The key is the user-supplied userId, so the generated rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(AccountDb entity, long rowId) {
        return entity.getUserId();
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(AccountDb entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose userId is null counts as having no key.
     */
    @Override
    public boolean hasKey(AccountDb entity) {
        return entity.getUserId() != null;
    }

    /**
     * Returning true allows update calls on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
