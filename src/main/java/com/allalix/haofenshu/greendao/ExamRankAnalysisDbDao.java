/*
 * Maps ExamRankAnalysisDb objects to the three text columns of EXAM_RANK_ANALYSIS_DB through
 * greenDAO's AbstractDao, using the exam id as the key. The column ordinals in Properties, the
 * create SQL, the 1-based bind indexes and the cursor offsets all use the order examId, totalRank,
 * subjectRank. Writes go through bindValues, and reads go through readKey and readEntity, starting
 * at the given column offset.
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
 * DAO for table "EXAM_RANK_ANALYSIS_DB".
*/
public class ExamRankAnalysisDbDao extends AbstractDao<ExamRankAnalysisDb, String> {

    public static final String TABLENAME = "EXAM_RANK_ANALYSIS_DB";

    /**
     * Properties of entity ExamRankAnalysisDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark examId as the primary key column.
         */
        public final static Property ExamId = new Property(0, String.class, "examId", true, "EXAM_ID");
        public final static Property TotalRank = new Property(1, String.class, "totalRank", false, "TOTAL_RANK");
        public final static Property SubjectRank = new Property(2, String.class, "subjectRank", false, "SUBJECT_RANK");
    }


    public ExamRankAnalysisDbDao(DaoConfig config) {
        super(config);
    }
    
    public ExamRankAnalysisDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS makes the create do nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT, so all three fields are read back with getString.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_RANK_ANALYSIS_DB\" (" +
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"TOTAL_RANK\" TEXT," + // 1: totalRank
                "\"SUBJECT_RANK\" TEXT);"); // 2: subjectRank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_RANK_ANALYSIS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamRankAnalysisDb entity) {
        // Clearing first resets every parameter to NULL, so a skipped null field cannot keep a
        // value bound for an earlier entity.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            // Parameter 1 is column ordinal 0. Each index here is the ordinal plus one.
            stmt.bindString(1, examId);
        }
 
        String totalRank = entity.getTotalRank();
        if (totalRank != null) {
            stmt.bindString(2, totalRank);
        }
 
        String subjectRank = entity.getSubjectRank();
        if (subjectRank != null) {
            stmt.bindString(3, subjectRank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamRankAnalysisDb entity) {
        // Same bindings as the DatabaseStatement overload. Keep both in step.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        String totalRank = entity.getTotalRank();
        if (totalRank != null) {
            stmt.bindString(2, totalRank);
        }
 
        String subjectRank = entity.getSubjectRank();
        if (subjectRank != null) {
            stmt.bindString(3, subjectRank);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key, at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExamRankAnalysisDb readEntity(Cursor cursor, int offset) {
        // With offset 5, examId comes from column 5 and subjectRank from column 7. NULL columns
        // become null fields.
        ExamRankAnalysisDb entity = new ExamRankAnalysisDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // totalRank
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // subjectRank
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExamRankAnalysisDb entity, int offset) {
        // Overwrites all three fields of the given object, key included.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTotalRank(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectRank(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExamRankAnalysisDb entity, long rowId) {
        // The key is the text exam id, so the rowId from the insert is not used.
        return entity.getExamId();
    }
    
    @Override
    public String getKey(ExamRankAnalysisDb entity) {
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamRankAnalysisDb entity) {
        // Expects a non-null entity, unlike getKey. It returns false while examId is unset.
        return entity.getExamId() != null;
    }    

}
