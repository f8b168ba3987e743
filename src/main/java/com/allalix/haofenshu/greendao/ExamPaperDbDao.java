/*
 * Maps ExamPaperDb objects to rows of the EXAM_PAPER_DB table through greenDAO's AbstractDao,
 * using the paper id string as the key. The Properties ordinals, the column order in createTable,
 * the statement parameter indexes in bindValues and the cursor offsets in readEntity all follow
 * the same order of 11 columns, so any change must be made in all four places. On write,
 * bindValues copies the non-null fields into a statement. On read, readEntity rebuilds or refills
 * an object from a cursor, starting at a given column offset.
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
 * DAO for table "EXAM_PAPER_DB".
*/
public class ExamPaperDbDao extends AbstractDao<ExamPaperDb, String> {

    /**
     * Bare table name, matching the quoted name used in the create, drop and bind SQL below.
     */
    public static final String TABLENAME = "EXAM_PAPER_DB";

    /**
     * Properties of entity ExamPaperDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used with cursor offsets, and true marks the
         * primary key. Only PaperId is flagged true.
         */
        public final static Property PaperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "EXAM_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property CanRiseScore = new Property(4, Float.class, "canRiseScore", false, "CAN_RISE_SCORE");
        public final static Property WeakAdvantage = new Property(5, Integer.class, "weakAdvantage", false, "WEAK_ADVANTAGE");
        public final static Property Score = new Property(6, Float.class, "score", false, "SCORE");
        public final static Property Manfen = new Property(7, Float.class, "manfen", false, "MANFEN");
        public final static Property TeacherComment = new Property(8, Integer.class, "teacherComment", false, "TEACHER_COMMENT");
        public final static Property TransScore = new Property(9, Integer.class, "transScore", false, "TRANS_SCORE");
        public final static Property Visible = new Property(10, Integer.class, "visible", false, "VISIBLE");
    }


    /**
     * Creates the DAO with table metadata only and no session.
     */
    public ExamPaperDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Creates the DAO with the session that created it.
     */
    public ExamPaperDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes "CREATE TABLE IF NOT EXISTS ...", which
        // does nothing when the table is already there. Without it, creating an existing table
        // raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REAL holds the Float fields and INTEGER holds the Integer fields, which is why reading
        // uses getFloat and getInt on those columns.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_PAPER_DB\" (" +
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"EXAM_ID\" TEXT," + // 1: examId
                "\"NAME\" TEXT," + // 2: name
                "\"SUBJECT\" TEXT," + // 3: subject
                "\"CAN_RISE_SCORE\" REAL," + // 4: canRiseScore
                "\"WEAK_ADVANTAGE\" INTEGER," + // 5: weakAdvantage
                "\"SCORE\" REAL," + // 6: score
                "\"MANFEN\" REAL," + // 7: manfen
                "\"TEACHER_COMMENT\" INTEGER," + // 8: teacherComment
                "\"TRANS_SCORE\" INTEGER," + // 9: transScore
                "\"VISIBLE\" INTEGER);"); // 10: visible
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_PAPER_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamPaperDb entity) {
        // The statement may be reused for several entities. Null fields are skipped rather than
        // bound, so clearing first resets every parameter to NULL and keeps a value left over from
        // the previous entity from reaching this row.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            // Statement parameters are 1-based, so each index is the column ordinal plus one. For
            // example, paperId at ordinal 0 binds to parameter 1 and visible at ordinal 10 binds
            // to parameter 11.
            stmt.bindString(1, paperId);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        Float canRiseScore = entity.getCanRiseScore();
        if (canRiseScore != null) {
            // Float is widened to double for the REAL column, and it is read back with getFloat.
            stmt.bindDouble(5, canRiseScore);
        }
 
        Integer weakAdvantage = entity.getWeakAdvantage();
        if (weakAdvantage != null) {
            // Integer is widened to long for the INTEGER column, and it is read back with getInt.
            stmt.bindLong(6, weakAdvantage);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(7, score);
        }
 
        Float manfen = entity.getManfen();
        if (manfen != null) {
            stmt.bindDouble(8, manfen);
        }
 
        Integer teacherComment = entity.getTeacherComment();
        if (teacherComment != null) {
            stmt.bindLong(9, teacherComment);
        }
 
        Integer transScore = entity.getTransScore();
        if (transScore != null) {
            stmt.bindLong(10, transScore);
        }
 
        Integer visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(11, visible);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamPaperDb entity) {
        // Same bindings as the DatabaseStatement overload, for Android's own statement type. Both
        // must be changed together.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        Float canRiseScore = entity.getCanRiseScore();
        if (canRiseScore != null) {
            stmt.bindDouble(5, canRiseScore);
        }
 
        Integer weakAdvantage = entity.getWeakAdvantage();
        if (weakAdvantage != null) {
            stmt.bindLong(6, weakAdvantage);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(7, score);
        }
 
        Float manfen = entity.getManfen();
        if (manfen != null) {
            stmt.bindDouble(8, manfen);
        }
 
        Integer teacherComment = entity.getTeacherComment();
        if (teacherComment != null) {
            stmt.bindLong(9, teacherComment);
        }
 
        Integer transScore = entity.getTransScore();
        if (transScore != null) {
            stmt.bindLong(10, transScore);
        }
 
        Integer visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(11, visible);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that update operations are allowed for this entity.
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. For example, with offset 4 the key is read from cursor column
        // 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExamPaperDb readEntity(Cursor cursor, int offset) {
        // Builds a new object from one cursor row. The offset lets the row's columns start later
        // in the cursor: with offset 2, paperId comes from column 2 and visible from column 12. A
        // NULL column becomes null instead of a default 0 or empty value.
        ExamPaperDb entity = new ExamPaperDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paperId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // canRiseScore
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // weakAdvantage
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // score
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // manfen
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // teacherComment
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // transScore
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // visible
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExamPaperDb entity, int offset) {
        // Refills an existing object with the same columns and null handling as the constructing
        // readEntity, overwriting every field, the key included.
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCanRiseScore(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setWeakAdvantage(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setScore(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setManfen(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setTeacherComment(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTransScore(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setVisible(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExamPaperDb entity, long rowId) {
        // The key is the entity's own text id, so the row id SQLite returns from the insert is not
        // used.
        return entity.getPaperId();
    }
    
    @Override
    public String getKey(ExamPaperDb entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPaperId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamPaperDb entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null argument. It
        // returns false when paperId is unset.
        return entity.getPaperId() != null;
    }    

}
