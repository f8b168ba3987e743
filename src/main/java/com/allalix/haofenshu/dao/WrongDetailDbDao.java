/*
 * Maps WrongDetailDb objects to and from rows of the WRONG_DETAIL_DB SQLite table through
 * greenDAO's AbstractDao, using a Long "_id" as the key. createTable and dropTable manage the
 * schema, the two bindValues methods copy an entity's 30 fields into statement parameters 1 to 30,
 * and the readEntity methods read the same fields back from cursor columns offset+0 to offset+29.
 * Column order is shared across Properties ordinals, the CREATE TABLE column list, the bind slots
 * (ordinal + 1) and the cursor offsets (offset + ordinal). Adding, removing or reordering a field
 * means changing all of them together. After an insert, updateKeyAfterInsert writes the database
 * row id back into the entity.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.WrongDetailDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WRONG_DETAIL_DB".
 */
public class WrongDetailDbDao extends AbstractDao<WrongDetailDb, Long> {

    /**
     * Table name used by greenDAO for generated SQL; createTable and dropTable spell the same name
     * as a literal, so renaming needs all three changed together.
     */
    public static final String TABLENAME = "WRONG_DETAIL_DB";

    /**
     * Properties of entity WrongDetailDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key, stored in column "_id". Each ordinal
         * doubles as the cursor column offset and, plus one, as the bind slot: Subject (ordinal 1)
         * is read at offset+1 and bound to parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        public final static Property SemesterName = new Property(3, String.class, "semesterName", false, "SEMESTER_NAME");
        public final static Property ExamName = new Property(4, String.class, "examName", false, "EXAM_NAME");
        /**
         * A Long property stored in an INTEGER column; it is bound with bindLong and read with
         * getLong.
         */
        public final static Property ExamTime = new Property(5, Long.class, "examTime", false, "EXAM_TIME");
        public final static Property ExamId = new Property(6, String.class, "examId", false, "EXAM_ID");
        /**
         * Integer properties such as this one are stored as INTEGER, widened to long when bound
         * and read back with getInt.
         */
        public final static Property ExamType = new Property(7, Integer.class, "examType", false, "EXAM_TYPE");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property Remark2 = new Property(9, String.class, "remark2", false, "REMARK2");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property ShortName = new Property(11, String.class, "shortName", false, "SHORT_NAME");
        /**
         * Float properties are stored in REAL columns; binding widens them to double and reading
         * narrows them back with getFloat.
         */
        public final static Property Score = new Property(12, Float.class, "score", false, "SCORE");
        public final static Property RealScore = new Property(13, Float.class, "realScore", false, "REAL_SCORE");
        public final static Property Type = new Property(14, Integer.class, "type", false, "TYPE");
        public final static Property MyAnswer = new Property(15, String.class, "myAnswer", false, "MY_ANSWER");
        public final static Property Answer = new Property(16, String.class, "answer", false, "ANSWER");
        public final static Property Knowledges = new Property(17, String.class, "knowledges", false, "KNOWLEDGES");
        public final static Property Master = new Property(18, Integer.class, "master", false, "MASTER");
        public final static Property NotePics = new Property(19, String.class, "notePics", false, "NOTE_PICS");
        public final static Property NoteTxt = new Property(20, String.class, "noteTxt", false, "NOTE_TXT");
        public final static Property ClassNum = new Property(21, Integer.class, "classNum", false, "CLASS_NUM");
        public final static Property ClassScore = new Property(22, Float.class, "classScore", false, "CLASS_SCORE");
        public final static Property ClassManFen = new Property(23, Integer.class, "classManFen", false, "CLASS_MAN_FEN");
        public final static Property GradeNum = new Property(24, Integer.class, "gradeNum", false, "GRADE_NUM");
        public final static Property GradeScore = new Property(25, Float.class, "gradeScore", false, "GRADE_SCORE");
        public final static Property GradeManFen = new Property(26, Integer.class, "gradeManFen", false, "GRADE_MAN_FEN");
        public final static Property Pictures = new Property(27, String.class, "pictures", false, "PICTURES");
        public final static Property MyAnswers = new Property(28, String.class, "myAnswers", false, "MY_ANSWERS");
        /**
         * Highest ordinal is 29, so the entity has 30 columns and the bind methods use parameters
         * 1 to 30.
         */
        public final static Property XbAnswers = new Property(29, String.class, "xbAnswers", false, "XB_ANSWERS");
    }


    /**
     * Builds a DAO from table metadata alone, with no session attached.
     */
    public WrongDetailDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO that is also tied to the given DaoSession.
     */
    public WrongDetailDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so calling
        // it when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, 0 to 29, matching Properties. Only "_id" is
        // constrained: as INTEGER PRIMARY KEY AUTOINCREMENT, SQLite fills it in when it is NULL on
        // insert and does not reuse the ids of deleted rows. Every other column has no NOT NULL,
        // so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_DETAIL_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"QUESTION_ID\" TEXT," + // 2: questionId
                "\"SEMESTER_NAME\" TEXT," + // 3: semesterName
                "\"EXAM_NAME\" TEXT," + // 4: examName
                "\"EXAM_TIME\" INTEGER," + // 5: examTime
                "\"EXAM_ID\" TEXT," + // 6: examId
                "\"EXAM_TYPE\" INTEGER," + // 7: examType
                "\"REMARK\" TEXT," + // 8: remark
                "\"REMARK2\" TEXT," + // 9: remark2
                "\"NAME\" TEXT," + // 10: name
                "\"SHORT_NAME\" TEXT," + // 11: shortName
                "\"SCORE\" REAL," + // 12: score
                "\"REAL_SCORE\" REAL," + // 13: realScore
                "\"TYPE\" INTEGER," + // 14: type
                "\"MY_ANSWER\" TEXT," + // 15: myAnswer
                "\"ANSWER\" TEXT," + // 16: answer
                "\"KNOWLEDGES\" TEXT," + // 17: knowledges
                "\"MASTER\" INTEGER," + // 18: master
                "\"NOTE_PICS\" TEXT," + // 19: notePics
                "\"NOTE_TXT\" TEXT," + // 20: noteTxt
                "\"CLASS_NUM\" INTEGER," + // 21: classNum
                "\"CLASS_SCORE\" REAL," + // 22: classScore
                "\"CLASS_MAN_FEN\" INTEGER," + // 23: classManFen
                "\"GRADE_NUM\" INTEGER," + // 24: gradeNum
                "\"GRADE_SCORE\" REAL," + // 25: gradeScore
                "\"GRADE_MAN_FEN\" INTEGER," + // 26: gradeManFen
                "\"PICTURES\" TEXT," + // 27: pictures
                "\"MY_ANSWERS\" TEXT," + // 28: myAnswers
                "\"XB_ANSWERS\" TEXT);"); // 29: xbAnswers
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error; with false,
        // SQLite reports a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_DETAIL_DB\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction. Each non-null
     * field is bound to slot ordinal + 1, and a null field is left unbound, which SQLite treats as
     * NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongDetailDb entity) {
        // Statements are reused between entities, so clearing first is required: a field that is
        // null now would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns a new rowid, which
        // updateKeyAfterInsert later copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
 
        String semesterName = entity.getSemesterName();
        if (semesterName != null) {
            stmt.bindString(4, semesterName);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(5, examName);
        }
 
        Long examTime = entity.getExamTime();
        if (examTime != null) {
            // The Long is unboxed into the primitive long that bindLong takes.
            stmt.bindLong(6, examTime);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(7, examId);
        }
 
        Integer examType = entity.getExamType();
        if (examType != null) {
            // The Integer is unboxed and widened to long; SQLite stores it as INTEGER either way.
            stmt.bindLong(8, examType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(10, remark2);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(12, shortName);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            // The Float is widened to double for bindDouble; for example, 2.5f binds as 2.5
            // exactly, although values without an exact binary form pick up float rounding.
            stmt.bindDouble(13, score);
        }
 
        Float realScore = entity.getRealScore();
        if (realScore != null) {
            stmt.bindDouble(14, realScore);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(15, type);
        }
 
        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(16, myAnswer);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(17, answer);
        }
 
        String knowledges = entity.getKnowledges();
        if (knowledges != null) {
            stmt.bindString(18, knowledges);
        }
 
        Integer master = entity.getMaster();
        if (master != null) {
            stmt.bindLong(19, master);
        }
 
        String notePics = entity.getNotePics();
        if (notePics != null) {
            stmt.bindString(20, notePics);
        }
 
        String noteTxt = entity.getNoteTxt();
        if (noteTxt != null) {
            stmt.bindString(21, noteTxt);
        }
 
        Integer classNum = entity.getClassNum();
        if (classNum != null) {
            stmt.bindLong(22, classNum);
        }
 
        Float classScore = entity.getClassScore();
        if (classScore != null) {
            stmt.bindDouble(23, classScore);
        }
 
        Integer classManFen = entity.getClassManFen();
        if (classManFen != null) {
            stmt.bindLong(24, classManFen);
        }
 
        Integer gradeNum = entity.getGradeNum();
        if (gradeNum != null) {
            stmt.bindLong(25, gradeNum);
        }
 
        Float gradeScore = entity.getGradeScore();
        if (gradeScore != null) {
            stmt.bindDouble(26, gradeScore);
        }
 
        Integer gradeManFen = entity.getGradeManFen();
        if (gradeManFen != null) {
            stmt.bindLong(27, gradeManFen);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(28, pictures);
        }
 
        String myAnswers = entity.getMyAnswers();
        if (myAnswers != null) {
            stmt.bindString(29, myAnswers);
        }
 
        String xbAnswers = entity.getXbAnswers();
        if (xbAnswers != null) {
            // Parameter 30 is the last slot, matching ordinal 29 and the final column in
            // createTable.
            stmt.bindString(30, xbAnswers);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; greenDAO
     * can call either one, so both must bind the same fields to the same slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongDetailDb entity) {
        // Clears leftovers from the previous entity, for the same reason as in the other overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
 
        String semesterName = entity.getSemesterName();
        if (semesterName != null) {
            stmt.bindString(4, semesterName);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(5, examName);
        }
 
        Long examTime = entity.getExamTime();
        if (examTime != null) {
            stmt.bindLong(6, examTime);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(7, examId);
        }
 
        Integer examType = entity.getExamType();
        if (examType != null) {
            stmt.bindLong(8, examType);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(10, remark2);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(12, shortName);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(13, score);
        }
 
        Float realScore = entity.getRealScore();
        if (realScore != null) {
            stmt.bindDouble(14, realScore);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(15, type);
        }
 
        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(16, myAnswer);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(17, answer);
        }
 
        String knowledges = entity.getKnowledges();
        if (knowledges != null) {
            stmt.bindString(18, knowledges);
        }
 
        Integer master = entity.getMaster();
        if (master != null) {
            stmt.bindLong(19, master);
        }
 
        String notePics = entity.getNotePics();
        if (notePics != null) {
            stmt.bindString(20, notePics);
        }
 
        String noteTxt = entity.getNoteTxt();
        if (noteTxt != null) {
            stmt.bindString(21, noteTxt);
        }
 
        Integer classNum = entity.getClassNum();
        if (classNum != null) {
            stmt.bindLong(22, classNum);
        }
 
        Float classScore = entity.getClassScore();
        if (classScore != null) {
            stmt.bindDouble(23, classScore);
        }
 
        Integer classManFen = entity.getClassManFen();
        if (classManFen != null) {
            stmt.bindLong(24, classManFen);
        }
 
        Integer gradeNum = entity.getGradeNum();
        if (gradeNum != null) {
            stmt.bindLong(25, gradeNum);
        }
 
        Float gradeScore = entity.getGradeScore();
        if (gradeScore != null) {
            stmt.bindDouble(26, gradeScore);
        }
 
        Integer gradeManFen = entity.getGradeManFen();
        if (gradeManFen != null) {
            stmt.bindLong(27, gradeManFen);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(28, pictures);
        }
 
        String myAnswers = entity.getMyAnswers();
        if (myAnswers != null) {
            stmt.bindString(29, myAnswers);
        }
 
        String xbAnswers = entity.getXbAnswers();
        if (xbAnswers != null) {
            // Last of the 30 slots; a new field would need a new slot here, in the other
            // bindValues, in createTable and in both readEntity methods.
            stmt.bindString(30, xbAnswers);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. An SQL NULL becomes a Java null instead
        // of a primitive number, which is why isNull is checked before getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public WrongDetailDb readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 30 consecutive columns starting at offset, so this entity's
        // columns can sit after other columns in the same cursor row. The arguments are
        // positional, so their order must match the constructor's parameter order. Each isNull
        // check keeps an SQL NULL as a Java null rather than a primitive default.
        WrongDetailDb entity = new WrongDetailDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // semesterName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // examName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // examTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // examId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // examType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shortName
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // score
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // realScore
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // myAnswer
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // answer
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // knowledges
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // master
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // notePics
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // noteTxt
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // classNum
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // classScore
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // classManFen
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // gradeNum
            cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // gradeScore
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // gradeManFen
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // pictures
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // myAnswers
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // xbAnswers
        );
        // Returns a fresh object each call; reuse of cached instances, if any, is handled by the
        // AbstractDao caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WrongDetailDb entity, int offset) {
        // Refreshes an existing entity in place instead of creating one. Every setter is called,
        // so a NULL column overwrites any earlier value in the entity with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSemesterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExamName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Long read back from the INTEGER column; NULL stays null.
        entity.setExamTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setExamId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExamType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShortName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // The REAL column is read with getFloat, narrowing the stored double back to the entity's
        // Float type.
        entity.setScore(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setRealScore(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setMyAnswer(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAnswer(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setKnowledges(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMaster(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setNotePics(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNoteTxt(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setClassNum(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setClassScore(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setClassManFen(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setGradeNum(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setGradeScore(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setGradeManFen(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setPictures(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMyAnswers(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Column offset+29 is the last one read, matching ordinal 29 of XbAnswers.
        entity.setXbAnswers(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WrongDetailDb entity, long rowId) {
        // Called with the rowid that SQLite assigned during insert. Because "_id" is an INTEGER
        // PRIMARY KEY it is that rowid, so an insert that returns 7 sets the entity's id to 7 and
        // returns 7 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WrongDetailDb entity) {
        // A null entity gives a null key instead of an exception; otherwise the entity's id is
        // returned, which is null before the first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(WrongDetailDb entity) {
        // Unlike getKey, this dereferences the entity directly, so the caller must pass a non-null
        // entity. It returns false for an entity that has never been inserted and has no id set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows by primary key from changed entities,
        // not just insert and delete.
        return true;
    }

}
