/*
 * Maps PaperBeatTrendDb objects to a two-column SQLite table through greenDAO's AbstractDao, keyed
 * by the paper's string id rather than a numeric rowid. The schema methods build and drop the
 * table, bindValues writes paperId and beatTrends into a statement, and readKey and readEntity
 * read them back. All of these rely on paperId at position 0 and beatTrends at position 1.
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
 * DAO for table "PAPER_BEAT_TREND_DB".
*/
public class PaperBeatTrendDbDao extends AbstractDao<PaperBeatTrendDb, String> {

    public static final String TABLENAME = "PAPER_BEAT_TREND_DB";

    /**
     * Properties of entity PaperBeatTrendDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the primary-key property (flagged true) at ordinal 0, bound at statement index 1
         * and read at cursor offset 0.
         */
        public final static Property paperId = new Property(0, String.class, "paperId", true, "PAPER_ID");
        public final static Property beatTrends = new Property(1, String.class, "beatTrends", false, "BEAT_TRENDS");
    }


    public PaperBeatTrendDbDao(DaoConfig config) {
        super(config);
    }
    
    public PaperBeatTrendDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PAPER_ID is TEXT PRIMARY KEY NOT NULL, so an entity must carry a paperId before insert:
        // an unbound key is written as NULL and rejected by the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PAPER_BEAT_TREND_DB\" (" + //
                "\"PAPER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: paperId
                "\"BEAT_TRENDS\" TEXT);"); // 1: beatTrends
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAPER_BEAT_TREND_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaperBeatTrendDb entity) {
        // Clearing first keeps a null beatTrends from inheriting the previous entity's bound value
        // when the statement is reused.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String beatTrends = entity.getBeatTrends();
        if (beatTrends != null) {
            stmt.bindString(2, beatTrends);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PaperBeatTrendDb entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; keep the bind indexes
        // identical in both.
        stmt.clearBindings();
 
        String paperId = entity.getPaperId();
        if (paperId != null) {
            stmt.bindString(1, paperId);
        }
 
        String beatTrends = entity.getBeatTrends();
        if (beatTrends != null) {
            stmt.bindString(2, beatTrends);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the string in the first entity column, read at the given offset; an SQL NULL
        // becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PaperBeatTrendDb readEntity(Cursor cursor, int offset) {
        PaperBeatTrendDb entity = new PaperBeatTrendDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // paperId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // beatTrends
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PaperBeatTrendDb entity, int offset) {
        entity.setPaperId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBeatTrends(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PaperBeatTrendDb entity, long rowId) {
        // The SQLite rowId is ignored here: the key is the paperId the entity already had, so
        // nothing is written back into it.
        return entity.getPaperId();
    }
    
    @Override
    public String getKey(PaperBeatTrendDb entity) {
        if(entity != null) {
            return entity.getPaperId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PaperBeatTrendDb entity) {
        // An entity with no paperId is treated as having no key.
        return entity.getPaperId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
