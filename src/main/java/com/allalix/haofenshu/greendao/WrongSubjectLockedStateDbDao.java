/*
 * Maps WrongSubjectLockedStateDb entities to and from a five-column SQLite table through
 * greenDAO's AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's fields into statement parameters 1 to 5,
 * and readKey and the readEntity methods read them back from a cursor starting at a given column
 * offset. The column order in createTable, the Property indices, the bind positions and the cursor
 * offsets must stay in step, or every later field shifts. After an insert, updateKeyAfterInsert
 * writes the generated row id back into the entity.
 */
package com.allalix.haofenshu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WRONG_SUBJECT_LOCKED_STATE_DB".
*/
public class WrongSubjectLockedStateDbDao extends AbstractDao<WrongSubjectLockedStateDb, Long> {

    public static final String TABLENAME = "WRONG_SUBJECT_LOCKED_STATE_DB";

    /**
     * Properties of entity WrongSubjectLockedStateDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Indices 0 to 4 match the column order in createTable and the cursor offsets used below;
         * Id is the only property flagged as primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property UnlockedSubjectNumber = new Property(2, Integer.class, "unlockedSubjectNumber", false, "UNLOCKED_SUBJECT_NUMBER");
        public final static Property TotalUsageTime = new Property(3, Integer.class, "totalUsageTime", false, "TOTAL_USAGE_TIME");
        public final static Property NextStepLeftTime = new Property(4, Integer.class, "nextStepLeftTime", false, "NEXT_STEP_LEFT_TIME");
    }


    public WrongSubjectLockedStateDbDao(DaoConfig config) {
        super(config);
    }
    
    public WrongSubjectLockedStateDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it on a database that already has the table does not fail.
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
        // The statement can be reused across entities, and null fields are skipped below rather
        // than bound; clearing first makes those parameters NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indices are one-based, so the id column (Property index 0) binds at 1. A
            // null id stays unbound (NULL), and the AUTOINCREMENT primary key then gets a new
            // value from SQLite.
            stmt.bindLong(1, id);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        Integer unlockedSubjectNumber = entity.getUnlockedSubjectNumber();
        if (unlockedSubjectNumber != null) {
            // Integer fields are widened to long for binding and read back with getInt, so stored
            // values are expected to fit in an int.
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

    /**
     * Same mapping as the DatabaseStatement overload, for a raw Android SQLiteStatement; a change
     * to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongSubjectLockedStateDb entity) {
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
        // The offset lets the entity's columns sit anywhere in a wider cursor row; with offset 3
        // the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WrongSubjectLockedStateDb readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so an SQL NULL becomes a Java null in the
        // constructor rather than a primitive value such as 0.
        WrongSubjectLockedStateDb entity = new WrongSubjectLockedStateDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // unlockedSubjectNumber
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // totalUsageTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // nextStepLeftTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WrongSubjectLockedStateDb entity, int offset) {
        // Fills an existing object in place; every field is overwritten, including being set to
        // null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnlockedSubjectNumber(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTotalUsageTime(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNextStepLeftTime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WrongSubjectLockedStateDb entity, long rowId) {
        // rowId is the row id SQLite assigned on insert, which for an INTEGER PRIMARY KEY column
        // is the same value as _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WrongSubjectLockedStateDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WrongSubjectLockedStateDb entity) {
        // Requires a non-null entity, unlike getKey; true once the id has been set, for example by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
