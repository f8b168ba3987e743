/*
 * Maps ExamOverAllAnalysisDb objects to and from rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by the text examId rather than by SQLite's row id. The static createTable and
 * dropTable run the schema SQL. The two bindValues overloads copy entity fields into statement
 * parameters for inserts and updates, and readKey and the readEntity methods rebuild keys and
 * entities from a cursor row. The Properties ordinals, the CREATE TABLE column order, the bind
 * parameter numbers (ordinal plus one) and the cursor positions (offset plus ordinal) all follow
 * one nine-column order, so any column change has to be made in each of them together.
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
 * DAO for table "EXAM_OVER_ALL_ANALYSIS_DB".
*/
public class ExamOverAllAnalysisDbDao extends AbstractDao<ExamOverAllAnalysisDb, String> {

    public static final String TABLENAME = "EXAM_OVER_ALL_ANALYSIS_DB";

    /**
     * Properties of entity ExamOverAllAnalysisDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property with the primary-key flag set. Each ordinal is the
         * zero-based position that readEntity adds to its offset, and one less than the 1-based
         * parameter index used by bindValues.
         */
        public final static Property ExamId = new Property(0, String.class, "examId", true, "EXAM_ID");
        public final static Property ClassHighest = new Property(1, Float.class, "classHighest", false, "CLASS_HIGHEST");
        public final static Property GradeHighest = new Property(2, Float.class, "gradeHighest", false, "GRADE_HIGHEST");
        public final static Property ClassAvg = new Property(3, Float.class, "classAvg", false, "CLASS_AVG");
        public final static Property GradeAvg = new Property(4, Float.class, "gradeAvg", false, "GRADE_AVG");
        public final static Property ClassDefeat = new Property(5, String.class, "classDefeat", false, "CLASS_DEFEAT");
        public final static Property GradeDefeat = new Property(6, String.class, "gradeDefeat", false, "GRADE_DEFEAT");
        public final static Property Grade = new Property(7, String.class, "grade", false, "GRADE");
        public final static Property MyGrade = new Property(8, Integer.class, "myGrade", false, "MY_GRADE");
    }


    public ExamOverAllAnalysisDbDao(DaoConfig config) {
        super(config);
    }
    
    public ExamOverAllAnalysisDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of making SQLite report an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_OVER_ALL_ANALYSIS_DB\" (" + //
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"CLASS_HIGHEST\" REAL," + // 1: classHighest
                "\"GRADE_HIGHEST\" REAL," + // 2: gradeHighest
                "\"CLASS_AVG\" REAL," + // 3: classAvg
                "\"GRADE_AVG\" REAL," + // 4: gradeAvg
                "\"CLASS_DEFEAT\" TEXT," + // 5: classDefeat
                "\"GRADE_DEFEAT\" TEXT," + // 6: gradeDefeat
                "\"GRADE\" TEXT," + // 7: grade
                "\"MY_GRADE\" INTEGER);"); // 8: myGrade
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_OVER_ALL_ANALYSIS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamOverAllAnalysisDb entity) {
        // Clearing first leaves every parameter NULL, so a field skipped below because it is null
        // is stored as NULL and does not keep a value bound earlier on the same statement.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        // The Float is widened to double for the REAL column. For example, 0.1f is stored as
        // 0.10000000149011612, and getFloat in readEntity narrows it back to 0.1f.
        Float classHighest = entity.getClassHighest();
        if (classHighest != null) {
            stmt.bindDouble(2, classHighest);
        }
 
        Float gradeHighest = entity.getGradeHighest();
        if (gradeHighest != null) {
            stmt.bindDouble(3, gradeHighest);
        }
 
        Float classAvg = entity.getClassAvg();
        if (classAvg != null) {
            stmt.bindDouble(4, classAvg);
        }
 
        Float gradeAvg = entity.getGradeAvg();
        if (gradeAvg != null) {
            stmt.bindDouble(5, gradeAvg);
        }
 
        String classDefeat = entity.getClassDefeat();
        if (classDefeat != null) {
            stmt.bindString(6, classDefeat);
        }
 
        String gradeDefeat = entity.getGradeDefeat();
        if (gradeDefeat != null) {
            stmt.bindString(7, gradeDefeat);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(8, grade);
        }
 
        // The Integer is widened to long for the INTEGER column, and readEntity reads it back with
        // getInt.
        Integer myGrade = entity.getMyGrade();
        if (myGrade != null) {
            stmt.bindLong(9, myGrade);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamOverAllAnalysisDb entity) {
        // This is the same binding as the DatabaseStatement overload, but for Android's own
        // statement type; both bodies must keep identical parameter numbers.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        Float classHighest = entity.getClassHighest();
        if (classHighest != null) {
            stmt.bindDouble(2, classHighest);
        }
 
        Float gradeHighest = entity.getGradeHighest();
        if (gradeHighest != null) {
            stmt.bindDouble(3, gradeHighest);
        }
 
        Float classAvg = entity.getClassAvg();
        if (classAvg != null) {
            stmt.bindDouble(4, classAvg);
        }
 
        Float gradeAvg = entity.getGradeAvg();
        if (gradeAvg != null) {
            stmt.bindDouble(5, gradeAvg);
        }
 
        String classDefeat = entity.getClassDefeat();
        if (classDefeat != null) {
            stmt.bindString(6, classDefeat);
        }
 
        String gradeDefeat = entity.getGradeDefeat();
        if (gradeDefeat != null) {
            stmt.bindString(7, gradeDefeat);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(8, grade);
        }
 
        Integer myGrade = entity.getMyGrade();
        if (myGrade != null) {
            stmt.bindLong(9, myGrade);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // plus ordinal 0. A NULL value yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ExamOverAllAnalysisDb readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in column order, so the entity's nine-argument
        // constructor must take its parameters in the Properties ordinal order. isNull is checked
        // first so that a NULL column becomes a null field instead of whatever number getFloat or
        // getInt returns.
        ExamOverAllAnalysisDb entity = new ExamOverAllAnalysisDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // classHighest
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // gradeHighest
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // classAvg
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // gradeAvg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // classDefeat
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gradeDefeat
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // grade
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // myGrade
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExamOverAllAnalysisDb entity, int offset) {
        // Fills an existing instance in place, examId included, with the same column order and
        // null handling as the constructing readEntity.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setClassHighest(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setGradeHighest(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setClassAvg(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setGradeAvg(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setClassDefeat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGradeDefeat(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGrade(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMyGrade(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ExamOverAllAnalysisDb entity, long rowId) {
        // The key is the entity's own examId, so the rowId passed in is ignored. An entity
        // inserted with a null examId leaves parameter 1 NULL, and the NOT NULL primary key
        // constraint rejects it.
        return entity.getExamId();
    }
    
    @Override
    public String getKey(ExamOverAllAnalysisDb entity) {
        // A null entity yields a null key instead of being dereferenced.
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExamOverAllAnalysisDb entity) {
        // Precondition: entity must be non-null, since it is dereferenced without a check.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
