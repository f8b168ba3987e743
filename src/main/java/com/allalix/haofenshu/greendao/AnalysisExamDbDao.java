/*
 * Maps AnalysisExamDb entities, made of an id, an exam id, a type and a time, to the
 * ANALYSIS_EXAM_DB SQLite table for greenDAO's AbstractDao. createTable and dropTable manage the
 * schema, bindValues writes fields to statement parameters 1 to 4, and both readEntity methods
 * read columns offset+0 to offset+3 back. The Properties ordinals, the CREATE TABLE column order,
 * the bind indexes and the cursor offsets must stay aligned.
 */
package com.allalix.haofenshu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ANALYSIS_EXAM_DB".
*/
public class AnalysisExamDbDao extends AbstractDao<AnalysisExamDb, Long> {

    public static final String TABLENAME = "ANALYSIS_EXAM_DB";

    /**
     * Properties of entity AnalysisExamDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "EXAM_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        /**
         * time is stored as TEXT, not as a numeric column.
         */
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
    };


    public AnalysisExamDbDao(DaoConfig config) {
        super(config);
    }
    
    public AnalysisExamDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so repeated creation on an existing table does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYSIS_EXAM_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXAM_ID\" TEXT," + // 1: examId
                "\"TYPE\" INTEGER," + // 2: type
                "\"TIME\" TEXT);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYSIS_EXAM_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AnalysisExamDb entity) {
        // Clearing first turns any skipped null field into SQL NULL rather than a value left from
        // an earlier binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters count from 1, so ordinal n binds at n+1; a null id leaves _id to SQLite's
            // AUTOINCREMENT.
            stmt.bindLong(1, id);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AnalysisExamDb readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals, and each null column becomes a Java null.
        AnalysisExamDb entity = new AnalysisExamDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnalysisExamDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AnalysisExamDb entity, long rowId) {
        // Copies the assigned row id onto the entity so that it matches its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnalysisExamDb entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
