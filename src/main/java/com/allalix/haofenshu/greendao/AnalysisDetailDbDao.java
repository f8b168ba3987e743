/*
 * Maps AnalysisDetailDb entities to the ANALYSIS_DETAIL_DB SQLite table for greenDAO's
 * AbstractDao. The static createTable and dropTable methods manage the schema. bindValues writes
 * entity fields to statement parameters 1 to 17, and the two readEntity methods read cursor
 * columns offset+0 to offset+16 back. updateKeyAfterInsert and getKey tie the entity id to the _id
 * row id. Column order is shared by the Properties ordinals, the CREATE TABLE text, bindValues and
 * readEntity, so a change to any one of them must be made in all four.
 */
package com.allalix.haofenshu.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ANALYSIS_DETAIL_DB".
*/
public class AnalysisDetailDbDao extends AbstractDao<AnalysisDetailDb, Long> {

    public static final String TABLENAME = "ANALYSIS_DETAIL_DB";

    /**
     * Properties of entity AnalysisDetailDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, the boolean marks the primary key, and the
         * last string is the SQL column name, here _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PaperId = new Property(1, String.class, "paperId", false, "PAPER_ID");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Picture = new Property(4, String.class, "picture", false, "PICTURE");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Answer = new Property(6, String.class, "answer", false, "ANSWER");
        /**
         * xbAnswer is kept as a single TEXT value in this table.
         */
        public final static Property XbAnswer = new Property(7, String.class, "xbAnswer", false, "XB_ANSWER");
        public final static Property MyAnswer = new Property(8, String.class, "myAnswer", false, "MY_ANSWER");
        public final static Property Knowledge = new Property(9, String.class, "knowledge", false, "KNOWLEDGE");
        /**
         * Float properties are stored as REAL columns, and Integer ones as INTEGER.
         */
        public final static Property Score = new Property(10, Float.class, "score", false, "SCORE");
        public final static Property ClassNum = new Property(11, Integer.class, "classNum", false, "CLASS_NUM");
        public final static Property ClassScore = new Property(12, Float.class, "classScore", false, "CLASS_SCORE");
        public final static Property ClassManfen = new Property(13, Integer.class, "classManfen", false, "CLASS_MANFEN");
        public final static Property GradeNum = new Property(14, Integer.class, "gradeNum", false, "GRADE_NUM");
        public final static Property GradeScore = new Property(15, Float.class, "gradeScore", false, "GRADE_SCORE");
        public final static Property GradeManfen = new Property(16, Integer.class, "gradeManfen", false, "GRADE_MANFEN");
    };


    public AnalysisDetailDbDao(DaoConfig config) {
        super(config);
    }
    
    public AnalysisDetailDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating over an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANALYSIS_DETAIL_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAPER_ID\" TEXT," + // 1: paperId
                "\"QUESTION_ID\" TEXT," + // 2: questionId
                "\"NAME\" TEXT," + // 3: name
                "\"PICTURE\" TEXT," + // 4: picture
                "\"TYPE\" INTEGER," + // 5: type
                "\"ANSWER\" TEXT," + // 6: answer
                "\"XB_ANSWER\" TEXT," + // 7: xbAnswer
                "\"MY_ANSWER\" TEXT," + // 8: myAnswer
                "\"KNOWLEDGE\" TEXT," + // 9: knowledge
                "\"SCORE\" REAL," + // 10: score
                "\"CLASS_NUM\" INTEGER," + // 11: classNum
                "\"CLASS_SCORE\" REAL," + // 12: classScore
                "\"CLASS_MANFEN\" INTEGER," + // 13: classManfen
                "\"GRADE_NUM\" INTEGER," + // 14: gradeNum
                "\"GRADE_SCORE\" REAL," + // 15: gradeScore
                "\"GRADE_MANFEN\" INTEGER);"); // 16: gradeManfen
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Passing true adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANALYSIS_DETAIL_DB\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AnalysisDetailDb entity) {
        // Null fields are skipped below rather than bound, so clearing first makes them SQL NULL
        // instead of a value left from an earlier binding of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters count from 1, so the property with ordinal n binds at n+1; a null
            // id leaves _id NULL and SQLite assigns one.
            stmt.bindLong(1, id);
        }
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(2, paperId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String picture = entity.getPicture();
        if (picture != null) {
            stmt.bindString(5, picture);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer fields bind through bindLong, and Float fields through bindDouble.
            stmt.bindLong(6, type);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(7, answer);
        }
 
        String xbAnswer = entity.getXbAnswer();
        if (xbAnswer != null) {
            stmt.bindString(8, xbAnswer);
        }
 
        String myAnswer = entity.getMyAnswer();
        if (myAnswer != null) {
            stmt.bindString(9, myAnswer);
        }
 
        String knowledge = entity.getKnowledge();
        if (knowledge != null) {
            stmt.bindString(10, knowledge);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(11, score);
        }
 
        Integer classNum = entity.getClassNum();
        if (classNum != null) {
            stmt.bindLong(12, classNum);
        }
 
        Float classScore = entity.getClassScore();
        if (classScore != null) {
            stmt.bindDouble(13, classScore);
        }
 
        Integer classManfen = entity.getClassManfen();
        if (classManfen != null) {
            stmt.bindLong(14, classManfen);
        }
 
        Integer gradeNum = entity.getGradeNum();
        if (gradeNum != null) {
            stmt.bindLong(15, gradeNum);
        }
 
        Float gradeScore = entity.getGradeScore();
        if (gradeScore != null) {
            stmt.bindDouble(16, gradeScore);
        }
 
        Integer gradeManfen = entity.getGradeManfen();
        if (gradeManfen != null) {
            stmt.bindLong(17, gradeManfen);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this read a cursor whose entity columns do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AnalysisDetailDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties ordinals; each column is null-checked so a
        // SQL NULL becomes a Java null rather than a default number.
        AnalysisDetailDb entity = new AnalysisDetailDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paperId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picture
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // answer
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // xbAnswer
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // myAnswer
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // knowledge
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // score
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // classNum
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // classScore
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // classManfen
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // gradeNum
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // gradeScore
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // gradeManfen
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnalysisDetailDb entity, int offset) {
        // This overload refills an existing entity in place, using the same column order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPaperId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicture(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAnswer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setXbAnswer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMyAnswer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setKnowledge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScore(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setClassNum(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setClassScore(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setClassManfen(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setGradeNum(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setGradeScore(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setGradeManfen(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AnalysisDetailDb entity, long rowId) {
        // Writes the row id SQLite assigned back onto the entity, so a later update or delete
        // finds the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnalysisDetailDb entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls for this entity.
        return true;
    }
    
}
