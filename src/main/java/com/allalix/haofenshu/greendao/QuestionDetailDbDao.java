/*
 * Maps QuestionDetailDb objects to rows of the QUESTION_DETAIL_DB SQLite table through greenDAO's
 * AbstractDao, keyed by the String questionId. The static createTable and dropTable build or
 * remove the 31-column schema, and Properties describes the same columns by ordinal for use in
 * queries. On writes greenDAO calls one of the two bindValues overloads to copy every field into
 * statement parameters; on reads it calls readEntity or readKey to rebuild objects or keys from
 * cursor columns. All of these share one fixed column order: ordinal n is cursor column offset+n
 * and SQL parameter n+1, so adding or moving a column means changing every method together.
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
 * DAO for table "QUESTION_DETAIL_DB".
*/
public class QuestionDetailDbDao extends AbstractDao<QuestionDetailDb, String> {

    /**
     * Table name that matches the quoted name written out in createTable and dropTable; changing
     * one without the others makes them address different tables.
     */
    public static final String TABLENAME = "QUESTION_DETAIL_DB";

    /**
     * Properties of entity QuestionDetailDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in createTable and its cursor offset, and only
         * QuestionId is flagged as the key.
         */
        public final static Property QuestionId = new Property(0, String.class, "questionId", true, "QUESTION_ID");
        public final static Property PaperId = new Property(1, String.class, "paperId", false, "PAPER_ID");
        public final static Property SemesterName = new Property(2, String.class, "semesterName", false, "SEMESTER_NAME");
        public final static Property ExamName = new Property(3, String.class, "examName", false, "EXAM_NAME");
        /**
         * ExamTime is the only Long property; it is stored in an INTEGER column and bound with
         * bindLong at parameter 5.
         */
        public final static Property ExamTime = new Property(4, Long.class, "examTime", false, "EXAM_TIME");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Remark2 = new Property(6, String.class, "remark2", false, "REMARK2");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property ShortName = new Property(8, String.class, "shortName", false, "SHORT_NAME");
        /**
         * Float properties such as Score live in REAL columns, so Score travels as ordinal 9, SQL
         * parameter 10 and cursor column offset+9.
         */
        public final static Property Score = new Property(9, Float.class, "score", false, "SCORE");
        public final static Property RealScore = new Property(10, Float.class, "realScore", false, "REAL_SCORE");
        public final static Property Type = new Property(11, Integer.class, "type", false, "TYPE");
        public final static Property MyAnswer = new Property(12, String.class, "myAnswer", false, "MY_ANSWER");
        public final static Property Answer = new Property(13, String.class, "answer", false, "ANSWER");
        public final static Property Knowledges = new Property(14, String.class, "knowledges", false, "KNOWLEDGES");
        public final static Property Master = new Property(15, Integer.class, "master", false, "MASTER");
        public final static Property NotePics = new Property(16, String.class, "notePics", false, "NOTE_PICS");
        public final static Property NoteTxt = new Property(17, String.class, "noteTxt", false, "NOTE_TXT");
        public final static Property ClassNum = new Property(18, Integer.class, "classNum", false, "CLASS_NUM");
        public final static Property ClassScore = new Property(19, Float.class, "classScore", false, "CLASS_SCORE");
        public final static Property ClassManFen = new Property(20, Integer.class, "classManFen", false, "CLASS_MAN_FEN");
        public final static Property GradeNum = new Property(21, Integer.class, "gradeNum", false, "GRADE_NUM");
        public final static Property GradeScore = new Property(22, Float.class, "gradeScore", false, "GRADE_SCORE");
        public final static Property GradeManFen = new Property(23, Integer.class, "gradeManFen", false, "GRADE_MAN_FEN");
        public final static Property Pictures = new Property(24, String.class, "pictures", false, "PICTURES");
        public final static Property MyAnswers = new Property(25, String.class, "myAnswers", false, "MY_ANSWERS");
        public final static Property XbAnswers = new Property(26, String.class, "xbAnswers", false, "XB_ANSWERS");
        public final static Property Style = new Property(27, String.class, "style", false, "STYLE");
        public final static Property IsWrong = new Property(28, Integer.class, "isWrong", false, "IS_WRONG");
        public final static Property QuestionVideoNum = new Property(29, Integer.class, "questionVideoNum", false, "QUESTION_VIDEO_NUM");
        /**
         * Last property, ordinal 30, which matches the final column in createTable, parameter 31
         * in bindValues and cursor column offset+30 in readEntity.
         */
        public final static Property AnalysisVedios = new Property(30, String.class, "analysisVedios", false, "ANALYSIS_VEDIOS");
    }


    /**
     * Builds the DAO from a config alone, with no session passed to AbstractDao.
     */
    public QuestionDetailDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form but also hands a session to AbstractDao.
     */
    public QuestionDetailDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing; with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types: String becomes TEXT, Integer and Long become
        // INTEGER, Float becomes REAL; QUESTION_ID is a TEXT primary key declared NOT NULL, so a
        // row whose questionId is null cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_DETAIL_DB\" (" + //
                "\"QUESTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: questionId
                "\"PAPER_ID\" TEXT," + // 1: paperId
                "\"SEMESTER_NAME\" TEXT," + // 2: semesterName
                "\"EXAM_NAME\" TEXT," + // 3: examName
                "\"EXAM_TIME\" INTEGER," + // 4: examTime
                "\"REMARK\" TEXT," + // 5: remark
                "\"REMARK2\" TEXT," + // 6: remark2
                "\"NAME\" TEXT," + // 7: name
                "\"SHORT_NAME\" TEXT," + // 8: shortName
                "\"SCORE\" REAL," + // 9: score
                "\"REAL_SCORE\" REAL," + // 10: realScore
                "\"TYPE\" INTEGER," + // 11: type
                "\"MY_ANSWER\" TEXT," + // 12: myAnswer
                "\"ANSWER\" TEXT," + // 13: answer
                "\"KNOWLEDGES\" TEXT," + // 14: knowledges
                "\"MASTER\" INTEGER," + // 15: master
                "\"NOTE_PICS\" TEXT," + // 16: notePics
                "\"NOTE_TXT\" TEXT," + // 17: noteTxt
                "\"CLASS_NUM\" INTEGER," + // 18: classNum
                "\"CLASS_SCORE\" REAL," + // 19: classScore
                "\"CLASS_MAN_FEN\" INTEGER," + // 20: classManFen
                "\"GRADE_NUM\" INTEGER," + // 21: gradeNum
                "\"GRADE_SCORE\" REAL," + // 22: gradeScore
                "\"GRADE_MAN_FEN\" INTEGER," + // 23: gradeManFen
                "\"PICTURES\" TEXT," + // 24: pictures
                "\"MY_ANSWERS\" TEXT," + // 25: myAnswers
                "\"XB_ANSWERS\" TEXT," + // 26: xbAnswers
                "\"STYLE\" TEXT," + // 27: style
                "\"IS_WRONG\" INTEGER," + // 28: isWrong
                "\"QUESTION_VIDEO_NUM\" INTEGER," + // 29: questionVideoNum
                "\"ANALYSIS_VEDIOS\" TEXT);"); // 30: analysisVedios
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "QUESTION_DETAIL_DB", which succeeds when the
        // table is absent; with false a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_DETAIL_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionDetailDb entity) {
        // Bindings stay on a statement until cleared, so they are reset first; otherwise a field
        // that is null now would keep the value bound for the previous entity instead of being
        // written as NULL.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        // A null field is just left unbound, which SQLite treats as NULL; for questionId that
        // meets the NOT NULL key constraint, so the write is rejected.
        if (questionId != null) {
            // SQL parameters are 1-based while ordinals start at 0, so each parameter index is the
            // Property ordinal plus one, here ordinal 0 to parameter 1.
            stmt.bindString(1, questionId);
        }
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(2, paperId);
        }
 
        String semesterName = entity.getSemesterName();
        if (semesterName != null) {
            stmt.bindString(3, semesterName);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(4, examName);
        }
 
        // The null check runs before auto-unboxing, so a null examTime never reaches bindLong and
        // cannot throw there.
        Long examTime = entity.getExamTime();
        if (examTime != null) {
            stmt.bindLong(5, examTime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(7, remark2);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(9, shortName);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            // The Float is widened to double for bindDouble; float to double is exact, so getFloat
            // in readEntity returns the same float that was written.
            stmt.bindDouble(10, score);
        }
 
        Float realScore = entity.getRealScore();
        if (realScore != null) {
            stmt.bindDouble(11, realScore);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer values are widened to long for bindLong and read back with getInt, so type
            // goes out as parameter 12 and comes back from cursor column offset+11.
            stmt.bindLong(12, type);
        }
 
        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(13, myAnswer);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(14, answer);
        }
 
        String knowledges = entity.getKnowledges();
        if (knowledges != null) {
            stmt.bindString(15, knowledges);
        }
 
        Integer master = entity.getMaster();
        if (master != null) {
            stmt.bindLong(16, master);
        }
 
        String notePics = entity.getNotePics();
        if (notePics != null) {
            stmt.bindString(17, notePics);
        }
 
        String noteTxt = entity.getNoteTxt();
        if (noteTxt != null) {
            stmt.bindString(18, noteTxt);
        }
 
        Integer classNum = entity.getClassNum();
        if (classNum != null) {
            stmt.bindLong(19, classNum);
        }
 
        Float classScore = entity.getClassScore();
        if (classScore != null) {
            stmt.bindDouble(20, classScore);
        }
 
        Integer classManFen = entity.getClassManFen();
        if (classManFen != null) {
            stmt.bindLong(21, classManFen);
        }
 
        Integer gradeNum = entity.getGradeNum();
        if (gradeNum != null) {
            stmt.bindLong(22, gradeNum);
        }
 
        Float gradeScore = entity.getGradeScore();
        if (gradeScore != null) {
            stmt.bindDouble(23, gradeScore);
        }
 
        Integer gradeManFen = entity.getGradeManFen();
        if (gradeManFen != null) {
            stmt.bindLong(24, gradeManFen);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(25, pictures);
        }
 
        String myAnswers = entity.getMyAnswers();
        if (myAnswers != null) {
            stmt.bindString(26, myAnswers);
        }
 
        String xbAnswers = entity.getXbAnswers();
        if (xbAnswers != null) {
            stmt.bindString(27, xbAnswers);
        }
 
        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(28, style);
        }
 
        Integer isWrong = entity.getIsWrong();
        if (isWrong != null) {
            stmt.bindLong(29, isWrong);
        }
 
        Integer questionVideoNum = entity.getQuestionVideoNum();
        if (questionVideoNum != null) {
            stmt.bindLong(30, questionVideoNum);
        }
 
        String analysisVedios = entity.getAnalysisVedios();
        if (analysisVedios != null) {
            // The last binding, parameter 31, corresponds to ordinal 30, the final column in
            // createTable.
            stmt.bindString(31, analysisVedios);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionDetailDb entity) {
        // Same binding sequence as the DatabaseStatement overload but on the platform
        // SQLiteStatement; the two must be changed together so both write the same parameters for
        // the same fields.
        stmt.clearBindings();
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(1, questionId);
        }
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(2, paperId);
        }
 
        String semesterName = entity.getSemesterName();
        if (semesterName != null) {
            stmt.bindString(3, semesterName);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(4, examName);
        }
 
        Long examTime = entity.getExamTime();
        if (examTime != null) {
            stmt.bindLong(5, examTime);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        String remark2 = entity.getRemark2();
        if (remark2 != null) {
            stmt.bindString(7, remark2);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(9, shortName);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(10, score);
        }
 
        Float realScore = entity.getRealScore();
        if (realScore != null) {
            stmt.bindDouble(11, realScore);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(12, type);
        }
 
        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(13, myAnswer);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(14, answer);
        }
 
        String knowledges = entity.getKnowledges();
        if (knowledges != null) {
            stmt.bindString(15, knowledges);
        }
 
        Integer master = entity.getMaster();
        if (master != null) {
            stmt.bindLong(16, master);
        }
 
        String notePics = entity.getNotePics();
        if (notePics != null) {
            stmt.bindString(17, notePics);
        }
 
        String noteTxt = entity.getNoteTxt();
        if (noteTxt != null) {
            stmt.bindString(18, noteTxt);
        }
 
        Integer classNum = entity.getClassNum();
        if (classNum != null) {
            stmt.bindLong(19, classNum);
        }
 
        Float classScore = entity.getClassScore();
        if (classScore != null) {
            stmt.bindDouble(20, classScore);
        }
 
        Integer classManFen = entity.getClassManFen();
        if (classManFen != null) {
            stmt.bindLong(21, classManFen);
        }
 
        Integer gradeNum = entity.getGradeNum();
        if (gradeNum != null) {
            stmt.bindLong(22, gradeNum);
        }
 
        Float gradeScore = entity.getGradeScore();
        if (gradeScore != null) {
            stmt.bindDouble(23, gradeScore);
        }
 
        Integer gradeManFen = entity.getGradeManFen();
        if (gradeManFen != null) {
            stmt.bindLong(24, gradeManFen);
        }
 
        String pictures = entity.getPictures();
        if (pictures != null) {
            stmt.bindString(25, pictures);
        }
 
        String myAnswers = entity.getMyAnswers();
        if (myAnswers != null) {
            stmt.bindString(26, myAnswers);
        }
 
        String xbAnswers = entity.getXbAnswers();
        if (xbAnswers != null) {
            stmt.bindString(27, xbAnswers);
        }
 
        String style = entity.getStyle();
        if (style != null) {
            stmt.bindString(28, style);
        }
 
        Integer isWrong = entity.getIsWrong();
        if (isWrong != null) {
            stmt.bindLong(29, isWrong);
        }
 
        Integer questionVideoNum = entity.getQuestionVideoNum();
        if (questionVideoNum != null) {
            stmt.bindLong(30, questionVideoNum);
        }
 
        String analysisVedios = entity.getAnalysisVedios();
        if (analysisVedios != null) {
            stmt.bindString(31, analysisVedios);
        }
    }

    /**
     * The key is the entity's own questionId, so the SQLite rowId from the insert is ignored
     * rather than stored as the key.
     */
    @Override
    protected final String updateKeyAfterInsert(QuestionDetailDb entity, long rowId) {
        return entity.getQuestionId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(QuestionDetailDb entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getQuestionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(QuestionDetailDb entity) {
        // An entity counts as having a key only when questionId is non-null, the same condition
        // the NOT NULL primary key column needs.
        return entity.getQuestionId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that instances of this entity can be changed through
        // setters, as the three-argument readEntity does.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public QuestionDetailDb readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 5
        // questionId comes from column 5 and analysisVedios from column 35; each column is tested
        // with isNull first so SQL NULL becomes Java null instead of whatever the typed getter
        // returns for NULL, and the values are passed to the constructor positionally in ordinal
        // order.
        QuestionDetailDb entity = new QuestionDetailDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // questionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paperId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // semesterName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // examName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // examTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // shortName
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // score
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // realScore
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // myAnswer
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // answer
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // knowledges
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // master
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // notePics
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // noteTxt
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // classNum
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // classScore
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // classManFen
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // gradeNum
            cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22), // gradeScore
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // gradeManFen
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // pictures
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // myAnswers
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // xbAnswers
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // style
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // isWrong
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // questionVideoNum
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // analysisVedios
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionDetailDb entity, int offset) {
        // Overwrites every field of an existing entity using the same offsets and null handling as
        // the constructor form; a NULL column resets the field to null instead of keeping its old
        // value.
        entity.setQuestionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPaperId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSemesterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExamName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getLong here pairs with bindLong in bindValues, so an examTime value comes back
        // unchanged.
        entity.setExamTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShortName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Float columns go through bindDouble on write and getFloat on read; for example 0.1f
        // widens to the double 0.10000000149011612 and narrows back to 0.1f.
        entity.setScore(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setRealScore(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setMyAnswer(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAnswer(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setKnowledges(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMaster(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setNotePics(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNoteTxt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setClassNum(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setClassScore(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setClassManFen(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setGradeNum(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setGradeScore(cursor.isNull(offset + 22) ? null : cursor.getFloat(offset + 22));
        entity.setGradeManFen(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setPictures(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMyAnswers(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setXbAnswers(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setStyle(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setIsWrong(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setQuestionVideoNum(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setAnalysisVedios(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, the QUESTION_ID key column, so a key can be taken from a row
        // without building a whole entity; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}
