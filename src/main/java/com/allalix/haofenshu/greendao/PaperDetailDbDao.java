/*
 * Maps PaperDetailDb objects to rows of the PAPER_DETAIL_DB table for greenDAO, keyed by the text
 * column PAPER_ID. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets all
 * follow one column order, from paperId at 0 to typeLost at 9, so adding or moving a column means
 * changing all four together. Writes go through the bindValues overloads, which copy the ten
 * getters into statement parameters 1 to 10. Reads go through readKey and the readEntity
 * overloads, which copy columns offset to offset+9 back. The key never comes from the rowid:
 * updateKeyAfterInsert, getKey and hasKey all read paperId.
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
 * DAO for table "PAPER_DETAIL_DB".
*/
public class PaperDetailDbDao extends AbstractDao<PaperDetailDb, String> {

    /**
     * createTable and dropTable write this name out literally in their SQL, so renaming the table
     * means changing those strings too.
     */
    public static final String TABLENAME = "PAPER_DETAIL_DB";

    /**
     * Properties of entity PaperDetailDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal equals the column's position in createTable and is one less than its bind index,
         * e.g. ordinal 2 for score is parameter 3.
         */
        public final static Property paperIdProperty = new Property(0, String.class, "paperId", true, "PAPER_ID");
        public final static Property subjectProperty = new Property(1, String.class, "subject", false, "SUBJECT");
        /**
         * Float-typed properties map to REAL columns and Integer ones to INTEGER, matching
         * bindDouble and bindLong below.
         */
        public final static Property scoreProperty = new Property(2, Float.class, "score", false, "SCORE");
        public final static Property badgeProperty = new Property(3, String.class, "badge", false, "BADGE");
        public final static Property classAvgProperty = new Property(4, Float.class, "classAvg", false, "CLASS_AVG");
        public final static Property classRankProperty = new Property(5, Integer.class, "classRank", false, "CLASS_RANK");
        public final static Property gradeAvgProperty = new Property(6, Float.class, "gradeAvg", false, "GRADE_AVG");
        public final static Property gradeRankProperty = new Property(7, Integer.class, "gradeRank", false, "GRADE_RANK");
        public final static Property levelLostProperty = new Property(8, String.class, "levelLost", false, "LEVEL_LOST");
        public final static Property typeLostProperty = new Property(9, String.class, "typeLost", false, "TYPE_LOST");
    }


    public PaperDetailDbDao(DaoConfig config) {
        super(config);
    }
    
    public PaperDetailDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists; with true an
        // existing table, with its data and columns, is left untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PAPER_ID is PRIMARY KEY NOT NULL, so inserting an entity whose paperId is null fails:
        // bindValues then leaves parameter 1 unbound, which SQLite treats as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_DETAIL_DB\" (" +
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"SCORE\" REAL," + // 2: score
                "\"BADGE\" TEXT," + // 3: badge
                "\"CLASS_AVG\" REAL," + // 4: classAvg
                "\"CLASS_RANK\" INTEGER," + // 5: classRank
                "\"GRADE_AVG\" REAL," + // 6: gradeAvg
                "\"GRADE_RANK\" INTEGER," + // 7: gradeRank
                "\"LEVEL_LOST\" TEXT," + // 8: levelLost
                "\"TYPE_LOST\" TEXT);"); // 9: typeLost
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER_DETAIL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaperDetailDb entity) {
        // A statement may be bound for several entities in turn, so bindings are cleared first;
        // otherwise a null field would skip its bind and keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one more than each column's ordinal in Properties.
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        // The Float widens to double for bindDouble: 0.1f is stored as about 0.10000000149, and
        // getFloat in readEntity narrows it back to 0.1f.
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(3, score);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(4, badge);
        }
 
        Float classAvg = entity.getClassAvg();
        if (classAvg != null) {
            stmt.bindDouble(5, classAvg);
        }
 
        // Integer ranks widen to long for bindLong, so no value is lost.
        Integer classRank = entity.getClassRank();
        if (classRank != null) {
            stmt.bindLong(6, classRank);
        }
 
        Float gradeAvg = entity.getGradeAvg();
        if (gradeAvg != null) {
            stmt.bindDouble(7, gradeAvg);
        }
 
        Integer gradeRank = entity.getGradeRank();
        if (gradeRank != null) {
            stmt.bindLong(8, gradeRank);
        }
 
        String levelLost = entity.getLevelLost();
        if (levelLost != null) {
            stmt.bindString(9, levelLost);
        }
 
        String typeLost = entity.getTypeLost();
        if (typeLost != null) {
            stmt.bindString(10, typeLost);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PaperDetailDb entity) {
        // Binds the same way as the DatabaseStatement overload, but for a raw SQLiteStatement;
        // both must change together when a column is added.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        Float score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(3, score);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(4, badge);
        }
 
        Float classAvg = entity.getClassAvg();
        if (classAvg != null) {
            stmt.bindDouble(5, classAvg);
        }
 
        Integer classRank = entity.getClassRank();
        if (classRank != null) {
            stmt.bindLong(6, classRank);
        }
 
        Float gradeAvg = entity.getGradeAvg();
        if (gradeAvg != null) {
            stmt.bindDouble(7, gradeAvg);
        }
 
        Integer gradeRank = entity.getGradeRank();
        if (gradeRank != null) {
            stmt.bindLong(8, gradeRank);
        }
 
        String levelLost = entity.getLevelLost();
        if (levelLost != null) {
            stmt.bindString(9, levelLost);
        }
 
        String typeLost = entity.getTypeLost();
        if (typeLost != null) {
            stmt.bindString(10, typeLost);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PaperDetailDb readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, reading column offset+i for ordinal i; with
        // offset 3, paperId comes from column 3 and typeLost from column 12. Each isNull check
        // keeps a NULL cell as null rather than whatever getFloat, getInt or getString yield for
        // NULL, so a missing score stays distinct from a score of 0.
        PaperDetailDb entity = new PaperDetailDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paperId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // score
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // badge
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // classAvg
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // classRank
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // gradeAvg
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // gradeRank
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // levelLost
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // typeLost
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PaperDetailDb entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructor
        // form, and overwrites every field, writing null for NULL cells.
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScore(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setBadge(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassAvg(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setClassRank(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setGradeAvg(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setGradeRank(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLevelLost(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTypeLost(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PaperDetailDb entity, long rowId) {
        // The key is the caller-supplied paperId, so the SQLite rowId of the insert is ignored and
        // the entity is left as it was.
        return entity.getPaperId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PaperDetailDb entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getPaperId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PaperDetailDb entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null.
        return entity.getPaperId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the setter-based readEntity overload above that updates an
        // instance in place.
        return true;
    }
    
}
