/*
 * Maps ExamOverviewDb objects to and from rows of a thirteen-column SQLite table through
 * greenDAO's AbstractDao, keyed by the text examId instead of SQLite's row id. createTable and
 * dropTable run the schema SQL. The two bindValues overloads copy fields into 1-based statement
 * parameters for inserts and updates, and readKey and the readEntity methods read the same columns
 * back from a cursor starting at a caller-given offset. The Properties ordinals, the CREATE TABLE
 * column order, the parameter numbers and the cursor positions must all agree, so adding, removing
 * or moving a column means changing each of them and the entity's full constructor together.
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
 * DAO for table "EXAM_OVERVIEW_DB".
*/
public class ExamOverviewDbDao extends AbstractDao<ExamOverviewDb, String> {

    public static final String TABLENAME = "EXAM_OVERVIEW_DB";

    /**
     * Properties of entity ExamOverviewDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property with the primary-key flag set. Ordinals run 0 to 12,
         * matching the column order in createTable.
         */
        public final static Property ExamId = new Property(0, String.class, "examId", true, "EXAM_ID");
        public final static Property Score = new Property(1, Float.class, "score", false, "SCORE");
        public final static Property Badge = new Property(2, String.class, "badge", false, "BADGE");
        public final static Property GrowUp = new Property(3, Integer.class, "growUp", false, "GROW_UP");
        public final static Property TeacherComment = new Property(4, Integer.class, "teacherComment", false, "TEACHER_COMMENT");
        public final static Property WeakAdvantage = new Property(5, String.class, "weakAdvantage", false, "WEAK_ADVANTAGE");
        public final static Property QuestionStats = new Property(6, String.class, "questionStats", false, "QUESTION_STATS");
        public final static Property CanRiseScore = new Property(7, Float.class, "canRiseScore", false, "CAN_RISE_SCORE");
        public final static Property CanRiseRank = new Property(8, Integer.class, "canRiseRank", false, "CAN_RISE_RANK");
        public final static Property ClassRank = new Property(9, Integer.class, "classRank", false, "CLASS_RANK");
        /**
         * Like score and canRiseScore, this is a Float stored in a REAL column.
         */
        public final static Property Manfen = new Property(10, Float.class, "manfen", false, "MANFEN");
        public final static Property Visible = new Property(11, Integer.class, "visible", false, "VISIBLE");
        public final static Property SignStatus = new Property(12, Integer.class, "signStatus", false, "SIGN_STATUS");
    }


    public ExamOverviewDbDao(DaoConfig config) {
        super(config);
    }
    
    public ExamOverviewDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so creating an
        // existing table is a no-op instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_OVERVIEW_DB\" (" + //
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"SCORE\" REAL," + // 1: score
                "\"BADGE\" TEXT," + // 2: badge
                "\"GROW_UP\" INTEGER," + // 3: growUp
                "\"TEACHER_COMMENT\" INTEGER," + // 4: teacherComment
                "\"WEAK_ADVANTAGE\" TEXT," + // 5: weakAdvantage
                "\"QUESTION_STATS\" TEXT," + // 6: questionStats
                "\"CAN_RISE_SCORE\" REAL," + // 7: canRiseScore
                "\"CAN_RISE_RANK\" INTEGER," + // 8: canRiseRank
                "\"CLASS_RANK\" INTEGER," + // 9: classRank
                "\"MANFEN\" REAL," + // 10: manfen
                "\"VISIBLE\" INTEGER," + // 11: visible
                "\"SIGN_STATUS\" INTEGER);"); // 12: signStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_OVERVIEW_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamOverviewDb entity) {
        // Clearing first leaves every parameter NULL, so each null field skipped below is written
        // as NULL rather than as a value bound earlier on the same statement.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        // The Float is widened to double. For example, 0.1f becomes 0.10000000149011612 in the
        // REAL column, and getFloat in readEntity narrows it back to 0.1f.
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(2, score);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(3, badge);
        }
 
        // The Integer is widened to long for bindLong, and readEntity reads it back with getInt.
        Integer growUp = entity.getGrowUp();
        if (growUp != null) {
            stmt.bindLong(4, growUp);
        }
 
        Integer teacherComment = entity.getTeacherComment();
        if (teacherComment != null) {
            stmt.bindLong(5, teacherComment);
        }
 
        String weakAdvantage = entity.getWeakAdvantage();
        if (weakAdvantage != null) {
            stmt.bindString(6, weakAdvantage);
        }
 
        String questionStats = entity.getQuestionStats();
        if (questionStats != null) {
            stmt.bindString(7, questionStats);
        }
 
        Float canRiseScore = entity.getCanRiseScore();
        if (canRiseScore != null) {
            stmt.bindDouble(8, canRiseScore);
        }
 
        Integer canRiseRank = entity.getCanRiseRank();
        if (canRiseRank != null) {
            stmt.bindLong(9, canRiseRank);
        }
 
        Integer classRank = entity.getClassRank();
        if (classRank != null) {
            stmt.bindLong(10, classRank);
        }
 
        Float manfen = entity.getManfen();
        if (manfen != null) {
            stmt.bindDouble(11, manfen);
        }
 
        Integer visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(12, visible);
        }
 
        // The last parameter is index 13, which is ordinal 12 plus one, since statement parameters
        // are 1-based while ordinals are 0-based.
        Integer signStatus = entity.getSignStatus();
        if (signStatus != null) {
            stmt.bindLong(13, signStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamOverviewDb entity) {
        // This mirrors the DatabaseStatement overload for Android's own statement type; both
        // bodies must keep the same field-to-parameter mapping.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(2, score);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(3, badge);
        }
 
        Integer growUp = entity.getGrowUp();
        if (growUp != null) {
            stmt.bindLong(4, growUp);
        }
 
        Integer teacherComment = entity.getTeacherComment();
        if (teacherComment != null) {
            stmt.bindLong(5, teacherComment);
        }
 
        String weakAdvantage = entity.getWeakAdvantage();
        if (weakAdvantage != null) {
            stmt.bindString(6, weakAdvantage);
        }
 
        String questionStats = entity.getQuestionStats();
        if (questionStats != null) {
            stmt.bindString(7, questionStats);
        }
 
        Float canRiseScore = entity.getCanRiseScore();
        if (canRiseScore != null) {
            stmt.bindDouble(8, canRiseScore);
        }
 
        Integer canRiseRank = entity.getCanRiseRank();
        if (canRiseRank != null) {
            stmt.bindLong(9, canRiseRank);
        }
 
        Integer classRank = entity.getClassRank();
        if (classRank != null) {
            stmt.bindLong(10, classRank);
        }
 
        Float manfen = entity.getManfen();
        if (manfen != null) {
            stmt.bindDouble(11, manfen);
        }
 
        Integer visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(12, visible);
        }
 
        Integer signStatus = entity.getSignStatus();
        if (signStatus != null) {
            stmt.bindLong(13, signStatus);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is at offset plus ordinal 0, so it is found even when this entity's
        // columns follow other columns in the row. A NULL value yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExamOverviewDb readEntity(Cursor cursor, int offset) {
        // Values go to the thirteen-argument ExamOverviewDb constructor in column order. isNull is
        // checked per column so that a NULL becomes a null field instead of the number getFloat or
        // getInt would return.
        ExamOverviewDb entity = new ExamOverviewDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // score
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // badge
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // growUp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // teacherComment
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // weakAdvantage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // questionStats
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // canRiseScore
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // canRiseRank
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // classRank
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // manfen
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // visible
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // signStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExamOverviewDb entity, int offset) {
        // Overwrites every field of an existing instance, examId included, using the same
        // positions and null handling as the constructing readEntity.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setScore(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setBadge(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGrowUp(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTeacherComment(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWeakAdvantage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuestionStats(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCanRiseScore(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setCanRiseRank(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setClassRank(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setManfen(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setVisible(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSignStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExamOverviewDb entity, long rowId) {
        // The key is the entity's own examId, so the SQLite rowId is ignored. An insert with a
        // null examId leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        return entity.getExamId();
    }
    
    @Override
    public String getKey(ExamOverviewDb entity) {
        // A null entity yields a null key instead of being dereferenced.
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamOverviewDb entity) {
        // Precondition: entity must be non-null, since it is dereferenced without a check.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
