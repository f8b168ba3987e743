/*
 * Maps ErrorExerciseCountDb entities to and from the ERROR_EXERCISE_COUNT_DB SQLite table through
 * greenDAO's AbstractDao, keyed by an auto-incremented Long id. The static createTable and
 * dropTable build and remove the schema. The bindValues methods write the nine fields into
 * statement parameters 1 to 9, and readEntity reads them back from cursor columns offset+0 to
 * offset+8. After an insert, updateKeyAfterInsert copies the new row id into the entity, so getKey
 * and hasKey then report it. Column order in Properties, the CREATE TABLE text, the bind indices
 * and the cursor offsets must all stay in the same order.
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
 * DAO for table "ERROR_EXERCISE_COUNT_DB".
 */
public class ErrorExerciseCountDbDao extends AbstractDao<ErrorExerciseCountDb, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable, so a rename has to change
     * all three places.
     */
    public static final String TABLENAME = "ERROR_EXERCISE_COUNT_DB";

    /**
     * Properties of entity ErrorExerciseCountDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position: bind index is that value plus one,
         * and readEntity reads column offset plus that value. Only Id is flagged as the primary
         * key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTime = new Property(1, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, Long.class, "endTime", false, "END_TIME");
        public final static Property CuotiUsageCount = new Property(3, Integer.class, "cuotiUsageCount", false, "CUOTI_USAGE_COUNT");
        public final static Property MasterCuotiCount = new Property(4, Integer.class, "masterCuotiCount", false, "MASTER_CUOTI_COUNT");
        public final static Property AddNoteCount = new Property(5, Integer.class, "addNoteCount", false, "ADD_NOTE_COUNT");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        public final static Property DateType = new Property(7, Integer.class, "dateType", false, "DATE_TYPE");
        public final static Property TargetType = new Property(8, Integer.class, "targetType", false, "TARGET_TYPE");
    }

    public ErrorExerciseCountDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passing the session lets the base DAO reach the other DAOs of the same session; the
     * one-argument form leaves that unset.
     */
    public ErrorExerciseCountDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls on an existing schema do nothing instead of
        // failing with a "table already exists" error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite pick a fresh, never reused id when _id is inserted as NULL;
        // every other column allows NULL, matching the boxed field types.
        db.execSQL("CREATE TABLE " + constraint + "\"ERROR_EXERCISE_COUNT_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_TIME\" INTEGER," + // 1: startTime
                "\"END_TIME\" INTEGER," + // 2: endTime
                "\"CUOTI_USAGE_COUNT\" INTEGER," + // 3: cuotiUsageCount
                "\"MASTER_CUOTI_COUNT\" INTEGER," + // 4: masterCuotiCount
                "\"ADD_NOTE_COUNT\" INTEGER," + // 5: addNoteCount
                "\"TIME\" TEXT," + // 6: time
                "\"DATE_TYPE\" INTEGER," + // 7: dateType
                "\"TARGET_TYPE\" INTEGER);"); // 8: targetType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ERROR_EXERCISE_COUNT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ErrorExerciseCountDb entity) {
        // Statements are reused between entities, and a null field is simply not bound; clearing
        // first makes that parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL on insert, so SQLite assigns the next id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(2, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(3, endTime);
        }
 
        // Integer counts are widened to long for bindLong; readEntity narrows them back with
        // getInt.
        Integer cuotiUsageCount = entity.getCuotiUsageCount();
        if (cuotiUsageCount != null) {
            stmt.bindLong(4, cuotiUsageCount);
        }
 
        Integer masterCuotiCount = entity.getMasterCuotiCount();
        if (masterCuotiCount != null) {
            stmt.bindLong(5, masterCuotiCount);
        }
 
        Integer addNoteCount = entity.getAddNoteCount();
        if (addNoteCount != null) {
            stmt.bindLong(6, addNoteCount);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        Integer dateType = entity.getDateType();
        if (dateType != null) {
            stmt.bindLong(8, dateType);
        }
 
        Integer targetType = entity.getTargetType();
        if (targetType != null) {
            stmt.bindLong(9, targetType);
        }
    }

    /**
     * Same mapping for a raw SQLiteStatement; any change to one bindValues method must be repeated
     * here with identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ErrorExerciseCountDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(2, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(3, endTime);
        }
 
        Integer cuotiUsageCount = entity.getCuotiUsageCount();
        if (cuotiUsageCount != null) {
            stmt.bindLong(4, cuotiUsageCount);
        }
 
        Integer masterCuotiCount = entity.getMasterCuotiCount();
        if (masterCuotiCount != null) {
            stmt.bindLong(5, masterCuotiCount);
        }
 
        Integer addNoteCount = entity.getAddNoteCount();
        if (addNoteCount != null) {
            stmt.bindLong(6, addNoteCount);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(7, time);
        }
 
        Integer dateType = entity.getDateType();
        if (dateType != null) {
            stmt.bindLong(8, dateType);
        }
 
        Integer targetType = entity.getTargetType();
        if (targetType != null) {
            stmt.bindLong(9, targetType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column; a NULL _id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ErrorExerciseCountDb readEntity(Cursor cursor, int offset) {
        // The offset lets entity columns start later in a wider row, for example offset 3 reads id
        // from column 3 and targetType from column 11.
        ErrorExerciseCountDb entity = new ErrorExerciseCountDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // startTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // endTime
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // cuotiUsageCount
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // masterCuotiCount
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // addNoteCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // time
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // dateType
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // targetType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorExerciseCountDb entity, int offset) {
        // Overwrites every field of an existing instance in place, including setting fields to
        // null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEndTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCuotiUsageCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMasterCuotiCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAddNoteCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDateType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTargetType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ErrorExerciseCountDb entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the _id value, so it is stored
        // straight into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ErrorExerciseCountDb entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ErrorExerciseCountDb entity) {
        // True once the caller set an id or an insert filled it in through updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base DAO to update and refresh existing rows by key.
        return true;
    }

}
