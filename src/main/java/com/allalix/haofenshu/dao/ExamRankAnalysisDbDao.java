/*
 * Maps ExamRankAnalysisDb objects to the three-column EXAM_RANK_ANALYSIS_DB table, keyed by the
 * text examId. The bindValues overloads write examId, totalRank and subjectRank at bind indices 1
 * to 3. The readEntity forms read them back from cursor columns offset to offset+2 in the same
 * order. Both rank values are stored as TEXT, and this DAO stores and returns the strings exactly
 * as given.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.ExamRankAnalysisDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 *         考试排名分析对应的数据表操作
 */

public class ExamRankAnalysisDbDao extends AbstractDao<ExamRankAnalysisDb, String> {

    /**
     * Must match the table name used literally in createTable and dropTable.
     */
    public final static String TABLENAME = "EXAM_RANK_ANALYSIS_DB";

    /**
     *        属性，对应数据库各列(database column names)
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 give each field's column position. ExamId is the only key, so the table
         * holds one row per exam id.
         */
        public final static Property ExamId = new Property(0, String.class, "examId", true, "EXAM_ID");
        public final static Property TotalRank = new Property(1, String.class, "totalRank", false, "TOTAL_RANK");
        public final static Property SubjectRank = new Property(2, String.class, "subjectRank", false, "SUBJECT_RANK");
    }


    public ExamRankAnalysisDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession on to AbstractDao together with the config.
     */
    public ExamRankAnalysisDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise an existing table makes
        // the statement fail. EXAM_ID is TEXT PRIMARY KEY NOT NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_RANK_ANALYSIS_DB\" (" +
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"TOTAL_RANK\" TEXT," + // 1: totalRank
                "\"SUBJECT_RANK\" TEXT);"); // 2: subjectRank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true, so dropping a missing table otherwise
        // raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_RANK_ANALYSIS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamRankAnalysisDb entity) {
        // Clearing first makes a skipped null totalRank or subjectRank bind as NULL, instead of
        // whatever the reused statement held from the last entity.
        stmt.clearBindings();

        String examId = entity.getExamId();
        // Left unbound when null, and the NOT NULL key column then rejects the insert.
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

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement; the two must keep the
     * same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamRankAnalysisDb entity) {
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
    public String readKey(Cursor cursor, int offset) {
        // The key comes from the first column of this entity's range and is null when that column
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamRankAnalysisDb readEntity(Cursor cursor, int offset) {
        // With offset 2, examId is read from column 2, totalRank from 3 and subjectRank from 4;
        // NULL columns give null fields.
        ExamRankAnalysisDb entity = new ExamRankAnalysisDb(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // totalRank
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // subjectRank
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExamRankAnalysisDb entity, int offset) {
        // Refills an existing entity in place, using the same column offsets as the constructor
        // form.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTotalRank(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectRank(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ExamRankAnalysisDb entity, long rowId) {
        // rowId is not used, since the text examId is already the key.
        return entity.getExamId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ExamRankAnalysisDb entity) {
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExamRankAnalysisDb entity) {
        // Throws NullPointerException for a null entity, unlike getKey; an entity without examId
        // reports no key.
        return entity.getExamId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
