/*
 * Maps ExamOverviewDb objects to rows of one SQLite table of thirteen columns keyed by the exam id
 * text, as a greenDAO AbstractDao subclass. createTable and dropTable create or remove the table.
 * On insert and update, greenDAO hands each entity to bindValues, which copies the non-null fields
 * into statement parameters. On queries it hands cursor rows to readKey and readEntity, which turn
 * NULL columns back into null fields. Every column appears in four places that must stay in the
 * same order: Properties, CREATE TABLE, the bind indexes and the read offsets.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.ExamOverviewDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXAM_OVERVIEW_DB".
*/
public class ExamOverviewDbDao extends AbstractDao<ExamOverviewDb, String> {

    /**
     * Repeated literally inside the SQL strings of createTable and dropTable, so renaming the
     * table means editing all three.
     */
    public static final String TABLENAME = "EXAM_OVERVIEW_DB";

    /**
     * Properties of entity ExamOverviewDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
     public static class Properties {
        /**
         * ExamId is the only Property with the primary-key flag set, which matches the TEXT
         * PRIMARY KEY column and the String key type of this DAO.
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
        public final static Property Manfen = new Property(10, Float.class, "manfen", false, "MANFEN");
        public final static Property Visible = new Property(11, Integer.class, "visible", false, "VISIBLE");
        /**
         * The highest ordinal, 12, gives a column count of thirteen. It also gives bind index 13
         * in bindValues and offset + 12 in readEntity.
         */
        public final static Property SignStatus = new Property(12, Integer.class, "signStatus", false, "SIGN_STATUS");
    }


    public ExamOverviewDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Gives greenDAO the owning DaoSession along with the config; the one-argument form above
     * passes only the config.
     */
    public ExamOverviewDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so the call can be repeated on a database that
        // already has the table without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Float fields map to REAL, Integer fields to INTEGER and String fields to TEXT. Only
        // EXAM_ID is NOT NULL, so an entity with a null examId cannot be inserted, and a repeated
        // examId breaks the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_OVERVIEW_DB\" (" +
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
        // With ifExists false this fails when the table is missing, so callers that may run it
        // twice should pass true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_OVERVIEW_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamOverviewDb entity) {
        // Resets all thirteen parameters to NULL first, because the statement may still hold the
        // values of the last entity bound, and null fields are skipped rather than bound.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            // bindDouble widens the Float; 87.5f is exact in binary, so it is stored as 87.5 and
            // read back unchanged.
            stmt.bindDouble(2, score);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(3, badge);
        }
 
        Integer growUp = entity.getGrowUp();
        if (growUp != null) {
            // Integer values are bound as long and read back with getInt. Because they come from
            // an Integer, they always fit back into an int.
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
            // Parameter 13 is the last placeholder, matching ordinal 12 and SIGN_STATUS as the
            // last column in createTable.
            stmt.bindLong(13, signStatus);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload line for line for an Android SQLiteStatement; both
     * must bind the same index for each field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamOverviewDb entity) {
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
        // Reads only the EXAM_ID column so greenDAO can look up an already loaded instance by key
        // without building a whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamOverviewDb readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset. With offset 5, for example, examId comes from
        // column 5 and manfen from column 15, so this entity's columns must be contiguous in the
        // cursor.
        ExamOverviewDb entity = new ExamOverviewDb(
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
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExamOverviewDb entity, int offset) {
        // Refills an existing instance rather than creating one, using the same offsets and null
        // checks as the constructor form above.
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
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ExamOverviewDb entity, long rowId) {
        // The key comes from the entity's own examId, since it is text and not the SQLite rowId,
        // so rowId plays no part and nothing is written back to the entity.
        return entity.getExamId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ExamOverviewDb entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ExamOverviewDb entity) {
        // Dereferences entity directly, so the caller must pass a non-null one; the result is
        // false when examId is still null.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks ExamOverviewDb as mutable, so greenDAO may refresh it in place through the
        // setter-based readEntity.
        return true;
    }

}
