/*
 * Maps ExamSameLevelAnalysisDb objects to EXAM_SAME_LEVEL_ANALYSIS_DB, one row per examId. Each
 * row holds sameGroupSubAvgMap as TEXT and sameGroupStuNum as INTEGER, and the DAO passes the map
 * text through unchanged without parsing it. Writes go through the two bindValues overloads at
 * indices 1 to 3, and reads go through readEntity and readKey at columns offset to offset+2. That
 * order must match the Properties ordinals and the CREATE TABLE columns.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.ExamSameLevelAnalysisDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 *         同位班对应的数据表操作，保存某次考试同位班中各科的平均分map及人数
 */

public class ExamSameLevelAnalysisDbDao extends AbstractDao<ExamSameLevelAnalysisDb, String> {

    /**
     * Must match the table name used literally in createTable and dropTable.
     */
    public final static String TABLENAME = "EXAM_SAME_LEVEL_ANALYSIS_DB";

    /**
     *        属性，对应数据库各列(database column names)
     */
    public static class Properties {
        public final static Property ExamId = new Property(0, String.class, "examId", true, "EXAM_ID");
        /**
         * Declared as String, so the map is held as text in both the entity and the column.
         */
        public final static Property SameGroupSubAvgMap = new Property(1, String.class, "sameGroupSubAvgMap", false, "SAME_GROUP_SUB_AVG_MAP");
        /**
         * Declared as Integer so the count can be null; it is bound with bindLong and read with
         * getInt.
         */
        public final static Property SameGroupStuNum = new Property(2, Integer.class, "sameGroupStuNum", false, "SAME_GROUP_STU_NUM");
    }


    /**
     * Builds the DAO from the config alone, without a session.
     */
    public ExamSameLevelAnalysisDbDao(DaoConfig config) {
        super(config);
    }

    public ExamSameLevelAnalysisDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. EXAM_ID is TEXT PRIMARY KEY NOT
        // NULL, so an entity without examId cannot be inserted.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_SAME_LEVEL_ANALYSIS_DB\" (" +
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"SAME_GROUP_SUB_AVG_MAP\" TEXT," + // 1: sameGroupSubAvgMap
                "\"SAME_GROUP_STU_NUM\" INTEGER);"); // 2: sameGroupStuNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes the drop fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_SAME_LEVEL_ANALYSIS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamSameLevelAnalysisDb entity) {
        // The statement is reused and null fields are skipped. Clearing first means a null
        // sameGroupStuNum binds as NULL rather than the previous entity's count.
        stmt.clearBindings();

        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }

        String sameGroupSubAvgMap = entity.getSameGroupSubAvgMap();
        if (sameGroupSubAvgMap != null) {
            stmt.bindString(2, sameGroupSubAvgMap);
        }

        // A count of 0 is bound as 0 while null stays NULL, so the two remain distinct when read
        // back.
        Integer sameGroupStuNum = entity.getSameGroupStuNum();
        if (sameGroupStuNum != null) {
            stmt.bindLong(3, sameGroupStuNum);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement; both must keep examId
     * at 1, the map at 2 and the count at 3.
     */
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
        // Reads just the key column at offset+0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamSameLevelAnalysisDb readEntity(Cursor cursor, int offset) {
        // With offset 0, examId, map text and count come from columns 0, 1 and 2; each NULL column
        // gives a null field.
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
        // Overwrites an existing entity's fields from the same columns as the constructor form.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSameGroupSubAvgMap(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSameGroupStuNum(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ExamSameLevelAnalysisDb entity, long rowId) {
        // Returns the existing text key; the insert's rowId plays no part.
        return entity.getExamId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ExamSameLevelAnalysisDb entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExamSameLevelAnalysisDb entity) {
        // Does not check entity for null, so a null entity throws NullPointerException, unlike
        // getKey.
        return entity.getExamId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing entities to be changed in place through their setters.
        return true;
    }
    
}
