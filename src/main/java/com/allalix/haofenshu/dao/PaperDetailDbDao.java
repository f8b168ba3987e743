/*
 * Stores PaperDetailDb entities in the PAPER_DETAIL_DB SQLite table through greenDAO's
 * AbstractDao, keyed by the text paperId. On writes, bindValues fills statement slots 1 to 10 in
 * column order. On reads, readEntity and readKey take columns offset+0 to offset+9 from a cursor.
 * The Properties ordinals, the createTable column order, the bind indexes and the cursor offsets
 * all describe one ten-column layout, so adding, removing or reordering a field means changing all
 * four together. Null fields round-trip as SQL NULL, except paperId, which the table declares NOT
 * NULL.
 */
package com.allalix.haofenshu.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.allalix.haofenshu.greendao.PaperDetailDb;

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
     * createTable and dropTable write this same name literally, so a rename has to touch them too.
     */
    public static final String TABLENAME = "PAPER_DETAIL_DB";

    /**
     * Properties of entity PaperDetailDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key. Each ordinal n is statement slot n+1
         * and cursor column offset+n. The Float and Integer types match the REAL and INTEGER
         * columns.
         */
        public final static Property paperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
        public final static Property subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property score = new Property(2, Float.class, "score", false, "SCORE");
        public final static Property badge = new Property(3, String.class, "badge", false, "BADGE");
        public final static Property classAvg = new Property(4, Float.class, "classAvg", false, "CLASS_AVG");
        public final static Property classRank = new Property(5, Integer.class, "classRank", false, "CLASS_RANK");
        public final static Property gradeAvg = new Property(6, Float.class, "gradeAvg", false, "GRADE_AVG");
        public final static Property gradeRank = new Property(7, Integer.class, "gradeRank", false, "GRADE_RANK");
        public final static Property levelLost = new Property(8, String.class, "levelLost", false, "LEVEL_LOST");
        public final static Property typeLost = new Property(9, String.class, "typeLost", false, "TYPE_LOST");
    }


    public PaperDetailDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but it also hands the session to the base class.
     */
    public PaperDetailDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PAPER_ID is a TEXT primary key rather than a rowid alias, so the key always comes from
        // the entity. NOT NULL makes an insert fail when paperId is null.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_DETAIL_DB\" (" + //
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

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error; with true it is skipped.
        // Either way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER_DETAIL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaperDetailDb entity) {
        // The statement is reused between entities and a null field is simply left unbound, which
        // SQLite stores as NULL. Without this clear, that slot would keep the previous entity's
        // value.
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
            // The Float is widened to double for the REAL column. 87.5f is stored exactly, but
            // 0.1f is stored as 0.10000000149011612, and getFloat in readEntity narrows it back to
            // 0.1f.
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
            // The Integer rank is bound as a long (3 becomes 3L), and readEntity narrows it back
            // with getInt.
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

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Both must bind the
     * same slots so a row comes out identical whichever statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PaperDetailDb entity) {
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
    protected final String updateKeyAfterInsert(PaperDetailDb entity, long rowId) {
        // rowId is ignored because the key is the paperId the caller supplied, so an insert never
        // changes the entity's key.
        return entity.getPaperId();
    }
    
    @Override
    public String getKey(PaperDetailDb entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPaperId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaperDetailDb entity) {
        // greenDAO's save calls this to choose between update (paperId set) and insert (paperId
        // null).
        return entity.getPaperId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public PaperDetailDb readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so the same code
        // reads a plain query at offset 0 or a row whose columns start later. The isNull checks
        // keep absent values null instead of the 0 or 0.0 the getters would return.
        PaperDetailDb entity = new PaperDetailDb( //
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
     
    @Override
    public void readEntity(Cursor cursor, PaperDetailDb entity, int offset) {
        // Refills an existing entity in place. Every field is overwritten, and a NULL column
        // resets its field to null.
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
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the paperId column without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
}
