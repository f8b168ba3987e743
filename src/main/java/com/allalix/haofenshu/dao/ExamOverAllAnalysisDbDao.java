/*
 * Maps ExamOverAllAnalysisDb objects to rows of one SQLite table keyed by the exam id text, and
 * back again, as a greenDAO AbstractDao subclass. createTable and dropTable manage the table.
 * greenDAO passes each entity to bindValues to fill its insert and update statements, and passes
 * query cursors to readKey and readEntity to rebuild objects. Column order is the shared contract:
 * the Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor
 * offsets must all agree, so a new column has to go in the same place in each.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.ExamOverAllAnalysisDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXAM_OVER_ALL_ANALYSIS_DB".
*/
public class ExamOverAllAnalysisDbDao extends AbstractDao<ExamOverAllAnalysisDb, String> {

    /**
     * Must match the quoted table name written literally into createTable and dropTable, which do
     * not use this constant.
     */
    public static final String TABLENAME = "EXAM_OVER_ALL_ANALYSIS_DB";

    /**
     * Properties of entity ExamOverAllAnalysisDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
     public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position, so it equals the bind index minus one and the
         * offset added in readEntity. Only ExamId is flagged as the key.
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
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EXAM_ID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row whose id was left unbound
        // (NULL), and it rejects a second row with the same id; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_OVER_ALL_ANALYSIS_DB\" (" +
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
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_OVER_ALL_ANALYSIS_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamOverAllAnalysisDb entity) {
        // Statements are reused across entities, and clearBindings resets every parameter to NULL.
        // A field that is null on this entity, and so skipped below, is therefore written as NULL
        // rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        Float classHighest = entity.getClassHighest();
        if (classHighest != null) {
            // The Float is widened to double for binding: 0.1f is stored as REAL
            // 0.10000000149011612, and getFloat in readEntity narrows it back to 0.1f.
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

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement; a
     * change to one must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamOverAllAnalysisDb entity) {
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
        // The key is the first of this entity's columns, so it is read at offset itself; offset
        // lets the row sit after other columns in the same cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamOverAllAnalysisDb readEntity(Cursor cursor, int offset) {
        // isNull is checked first because the primitive getters cannot return null. A NULL column
        // therefore becomes a null field, not a number.
        ExamOverAllAnalysisDb entity = new ExamOverAllAnalysisDb(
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
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExamOverAllAnalysisDb entity, int offset) {
        // Overwrites every field of an existing instance, the id included, using the same column
        // layout as the constructor form above.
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
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ExamOverAllAnalysisDb entity, long rowId) {
        // The key is the entity's own examId text, not the SQLite rowId, so rowId is ignored and
        // the entity is left unchanged after insert.
        return entity.getExamId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ExamOverAllAnalysisDb entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ExamOverAllAnalysisDb entity) {
        // Unlike getKey this reads the id directly, so entity must not be null; a null id means
        // the entity has no key yet.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that the entity's fields can be reassigned in place, as the
        // readEntity overload that fills an existing instance does.
        return true;
    }

}
