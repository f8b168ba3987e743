/*
 * Maps ExamBeatAnalysisDb entities to and from the EXAM_BEAT_ANALYSIS_DB table through greenDAO's
 * AbstractDao, using the String exam id as the key. createTable and dropTable manage the schema;
 * the bindValues methods write the three fields into parameters 1 to 3 and readEntity reads them
 * back from columns offset+0 to offset+2. Since the key is supplied by the caller,
 * updateKeyAfterInsert ignores the SQLite row id and returns the existing exam id. The Properties
 * ordinals, the CREATE TABLE column order, bind indices and cursor offsets must stay aligned.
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
 * DAO for table "EXAM_BEAT_ANALYSIS_DB".
 */
public class ExamBeatAnalysisDbDao extends AbstractDao<ExamBeatAnalysisDb, String> {

    public static final String TABLENAME = "EXAM_BEAT_ANALYSIS_DB";

    /**
     * Properties of entity ExamBeatAnalysisDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * EXAM_ID is the primary key column, so at most one row exists per exam id.
         */
        public final static Property ExamId = new Property(0, String.class, "examId", true, "EXAM_ID");
        public final static Property TotalBeat = new Property(1, Float.class, "totalBeat", false, "TOTAL_BEAT");
        public final static Property SubjectBeats = new Property(2, String.class, "subjectBeats", false, "SUBJECT_BEATS");
    }

    public ExamBeatAnalysisDbDao(DaoConfig config) {
        super(config);
    }

    public ExamBeatAnalysisDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The TEXT primary key is declared NOT NULL, so an insert with a null examId is rejected
        // by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_BEAT_ANALYSIS_DB\" (" +
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"TOTAL_BEAT\" REAL," + // 1: totalBeat
                "\"SUBJECT_BEATS\" TEXT);"); // 2: subjectBeats
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_BEAT_ANALYSIS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamBeatAnalysisDb entity) {
        // Clearing matters because null fields are skipped; otherwise a reused statement would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        Float totalBeat = entity.getTotalBeat();
        if (totalBeat != null) {
            // The Float is widened to double for the REAL column; readEntity narrows it back with
            // getFloat, giving the same Float value.
            stmt.bindDouble(2, totalBeat);
        }
 
        String subjectBeats = entity.getSubjectBeats();
        if (subjectBeats != null) {
            stmt.bindString(3, subjectBeats);
        }
    }

    /**
     * Same mapping for a raw SQLiteStatement; keep it identical to the DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamBeatAnalysisDb entity) {
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        Float totalBeat = entity.getTotalBeat();
        if (totalBeat != null) {
            stmt.bindDouble(2, totalBeat);
        }
 
        String subjectBeats = entity.getSubjectBeats();
        if (subjectBeats != null) {
            stmt.bindString(3, subjectBeats);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the exam id from the first entity column; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExamBeatAnalysisDb readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset+1 and offset+2, so with offset 4 the exam id comes
        // from column 4 and subjectBeats from column 6.
        ExamBeatAnalysisDb entity = new ExamBeatAnalysisDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // totalBeat
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // subjectBeats
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExamBeatAnalysisDb entity, int offset) {
        // Overwrites all three fields of an existing instance, setting any to null where the
        // column is NULL.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTotalBeat(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setSubjectBeats(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExamBeatAnalysisDb entity, long rowId) {
        // The row id is not the key here, so it is discarded and the entity is left unchanged.
        return entity.getExamId();
    }
    
    @Override
    public String getKey(ExamBeatAnalysisDb entity) {
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamBeatAnalysisDb entity) {
        // True whenever the caller has set an exam id; no id is generated on insert.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
