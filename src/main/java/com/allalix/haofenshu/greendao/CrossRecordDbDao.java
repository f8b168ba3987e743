/*
 * Maps CrossRecordDb objects to the CROSS_RECORD_DB table through greenDAO's AbstractDao, keyed by
 * the String examId_class. examId is an ordinary column, so several rows may hold the same examId.
 * Schema creation, parameter binding for writes and cursor reads all use the same five-column
 * order. That order is examId_class, examId, time, rank, className, and bind index = position + 1
 * while read column = offset + position.
 */
package com.allalix.haofenshu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CrossRecordDbDao extends AbstractDao<CrossRecordDb, String> {

    public static final String TABLENAME = "CROSS_RECORD_DB";

    /**
     * Properties of entity CrossRecordDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the only property flagged as primary key; the other four are nullable
         * columns.
         */
        public final static Property ExamId_class = new Property(0, String.class, "examId_class", true, "EXAM_ID_CLASS");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "EXAM_ID");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Rank = new Property(3, Integer.class, "rank", false, "RANK");
        public final static Property ClassName = new Property(4, String.class, "className", false, "CLASS_NAME");
    }


    public CrossRecordDbDao(DaoConfig config) {
        super(config);
    }

    public CrossRecordDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint yields plain CREATE TABLE, which fails if the table already exists;
        // pass true to make the call repeatable.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CROSS_RECORD_DB\" (" + //
                "\"EXAM_ID_CLASS\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId_class
                "\"EXAM_ID\" TEXT," + // 1: examId
                "\"TIME\" INTEGER," + // 2: time
                "\"RANK\" INTEGER," + // 3: rank
                "\"CLASS_NAME\" TEXT);"); // 4: className
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROSS_RECORD_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrossRecordDb entity) {
        // Clearing first means any null field skipped below is written as NULL rather than a value
        // left from an earlier bind.
        stmt.clearBindings();

        // Parameter 1 is the NOT NULL primary key, so a null examId_class leaves it NULL and the
        // insert is refused by SQLite.
        String examId_class = entity.getExamId_class();
        if (examId_class != null) {
            stmt.bindString(1, examId_class);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            // time is bound as a 64-bit INTEGER and read back with getLong, so the full Long range
            // round-trips.
            stmt.bindLong(3, time);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            // rank is widened to long for binding; since it comes from an Integer, getInt reads it
            // back without loss.
            stmt.bindLong(4, rank);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrossRecordDb entity) {
        // Binds the same five slots in the same order for Android's SQLiteStatement; keep it
        // identical to the overload above.
        stmt.clearBindings();
 
        String examId_class = entity.getExamId_class();
        if (examId_class != null) {
            stmt.bindString(1, examId_class);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(4, rank);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, e.g. column 5 when this entity's columns start
        // at offset 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public CrossRecordDb readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so NULL becomes a null field instead of 0 or
        // an empty value.
        CrossRecordDb entity = new CrossRecordDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId_class
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // rank
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // className
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrossRecordDb entity, int offset) {
        // Refreshes an existing object in place, setting fields to null where the matching column
        // is NULL.
        entity.setExamId_class(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setClassName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CrossRecordDb entity, long rowId) {
        // Returns the entity's own examId_class as key; the rowId argument plays no part.
        return entity.getExamId_class();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CrossRecordDb entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getExamId_class();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CrossRecordDb entity) {
        // True only when examId_class is set, which is the value bound to the NOT NULL key column.
        return entity.getExamId_class() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
