/*
 * Maps rows of the EXAM_SAME_LEVEL_ANALYSIS_DB table to ExamSameLevelAnalysisDb objects through
 * greenDAO's AbstractDao, keyed by the text column EXAM_ID. createTable and dropTable manage the
 * schema. The two bindValues overloads copy an entity's three fields into a prepared statement,
 * and readKey plus the two readEntity overloads copy a cursor row back. Column position is shared
 * by Properties, the CREATE TABLE text, the bind indices 1 to 3 and the cursor offsets 0 to 2, so
 * all four must change together.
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
 * DAO for table "EXAM_SAME_LEVEL_ANALYSIS_DB".
 */
public class ExamSameLevelAnalysisDbDao extends AbstractDao<ExamSameLevelAnalysisDb, String> {

    public static final String TABLENAME = "EXAM_SAME_LEVEL_ANALYSIS_DB";

    /**
     * Properties of entity ExamSameLevelAnalysisDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position; only examId is flagged as the primary key,
         * matching PRIMARY KEY NOT NULL in createTable.
         */
        public final static Property examId = new Property(0, String.class, "examId", true, "EXAM_ID");
        public final static Property sameGroupSubAvgMap = new Property(1, String.class, "sameGroupSubAvgMap", false, "SAME_GROUP_SUB_AVG_MAP");
        public final static Property sameGroupStuNum = new Property(2, Integer.class, "sameGroupStuNum", false, "SAME_GROUP_STU_NUM");
    }


    public ExamSameLevelAnalysisDbDao(DaoConfig config) {
        super(config);
    }
    
    public ExamSameLevelAnalysisDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_SAME_LEVEL_ANALYSIS_DB\" (" +
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"SAME_GROUP_SUB_AVG_MAP\" TEXT," + // 1: sameGroupSubAvgMap
                "\"SAME_GROUP_STU_NUM\" INTEGER);"); // 2: sameGroupStuNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_SAME_LEVEL_ANALYSIS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamSameLevelAnalysisDb entity) {
        // A reused statement keeps earlier bindings, so clearing first matters: a null field is
        // simply not bound and is written as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        String sameGroupSubAvgMap = entity.getSameGroupSubAvgMap();
        if (sameGroupSubAvgMap != null) {
            stmt.bindString(2, sameGroupSubAvgMap);
        }
 
        Integer sameGroupStuNum = entity.getSameGroupStuNum();
        if (sameGroupStuNum != null) {
            stmt.bindLong(3, sameGroupStuNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamSameLevelAnalysisDb entity) {
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        String sameGroupSubAvgMap = entity.getSameGroupSubAvgMap();
        if (sameGroupSubAvgMap != null) {
            stmt.bindString(2, sameGroupSubAvgMap);
        }
 
        Integer sameGroupStuNum = entity.getSameGroupStuNum();
        if (sameGroupStuNum != null) {
            stmt.bindLong(3, sameGroupStuNum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so it is read at offset + 0; offset is where
        // this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamSameLevelAnalysisDb readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL SAME_GROUP_STU_NUM gives a null
        // Integer instead of the 0 getInt would return.
        ExamSameLevelAnalysisDb entity = new ExamSameLevelAnalysisDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sameGroupSubAvgMap
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // sameGroupStuNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExamSameLevelAnalysisDb entity, int offset) {
        // Refills an existing object in place, with the same offsets and null rules as the
        // overload above.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSameGroupSubAvgMap(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSameGroupStuNum(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ExamSameLevelAnalysisDb entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied examId; an entity inserted with
        // examId "e1" keeps "e1" as its key.
        return entity.getExamId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ExamSameLevelAnalysisDb entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExamSameLevelAnalysisDb entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
