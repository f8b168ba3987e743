/*
 * A greenDAO data-access object that stores WrongSubjectLockedStateDb entities in one SQLite table
 * keyed by an autoincrement _id. Properties, the CREATE TABLE column list, the bind positions and
 * the cursor indexes all follow one fixed order (id, subject, unlockedSubjectNumber,
 * totalUsageTime, nextStepLeftTime), so a new column must be added in the same place in each.
 * Writes go through bindValues and reads through readKey and readEntity. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.WrongSubjectLockedStateDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WrongSubjectLockedStateDbDao extends AbstractDao<WrongSubjectLockedStateDb, Long> {

    public static final String TABLENAME = "WRONG_SUBJECT_LOCKED_STATE_DB";

    /**
     * Properties of entity WrongSubjectLockedStateDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the property ordinal and must equal the column's position in the
         * table; only id is marked as the primary key, and it maps to the _id column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property unlockedSubjectNumber = new Property(2, Integer.class, "unlockedSubjectNumber", false, "UNLOCKED_SUBJECT_NUMBER");
        public final static Property totalUsageTime = new Property(3, Integer.class, "totalUsageTime", false, "TOTAL_USAGE_TIME");
        public final static Property nextStepLeftTime = new Property(4, Integer.class, "nextStepLeftTime", false, "NEXT_STEP_LEFT_TIME");
    }

    public WrongSubjectLockedStateDbDao(DaoConfig config) {
        super(config);
    }

    public WrongSubjectLockedStateDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so a
        // repeated schema setup does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_SUBJECT_LOCKED_STATE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"UNLOCKED_SUBJECT_NUMBER\" INTEGER," + // 2: unlockedSubjectNumber
                "\"TOTAL_USAGE_TIME\" INTEGER," + // 3: totalUsageTime
                "\"NEXT_STEP_LEFT_TIME\" INTEGER);"); // 4: nextStepLeftTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_SUBJECT_LOCKED_STATE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongSubjectLockedStateDb entity) {
        // Clearing first matters because the statement is reused: a null field is simply not
        // bound, so it is stored as SQL NULL instead of keeping a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, so id goes to 1 and nextStepLeftTime to 5; a null
            // id stays unbound, and SQLite then assigns the next autoincrement key.
            stmt.bindLong(1, id);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        Integer unlockedSubjectNumber = entity.getUnlockedSubjectNumber();
        if (unlockedSubjectNumber != null) {
            stmt.bindLong(3, unlockedSubjectNumber);
        }
 
        Integer totalUsageTime = entity.getTotalUsageTime();
        if (totalUsageTime != null) {
            stmt.bindLong(4, totalUsageTime);
        }
 
        Integer nextStepLeftTime = entity.getNextStepLeftTime();
        if (nextStepLeftTime != null) {
            stmt.bindLong(5, nextStepLeftTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongSubjectLockedStateDb entity) {
        // This overload does the same binding as the DatabaseStatement one, but for a raw
        // SQLiteStatement; the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        Integer unlockedSubjectNumber = entity.getUnlockedSubjectNumber();
        if (unlockedSubjectNumber != null) {
            stmt.bindLong(3, unlockedSubjectNumber);
        }
 
        Integer totalUsageTime = entity.getTotalUsageTime();
        if (totalUsageTime != null) {
            stmt.bindLong(4, totalUsageTime);
        }
 
        Integer nextStepLeftTime = entity.getNextStepLeftTime();
        if (nextStepLeftTime != null) {
            stmt.bindLong(5, nextStepLeftTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Cursor columns count from 0 plus offset, where offset is the position in the row at
        // which this entity's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WrongSubjectLockedStateDb readEntity(Cursor cursor, int offset) {
        // Each column is read as null when the cursor holds NULL, so the entity's boxed fields
        // round-trip the nulls written by bindValues.
        WrongSubjectLockedStateDb entity = new WrongSubjectLockedStateDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // unlockedSubjectNumber
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // totalUsageTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // nextStepLeftTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WrongSubjectLockedStateDb entity, int offset) {
        // Fills an existing entity in place, using the same index mapping as the constructor
        // variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnlockedSubjectNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotalUsageTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNextStepLeftTime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WrongSubjectLockedStateDb entity, long rowId) {
        // Writes the SQLite row id into the entity, so a freshly inserted object carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WrongSubjectLockedStateDb entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(WrongSubjectLockedStateDb entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    
}
