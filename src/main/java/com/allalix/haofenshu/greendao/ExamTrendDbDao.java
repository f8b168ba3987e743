/*
 * Maps rows of the EXAM_TREND_DB table to ExamTrendDb objects through greenDAO's AbstractDao,
 * keyed by the text column EXAM_ID. createTable builds ten columns whose SQLite types follow the
 * Java types: String as TEXT, Integer and Long as INTEGER, Float as REAL. Writes go through
 * bindValues, which binds only non-null fields, and reads go through readKey and readEntity, which
 * turn NULL columns back into null. Properties, the CREATE TABLE column list, the 1-based bind
 * indices and the 0-based cursor offsets all use the same order, so adding or moving a column
 * means editing every one of them.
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
 * DAO for table "EXAM_TREND_DB".
 */
public class ExamTrendDbDao extends AbstractDao<ExamTrendDb, String> {

    public static final String TABLENAME = "EXAM_TREND_DB";

    /**
     * Properties of entity ExamTrendDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 give each column's position; examId is the only property flagged as
         * primary key.
         */
        public final static Property examId = new Property(0, String.class, "examId", true, "EXAM_ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property score = new Property(4, Float.class, "score", false, "SCORE");
        public final static Property level = new Property(5, Float.class, "level", false, "LEVEL");
        public final static Property className = new Property(6, String.class, "className", false, "CLASS_NAME");
        public final static Property teacherComment = new Property(7, Integer.class, "teacherComment", false, "TEACHER_COMMENT");
        public final static Property classRank = new Property(8, Integer.class, "classRank", false, "CLASS_RANK");
        public final static Property manfen = new Property(9, Float.class, "manfen", false, "MANFEN");
    }


    public ExamTrendDbDao(DaoConfig config) {
        super(config);
    }
    
    public ExamTrendDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets used in readEntity, so it must match the
        // Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"EXAM_TREND_DB\" (" +
                "\"EXAM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: examId
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER," + // 2: type
                "\"TIME\" INTEGER," + // 3: time
                "\"SCORE\" REAL," + // 4: score
                "\"LEVEL\" REAL," + // 5: level
                "\"CLASS_NAME\" TEXT," + // 6: className
                "\"TEACHER_COMMENT\" INTEGER," + // 7: teacherComment
                "\"CLASS_RANK\" INTEGER," + // 8: classRank
                "\"MANFEN\" REAL);"); // 9: manfen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXAM_TREND_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExamTrendDb entity) {
        // Clearing first means every null field below is left unbound and stored as SQL NULL, not
        // as a value bound for an earlier entity.
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            // Statement parameters are 1-based, so property ordinal n binds at index n + 1.
            stmt.bindString(1, examId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // Integer values are widened to long because the statement only binds long integers.
            stmt.bindLong(3, type);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            // time is already a Long, so it is bound without conversion and read back with
            // getLong.
            stmt.bindLong(4, time);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            // Float is widened to double for binding and narrowed back by getFloat on read;
            // widening is exact, so a score of 0.1f is stored as 0.10000000149011612 and reads
            // back as 0.1f.
            stmt.bindDouble(5, score);
        }
 
        Float level = entity.getLevel();
        if (level != null) {
            stmt.bindDouble(6, level);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
 
        Integer teacherComment = entity.getTeacherComment();
        if (teacherComment != null) {
            stmt.bindLong(8, teacherComment);
        }
 
        Integer classRank = entity.getClassRank();
        if (classRank != null) {
            stmt.bindLong(9, classRank);
        }
 
        Float manfen = entity.getManfen();
        if (manfen != null) {
            stmt.bindDouble(10, manfen);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExamTrendDb entity) {
        stmt.clearBindings();
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(1, examId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(5, score);
        }
 
        Float level = entity.getLevel();
        if (level != null) {
            stmt.bindDouble(6, level);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(7, className);
        }
 
        Integer teacherComment = entity.getTeacherComment();
        if (teacherComment != null) {
            stmt.bindLong(8, teacherComment);
        }
 
        Integer classRank = entity.getClassRank();
        if (classRank != null) {
            stmt.bindLong(9, classRank);
        }
 
        Float manfen = entity.getManfen();
        if (manfen != null) {
            stmt.bindDouble(10, manfen);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, found at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExamTrendDb readEntity(Cursor cursor, int offset) {
        // Values are passed positionally, so their order must match the ExamTrendDb constructor's
        // parameter order as well as the column order.
        ExamTrendDb entity = new ExamTrendDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // examId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // score
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // level
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // className
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // teacherComment
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // classRank
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9) // manfen
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExamTrendDb entity, int offset) {
        // Refills an existing entity from the row with the same offsets and null rules as the
        // constructor-based overload.
        entity.setExamId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setScore(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setLevel(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setClassName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTeacherComment(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setClassRank(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setManfen(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ExamTrendDb entity, long rowId) {
        // rowId is not used because the key is the examId string the entity already carries.
        return entity.getExamId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ExamTrendDb entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getExamId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExamTrendDb entity) {
        // Dereferences entity directly, so a null argument is not allowed here, unlike getKey.
        return entity.getExamId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
